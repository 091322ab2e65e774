/*
 * Handles a calendar meal link by closing any open recipe, menu, shopping, grocery, store or
 * planning view, switching to the home tab and focusing the linked date. The whole link pair is
 * compared with calendarHandled, so each pair is acted on only once.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.HomeState
import com.draravo.app.home.WeekHome
import com.draravo.app.home.parseMealLink
import com.draravo.app.onboarding.MenuRow
import com.draravo.app.ui.NavTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

/**
 * Navigate to a calendar-linked meal once the week data has loaded; otherwise the link is
 * retried on the next pass.
 */
fun openCalendarLink(
    calendarLink: Pair<String, Long>?,
    calendarHandled: MutableState<Pair<String, Long>?>,
    weekHome: MutableState<WeekHome?>,
    home: MutableState<HomeState>,
    openRecipeId: MutableState<String?>,
    openMenu: MutableState<MenuRow?>,
    openShopping: MutableState<String?>,
    openGroceryList: MutableState<String?>,
    openStores: MutableState<String?>,
    openPlanning: MutableState<Boolean>,
    tab: MutableState<NavTab>,
    homeFocusDate: MutableState<LocalDate?>,
    scope: CoroutineScope,
) {
    val token = calendarLink ?: return
    if (token == calendarHandled.value) return
    val link = parseMealLink(token.first) ?: return
    // Waits while a planned week is still loading; with no planned week it proceeds at once.
    if (weekHome.value == null && home.value is HomeState.WeekPlanned) return
    calendarHandled.value = token
    openRecipeId.value = null
    openMenu.value = null
    openShopping.value = null
    openGroceryList.value = null
    openStores.value = null
    openPlanning.value = false
    tab.value = NavTab.HOME
    // The focus is cleared here and the date is set later from a launched coroutine, so it still
    // changes when the link names the date that is already focused.
    homeFocusDate.value = null
    link.date?.let { date ->
        scope.launch {
            homeFocusDate.value = date
        }
    }
}
