/*
 * Puts the app back to its signed-out starting point by taking every piece of account state as its
 * own parameter and overwriting each one in a single synchronous pass. The stores held outside
 * Compose are emptied first: loves, the account's files, the grocery syncs, and the page and photo
 * caches. The one suspending clear is handed to [scope], so `resetAll` returns before the photo
 * bytes are gone. The onboarding answers come from a default `OnboardingAnswers`, while pages,
 * sheets and auth state are written back by hand. `signedIn` is the last value set.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.api.PhotoBytesCache
import com.draravo.app.auth.EmailNext
import com.draravo.app.cache.PageCache
import com.draravo.app.groceries.GroceryListSync
import com.draravo.app.home.HomeState
import com.draravo.app.home.WeekHome
import com.draravo.app.onboarding.AgeRange
import com.draravo.app.onboarding.AllergiesChoice
import com.draravo.app.onboarding.BudgetChoice
import com.draravo.app.onboarding.CookRange
import com.draravo.app.onboarding.CookingLevel
import com.draravo.app.onboarding.CuisinesChoice
import com.draravo.app.onboarding.DietsChoice
import com.draravo.app.onboarding.DislikesChoice
import com.draravo.app.onboarding.GoalsChoice
import com.draravo.app.onboarding.HouseholdSize
import com.draravo.app.onboarding.MealReminder
import com.draravo.app.onboarding.MealTimesChoice
import com.draravo.app.onboarding.MealsGrid
import com.draravo.app.onboarding.MenuRow
import com.draravo.app.onboarding.OnboardingAnswers
import com.draravo.app.onboarding.Sex
import com.draravo.app.onboarding.UtensilsChoice
import com.draravo.app.profile.MemberCard
import com.draravo.app.recipes.RecipeLoves
import com.draravo.app.ui.LocalStore
import com.draravo.app.ui.NavTab
import com.draravo.app.ui.PhotoCache
import fr.brinelia.api.models.FinishShoppingRead
import fr.brinelia.api.models.HouseholdAlertsRead
import fr.brinelia.api.models.MissionsRead
import fr.brinelia.api.models.MyHouseholdRead
import fr.brinelia.api.models.SlotMealRead
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.JsonObject

/**
 * Forgets the account on this phone: its files (the language and usage settings stay), the caches, the
 * open grocery lists and every state back to how App starts it, signed out on the welcome page. Called
 * when the user signs out and when the server ends the session.
 */
