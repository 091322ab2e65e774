package com.draravo.app.home

import androidx.compose.runtime.MutableState
import com.draravo.app.home.DishSlotChoice
import com.draravo.app.home.PlaceResult
import com.draravo.app.home.WeekHome
import com.draravo.app.home.cookServings
import com.draravo.app.home.placeRecipe
import com.draravo.app.home.placedMessage
import com.draravo.app.home.plannedServings
import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Lang
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.MenuRow
import com.draravo.app.onboarding.fullDayLabel
import com.draravo.app.recipe.errorCode
import com.draravo.app.ui.NavTab
import com.draravo.app.ui.SilentMessages
import com.draravo.app.usage.UsageLog
import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.NightRecipePut
import fr.brinelia.api.models.SlotMealRead
import fr.brinelia.api.models.WeekBoardRead
import io.ktor.client.HttpClient
import io.ktor.client.statement.bodyAsText
import java.util.concurrent.CancellationException
import kotlinx.datetime.LocalDate

/**
 * Place the open recipe in the chosen slot, refresh the planner,
 * close every recipe screen, then report the outcome. When the slot
 * is today, the cook surface opens directly.
 */
suspend fun cookThisDish(
    freshToken: suspend () -> String?,
    usage: UsageLog,
    choice: DishSlotChoice,
    today: LocalDate,
    snackbar: SilentMessages,
    title: String,
    strings: Strings,
    client: HttpClient,
    baseUrl: String,
    board: WeekBoardRead,
    recipeId: String,
    placing: MutableState<Boolean>,
    weekHome: MutableState<WeekHome?>,
    weekReload: MutableState<Int>,
    cookPick: MutableState<Pair<String, String>?>,
    openRecipeId: MutableState<String?>,
    openMenu: MutableState<MenuRow?>,
    menuCook: MutableState<Pair<SlotMealRead, Int>?>,
    showWeek: MutableState<Boolean>,
    tab: MutableState<NavTab>,
    homeFocusDate: MutableState<LocalDate?>,
    chosenServings: MutableState<Map<String, Int>>,
    cookMeal: MutableState<Pair<SlotMealRead, Int>?>,
) {
    // A missing token skips the request and ends up in the same branch as a server failure.
    val result = freshToken()?.let {
        placeRecipe(client, baseUrl, it, board.mealPlanId, choice.date, choice.lunch, recipeId)
    } ?: PlaceResult.Failed
    // Cleared before branching, so the placing flag resets on success, incompatibility and failure
    // alike.
    placing.value = false
    when (result) {
        is PlaceResult.Placed -> {
            usage.action("cook_this_dish")
            // Reuses the server's returned board; stays null when no week was cached.
            weekHome.value = weekHome.value?.copy(board = result.board)
            // Bumping this counter asks for a fresh planner load.
            weekReload.value += 1
            // Clearing every recipe and menu screen returns the user to Home.
            cookPick.value = null
            openRecipeId.value = null
            openMenu.value = null
            menuCook.value = null
            showWeek.value = false
            tab.value = NavTab.HOME
            // Home moves to the day the dish was placed on.
            homeFocusDate.value = choice.date
            if (choice.date == today) {
                // Cooking it today: straight into the cook surface.
                val meals = if (choice.lunch) result.board.lunchSlots.orEmpty() else result.board.slots
                // Only the first slot on that date counts; nothing opens when it has no meal.
                meals.firstOrNull { it.date == choice.date }?.meal?.let { meal ->
                    val base = plannedServings(result.board, meal.mealPlanRecipeId)
                    cookMeal.value = meal to cookServings(chosenServings.value, meal.mealPlanRecipeId, base)
                }
            }
            // Reported last, after all screen state changes, whether the day is today or not.
            snackbar.showSnackbar(placedMessage(choice.date, today, title, strings))
        }
        PlaceResult.Incompatible -> snackbar.showSnackbar(strings.recipes.recipeIncompatible)
        PlaceResult.Failed -> snackbar.showSnackbar(strings.serverNoAnswer)
    }
}

