/*
 * Every onboarding answer lives in its own state field on AppState; answers() gathers those fields
 * into one OnboardingAnswers for the recap, and OnboardingPages draws one page by reading
 * onboardingStep and moves between pages by writing it. The next and back lambdas are rebuilt on
 * each composition from the current reminder and same-time answers. The notifications page
 * computes its own next page from the fresh choice, because the captured wants value does not
 * change until the next recomposition. FirstMenus draws the board held in firstBoard, and every
 * local edit passes through shown. Picking a free slot for a new meal goes through sheets.adding,
 * then addingDay, then addMealToPreview.
 */
package com.draravo.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.draravo.app.auth.AccountScreen
import com.draravo.app.auth.Provider
import com.draravo.app.auth.ProviderAttempt
import com.draravo.app.home.MealPlace
import com.draravo.app.home.dinnerDayLabel
import com.draravo.app.onboarding.FirstMenusScreen
import com.draravo.app.onboarding.MealCalendarStep
import com.draravo.app.onboarding.MealTimesStep
import com.draravo.app.onboarding.OnboardingAnswers
import com.draravo.app.onboarding.OnboardingSteps
import com.draravo.app.onboarding.RecapScreen
import com.draravo.app.onboarding.ReminderStep
import com.draravo.app.onboarding.StartDayStep
import com.draravo.app.onboarding.Step10Meals
import com.draravo.app.onboarding.Step1People
import com.draravo.app.onboarding.Step2Goals
import com.draravo.app.onboarding.Step3Allergies
import com.draravo.app.onboarding.Step4Diets
import com.draravo.app.onboarding.Step5Dislikes
import com.draravo.app.onboarding.Step6Cuisines
import com.draravo.app.onboarding.Step7Budget
import com.draravo.app.onboarding.Step8CookTime
import com.draravo.app.onboarding.StepAge
import com.draravo.app.onboarding.StepCookingLevel
import com.draravo.app.onboarding.StepIntro
import com.draravo.app.onboarding.StepNotifications
import com.draravo.app.onboarding.StepPseudo
import com.draravo.app.onboarding.StepSaveMoney
import com.draravo.app.onboarding.StepSaveTime
import com.draravo.app.onboarding.StepSex
import com.draravo.app.onboarding.StepUtensils
import com.draravo.app.onboarding.calendarMeals
import com.draravo.app.onboarding.cuisineTiles
import com.draravo.app.onboarding.firstWeekStartChoices
import com.draravo.app.onboarding.nextPage
import com.draravo.app.onboarding.previewMoved
import com.draravo.app.onboarding.previewWithout
import com.draravo.app.onboarding.previousPage
import com.draravo.app.onboarding.recapLines
import com.draravo.app.onboarding.slotsAsked
import com.draravo.app.onboarding.timesWithoutReminders
import com.draravo.app.session.todayHere
import com.draravo.app.ui.AddMealSheet
import com.draravo.app.ui.PreparingMenus
import com.draravo.app.ui.SideTarget
import com.draravo.app.ui.rememberNotificationAsker
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MealSlot
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

/** The answers given so far, as one [OnboardingAnswers]. */
internal fun AppState.answers(): OnboardingAnswers = OnboardingAnswers(
    size = householdSize.value, goals = goals.value, allergies = allergies.value, diets = diets.value,
    dislikes = dislikes.value, cuisines = cuisines.value, budget = budget.value, cookTime = cookTime.value,
    utensils = utensils.value, cookingLevel = cookingLevel.value, meals = meals.value, startDay = startDay.value,
    mealTimes = mealTimes.value, reminder = reminder.value, wantsReminders = wantsReminders.value,
)

/**
 * Onboarding's pages, by [AppState.onboardingStep], in the order of onboarding/HouseholdSizeKt.kt:
 * Continue goes to the next page (back to the recap when an answer is edited from it), back to the
 * previous one, and the reminder pages drop out when reminders are off. Signed out, the recap makes
 * the preview of the first menus and the account page (step 19) ends them; signed in, the recap saves
 * the answers and shows the week made from them. [PreparingMenus] shows while menus are made.
 */
