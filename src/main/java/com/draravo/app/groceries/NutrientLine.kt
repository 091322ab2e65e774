package com.draravo.app.groceries

import com.draravo.app.i18n.ScoreTone

/** One nutrient as a table row: its name, the amount, and the grade if there is one */
data class NutrientLine(
    val label: String,
    val amount: String,
    /** the grade as a word; may be null */
    val levelWord: String?,
    /** the dot's colour; may be null */
    val tone: ScoreTone?,
)