/**
 * Logique de la modale « Cuisiner ce plat » : proposer les créneaux au choix pour placer une
 * recette dans la semaine, y placer la recette, et formuler la confirmation.
 */

/**
 * Les créneaux encore à cuisiner du board (à partir d'aujourd'hui, non cuits), du plus proche au
 * plus lointain, déjeuners d'abord à date égale. Seuls les déjeuners déjà garnis d'un plat sont
 * proposés ; tous les dîners le sont.
 */
internal fun cookThisDishChoices(
    board: WeekBoardRead,
    today: LocalDate,
    s: Strings = FrStrings,
): List<DishSlotChoice> =
    (board.lunchSlots.orEmpty().filter { it.meal != null }.map { it to true } +
        board.slots.map { it to false })
        .filter { (slot, _) -> slot.date >= today && slot.meal?.isCooked != true }
        .sortedWith(compareBy({ it.first.date }, { !it.second }))
        .map { (slot, isLunch) ->
            val dayName = if (slot.date == today) s.today else s.weekdays[slot.date.dayOfWeek.ordinal]
                .replaceFirstChar { it.uppercase() }
            val mealWord = if (isLunch) s.onboarding.lunchWord else s.onboarding.dinnerWord
            // s.months is indexed by month.ordinal, so it must list twelve names starting with
            // January. A slot on 3 March takes s.months[2] in upper case, with day 3.
            DishSlotChoice(
                date = slot.date,
                lunch = isLunch,
                label = "$dayName · $mealWord",
                replaces = slot.meal?.let { s.recipes.instead(name(s, it.titleFr, it.titleEn)) }
                    ?: s.recipes.freeEvening,
                month = s.months[slot.date.month.ordinal].uppercase(),
                day = slot.date.day,
            )
        }

/**
 * Place la recette [recipeId] dans le créneau du soir ou du déjeuner de [date], et en rend
 * l'issue.
 */
internal suspend fun placeRecipe(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanId: String,
    date: LocalDate,
    lunch: Boolean,
    recipeId: String,
): PlaceResult {
    return try {
        val api = MealPlansApi(baseUrl, client)
        // The bearer token is set before the request is sent.
        api.setBearerToken(accessToken)
        val response = api.putNightRecipe(
            mealPlanId = mealPlanId,
            night = date,
            nightRecipePut = NightRecipePut(recipeId = recipeId),
            slot = if (lunch) MealSlot.lunch else MealSlot.dinner,
        )
        if (response.success) {
            PlaceResult.Placed(response.body())
        } else {
            // Reads the error body only on failure. Only the code RECIPE_INCOMPATIBLE gives
            // Incompatible; any other code, or a body with no code, gives Failed.
            val code = errorCode(response.response.bodyAsText())
            if (code == "RECIPE_INCOMPATIBLE") PlaceResult.Incompatible else PlaceResult.Failed
        }
    } catch (e: CancellationException) {
        // CancellationException est une Exception : on ne l'avale pas, on relance l'annulation.
        throw e
    } catch (_: Exception) {
        // Network, parsing and any other non-cancellation errors all become Failed, so the caller
        // never sees an exception except cancellation.
        PlaceResult.Failed
    }
}

/** Confirmation d'un placement réussi : formule du jour même pour aujourd'hui, sinon le jour
 *  complet (initiale en minuscule en français) suivi du plat. */
internal fun placedMessage(
    date: LocalDate,
    today: LocalDate,
    title: String,
    s: Strings = FrStrings,
): String =
    if (date == today) {
        // A slot for today uses the same-day wording instead of naming the weekday.
        s.recipes.placedToday(title)
    } else {
        val day = fullDayLabel(date, s).let {
            // In French the day goes mid-sentence, so its capital initial is lowered; other
            // languages keep it as fullDayLabel returns it.
            if (s.lang == Lang.FR) it.replaceFirstChar { c -> c.lowercase() } else it
        }
        s.recipes.placedOn(day, title)
    }

/** Vrai quand [choices][index] ouvre un nouveau jour par rapport à l'entrée précédente. */
internal fun startsNewDay(choices: List<DishSlotChoice>, index: Int): Boolean =
    index > 0 && choices[index - 1].date != choices[index].date