internal fun resetAll(
    recipeLoves: RecipeLoves,
    localStore: LocalStore,
    syncs: MutableMap<String, GroceryListSync>,
    pageCache: PageCache,
    photoCache: PhotoCache,
    scope: CoroutineScope,
    householdSize: MutableState<HouseholdSize>,
    goals: MutableState<GoalsChoice>,
    allergies: MutableState<AllergiesChoice>,
    diets: MutableState<DietsChoice>,
    dislikes: MutableState<DislikesChoice>,
    cuisines: MutableState<CuisinesChoice>,
    budget: MutableState<BudgetChoice>,
    cookTime: MutableState<CookRange>,
    cookingLevel: MutableState<CookingLevel?>,
    startDay: MutableState<LocalDate?>,
    mealTimes: MutableState<MealTimesChoice>,
    reminder: MutableState<MealReminder>,
    wantsReminders: MutableState<Boolean>,
    weekStartChoices: MutableState<List<LocalDate>?>,
    weekStart: MutableState<LocalDate?>,
    weekStartPage: MutableState<Boolean>,
    utensils: MutableState<UtensilsChoice>,
    meals: MutableState<MealsGrid>,
    editingFromRecap: MutableState<Boolean>,
    ageRange: MutableState<AgeRange?>,
    sex: MutableState<Sex?>,
    pseudo: MutableState<String>,
    firstBoard: MutableState<WeekBoardRead?>,
    previewBoard: MutableState<WeekBoardRead?>,
    previewAnswers: MutableState<JsonObject?>,
    weekHome: MutableState<WeekHome?>,
    myMemberId: MutableState<String?>,
    showWeek: MutableState<Boolean>,
    openGroceryList: MutableState<String?>,
    openStores: MutableState<String?>,
    storesBeforeList: MutableState<String?>,
    openShopping: MutableState<String?>,
    openImport: MutableState<String?>,
    openCreate: MutableState<String?>,
    openHousehold: MutableState<MyHouseholdRead?>,
    openTastes: MutableState<MyHouseholdRead?>,
    memberTastes: MutableState<MemberCard?>,
    openKitchen: MutableState<MyHouseholdRead?>,
    openStats: MutableState<Pair<String, String>?>,
    openNutrition: MutableState<String?>,
    openBadges: MutableState<String?>,
    openCookingDays: MutableState<String?>,
    lastMissions: MutableState<MissionsRead?>,
    alerts: MutableState<HouseholdAlertsRead?>,
    bellSeen: MutableState<Set<String>>,
    showBell: MutableState<Boolean>,
    alreadyHadStocked: MutableState<FinishShoppingRead?>,
    alreadyHadToConfirm: MutableState<GroceryListSync?>,
    openRecipeId: MutableState<String?>,
    openMenu: MutableState<MenuRow?>,
    menuCook: MutableState<Pair<SlotMealRead, Int>?>,
    weekMeals: MutableState<MealsGrid?>,
    chosenServings: MutableState<Map<String, Int>>,
    photoBytes: PhotoBytesCache,
    groceriesListId: MutableState<String?>,
    groceriesSearched: MutableState<Boolean>,
    openSettings: MutableState<Boolean>,
    tab: MutableState<NavTab>,
    onboardingStep: MutableState<Int?>,
    authPage: MutableState<AuthPage?>,
    authError: MutableState<String?>,
    emailStep: MutableState<EmailNext>,
    emailStay: MutableState<EmailNext.Stay?>,
    home: MutableState<HomeState>,
    signedIn: MutableState<Boolean>,
) {
    // Each of these empties a shared holder in place, so every screen that holds the same object
    // sees it empty straight away.
    recipeLoves.clear()
    // Only the account's files go here. The in-memory copies of what they held, such as `bellSeen`
    // below, are reset separately.
    localStore.eraseAccountData()
    syncs.clear()
    pageCache.clear()
    photoCache.clear()
    // The bytes cache clears under its lock, which suspends.
    scope.launch { photoBytes.clear() }
    // A fresh default `OnboardingAnswers` supplies the blank answers, so the starting values live
    // in one place and cannot drift from what a new onboarding starts with.
    val blank = OnboardingAnswers()
    householdSize.value = blank.size
    goals.value = blank.goals
    allergies.value = blank.allergies
    diets.value = blank.diets
    dislikes.value = blank.dislikes
    cuisines.value = blank.cuisines
    budget.value = blank.budget
    cookTime.value = blank.cookTime
    cookingLevel.value = blank.cookingLevel
    startDay.value = blank.startDay
    mealTimes.value = blank.mealTimes
    reminder.value = blank.reminder
    wantsReminders.value = blank.wantsReminders
    // The week-start picker is not part of `OnboardingAnswers`, so its choices, pick and page flag
    // are reset by hand.
    weekStartChoices.value = null
    weekStart.value = null
    weekStartPage.value = false
    utensils.value = blank.utensils
    meals.value = blank.meals
    // The answers are back to blank, so a recap edit in progress no longer has anything to return
    // to.
    editingFromRecap.value = false
    // The age, sex and pseudo have no entry in `OnboardingAnswers`, so they go straight back to
    // empty.
    ageRange.value = null
    sex.value = null
    pseudo.value = ""
    // These drop the boards and answers from the week just made and its preview, together with the
    // week Home had loaded and the member it belonged to.
    firstBoard.value = null
    previewBoard.value = null
    previewAnswers.value = null
    weekHome.value = null
    myMemberId.value = null
    showWeek.value = false
    // From here to the settings flag, each page or sheet that can be open over the tabs is closed,
    // so the next account starts with none of them showing.
    openGroceryList.value = null
    openStores.value = null
    storesBeforeList.value = null
    openShopping.value = null
    openImport.value = null
    openCreate.value = null
    openHousehold.value = null
    openTastes.value = null
    memberTastes.value = null
    openKitchen.value = null
    openStats.value = null
    openNutrition.value = null
    openBadges.value = null
    openCookingDays.value = null
    lastMissions.value = null
    alerts.value = null
    // The set of seen bell topics is emptied in memory, so the bell starts with nothing marked
    // seen.
    bellSeen.value = emptySet()
    showBell.value = false
    alreadyHadStocked.value = null
    alreadyHadToConfirm.value = null
    openRecipeId.value = null
    openMenu.value = null
    menuCook.value = null
    weekMeals.value = null
    // The chosen servings map is replaced with an empty one rather than cleared, because the
    // `MutableState` only notifies readers when its value is replaced.
    chosenServings.value = emptyMap()
    groceriesListId.value = null
    groceriesSearched.value = false
    openSettings.value = false
    // `HOME` is the tab the next account lands on after signing in.
    tab.value = NavTab.HOME
    onboardingStep.value = null
    authPage.value = null
    authError.value = null
    // The e-mail step restarts as `Stay` with an empty address, not null, because this state's
    // type has no empty case.
    emailStep.value = EmailNext.Stay("")
    emailStay.value = null
    // `Loading` makes Home fetch again rather than show the last household's week.
    home.value = HomeState.Loading
    // This is the final write, so by the time the app reads it as signed out, every other value
    // above has already been reset.
    signedIn.value = false
}
