package com.draravo.app.onboarding

import com.draravo.app.home.canReplace
import com.draravo.app.home.sideLine
import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.dayTitle
import com.draravo.app.i18n.name
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.WeekBoardRead
import kotlin.math.roundToLong

/** Montant arrondi au centime, formaté par [s]. */
internal fun euros(amount: Double, s: Strings = FrStrings): String {
    // Rounding to whole cents before splitting keeps euros and cents consistent: 12.999 becomes
    // 1300 cents, so 13 and 0 rather than 12 and 100.
    val cents = (amount * 100).roundToLong()
    return s.eurosWithCents(cents / 100, cents % 100)
}

/**
 * Déjeuners (s'ils existent) + dîners, triés par date puis déjeuner avant dîner.
 * Un créneau sans plat est sauté. [s] : libellés FR (défaut) ou EN.
 */
fun firstMenus(board: WeekBoardRead, s: Strings = FrStrings): List<MenuRow> {
    // Lunch slots are tagged 0 and dinner slots 1, so lunch sorts first on the same date. Missing
    // lunch slots count as none.
    val slots = board.lunchSlots.orEmpty().map { it to 0 } + board.slots.map { it to 1 }
    return slots
        .filter { it.first.meal != null }
        .sortedWith(compareBy({ it.first.date }, { it.second }))
        .map { (slot, order) ->
            val meal = slot.meal!!
            // Every row from the lunch list is a lunch. A row from the other list is a lunch only
            // if its mealSlot says so.
            val isLunch = order == 0 || slot.mealSlot == MealSlot.lunch
            MenuRow(
                day = s.dayTitle(slot.date.dayOfWeek.ordinal, slot.date.day),
                slot = if (isLunch) s.home.lunch else s.home.dinner,
                title = s.name(meal.titleFr, meal.titleEn),
                details = listOfNotNull(
                    "${meal.totalTimeMinutes} min",
                    meal.estimatedCostEur?.let { cost -> euros(cost, s) }
                ).joinToString(" · "),
                recipeId = meal.recipeId,
                servings = slot.servings,
                imageUrl = meal.imageUrl,
                mealPlanRecipeId = meal.mealPlanRecipeId,
                night = slot.date,
                canReplace = canReplace(slot, null),
                side = sideLine(meal.accompaniment, s),
                canChangeSide = canReplace(slot, null),
                isLunch = isLunch
            )
        }
}

/**
 * Variante : si [editable] est faux (mode essai), le remplacement du plat et des
 * accompagnements est désactivé.
 */
fun firstMenus(board: WeekBoardRead, s: Strings, editable: Boolean): List<MenuRow> =
    firstMenus(board, s).map { if (editable) it else it.copy(canReplace = false, canChangeSide = false) }
