package com.draravo.app

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.draravo.app.home.HomeState
import com.draravo.app.home.MealPlace
import com.draravo.app.home.SAID_NOT_COOKED_FILE
import com.draravo.app.home.bellCount
import com.draravo.app.home.bellTopics
import com.draravo.app.home.saidNotCookedFromText
import com.draravo.app.home.withLoved
import com.draravo.app.profile.ProfileCalls
import com.draravo.app.profile.loadMyHousehold
import com.draravo.app.ui.HomeScreen
import com.draravo.app.ui.HomeWeekActions
import com.draravo.app.ui.NavTab
import com.draravo.app.ui.SideTarget
import com.draravo.app.ui.rememberMealAlarmScheduler
import com.draravo.app.ui.rememberPhoneCalendar
import fr.brinelia.api.models.MealSlot
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

/**
 * The Home tab: today's meals and the week strip of the session's [AppState.home]. It loads the
 * planned week and the member, then refreshes from that week the meal times, next week's
 * readiness, the reminders, the bell's day and the streak; the cards' actions edit the week
 * ([homeWeekActions]) and their sheets show here ([WeekEditSheets]).
 */
@Composable
internal fun HomeTab(state: AppState, modifier: Modifier) {
    val s = state.strings
    val home = state.home.value
    val planned = home as? HomeState.WeekPlanned
    val alarms = rememberMealAlarmScheduler(s.home.alarmChannel)
    val phoneCalendar = rememberPhoneCalendar()
    LaunchedEffect(home) { reportHomeUnreachable(state.usage, state.home) }
    LaunchedEffect(planned, state.weekReload.value) {
        loadWeekAndMember(
            planned, state.freshToken, state.pageCache, state.weekReload, state.client, state.baseUrl,
            state.weekHome, state.myMemberId,
        )
    }
    LaunchedEffect(state.weekHome.value) {
        val calls = profileCalls(state)
        homeRefresh(
            calls, state.freshToken, s, alarms, phoneCalendar, state.calendarLock, state.weekHome, state.homeTimes,
            state.client, state.baseUrl, state.homeNextReady, state.homeNextBoard, state.homeNextMissing,
            state.localStore, state.calendarSync,
        )
        updateBellWeekDay(state.weekHome, state.homeNextReady, state.homeNextMissing, state.bellWeekDay)
        updateHomeStreak(calls, state.myMemberId, state.homeStreak)
    }
    // A week asked for from elsewhere (my week's next page) starts here.
    LaunchedEffect(state.generateFromWeek.value) { runGenerateFromWeek(state.generateFromWeek) { startGenerate(state) } }
    val sheets = rememberWeekSheets(state)
    val week = state.weekHome.value?.takeIf { planned != null && it.board.mealPlanId == planned.mealPlanId }
    HomeScreen(
        state = home,
        onRetry = { state.attempt.intValue++ },
        onGenerate = { startGenerate(state) },
        onGroceries = { state.tab.value = NavTab.GROCERIES },
        modifier = modifier,
        week = week,
        replacingNight = state.replacingNight.value,
        actions = week?.let { homeWeekActions(state, planned, sheets) },
        replacingLunch = state.replacingLunch.value,
        mealTimes = state.homeTimes.value,
        focusDate = state.homeFocusDate.value,
        onProfile = { state.tab.value = NavTab.PROFILE },
        bellCount = bellCount(bellTopics(state.alerts.value, state.bellWeekDay.value), state.bellSeen.value),
        onBell = { state.showBell.value = true },
        onAssistant = { state.openAssistant.value = true },
        streakWeeks = state.homeStreak.value,
        nextWeekReady = state.homeNextReady.value,
        onGenerateNext = { startGenerate(state) },
        nextWeekMissing = state.homeNextMissing.value,
        nextWeekBoard = state.homeNextBoard.value,
        loadWeek = WeekStripLoader(planned, state.pageCache, state.freshToken, state.client, state.baseUrl)::invoke,
    )
    // Within the tab's padding, so the sheets' rows sit above the bottom bar, not under it.
    Box(modifier) { WeekEditSheets(state, sheets) }
}

