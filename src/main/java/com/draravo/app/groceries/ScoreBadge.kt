package com.draravo.app.groceries

import com.draravo.app.i18n.ScoreTone

/** A score for the details card: an optional value, its word and its tone. */
data class ScoreBadge(val value: Int?, val word: String, val tone: ScoreTone)
