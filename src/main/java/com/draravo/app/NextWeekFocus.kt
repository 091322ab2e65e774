package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.home.BellTopic

import kotlinx.datetime.LocalDate

/** Focus Home on the day carried by the bell's next-week topic. */
internal fun applyNextWeekFocus(topic: BellTopic, homeFocusDate: MutableState<LocalDate?>) {
    // The cast throws if the topic is any other BellTopic, so pass only NextWeek.
    homeFocusDate.value = (topic as BellTopic.NextWeek).day
}
