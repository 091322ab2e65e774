/*
 * Runs a two-step sign-out: it calls signOut on the AuthSession, then forwards every other
 * argument, unchanged, to resetAll. The caller owns everything being passed, from the onboarding
 * answers and open-screen selections to the home and week data, the navigation and auth-flow
 * state, the shared caches, the grocery sync map and a coroutine scope, so this function keeps no
 * state of its own and only routes references. Because it suspends, it must be called from a
 * coroutine, and its two steps run one after the other on that coroutine.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.api.PhotoBytesCache
import com.draravo.app.auth.AuthSession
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
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.JsonObject

// Signs out, then resets all of the app's state.
internal suspend fun signOutAndReset(
    auth: AuthSession,
    recipeLoves: RecipeLoves,
    localStore: LocalStore,
    syncs: MutableMap<String, GroceryListSync>,
    pageCache: PageCache,
    photoCache: PhotoCache,
    scope: kotlinx.coroutines.CoroutineScope,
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
    // The session is signed out before anything is reset, and auth is used only here; if signOut
    // throws, the exception leaves this function before resetAll is reached, so none of the
    // passed-in state is handed on.
    auth.signOut()
    // All 71 remaining parameters are passed positionally, in exactly this function's declaration
    // order. Many neighbours share a type, for example the six MutableState<String?> holders from
    // openGroceryList to openCreate, the three from openNutrition to openCookingDays, and
    // openHousehold with openTastes. Swapping two of them would still compile but hand resetAll
    // the wrong holder. When adding, removing or moving a parameter, change the signature and this
    // call together and check the order name by name.
    resetAll(
        recipeLoves, localStore, syncs, pageCache, photoCache, scope,
        householdSize, goals, allergies, diets, dislikes,
        cuisines, budget, cookTime, cookingLevel, startDay,
        mealTimes, reminder, wantsReminders, weekStartChoices,
        weekStart, weekStartPage, utensils, meals,
        editingFromRecap, ageRange, sex, pseudo, firstBoard,
        previewBoard, previewAnswers, weekHome, myMemberId,
        showWeek, openGroceryList, openStores, storesBeforeList,
        openShopping, openImport, openCreate, openHousehold,
        openTastes, memberTastes, openKitchen, openStats,
        openNutrition, openBadges, openCookingDays, lastMissions,
        alerts, bellSeen, showBell, alreadyHadStocked,
        alreadyHadToConfirm, openRecipeId, openMenu, menuCook,
        weekMeals, chosenServings, photoBytes, groceriesListId,
        groceriesSearched, openSettings, tab, onboardingStep,
        authPage, authError, emailStep, emailStay, home, signedIn,
    )
}
