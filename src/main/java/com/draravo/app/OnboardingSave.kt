package com.draravo.app

import com.draravo.app.onboarding.OnboardingSteps
import com.draravo.app.onboarding.PreviewResult
import com.draravo.app.onboarding.SubmitResult
import com.draravo.app.onboarding.cleanPseudo
import com.draravo.app.onboarding.cuisineTiles
import com.draravo.app.onboarding.keepPreviewSides
import com.draravo.app.onboarding.keepPreviewWeek
import com.draravo.app.onboarding.previewAnswers
import com.draravo.app.onboarding.previewWeekHeld
import com.draravo.app.onboarding.sendAgeSex
import com.draravo.app.onboarding.sendMealReminder
import com.draravo.app.onboarding.sendRemindersOn
import com.draravo.app.onboarding.sidesToKeep
import com.draravo.app.onboarding.submitOnboarding
import com.draravo.app.profile.ensureHousehold
import com.draravo.app.session.todayHere
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.datetime.TimeZone

/**
 * Signed out, from the recap: makes the preview of the first menus from the answers (no account
 * needed) and shows it at step 18. The answers are held ([AppState.previewAnswers]) for the edits of
 * the preview that follow.
 */
internal suspend fun makePreview(state: AppState) {
    state.generating.value = true
    val held = previewAnswers(
        state.answers(), state.dietItems.value.orEmpty(), state.cuisineItems.value.orEmpty().let { cuisineTiles(it, state.strings) },
        state.utensilItems.value.orEmpty(), todayHere(), TimeZone.currentSystemDefault().id, state.strings,
    )
    val result = previewWeekHeld(state.client, state.baseUrl, held, state.strings)
    state.generating.value = false
    when (result) {
        is PreviewResult.Done -> {
            state.previewAnswers.value = held.body
            state.firstBoard.value = result.board
            state.previewBoard.value = result.board
            state.onboardingStep.value = OnboardingSteps.FIRST_MENUS
        }
        is PreviewResult.Failed -> state.messages.showSnackbar(result.message)
    }
}

/**
 * Saves the answers on the account's household (made when it has none, named after the pseudo):
 * tastes, household settings and members ([submitOnboarding], which also drafts the first week), then
 * age and sex and the reminders. Returns the drafted week, or null once the failure is shown.
 */
private suspend fun saveAnswers(state: AppState, token: String): WeekBoardRead? {
    val strings = state.strings
    val name = cleanPseudo(state.pseudo.value).ifEmpty { strings.onboarding.profileMe }
    val household = ensureHousehold(state.client, state.baseUrl, token, name)
    if (household == null) {
        state.messages.showSnackbar(strings.onboarding.accountNotRead)
        return null
    }
    val result = submitOnboarding(
        state.client, state.baseUrl, token, household, state.answers(), state.dietItems.value.orEmpty(),
        cuisineTiles(state.cuisineItems.value.orEmpty(), strings), state.utensilItems.value.orEmpty(), strings,
    )
    if (result is SubmitResult.Failed) {
        state.messages.showSnackbar(result.message)
        return null
    }
    val age = state.ageRange.value
    val sex = state.sex.value
    if (age != null && sex != null) sendAgeSex(state.client, state.baseUrl, token, age, sex)
    sendRemindersOn(state.client, state.baseUrl, token, state.wantsReminders.value)
    if (state.wantsReminders.value) sendMealReminder(state.client, state.baseUrl, token, state.reminder.value)
    return (result as SubmitResult.Done).board
}

/**
 * Signed in with unfinished onboarding, from the recap: saves the answers and shows the week drafted
 * from them at step 18, as a generated week is shown.
 */
internal suspend fun submitAnswers(state: AppState) {
    state.generating.value = true
    val token = state.freshToken()
    val saved = if (token == null) null.also { state.messages.showSnackbar(state.strings.home.noServerConnection) }
    else saveAnswers(state, token)
    state.generating.value = false
    if (saved != null) {
        state.firstBoard.value = saved
        state.directMenus.value = true
        state.onboardingStep.value = OnboardingSteps.FIRST_MENUS
    }
}

/**
 * Right after the account is made at the end of onboarding: saves the answers, then makes the drafted
 * week follow the preview's edits (its menus, then its sides), and shows that week at step 18 to be
 * confirmed, as [submitAnswers] does. Should the save fail, onboarding is left, and loading the session
 * finds it unfinished and opens it again with the answers kept.
 */
internal suspend fun keepOnboarding(state: AppState) {
    state.generating.value = true
    val token = state.freshToken()
    val saved = token?.let { saveAnswers(state, it) }
    val preview = state.previewBoard.value
    val kept = if (token != null && saved != null && preview != null) {
        val week = keepPreviewWeek(state.client, state.baseUrl, token, saved.mealPlanId, preview, saved) ?: saved
        keepPreviewSides(state.client, state.baseUrl, token, saved.mealPlanId, sidesToKeep(preview, week)) ?: week
    } else saved
    state.onboardingStep.value = if (kept != null) OnboardingSteps.FIRST_MENUS else null
    state.directMenus.value = kept != null
    state.previewAnswers.value = null
    state.previewBoard.value = null
    state.firstBoard.value = kept
    state.generating.value = false
}
