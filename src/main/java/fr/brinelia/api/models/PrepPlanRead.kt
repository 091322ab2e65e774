package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * A meal plan's prep plan; the app never asks for one.
 */
@Serializable
class PrepPlanRead
