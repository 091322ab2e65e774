/*
 * Draws the profile pages from the open-page fields of AppState: a page shows while its field is
 * set, and its back action clears that field so it stops being drawn. The household page's member
 * tastes are nested in it, so they appear only with it. Member ids and household ids come from the
 * record or pair stored in each field. The settings page writes the language and usage sharing
 * both to the live state and to local files.
 */
package com.draravo.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.draravo.app.profile.BadgesHost
import com.draravo.app.profile.CookingDaysScreen
import com.draravo.app.profile.HouseholdHost
import com.draravo.app.profile.KitchenHost
import com.draravo.app.profile.NutritionDayHost
import com.draravo.app.profile.SettingsHost
import com.draravo.app.profile.StatsHost
import com.draravo.app.profile.TasteHost
import com.draravo.app.session.todayHere
import com.draravo.app.ui.LANGUAGE_FILE
import com.draravo.app.ui.USAGE_SHARING_FILE
import kotlinx.coroutines.launch

/**
 * The profile pages over the tabs, each while its state is set: settings, my household and a member's
 * tastes, my tastes, my kitchen, badges and missions, cooking days, nutrition and stats. Signed in, it
 * also checks once for XP gained while the app was closed (its party shows over every page, [AppOverlays]).
 */
@Composable
internal fun ProfileOverlays(state: AppState) {
    // One message sink for every page's notices, passed as onSay or, for nutrition, as onSoon.
    val say: (String) -> Unit = { state.messages.onMessage(it) }
    // Keyed on signedIn, so the XP check starts again on each sign-in or sign-out. It gets a
    // lambda instead of the value, so it reads signedIn as it stands when it runs.
    LaunchedEffect(state.signedIn.value) {
        checkXpIfSignedIn(
            { state.signedIn.value }, state.scope, state.xpLock, state.freshToken, state.client, state.baseUrl,
            state.localStore, state.strings, state.myMemberId, state.xpPartyShown,
        )
    }
    if (state.openSettings.value) SettingsPage(state)
    // Passing cacheVersion as refresh makes the page reload each time a save elsewhere bumps the
    // version. A tapped member card is stored in memberTastes, which opens the tastes page below.
    state.openHousehold.value?.let { me ->
        HouseholdHost(
            meId = me.memberId, canManage = me.canManage, calls = householdCalls(state, me.householdId),
            onBack = { state.openHousehold.value = null }, onSay = say,
            onTastes = { state.memberTastes.value = it }, refresh = state.cacheVersion.intValue,
        )
        // Drawn after the household page and only while openHousehold is set. Its calls use the
        // card's member id with the household of the signed-in member.
        state.memberTastes.value?.let { card ->
            TasteHost(
                firstName = card.name, canManage = card.canEditTastes, calls = tasteCalls(state, card.id, me.householdId),
                onBack = { state.memberTastes.value = null }, onSay = say,
            )
        }
    }
    // My own tastes, from the same record that opened the page, so memberId and householdId both
    // come from it.
    state.openTastes.value?.let { me ->
        TasteHost(
            firstName = me.displayName, canManage = me.canManage, calls = tasteCalls(state, me.memberId, me.householdId),
            onBack = { state.openTastes.value = null }, onSay = say,
        )
    }
    state.openKitchen.value?.let { me ->
        KitchenHost(me.canManage, kitchenCalls(state, me.householdId), onBack = { state.openKitchen.value = null }, onSay = say)
    }
    state.openBadges.value?.let { memberId ->
        BadgesHost(badgesCalls(state, memberId), onBack = { state.openBadges.value = null })
    }
    // A tapped recipe sets openRecipeId, which RecipeOverlays shows as a catalogue recipe page.
    state.openCookingDays.value?.let { householdId ->
        CookingDaysScreen(
            cookingDaysCalls(state, householdId), todayHere(), onBack = { state.openCookingDays.value = null },
            onOpenRecipe = { state.openRecipeId.value = it },
        )
    }
    state.openNutrition.value?.let { memberId ->
        NutritionDayHost(memberId, nutritionCalls(state), onBack = { state.openNutrition.value = null }, onSoon = say)
    }
    // openStats holds the member id and the household id as a pair, unpacked here.
    state.openStats.value?.let { (memberId, householdId) ->
        StatsHost(statsCalls(state, memberId, householdId), onBack = { state.openStats.value = null })
    }
}

/** The settings page: the language (null follows the phone), usage sharing, sign out, delete account. */
@Composable
private fun SettingsPage(state: AppState) {
    // A local copy of the switch, so the page redraws when it is flipped. It is read from
    // state.usage only on first composition and kept in step in onSharingUsage.
    var sharing by remember { mutableStateOf(state.usage.sharing) }
    // A null language is written as an empty text. chosen maps a blank value back to null, so the
    // phone's language is followed. Signing out and a finished deletion both launch the same
    // signOut.
    SettingsHost(
        chosen = state.language.value?.takeIf { it.isNotBlank() },
        onChoose = { code ->
            state.localStore.write(LANGUAGE_FILE, code.orEmpty())
            state.language.value = code
        },
        onBack = { state.openSettings.value = false },
        onDeleteAccount = { deleteAccountWithRetry(state.freshToken, state.client, state.baseUrl) },
        onDeleted = { state.scope.launch { state.signOut() } },
        onSignOut = { state.scope.launch { state.signOut() } },
        sharingUsage = sharing,
        onSharingUsage = { on ->
            state.usage.setSharing(on)
            state.localStore.write(USAGE_SHARING_FILE, on.toString())
            sharing = on
        },
    )
}
