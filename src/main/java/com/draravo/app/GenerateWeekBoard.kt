/*
 * Requests a first week board for the household from a meals grid and start date, then updates the
 * caller's Compose state from the result. A missing token becomes the same Failed result as a
 * failed request, so a single branch handles both. On success it stores the board, enables direct
 * menus, clears the week-setup values and moves onboarding to step 18. On failure it logs a usage
 * error and shows the returned message.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.MealsGrid
import com.draravo.app.onboarding.SubmitResult
import com.draravo.app.onboarding.generateWeek
import com.draravo.app.ui.SilentMessages
import com.draravo.app.usage.UsageLog

import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient

import kotlinx.datetime.LocalDate

/**
 * Generates the first week board. On success the onboarding week state is cleared and the
 * flow moves on; on failure (no token or no result counts as no server connection) the
 * message is shown in the snackbar.
 */
internal suspend fun generateWeekBoard(
    freshToken: suspend () -> String?,
    strings: Strings,
    haptic: HapticFeedback,
    usage: UsageLog,
    snackbar: SilentMessages,
    client: HttpClient,
    baseUrl: String,
    household: String,
    grid: MealsGrid,
    start: LocalDate,
    generating: MutableState<Boolean>,
    firstBoard: MutableState<WeekBoardRead?>,
    directMenus: MutableState<Boolean>,
    weekMeals: MutableState<MealsGrid?>,
    weekStartPage: MutableState<Boolean>,
    weekStart: MutableState<LocalDate?>,
    weekStartChoices: MutableState<List<LocalDate>?>,
    onboardingStep: MutableState<Int?>,
) {
    // When freshToken yields null, generateWeek is never called and the noServerConnection text
    // becomes the failure message.
    val result =
        freshToken()
            ?.let { token -> generateWeek(client, baseUrl, token, household, grid, start, strings) }
            ?: SubmitResult.Failed(strings.home.noServerConnection)
    // This is set before branching, so the flag is cleared on both outcomes.
    generating.value = false
    when (result) {
        is SubmitResult.Done -> {
            haptic.performHapticFeedback(HapticFeedbackType.Confirm)
            firstBoard.value = result.board
            directMenus.value = true
            // These four assignments clear the grid, start-page flag, chosen start date and
            // offered start dates once a board exists.
            weekMeals.value = null
            weekStartPage.value = false
            weekStart.value = null
            weekStartChoices.value = null
            onboardingStep.value = 18
        }
        is SubmitResult.Failed -> {
            usage.error("WEEK_GENERATION_FAILED")
            snackbar.showSnackbar(result.message)
        }
    }
}
