package com.draravo.app.fridge

import fr.brinelia.api.models.PantryItemRead

/** One detected line, as the review sheet shows (and lets you adjust) it. */
data class PhotoLine(
    val index: Int,
    val detectedName: String,
    val ingredientId: String?,
    val name: String,
    val quantity: Double?,
    val unit: String?,
    val quantityLabel: String,
    val lowConfidence: Boolean,
    val inStock: List<PantryItemRead>,
    val selected: Boolean,
    val choice: StockChoice?,
)
