package com.draravo.app

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.draravo.app.api.AppIdentity
import com.draravo.app.api.PhotoBytesCache
import com.draravo.app.api.createHttpClient
import com.draravo.app.auth.AuthSession
import com.draravo.app.auth.EmailNext
import com.draravo.app.cache.PageCache
import com.draravo.app.groceries.GroceryListSync
import com.draravo.app.home.CALENDAR_SYNC_FILE
import com.draravo.app.home.CalendarSync
import com.draravo.app.home.HomeState
import com.draravo.app.home.WeekHome
import com.draravo.app.home.calendarSyncFromText
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.resolveLang
import com.draravo.app.i18n.stringsOf
import com.draravo.app.onboarding.AgeRange
import com.draravo.app.onboarding.MealKey
import com.draravo.app.onboarding.MealsGrid
import com.draravo.app.onboarding.MenuRow
import com.draravo.app.onboarding.OnboardingAnswers
import com.draravo.app.onboarding.Sex
import com.draravo.app.profile.MemberCard
import com.draravo.app.profile.XpParty
import com.draravo.app.recipes.RecipeLoves
import com.draravo.app.ui.LANGUAGE_FILE
import com.draravo.app.ui.LocalStore
import com.draravo.app.ui.NavTab
import com.draravo.app.ui.PhoneCalendarInfo
import com.draravo.app.ui.PhotoCache
import com.draravo.app.ui.SideTarget
import com.draravo.app.ui.SilentMessages
import com.draravo.app.ui.USAGE_SHARING_FILE
import com.draravo.app.ui.deviceLanguage
import com.draravo.app.usage.UsageLog
import fr.brinelia.api.models.FinishShoppingRead
import fr.brinelia.api.models.HouseholdAlertsRead
import fr.brinelia.api.models.IngredientFamilyRead
import fr.brinelia.api.models.MissionsRead
import fr.brinelia.api.models.MyHouseholdRead
import fr.brinelia.api.models.ReferenceItemRead
import fr.brinelia.api.models.SlotMealRead
import fr.brinelia.api.models.WeekBoardRead
import io.ktor.client.HttpClient
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.JsonObject

/**
 * Everything App holds, made once per App: the shared objects every piece of App is handed (clients,
 * session, caches, messages, usage log) and one MutableState per piece of state, with one type each, so
 * the pieces in this package take `state.x`. The order of the states follows [resetAll], their inventory.
 */
