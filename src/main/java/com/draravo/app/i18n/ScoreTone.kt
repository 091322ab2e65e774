package com.draravo.app.i18n

// Ton des caractéristiques nutritionnelles.
enum class ScoreTone { EXCELLENT, GOOD, MEDIUM, BAD }