/**
 * The asks the week's cards raise and [WeekEditSheets] answers: the day and free slots to add a
 * meal to, the meal to move later, and the meals said not cooked (kept in [SAID_NOT_COOKED_FILE]).
 */
internal class WeekSheets(
    val adding: MutableState<Pair<LocalDate, List<MealSlot>>?>,
    val movingLater: MutableState<MealPlace?>,
    val saidNotCooked: MutableState<Set<String>>,
)

/** The [WeekSheets] of one screen, the said-not-cooked meals read from the phone. */
@Composable
internal fun rememberWeekSheets(state: AppState): WeekSheets = remember(state) {
    WeekSheets(
        mutableStateOf(null),
        mutableStateOf(null),
        mutableStateOf(saidNotCookedFromText(state.localStore.read(SAID_NOT_COOKED_FILE))),
    )
}

/** The callbacks of Home's week cards, on the planned week [planned] and [AppState.weekHome]. */
internal fun homeWeekActions(state: AppState, planned: HomeState.WeekPlanned?, sheets: WeekSheets): HomeWeekActions =
    HomeWeekActions(
        onWeek = { state.showWeek.value = true },
        onCook = { meal, servings -> state.cookMeal.value = meal to servings },
        onReplace = { _, night, lunch ->
            if (planned != null) state.scope.launch {
                replaceMealAction(
                    night, lunch, state.freshToken, { say(state, it) }, state.strings, state.replacingNight,
                    state.replacingLunch, state.client, state.baseUrl, planned, state.weekHome, state.weekReload,
                )
            }
        },
        onLove = { meal, loved ->
            // Shown at once; undone by toggleLovedAction when the server does not take it.
            state.weekHome.value = state.weekHome.value?.let { it.copy(board = withLoved(it.board, meal.recipeId, loved)) }
            state.recipeLoves.mark(meal.recipeId, loved)
            state.scope.launch {
                toggleLovedAction(
                    state.freshToken, meal, state.recipeLoves, loved, { say(state, it) }, state.strings, state.myMemberId,
                    state.client, state.baseUrl, state.pageCache, state.weekHome, state.cacheVersion, state.weekReload,
                )
            }
        },
        onSide = { _, night, lunch -> planned?.let { state.sideFor.value = weekSideTarget(state, it.mealPlanId, night, lunch) } },
        onOpen = { meal ->
            openHomeMeal(state.strings, state.weekHome, state.chosenServings, state.openMenu, state.menuCook, meal)
        },
        chosenServings = state.chosenServings.value,
        onAdd = { day, slots -> sheets.adding.value = day to slots },
        onDelete = { day, lunch -> planned?.let { deleteWeekMeal(state, it.mealPlanId, MealPlace(day, lunch)) } },
        adding = state.addingDay.value,
        onUncook = { meal, _ -> uncookWeekMeal(state, meal.mealPlanRecipeId) },
        onCookedPast = { meal, day -> cookedWeekMeal(state, meal.mealPlanRecipeId, day) },
        onMoveLater = { day, lunch -> sheets.movingLater.value = MealPlace(day, lunch) },
        saidNotCooked = sheets.saidNotCooked.value,
        onSaidNo = { meal -> saidNotCooked(state, sheets, meal.mealPlanRecipeId) },
    )

/** Shows [message] in the snackbar, from a callback that is not suspending. */
internal fun say(state: AppState, message: String) {
    state.scope.launch { state.messages.showSnackbar(message) }
}

/** The side sheet's target for a meal of the saved week: a new side reloads the week. */
internal fun weekSideTarget(state: AppState, mealPlanId: String, night: LocalDate, lunch: Boolean): SideTarget =
    SideTarget(mealPlanId, night, lunch) { changed ->
        state.weekHome.value = state.weekHome.value?.copy(board = changed)
        state.weekReload.value++
    }

/**
 * Asks to plan a week: loads the household's people and saved meal grid, which opens the week's
 * meal page ([WeekWizard]); an unfinished onboarding is opened instead.
 */
internal fun startGenerate(state: AppState) {
    state.scope.launch {
        startGenerateSetup(
            state.freshToken, state.messages, state.strings, state.client, state.baseUrl, state.onboardingStep,
            state.weekPeople, state.weekHousehold, state.weekMeals,
        )
    }
}