@Composable
internal fun OnboardingPages(
    state: AppState,
    providers: List<Provider> = emptyList(),
    authMethod: suspend (Provider) -> ProviderAttempt = { ProviderAttempt.Unavailable },
) {
    // With no step set, nothing is drawn; each page change is a write to onboardingStep, which
    // recomposes this function.
    val step = state.onboardingStep.value ?: return
    val strings = texts
    // Only the notifications page uses it.
    val asker = rememberNotificationAsker()
    // The reference lists load once onboarding shows; a list that failed is asked for again next time.
    LaunchedEffect(Unit) {
        // Until a list arrives, its field stays null; the pages below receive that null, and the
        // recap falls back to empty lists.
        loadReferenceData(
            state.client, state.baseUrl, state.allergens, state.dietItems, state.cuisineItems,
            state.utensilItems, state.familyItems,
        )
    }
    // While menus are being made, the spinner replaces every page, including the recap that
    // started it; the function returns before next and back are built.
    if (state.generating.value) {
        PreparingMenus()
        return
    }
    // A null sameEveryDay counts as false here, so only an explicit true changes the page order.
    val sameTime = state.mealTimes.value.sameEveryDay == true
    val wants = state.wantsReminders.value
    // An edit started from the recap returns to the recap, whatever the page. Clearing the flag
    // afterwards lets the following Continue follow the normal order again. Example: onEdit sets
    // the flag and opens BUDGET; Continue goes to RECAP and resets the flag to false.
    val next = {
        state.onboardingStep.value = if (state.editingFromRecap.value) OnboardingSteps.RECAP
        else nextPage(step, sameTime, wants)
        state.editingFromRecap.value = false
    }
    // Back behaves the same way, so leaving an edited page in either direction returns to the
    // recap.
    val back = {
        state.onboardingStep.value = if (state.editingFromRecap.value) OnboardingSteps.RECAP
        else previousPage(step, sameTime, wants)
        state.editingFromRecap.value = false
    }
    // The allergies and dislikes pages share this search; it passes the signed-in state along with
    // the query.
    val search: suspend (String) -> List<com.draravo.app.onboarding.IngredientRef> = { query ->
        ingredientSearch(state.client, state.baseUrl, state.freshToken, state.signedIn, query)
    }
    // Stays null until the cuisine list has loaded, and Step6Cuisines receives that null.
    val tiles = state.cuisineItems.value?.let { cuisineTiles(it, strings) }
    // Recomputed from the current household size on each composition, so a change on the people
    // page reaches the allergies and diets pages.
    val profiles = state.householdSize.value.profiles(strings)
    // Read once per composition and shared by the start-day choices, the calendar fallback and
    // FirstMenus.
    val today = todayHere()
    when (step) {
        OnboardingSteps.INTRO -> StepIntro(back, next)
        OnboardingSteps.AGE -> StepAge(state.ageRange.value, { state.ageRange.value = it }, back, next)
        OnboardingSteps.SEX -> StepSex(state.sex.value, { state.sex.value = it }, back, next)
        OnboardingSteps.PEOPLE -> Step1People(state.householdSize.value, { state.householdSize.value = it }, back, next)
        OnboardingSteps.GOALS -> Step2Goals(state.goals.value, { state.goals.value = it }, back, next)
        OnboardingSteps.ALLERGIES -> Step3Allergies(
            state.allergies.value, { state.allergies.value = it }, profiles, state.allergens.value, search, back, next,
        )
        OnboardingSteps.DIETS -> Step4Diets(state.diets.value, { state.diets.value = it }, profiles, state.dietItems.value, back, next)
        OnboardingSteps.DISLIKES -> Step5Dislikes(
            state.dislikes.value, { state.dislikes.value = it }, search, state.familyItems.value, back, next,
        )
        OnboardingSteps.CUISINES -> Step6Cuisines(state.cuisines.value, { state.cuisines.value = it }, tiles, back, next)
        OnboardingSteps.MEALS -> Step10Meals(state.meals.value, { state.meals.value = it }, state.householdSize.value.people, back, next)
        OnboardingSteps.START_DAY -> StartDayStep(
            firstWeekStartChoices(today), state.startDay.value, today, { state.startDay.value = it }, back, next,
        )
        OnboardingSteps.BUDGET -> Step7Budget(
            state.budget.value, { state.budget.value = it }, state.householdSize.value.people, state.meals.value.count, back, next,
        )
        OnboardingSteps.SAVE_MONEY -> StepSaveMoney(back, next)
        OnboardingSteps.COOK_TIME -> Step8CookTime(state.cookTime.value, { state.cookTime.value = it }, back, next)
        // Shows the maxMinutes of the cook time chosen on the page before.
        OnboardingSteps.SAVE_TIME -> StepSaveTime(state.cookTime.value.maxMinutes, back, next)
        // Without reminders the meal times are not asked: the fixed ones stand in.
        OnboardingSteps.NOTIFICATIONS -> StepNotifications(asker, onChoice = { yes ->
            state.wantsReminders.value = yes
            if (!yes) state.mealTimes.value = timesWithoutReminders()
            state.onboardingStep.value = if (state.editingFromRecap.value) OnboardingSteps.RECAP
            else nextPage(step, sameTime, yes)
            state.editingFromRecap.value = false
        }, onBack = back)
        // Only the slots picked on the meals page are asked for.
        OnboardingSteps.MEAL_TIMES -> MealTimesStep(
            state.mealTimes.value, { state.mealTimes.value = it }, slotsAsked(state.meals.value), state.cookTime.value, back, next,
        )
        // The calendar counts from the chosen start day, or from today when none is set.
        OnboardingSteps.MEAL_CALENDAR -> MealCalendarStep(
            calendarMeals(state.meals.value, state.startDay.value ?: today), state.mealTimes.value,
            { state.mealTimes.value = it }, state.cookTime.value, back, next,
        )
        OnboardingSteps.REMINDER -> ReminderStep(state.reminder.value, { state.reminder.value = it }, back, next)
        OnboardingSteps.UTENSILS -> StepUtensils(state.utensils.value, { state.utensils.value = it }, state.utensilItems.value, back, next)
        OnboardingSteps.COOKING_LEVEL -> StepCookingLevel(state.cookingLevel.value, { state.cookingLevel.value = it }, back, next)
        // onGenerate runs in the app scope: signed in, it saves the answers; signed out, it builds
        // the preview.
        OnboardingSteps.RECAP -> RecapScreen(
            lines = recapLines(
                state.answers(), state.allergens.value.orEmpty(), state.dietItems.value.orEmpty(), tiles.orEmpty(),
                state.utensilItems.value.orEmpty(), strings,
            ),
            onEdit = { page ->
                state.editingFromRecap.value = true
                state.onboardingStep.value = page
            },
            onBack = back,
            onGenerate = { state.scope.launch { if (state.signedIn.value) submitAnswers(state) else makePreview(state) } },
        )
        // Keeping the preview calls next, so it moves on exactly as Continue does on any other
        // page.
        OnboardingSteps.FIRST_MENUS -> FirstMenus(state, today, back, onKeep = next)
        OnboardingSteps.PSEUDO -> StepPseudo(state.pseudo.value, { state.pseudo.value = it }, back, next)
        // Both links clear authError before switching authPage, and the email link also resets
        // emailStay; a provider goes through signInWith with the given authMethod.
        OnboardingSteps.ACCOUNT -> AccountScreen(
            step = step,
            providers = providers,
            busy = state.authBusy.value,
            error = state.authError.value,
            onBack = back,
            onProvider = { signInWith(state, it, authMethod) },
            onEmail = {
                state.authError.value = null
                state.emailStay.value = null
                state.authPage.value = AuthPage.EMAIL
            },
            onHaveAccount = {
                state.authError.value = null
                state.authPage.value = AuthPage.LOGIN
            },
        )
    }
}

