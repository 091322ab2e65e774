package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MemberNutritionDailyRead
import fr.brinelia.api.models.MemberNutritionDayMeal
import fr.brinelia.api.models.MemberNutritionDayRead
import kotlin.time.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

/** Nutrition screen with day and period tabs; shows a premium gate when the server locks the data. */
@Composable
fun NutritionDayHost(
    memberId: String,
    calls: NutritionCalls,
    onBack: () -> Unit,
    onSoon: (String) -> Unit,
) {
    val colors = MadeleineTheme.colors
    val soon = texts.fridge.premiumSoon
    SystemBackHandler(onBack)

    // Recomputed on every recomposition in the device's zone, but `date` below keeps only its
    // first value.
    val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
    var tab by remember { mutableStateOf(NutritionTab.DAY) }
    var date by remember { mutableStateOf(today) }
    // Starts from the cache so the first frame can show stored data before any request finishes.
    var day by remember { mutableStateOf(calls.cachedDay(memberId, today)) }
    var period by remember { mutableStateOf<Locked<MemberNutritionDailyRead>?>(null) }
    var failed by remember { mutableStateOf(false) }

    // Keyed on both tab and date, so changing either cancels the running load and starts a new
    // one.
    LaunchedEffect(tab, date) {
        // Cleared first so an earlier error does not linger while the new request runs.
        failed = false
        if (tab == NutritionTab.DAY) {
            // Cache first for an immediate display, then the network result replaces it; a null
            // result marks the load as failed.
            day = calls.cachedDay(memberId, date)
            day = calls.day(memberId, date)
            failed = day == null
        } else {
            // The tab's day count selects the period both in the cache and on the server.
            period = calls.cachedPeriod(memberId, tab.days)
            period = calls.period(memberId, tab.days)
            failed = period == null
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(colors.background).statusBarsPadding()
            .navigationBarsPadding().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
    ) {
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            RoundButton(onBack, texts.back, enabled = true)
            Spacer(Modifier.width(14.dp))
            Text(
                text = texts.profile.nutrition,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 30.sp),
                color = colors.title,
            )
            Mascot(MascotState.HAPPY, Modifier.size(40.dp))
        }
        Spacer(Modifier.height(16.dp))

        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            NutritionTab.entries.forEach { option ->
                val selected = option == tab
                // One click lambda per option is kept across recompositions instead of a new one
                // each time.
                val onClick = remember(option) { { tab = option } }
                Box(
                    modifier = Modifier.weight(1f).height(48.dp)
                        .tappable(onClick)
                        .clip(RoundedCornerShape(50))
                        .background(if (selected) colors.secondary else Color.Transparent),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = label(option, texts),
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Medium,
                        ),
                        color = if (selected) colors.title else colors.body,
                    )
                }
            }
        }
        Spacer(Modifier.height(10.dp))

        when (tab) {
            NutritionTab.DAY -> DayNavigator(date = date, today = today, onDate = { date = it })
            else -> (period as? Locked.No)?.value?.let {
                Text(
                    text = periodLabel(it.periodStart, it.periodEnd, texts),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.body,
                    textAlign = TextAlign.Center,
                )
            }
        }
        Spacer(Modifier.height(14.dp))

        // Body — driven by the response gates.
        val gate = if (tab == NutritionTab.DAY) day else period
        when {
            gate == Locked.Yes -> {
                Block {
                    Text(
                        text = texts.profile.dayPremium,
                        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                        color = colors.title,
                    )
                    Spacer(Modifier.height(10.dp))
                    PrimaryButton(text = texts.fridge.discoverPremium, onClick = { onSoon(soon) }, modifier = Modifier.fillMaxWidth().height(48.dp))
                }
            }
            // The cast is needed because delegated state properties cannot be smart-cast.
            tab == NutritionTab.DAY && day is Locked.No -> {
                DayContent((day as Locked.No).value, memberId, calls)
            }
            tab != NutritionTab.DAY && period is Locked.No -> {
                PeriodContent((period as Locked.No).value)
            }
            // The error shows only when nothing is loaded; the last branch is the loading state.
            failed -> Text(
                text = texts.profile.serverNoAnswerMoment,
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                style = MaterialTheme.typography.bodyLarge,
                color = colors.body,
                textAlign = TextAlign.Center,
            )
            else -> Mascot(MascotState.RUNNING, Modifier.fillMaxWidth().padding(24.dp).height(80.dp))
        }

        Spacer(Modifier.height(16.dp))
        Text(texts.profile.macrosLegend, style = MaterialTheme.typography.bodySmall, color = colors.muted)
        Spacer(Modifier.height(6.dp))
        Text(
            text = texts.profile.trendsDisclaimer,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodySmall,
            color = colors.muted,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(20.dp))
    }
}

