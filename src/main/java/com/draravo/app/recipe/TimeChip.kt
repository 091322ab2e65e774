package com.draravo.app.recipe

/** One time/calorie chip in the header. */
data class TimeChip(val kind: TimeKind, val value: String, val label: String)
