package com.draravo.app.recipes

import fr.brinelia.api.models.RecipeCraving

/**
 * One craving, ready to draw: the [craving] to filter by and its display [label].
 */
data class CravingTile(val craving: RecipeCraving, val label: String)
