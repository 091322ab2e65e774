package com.draravo.app.onboarding

// Cooking-time range in minutes; a null maxMinutes means no upper bound.
data class CookRange(val minMinutes: Int, val maxMinutes: Int?)
