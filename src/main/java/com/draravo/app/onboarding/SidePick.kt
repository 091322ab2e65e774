package com.draravo.app.onboarding

import kotlinx.datetime.LocalDate

/** One chosen per-date side dish. */
data class SidePick(val date: LocalDate, val lunch: Boolean, val key: String?)
