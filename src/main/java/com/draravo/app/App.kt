package com.draravo.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.draravo.app.auth.Provider
import com.draravo.app.auth.ProviderAttempt
import com.draravo.app.home.HomeState
import com.draravo.app.home.tabBadges
import com.draravo.app.mascot.MascotStage
import com.draravo.app.profile.XpPartyScreen
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.BottomBar
import com.draravo.app.ui.ComingSoonScreen
import com.draravo.app.ui.LocalPhotoLoader
import com.draravo.app.ui.LocalPhotoPeek
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.NavTab
import com.draravo.app.ui.rememberLocalStore
import com.draravo.app.usage.onboardingScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The whole app. It makes the shared objects and the state once ([AppState]), runs the session's
 * effects, and shows the page the state picks: signed out, the welcome and sign-in pages or onboarding;
 * signed in, unfinished onboarding or the tabs, with the overlays on top.
 *
 * [authMethod] runs a provider's own sign-in on the phone and hands back its identity token;
 * [alarmMealRecipeId] and [calendarLink] come from the intents a meal alarm or a calendar event opened
 * the app with.
 */
@Composable
fun App(
    apiBaseUrl: String,
    googleWebClientId: String = "",
    appleClientId: String = "",
    currentVersionName: String = "",
    providers: List<Provider> = emptyList(),
    authMethod: suspend (Provider) -> ProviderAttempt = { ProviderAttempt.Unavailable },
    alarmMealRecipeId: String? = null,
    calendarLink: Pair<String, Long>? = null,
) {
    val localStore = rememberLocalStore()
    val scope = rememberCoroutineScope()
    val state = remember { AppState(apiBaseUrl, currentVersionName, localStore, scope) }
    DisposableEffect(state) { ClientDisposable(state.client) }
    DisposableEffect(state) { MediaClientDisposable(state.mediaClient) }
    DisposableEffect(state) {
        // Every piece reports through SilentMessages; the snackbar host shows them.
        state.messages.onMessage = { message -> scope.launch { state.snackbar.showSnackbar(message) } }
        onDispose { state.messages.onMessage = {} }
    }
    UsageEffects(state)
    MealOpeners(state, alarmMealRecipeId, calendarLink)
    // Signing in, or bumping attempt, loads the session: home, the household (made when there is
    // none), unfinished onboarding, the region.
    LaunchedEffect(state.signedIn.value, state.attempt.intValue) {
        loadSession(
            state.freshToken, state.auth, state.client, state.baseUrl, state.strings,
            state.signedIn, state.home, state.onboardingStep, state.regionSent,
        )
    }
    CompositionLocalProvider(
        LocalStrings provides state.strings,
        LocalPhotoLoader provides { path ->
            photoLoader(state.photoCache, state.photoBytes, state.auth, state.freshToken, state.mediaClient, state.baseUrl, path)
        },
        LocalPhotoPeek provides state.photoCache::get,
    ) {
        MadeleineTheme {
            MascotStage {
                AppPages(state, providers, authMethod)
                AppOverlays(state)
                if (state.signedIn.value) SignedInSnackbarHost(state)
            }
            AppStartupEffect(state)
        }
    }
}

/** The page the state picks, and its key for the usage log. */
@Composable
internal fun AppPages(state: AppState, providers: List<Provider>, authMethod: suspend (Provider) -> ProviderAttempt) {
    val signedIn = state.signedIn.value
    val step = state.onboardingStep.value
    val page = when {
        !signedIn -> state.authPage.value?.name?.lowercase() ?: step?.let { onboardingScreen(it, state.directMenus.value) } ?: "welcome"
        step != null -> onboardingScreen(step, state.directMenus.value)
        else -> state.tab.value.name.lowercase()
    }
    LaunchedEffect(page) { logScreen(state.usage, page) }
    when {
        !signedIn -> Box(Modifier.fillMaxSize()) {
            SignedOutPages(state, providers, authMethod)
            SnackbarHost(state.snackbar, Modifier.align(Alignment.BottomCenter).navigationBarsPadding())
        }
        // Onboarding joins here: the page of an unfinished member's onboarding, and the week wizard.
        step != null -> OnboardingPages(state)
        else -> SignedInScaffold(state)
    }
}

/** Signed in: the content of the tab and the bottom bar. */
@Composable
internal fun SignedInScaffold(state: AppState) {
    Scaffold(
        bottomBar = {
            BottomBar(selected = state.tab.value, onSelect = { state.tab.value = it }, badges = tabBadges(state.alerts.value))
        },
        containerColor = MadeleineTheme.colors.background,
    ) { padding ->
        val modifier = Modifier.padding(padding)
        // Each area puts its tab's page in place of its ComingSoonScreen.
        when (state.tab.value) {
            NavTab.HOME -> HomeTab(state, modifier)
            NavTab.FRIDGE -> FridgePage(state, modifier)
            NavTab.RECIPES -> RecipesTab(state, modifier)
            NavTab.GROCERIES -> GroceriesTabPage(state, modifier)
            NavTab.PROFILE -> ProfileTab(state, modifier)
        }
    }
}

/**
 * What shows over the pages while its state is set: each area adds its own here. A page opened from
 * another shows over it, so the recipe pages come after the profile's, and the XP party over them all.
 */
@Composable
internal fun AppOverlays(state: AppState) {
    WeekOverlays(state)
    AssistantOverlay(state)
    PlanningOverlay(state)
    GroceriesOverlays(state)
    RecipesOverlays(state)
    ProfileOverlays(state)
    RecipeOverlays(state)
    state.xpPartyShown.value?.let { party -> XpPartyScreen(party, onClose = { state.xpPartyShown.value = null }) }
}

/**
 * The one snackbar host signed in, drawn after the overlays so their messages show over any page; it
 * sits above the bottom bar, as the tabs' scaffold placed it, so the tabs stay free to tap.
 */
@Composable
internal fun SignedInSnackbarHost(state: AppState) {
    Box(Modifier.fillMaxSize()) {
        SnackbarHost(state.snackbar, Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 72.dp))
    }
}

/**
 * The app's eager startup loading ([loadAppStartup]), once per household the tabs show, after Home's
 * first load so as not to hold it up: the household is known once Home has its state, and a planned
 * week is waited for until Home has loaded it. Photos load as [LocalPhotoLoader]'s do.
 */
@Composable
internal fun AppStartupEffect(state: AppState) {
    val household = tabHousehold(state)
    val photos = LocalPhotoLoader.current
    LaunchedEffect(household) {
        snapshotFlow { state.home.value !is HomeState.WeekPlanned || state.weekHome.value != null }.first { it }
        loadAppStartup(
            household, household?.let { fridgeCalls(state, it) }, profileCalls(state), recipesCalls(state, household),
            state.weekHome, state.pageCache, state.auth, state.freshToken, state.client, state.baseUrl, photos,
        )
    }
}

/** The usage log: foreground and background from the activity's lifecycle, and a send every minute. */
@Composable
internal fun UsageEffects(state: AppState) {
    val send: suspend () -> Unit = { sendUsage(state.freshToken, state.signedIn, state.usage, state.client, state.baseUrl) }
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> state.usage.foreground()
                // Leaving the app sends what was logged, without waiting for the minute.
                Lifecycle.Event.ON_STOP -> {
                    state.usage.background()
                    state.scope.launch { sendUsageOnce(send) }
                }
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(owner, observer)
    }
    LaunchedEffect(state) { sendUsageEveryMinute(send) }
}
