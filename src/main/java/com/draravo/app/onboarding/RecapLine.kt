package com.draravo.app.onboarding

/** One recap line: a title and its value, tagged with its step. */
data class RecapLine(val step: Int, val title: String, val text: String)