internal class AppState(
    /** The backend's origin. */
    val baseUrl: String,
    versionName: String,
    /** Files kept on the phone. */
    val localStore: LocalStore,
    /** App's coroutine scope, cancelled when App leaves the composition. */
    val scope: CoroutineScope,
) {
    private val identity = AppIdentity("android", versionName)

    /** The API client; a 401 drops the access token, so the next call refreshes it. */
    val client: HttpClient = createHttpClient(onUnauthorized = { auth.forgetAccess() }, app = identity)

    /** The photo client: it follows no redirect itself, so a token never leaves the backend's origin. */
    val mediaClient: HttpClient = createHttpClient(followRedirects = false, onUnauthorized = { auth.forgetAccess() }, app = identity)

    /** The account: the refresh token on disk, the access token in memory. */
    val auth: AuthSession = AuthSession(client, baseUrl, FileSessionStore(localStore))

    /** Bumped whenever cached pages change, so the screens reading them read them again. */
    val cacheVersion = mutableIntStateOf(0)
    val pageCache = PageCache(scope, { Clock.System.now() }, onRefreshed = { cacheVersion.intValue++ })
    val photoCache = PhotoCache()
    val photoBytes = PhotoBytesCache()
    val recipeLoves = RecipeLoves()
    val syncs = mutableMapOf<String, GroceryListSync>()

    /** Every piece shows its feedback here; App hands it to [snackbar]. */
    val messages = SilentMessages()
    val snackbar = SnackbarHostState()
    val usage = UsageLog(sharing = localStore.read(USAGE_SHARING_FILE) != "false")
    val xpLock = Mutex()
    val calendarLock = Mutex()

    /** The language chosen in the settings; null follows the phone. */
    val language = mutableStateOf(localStore.read(LANGUAGE_FILE))

    /** The texts in the current language. */
    val strings: Strings get() = stringsOf(resolveLang(language.value, deviceLanguage()))

    // Onboarding answers, blank as [OnboardingAnswers] starts them.
    private val blank = OnboardingAnswers()
    val householdSize = mutableStateOf(blank.size)
    val goals = mutableStateOf(blank.goals)
    val allergies = mutableStateOf(blank.allergies)
    val diets = mutableStateOf(blank.diets)
    val dislikes = mutableStateOf(blank.dislikes)
    val cuisines = mutableStateOf(blank.cuisines)
    val budget = mutableStateOf(blank.budget)
    val cookTime = mutableStateOf(blank.cookTime)
    val cookingLevel = mutableStateOf(blank.cookingLevel)
    val startDay = mutableStateOf(blank.startDay)
    val mealTimes = mutableStateOf(blank.mealTimes)
    val reminder = mutableStateOf(blank.reminder)
    val wantsReminders = mutableStateOf(blank.wantsReminders)
    val weekStartChoices = mutableStateOf<List<LocalDate>?>(null)
    val weekStart = mutableStateOf<LocalDate?>(null)
    val weekStartPage = mutableStateOf(false)
    val utensils = mutableStateOf(blank.utensils)
    val meals = mutableStateOf(blank.meals)
    val editingFromRecap = mutableStateOf(false)
    val ageRange = mutableStateOf<AgeRange?>(null)
    val sex = mutableStateOf<Sex?>(null)
    val pseudo = mutableStateOf("")
    val allergens = mutableStateOf<List<ReferenceItemRead>?>(null)
    val dietItems = mutableStateOf<List<ReferenceItemRead>?>(null)
    val cuisineItems = mutableStateOf<List<ReferenceItemRead>?>(null)
    val utensilItems = mutableStateOf<List<ReferenceItemRead>?>(null)
    val familyItems = mutableStateOf<List<IngredientFamilyRead>>(emptyList())

    // Boards and the week wizard.
    val firstBoard = mutableStateOf<WeekBoardRead?>(null)
    val previewBoard = mutableStateOf<WeekBoardRead?>(null)
    val previewAnswers = mutableStateOf<JsonObject?>(null)
    val weekHome = mutableStateOf<WeekHome?>(null)
    val myMemberId = mutableStateOf<String?>(null)
    val showWeek = mutableStateOf(false)
    val weekMeals = mutableStateOf<MealsGrid?>(null)
    val weekPeople = mutableStateOf(1)
    val weekHousehold = mutableStateOf<String?>(null)
    val generating = mutableStateOf(false)
    val directMenus = mutableStateOf(false)
    val generateFromWeek = mutableStateOf(false)
    val weekReload = mutableStateOf(0)
    val replacingNight = mutableStateOf<LocalDate?>(null)
    val replacingLunch = mutableStateOf(false)
    val addingDay = mutableStateOf<LocalDate?>(null)
    val sideFor = mutableStateOf<SideTarget?>(null)
    val sideSaving = mutableStateOf(false)
    val homeTimes = mutableStateOf<Map<MealKey, Int>>(emptyMap())
    val homeNextReady = mutableStateOf<Boolean?>(null)
    val homeNextBoard = mutableStateOf<WeekBoardRead?>(null)
    val homeNextMissing = mutableStateOf(false)
    val homeFocusDate = mutableStateOf<LocalDate?>(null)
    val homeStreak = mutableStateOf<Int?>(null)
    val bellWeekDay = mutableStateOf<LocalDate?>(null)
    val chosenServings = mutableStateOf<Map<String, Int>>(emptyMap())

    // Pages and overlays.
    val openGroceryList = mutableStateOf<String?>(null)
    val openStores = mutableStateOf<String?>(null)
    val storesBeforeList = mutableStateOf<String?>(null)
    val openShopping = mutableStateOf<String?>(null)
    val openImport = mutableStateOf<String?>(null)
    val openCreate = mutableStateOf<String?>(null)
    val openHousehold = mutableStateOf<MyHouseholdRead?>(null)
    val openTastes = mutableStateOf<MyHouseholdRead?>(null)
    val memberTastes = mutableStateOf<MemberCard?>(null)
    val openKitchen = mutableStateOf<MyHouseholdRead?>(null)
    val openStats = mutableStateOf<Pair<String, String>?>(null)
    val openNutrition = mutableStateOf<String?>(null)
    val openBadges = mutableStateOf<String?>(null)
    val openCookingDays = mutableStateOf<String?>(null)
    val lastMissions = mutableStateOf<MissionsRead?>(null)
    val alerts = mutableStateOf<HouseholdAlertsRead?>(null)
    val bellSeen = mutableStateOf<Set<String>>(emptySet())
    val showBell = mutableStateOf(false)
    val alreadyHadStocked = mutableStateOf<FinishShoppingRead?>(null)
    val alreadyHadToConfirm = mutableStateOf<GroceryListSync?>(null)
    val openRecipeId = mutableStateOf<String?>(null)
    val openMenu = mutableStateOf<MenuRow?>(null)
    val menuCook = mutableStateOf<Pair<SlotMealRead, Int>?>(null)
    val cookMeal = mutableStateOf<Pair<SlotMealRead, Int>?>(null)
    val cookPick = mutableStateOf<Pair<String, String>?>(null)
    val placing = mutableStateOf(false)
    val groceriesListId = mutableStateOf<String?>(null)
    val groceriesSearched = mutableStateOf(false)
    val fridgeReload = mutableStateOf(0)
    val openSettings = mutableStateOf(false)
    val xpPartyShown = mutableStateOf<XpParty?>(null)
    /** The calendar the week is exported to, kept on disk from one run to the next. */
    val calendarSync = mutableStateOf<CalendarSync?>(calendarSyncFromText(localStore.read(CALENDAR_SYNC_FILE)))
    val calendarBusy = mutableStateOf(false)
    val calendarChoices = mutableStateOf<List<PhoneCalendarInfo>>(emptyList())
    val alarmHandled = mutableStateOf<String?>(null)
    val nextWeekAlarmHandled = mutableStateOf<String?>(null)
    val calendarHandled = mutableStateOf<Pair<String, Long>?>(null)
    /** Whether the assistant's chat shows (opened from Home). */
    val openAssistant = mutableStateOf(false)
    /** Whether the week's planning and its calendar export show (the profile's calendar row). */
    val openPlanning = mutableStateOf(false)

    // Navigation and the session.
    val tab = mutableStateOf(NavTab.HOME)
    /** The onboarding page shown, by its id (onboarding/OnboardingSteps.kt); null when none is. */
    val onboardingStep = mutableStateOf<Int?>(null)
    /** The sign-in page shown; null shows onboarding when a step is set, else the welcome page. */
    val authPage = mutableStateOf<AuthPage?>(null)
    val authError = mutableStateOf<String?>(null)
    val authBusy = mutableStateOf(false)
    val emailStep = mutableStateOf<EmailNext>(EmailNext.Stay(""))
    val emailStay = mutableStateOf<EmailNext.Stay?>(null)
    /** A kept session counts as signed in from the start; the first refusal to refresh it ends it. */
    val signedIn = mutableStateOf(auth.hasAccount)
    val home = mutableStateOf<HomeState>(HomeState.Loading)
    /** Bumped to load the session again. */
    val attempt = mutableIntStateOf(0)
    val regionSent = mutableStateOf(false)

    /**
     * A fresh access token for the pieces; when the server has ended the session, every state is reset
     * and the session-ended message shows ([freshToken]).
     */
    val freshToken: suspend () -> String? = {
        com.draravo.app.freshToken(
            auth, scope, signedIn, recipeLoves, localStore, syncs, pageCache, photoCache, householdSize,
            goals, allergies, diets, dislikes, cuisines, budget, cookTime, cookingLevel, startDay,
            mealTimes, reminder, wantsReminders, weekStartChoices, weekStart, weekStartPage, utensils,
            meals, editingFromRecap, ageRange, sex, pseudo, firstBoard, previewBoard, previewAnswers,
            weekHome, myMemberId, showWeek, openGroceryList, openStores, storesBeforeList, openShopping,
            openImport, openCreate, openHousehold, openTastes, memberTastes, openKitchen, openStats,
            openNutrition, openBadges, openCookingDays, lastMissions, alerts, bellSeen, showBell,
            alreadyHadStocked, alreadyHadToConfirm, openRecipeId, openMenu, menuCook, weekMeals,
            chosenServings, photoBytes, groceriesListId, groceriesSearched, openSettings, tab,
            onboardingStep, authPage, authError, emailStep, emailStay, home, messages, strings,
        )
    }

    /** Signs out on the server, then resets every state ([signOutAndReset]). */
    suspend fun signOut() = signOutAndReset(
        auth, recipeLoves, localStore, syncs, pageCache, photoCache, scope, householdSize, goals,
        allergies, diets, dislikes, cuisines, budget, cookTime, cookingLevel, startDay, mealTimes,
        reminder, wantsReminders, weekStartChoices, weekStart, weekStartPage, utensils, meals,
        editingFromRecap, ageRange, sex, pseudo, firstBoard, previewBoard, previewAnswers, weekHome,
        myMemberId, showWeek, openGroceryList, openStores, storesBeforeList, openShopping, openImport,
        openCreate, openHousehold, openTastes, memberTastes, openKitchen, openStats, openNutrition,
        openBadges, openCookingDays, lastMissions, alerts, bellSeen, showBell, alreadyHadStocked,
        alreadyHadToConfirm, openRecipeId, openMenu, menuCook, weekMeals, chosenServings, photoBytes,
        groceriesListId, groceriesSearched, openSettings, tab, onboardingStep, authPage, authError,
        emailStep, emailStay, home, signedIn,
    )
}
