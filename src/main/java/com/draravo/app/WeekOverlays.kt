package com.draravo.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalHapticFeedback
import com.draravo.app.home.BELL_SEEN_FILE
import com.draravo.app.home.BellTopic
import com.draravo.app.home.FollowingWeek
import com.draravo.app.home.HomeState
import com.draravo.app.home.MealPlace
import com.draravo.app.home.WeekMeal
import com.draravo.app.home.bellSeenFromText
import com.draravo.app.home.bellSeenText
import com.draravo.app.home.bellTopics
import com.draravo.app.home.seenAfterOpening
import com.draravo.app.onboarding.Step10Meals
import com.draravo.app.onboarding.StartDayStep
import com.draravo.app.onboarding.firstMenus
import com.draravo.app.session.todayHere
import com.draravo.app.ui.BellSheet
import com.draravo.app.ui.MyWeekScreen
import com.draravo.app.ui.NavTab
import com.draravo.app.ui.PreparingMenus
import com.draravo.app.ui.SideSheet
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.coroutines.launch

/**
 * What Home and the week show over the pages: the week being planned ([WeekWizard]), my week, the
 * side sheet and the bell; and, whatever the tab, the household's alerts behind the bell and the
 * tab badges.
 */
@Composable
internal fun WeekOverlays(state: AppState) {
    AlertsEffect(state)
    MyWeekOverlay(state)
    WeekWizard(state)
    state.sideFor.value?.let { SideOverlay(state, it) }
    if (state.showBell.value) BellOverlay(state)
}

/**
 * Loads the alerts of the household Home shows, again when the tab or the week changes, and the
 * bell topics already seen on this phone.
 */
@Composable
private fun AlertsEffect(state: AppState) {
    val household = when (val home = state.home.value) {
        is HomeState.WeekPlanned -> home.householdId
        is HomeState.NoWeek -> home.householdId
        else -> null
    }
    LaunchedEffect(state) { state.bellSeen.value = bellSeenFromText(state.localStore.read(BELL_SEEN_FILE)) }
    LaunchedEffect(household, state.tab.value, state.weekReload.value) {
        AlertsLoader(household, state.freshToken, state.alerts, state.client, state.baseUrl)(state.scope)
    }
}

/**
 * My week ([AppState.showWeek]): the week of [AppState.weekHome] on its first page, the following
 * week on the second, with the same edits as Home's cards.
 */
@Composable
private fun MyWeekOverlay(state: AppState) {
    val board = state.weekHome.value?.board
    if (!state.showWeek.value || board == null) return
    val following = remember { mutableStateOf<FollowingWeek?>(null) }
    LaunchedEffect(board.mealPlanId) {
        refreshFollowingWeek(state.freshToken, state.client, state.baseUrl, board, following)
    }
    val sheets = rememberWeekSheets(state)
    MyWeekScreen(
        board = board,
        today = todayHere(),
        onBack = { state.showWeek.value = false },
        onOpen = { meal -> openWeekMeal(state, board, meal) },
        onClear = {
            state.scope.launch {
                clearWeeksAndNotify(
                    state.freshToken, state.messages, state.strings, state.client, state.baseUrl, board,
                    state.showWeek, state.attempt,
                )
            }
        },
        onReplace = { meal ->
            meal.night?.let { night ->
                state.scope.launch {
                    replaceMealAndNotify(
                        night, state.freshToken, board, state.strings, meal, state.messages, state.replacingNight,
                        state.client, state.baseUrl, state.weekHome, state.weekReload,
                    )
                }
            }
        },
        replacing = state.replacingNight.value,
        onSide = { meal -> meal.night?.let { state.sideFor.value = weekSideTarget(state, board.mealPlanId, it, meal.isLunch) } },
        onAdd = { day, slots -> sheets.adding.value = day to slots },
        onDelete = { day, lunch -> deleteWeekMeal(state, board.mealPlanId, MealPlace(day, lunch)) },
        onMove = { from, to -> moveWeekMeal(state, board.mealPlanId, from, to) },
        adding = state.addingDay.value,
        onUncook = { id, _ -> uncookWeekMeal(state, id) },
        onCookedPast = { id, day -> cookedWeekMeal(state, id, day) },
        onMoveLater = { place -> sheets.movingLater.value = place },
        saidNotCooked = sheets.saidNotCooked.value,
        onSaidNo = { id -> saidNotCooked(state, sheets, id) },
        next = following.value?.board,
        nextReady = following.value?.ready,
        onOpenNext = { meal -> following.value?.board?.let { openWeekMeal(state, it, meal) } },
        onGenerateNext = {
            state.showWeek.value = false
            state.generateFromWeek.value = true
        },
    )
    WeekEditSheets(state, sheets)
}

