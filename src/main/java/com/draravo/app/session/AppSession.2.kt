package com.draravo.app.session

import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

/** "Today" in the device's own time zone. */
fun todayHere(): LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault())
