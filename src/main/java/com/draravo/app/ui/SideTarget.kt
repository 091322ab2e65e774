package com.draravo.app.ui

import fr.brinelia.api.models.WeekBoardRead
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.JsonObject

/**
 * Where a side is set: the meal plan, the night and whether it is lunch, with optional
 * preview answers and board, and the callback that receives the updated board.
 */
class SideTarget(
    val mealPlanId: String,
    val night: LocalDate,
    val lunch: Boolean,
    val previewAnswers: JsonObject? = null,
    val previewBoard: WeekBoardRead? = null,
    val onChanged: (WeekBoardRead) -> Unit,
)