/** Opens a meal of [board] on its recipe page, as a planned meal. */
private fun openWeekMeal(state: AppState, board: WeekBoardRead, meal: WeekMeal) {
    val row = firstMenus(board, state.strings).firstOrNull { it.mealPlanRecipeId == meal.mealPlanRecipeId } ?: return
    val slot = (board.slots + board.lunchSlots.orEmpty()).mapNotNull { it.meal }
        .firstOrNull { it.mealPlanRecipeId == meal.mealPlanRecipeId }
    if (slot != null && board.mealPlanId == state.weekHome.value?.board?.mealPlanId) {
        openHomeMeal(state.strings, state.weekHome, state.chosenServings, state.openMenu, state.menuCook, slot)
    } else {
        state.openMenu.value = row
    }
}

/**
 * Planning a week, signed in and out of onboarding: its meals ([Step10Meals]), then its first
 * day ([StartDayStep]), then [PreparingMenus] while it is made; the week made then shows at
 * onboarding's first-menus page.
 */
@Composable
private fun WeekWizard(state: AppState) {
    if (!state.signedIn.value || state.onboardingStep.value != null) return
    val today = todayHere()
    val haptic = LocalHapticFeedback.current
    val grid = state.weekMeals.value
    val household = state.weekHousehold.value
    when {
        state.generating.value -> PreparingMenus()
        state.weekStartPage.value && grid != null && household != null -> StartDayStep(
            choices = state.weekStartChoices.value,
            selected = state.weekStart.value,
            today = today,
            onChange = { state.weekStart.value = it },
            onBack = { state.weekStartPage.value = false },
            onContinue = {
                val start = state.weekStart.value ?: return@StartDayStep
                state.generating.value = true
                state.scope.launch {
                    generateWeekBoard(
                        state.freshToken, state.strings, haptic, state.usage, state.messages, state.client,
                        state.baseUrl, household, grid, start, state.generating, state.firstBoard, state.directMenus,
                        state.weekMeals, state.weekStartPage, state.weekStart, state.weekStartChoices,
                        state.onboardingStep,
                    )
                }
            },
            weekly = true,
        )
        grid != null && household != null -> Step10Meals(
            grid = grid,
            onChange = { state.weekMeals.value = it },
            people = state.weekPeople.value,
            onBack = { state.weekMeals.value = null },
            onContinue = {
                state.weekStartChoices.value = null
                state.weekStartPage.value = true
                state.scope.launch {
                    loadWeekStartChoices(
                        state.freshToken, state.messages, state.strings, state.client, state.baseUrl, household,
                        state.weekStartChoices, state.weekStartPage,
                    )
                }
            },
            weekly = true,
        )
    }
}

/** Validates the week just made ([AppState.firstBoard]): its grocery list is made and the stores open. */
internal fun validateMadeWeek(state: AppState, board: WeekBoardRead) {
    state.scope.launch {
        validateAndOpenWeek(
            state.freshToken, state.messages, state.strings, board, state.client, state.baseUrl, state.onboardingStep,
            state.firstBoard, state.attempt, state.scope, state.storesBeforeList, state.openStores, state.xpLock,
            state.localStore, state.myMemberId, state.xpPartyShown,
        )
        state.directMenus.value = false
    }
}

/** The side sheet of [target]: its choices, loaded once, and the one picked saved. */
@Composable
private fun SideOverlay(state: AppState, target: com.draravo.app.ui.SideTarget) {
    SideSheet(
        load = {
            loadAccompanimentOptions(
                target.previewAnswers, target.previewBoard, state.client, state.baseUrl, target, state.freshToken,
            )
        },
        saving = state.sideSaving.value,
        onPick = { key ->
            state.scope.launch {
                saveSideChoice(
                    target.previewAnswers, target.previewBoard, state.client, state.baseUrl, target, key, state.strings,
                    state.messages, state.freshToken, state.sideSaving, state.sideFor,
                )
            }
        },
        onClose = { state.sideFor.value = null },
    )
}

/**
 * The bell: next week's prompt and the household's alerts. Opening it marks what it shows as seen;
 * a topic opens its page (next week's day on Home, the fridge, the groceries).
 */
@Composable
private fun BellOverlay(state: AppState) {
    val topics = bellTopics(state.alerts.value, state.bellWeekDay.value)
    LaunchedEffect(topics) {
        val seen = state.bellSeen.value + seenAfterOpening(topics)
        state.bellSeen.value = seen
        state.localStore.write(BELL_SEEN_FILE, bellSeenText(seen))
    }
    BellSheet(
        topics = topics,
        onOpen = { topic ->
            state.showBell.value = false
            when (topic) {
                is BellTopic.NextWeek -> {
                    state.tab.value = NavTab.HOME
                    applyNextWeekFocus(topic, state.homeFocusDate)
                }
                is BellTopic.Fridge, is BellTopic.Expired -> state.tab.value = NavTab.FRIDGE
                is BellTopic.Groceries -> state.tab.value = NavTab.GROCERIES
            }
        },
        onClose = { state.showBell.value = false },
    )
}
