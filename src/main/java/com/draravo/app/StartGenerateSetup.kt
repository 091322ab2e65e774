/*
 * Chains three lookups (token, then own member, then household), each needing the one before, and
 * then either sends the user back to onboarding or fills the week wizard's state.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.MealsGrid
import com.draravo.app.onboarding.onboardingDone
import com.draravo.app.onboarding.savedMealsGrid
import com.draravo.app.profile.loadHousehold
import com.draravo.app.profile.loadMyHousehold
import com.draravo.app.ui.SilentMessages

import io.ktor.client.HttpClient

import kotlin.ranges.coerceAtLeast

/** Loads the household and member; an unfinished onboarding goes back to step 1, otherwise the week wizard's people, household and meals are seeded. */
internal suspend fun startGenerateSetup(
    freshToken: suspend () -> String?, messages: SilentMessages, strings: Strings, client: HttpClient, baseUrl: String,
    onboardingStep: MutableState<Int?>, weekPeople: MutableState<Int>, weekHousehold: MutableState<String?>, weekMeals: MutableState<MealsGrid?>,
) {
    val token = freshToken()
    // Each later lookup is skipped once an earlier one gives null, so one failure stops any
    // further requests.
    val member = if (token != null) loadMyHousehold(client, baseUrl, token) else null
    val household = if (token != null && member != null) loadHousehold(client, baseUrl, token, member.householdId) else null
    if (token != null && member != null && household != null) {
        if (!onboardingDone(household.members, member.memberId)) {
            // Returning here leaves the week state untouched.
            onboardingStep.value = 1; return
        }
        // Counts active members only, and the floor of 1 keeps the count positive: zero active
        // members gives 1.
        weekPeople.value = household.members.count { it.isActive }.coerceAtLeast(1)
        weekHousehold.value = member.householdId
        weekMeals.value = savedMealsGrid(household.dinnerWeekdays, household.lunchWeekdays)
    } else {
        // A null at any of the three steps lands here with the same message.
        messages.showSnackbar(strings.home.noServerConnection)
    }
}
