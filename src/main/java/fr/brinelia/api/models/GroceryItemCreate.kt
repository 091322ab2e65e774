package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * A product added to a grocery list by hand; the app never sends one.
 */
@Serializable
class GroceryItemCreate
