package com.draravo.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.home.BandDay
import com.draravo.app.home.MealPlace
import com.draravo.app.home.WeekHome
import com.draravo.app.home.addableSlots
import com.draravo.app.home.askIfCooked
import com.draravo.app.home.canUncook
import com.draravo.app.home.cookServings
import com.draravo.app.home.dayCanChange
import com.draravo.app.home.dayCanCook
import com.draravo.app.home.dinnerDayLabel
import com.draravo.app.home.freeDayText
import com.draravo.app.home.homeMealLabel
import com.draravo.app.home.homeMealTime
import com.draravo.app.home.laterPlaces
import com.draravo.app.theme.MadeleinePalette
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.SlotMealRead
import kotlinx.datetime.LocalDate

private val Card = RoundedCornerShape(26.dp)

// One page of the week pager: the day's label, its meal rows and the add control.
@Composable
private fun PagerScope.WeekInProgressPage(
    days: List<BandDay>,
    density: Density,
    cardHeight: MutableIntState,
    today: LocalDate,
    onGenerate: () -> Unit,
    home: WeekHome,
    actions: HomeWeekActions,
    palette: MadeleinePalette,
    mealTimes: Map<MealSlot, String>,
    compact: Boolean,
    selectedDate: LocalDate,
    selectedLunch: Boolean,
    pickedPlace: MutableState<MealPlace>,
    uncookRequest: MutableState<Pair<BandDay, SlotMealRead>?>,
    page: Int,
) {
    // The page index must be within the bounds of days, or this throws IndexOutOfBoundsException.
    val day = days[page]
    // The card height is stored in pixels and converted here. Before any card is measured, this
    // value is whatever the shared state started with.
    val minHeight = with(density) { cardHeight.intValue.toDp() }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        SectionLabel(dinnerDayLabel(day.date, today, texts))
        if (!day.known) {
            Spacer(Modifier.height(12.dp))
            // A day that is not known yet shows a shimmer block at least 280dp tall, so the page
            // does not collapse before a card height is recorded.
            Box(Modifier.fillMaxWidth().height(maxOf(minHeight, 280.dp)).shimmer(Card))
        } else if (day.generate) {
            Spacer(Modifier.height(12.dp))
            GenerateHere(minHeight, onGenerate)
        } else {
            day.meals.forEachIndexed { index, meal ->
                key(meal.slot) {
                    // The first meal sits 12dp below the day label, and each later meal 18dp below
                    // the previous one.
                    Spacer(Modifier.height(if (index == 0) 12.dp else 18.dp))
                    // Every slot other than lunch counts as not lunch, so a place is identified
                    // only by its date and this flag.
                    val lunch = meal.slot == MealSlot.lunch
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        MealIcon(meal.slot, if (lunch) palette.accent else palette.primary, 16.dp)
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = homeMealLabel(
                                meal.slot,
                                homeMealTime(day.date, meal.slot, mealTimes),
                                compact,
                                texts,
                            ),
                            color = palette.body,
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.ExtraBold,
                            ),
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    val slotMeal = meal.meal
                    if (slotMeal == null) {
                        FreeTonight(freeDayText(day.date, today, texts), minHeight)
                    } else {
                        // Remember the tallest card so placeholders on other pages match it.
                        Box(
                            modifier = Modifier.onSizeChanged { size ->
                                if (size.height > cardHeight.intValue) {
                                    // The height only ever grows, so placeholders keep the tallest
                                    // card height seen on any page, even after that card leaves
                                    // composition.
                                    cardHeight.intValue = size.height
                                }
                            },
                        ) {
                            // The card counts as selected only when both the selected date and the
                            // lunch flag match this row.
                            TonightCard(
                                slotMeal,
                                cookServings(actions.chosenServings, slotMeal.mealPlanRecipeId, meal.servings),
                                selectedDate,
                                actions,
                                day.date,
                                lunch,
                                selectedDate == day.date && selectedLunch == lunch,
                                day.ownPlan && dayCanChange(day.date, slotMeal, today),
                                day.ownPlan && dayCanCook(day.date, slotMeal, today),
                                { pickedPlace.value = MealPlace(day.date, lunch) },
                                if (day.ownPlan && canUncook(home.board, MealPlace(day.date, lunch))) {
                                    { uncookRequest.value = day to slotMeal }
                                } else {
                                    // Passing null gives the card no uncook action for this meal.
                                    null
                                },
                                day.ownPlan && askIfCooked(home.board, MealPlace(day.date, lunch), today),
                                if (laterPlaces(home.board, today, lunch).isNotEmpty()) {
                                    { actions.onMoveLater(day.date, lunch) }
                                } else {
                                    null
                                },
                            )
                        }
                    }
                }
            }
        }
        // Only known days of the user's own plan that are not waiting to be generated can offer
        // new slots. Any other day gets an empty list, which hides the add button.
        val addable = if (day.ownPlan && day.known && !day.generate) {
            addableSlots(home.board, day.date, today)
        } else {
            emptyList()
        }
        // While a meal is being added for this date, the shimmer takes the place of the add
        // button, even when slots are still addable.
        if (actions.adding == day.date) {
            Spacer(Modifier.height(18.dp))
            Box(Modifier.fillMaxWidth().height(maxOf(minHeight, 280.dp)).shimmer(Card))
        } else if (addable.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.End,
            ) {
                AddMealButton({ actions.onAdd(day.date, addable) })
            }
        }
    }
}