// ───── Day view ────────────────────────────────────────────────────────────────

@Composable
private fun DayContent(data: MemberNutritionDayRead, memberId: String, calls: NutritionCalls) {
    val colors = MadeleineTheme.colors
    val strings = texts
    // Keyed on the data, so a new day or a refreshed response closes any open meal sheet.
    var selected by remember(data) { mutableStateOf<MemberNutritionDayMeal?>(null) }

    // No nutrition reference at all → the server has nothing for this day.
    val noReference = data.proteinRef == null && data.carbsRef == null
        && data.fatRef == null && data.calorieTarget == null && data.meals.isEmpty()
    if (noReference) {
        Block {
            Text(
                text = strings.profile.dayNoData,
                modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
                style = MaterialTheme.typography.bodyLarge,
                color = colors.body,
                textAlign = TextAlign.Center,
            )
        }
        // Returning early also skips the meal sheet, which cannot be opened from this state.
        return
    }

    Block {
        MacroRings(
            protein = data.protein, proteinRef = data.proteinRef,
            carbs = data.carbs, carbsRef = data.carbsRef,
            fat = data.fat, fatRef = data.fatRef,
            label = strings.fridge.ringsLabel,
            compact = false,
            showLegends = false,
        )
        Spacer(Modifier.height(16.dp))
        // Three compact bars/cards, picked from the WEB sliders by the local measure class.
        val insightCtx = nutritionInsightContext(data.weekCalories, data.calorieTarget, data.calories)
        // A macro bar is drawn only when both its value and its reference are present; otherwise
        // it is skipped.
        if (data.protein != null && data.proteinRef != null) {
            val item = nutritionWeekBar(strings.fridge.macroLabelProtein, data.protein, data.proteinRef, "g")
            NutritionWeekBarWeb(item, nutritionTintFor(item.kcAvg, item.refKcal), comparable = true, insightContext = insightCtx)
            Spacer(Modifier.height(10.dp))
        }
        if (data.carbs != null && data.carbsRef != null) {
            val item = nutritionWeekBar(strings.fridge.macroLabelCarbs, data.carbs, data.carbsRef, "g")
            NutritionWeekBarWeb(item, nutritionTintFor(item.kcAvg, item.refKcal), comparable = true, insightContext = insightCtx)
            Spacer(Modifier.height(10.dp))
        }
        // The last bar has no trailing spacer; the block ends here.
        if (data.fat != null && data.fatRef != null) {
            val item = nutritionWeekBar(strings.fridge.macroLabelFat, data.fat, data.fatRef, "g")
            NutritionWeekBarWeb(item, nutritionTintFor(item.kcAvg, item.refKcal), comparable = true, insightContext = insightCtx)
        }
    }
    Spacer(Modifier.height(14.dp))
    // Branch order matters: a recap-only day hides the meal list even when meals exist, and the
    // unavailable message applies only when the list is empty.
    when {
        data.dataQuality == "recap_only" -> Text(
            text = strings.profile.dayRecapOnly,
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            style = MaterialTheme.typography.bodyLarge,
            color = colors.body,
            textAlign = TextAlign.Center,
        )
        data.meals.isEmpty() && data.mealsUnavailable -> Text(
            text = strings.profile.dayMealsUnavailable,
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            style = MaterialTheme.typography.bodyLarge,
            color = colors.body,
            textAlign = TextAlign.Center,
        )
        data.meals.isEmpty() -> Text(
            text = strings.profile.dayNoEntries,
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            style = MaterialTheme.typography.bodyLarge,
            color = colors.body,
            textAlign = TextAlign.Center,
        )
        else -> {
            Text(
                text = strings.profile.dayMeals,
                modifier = Modifier.padding(start = 4.dp, bottom = 6.dp),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                color = colors.title,
            )
            data.meals.forEach { meal ->
                Block {
                    // Meals without an id cannot be opened; tapping them does nothing.
                    DayMealRow(meal) { meal.mealId?.let { selected = meal } }
                }
            }
        }
    }

    // The sheet is composed after the list and closes by clearing the selection.
    selected?.let { meal ->
        DayMealSheet(
            meal = meal,
            memberId = memberId,
            calls = calls,
            onClose = { selected = null },
        )
    }
}
