package com.draravo.app.ui

import com.draravo.app.home.MealPlace

import fr.brinelia.api.models.WeekBoardRead

/** A move from [from] to [to], made against the [base] board. */
internal class PendingMove(val base: WeekBoardRead, val from: MealPlace, val to: MealPlace)