/**
 * Step 18: the first menus. Signed out it is the preview, edited through the preview posts (replace,
 * add, sides) or locally (delete, move); keeping it goes on to the pseudo and the account. Signed in it
 * is the saved week.
 */
@Composable
private fun FirstMenus(state: AppState, today: LocalDate, onBack: () -> Unit, onKeep: () -> Unit) {
    // Nothing is drawn until a board has been made.
    val board = state.firstBoard.value ?: return
    // Any signed-out session sees the preview.
    val preview = !state.signedIn.value
    // When these answers are null, no meal can be added: onAdd is null and the add sheet stays
    // hidden.
    val answers = state.previewAnswers.value
    val sheets = rememberWeekSheets(state)
    // Each local edit writes the same board to both firstBoard and previewBoard, keeping the two
    // in step.
    val shown = { edited: fr.brinelia.api.models.WeekBoardRead ->
        state.firstBoard.value = edited
        state.previewBoard.value = edited
    }
    // Signed in, adding, deleting and moving are null and therefore unavailable. A meal without a
    // night is ignored by both replace and side.
    FirstMenusScreen(
        board = board,
        today = today,
        warnings = board.warnings.orEmpty(),
        onBack = onBack,
        // Signed in, the answers are saved already: keeping the week validates it, which leaves onboarding.
        onValidate = if (preview) onKeep else { { validateMadeWeek(state, board) } },
        onOpen = { state.openRecipeId.value = it.recipeId },
        onReplace = { meal ->
            val night = meal.night ?: return@FirstMenusScreen
            state.replacingLunch.value = meal.isLunch
            state.scope.launch {
                // replacingLunch is set before the launch, and replacingNight is passed along, so
                // the screen's replacing value follows the call.
                replaceWeekMeal(
                    night, preview, state.client, state.baseUrl, board, meal, state.strings, state.messages,
                    state.freshToken, state.replacingNight, state.previewAnswers, state.firstBoard, state.previewBoard,
                )
            }
        },
        replacing = state.replacingNight.value,
        onSide = { meal ->
            val night = meal.night ?: return@FirstMenusScreen
            state.sideFor.value = SideTarget(board.mealPlanId, night, meal.isLunch, answers, board, shown)
        },
        onAdd = if (preview && answers != null) { day, slots -> sheets.adding.value = day to slots } else null,
        onDelete = if (preview) { day, lunch -> shown(previewWithout(board, MealPlace(day, lunch))) } else null,
        onMove = if (preview) { from, to -> shown(previewMoved(board, from, to)) } else null,
        adding = state.addingDay.value,
        preview = preview,
    )
    // "+" asks which free slot, as the saved week does; only the one picked is added.
    val asked = sheets.adding.value
    // Both an asked day and the preview answers are needed to show the sheet.
    if (asked != null && answers != null) {
        val (day, slots) = asked
        // onPick closes the sheet first and marks addingDay, then launches the add; addingDay goes
        // to addMealToPreview so it can clear it.
        AddMealSheet(
            dayLabel = dinnerDayLabel(day, today, state.strings),
            slots = slots,
            onPick = { slot ->
                sheets.adding.value = null
                state.addingDay.value = day
                state.scope.launch {
                    // Only MealSlot.lunch becomes true; every other slot is sent as not lunch.
                    addMealToPreview(
                        board, state.client, state.baseUrl, answers, day, slot == MealSlot.lunch, state.strings,
                        state.messages, state.firstBoard, state.addingDay, state.previewBoard,
                    )
                }
            },
            onDismiss = { sheets.adding.value = null },
        )
    }
}
