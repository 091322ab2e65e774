/*
 * Shows the member's statistics over a period picked from StatsPeriod, and runs onBack from both
 * the back arrow and the system back. StatsCalls gives each part as a cached getter plus a
 * suspending call. The daily, active-days and household states are remembered against the period,
 * so picking another period re-reads the cache for that many days and restarts their loads.
 * Progression loads once. A null answer keeps the earlier value. The period pills, level card,
 * daily averages, meals card and regularity card follow in one scrolling column.
 */
package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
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
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import org.jetbrains.compose.resources.painterResource

/**
 * My statistics over a chosen period: the level, the average day's calories and macro split
 * (locked for an unpaid household), the meals cooked against those planned, and the active days.
 * Each part comes from [calls], cache first; a part whose load fails is left out.
 */
@Composable
fun StatsHost(calls: StatsCalls, onBack: () -> Unit) {
    val colors = MadeleineTheme.colors
    val s = texts
    SystemBackHandler(onBack)
    // The screen opens on WEEK; the choice is kept with remember, so it returns to WEEK whenever
    // the composition is recreated.
    var period by remember { mutableStateOf(StatsPeriod.WEEK) }
    // days is the period's length, and every period-dependent call and cache lookup takes it.
    val days = period.days
    var daily by remember(period) { mutableStateOf(calls.cachedDaily(calls.memberId, days)) }
    var active by remember(period) { mutableStateOf(calls.cachedActive(calls.householdId, days)) }
    var household by remember(period) { mutableStateOf(calls.cachedHousehold(calls.householdId, days)) }
    // Progression does not depend on the period, so its state has no key and its effect below runs
    // only once for this composition.
    var progression by remember { mutableStateOf(calls.cachedProgression(calls.memberId)) }
    // Each of these three effects restarts on a period change, and a null answer keeps the cache
    // value just read for the new period.
    LaunchedEffect(period) { daily = calls.daily(calls.memberId, days) ?: daily }
    LaunchedEffect(period) { active = calls.activeDays(calls.householdId, days) ?: active }
    LaunchedEffect(period) { household = calls.household(calls.householdId, days) ?: household }
    LaunchedEffect(Unit) { progression = calls.progression(calls.memberId) ?: progression }

    Column(
        Modifier.fillMaxSize().background(colors.background).statusBarsPadding().navigationBarsPadding()
            .verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
    ) {
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.roundButton(onBack).size(48.dp).clip(CircleShape).background(colors.surface), contentAlignment = Alignment.Center) {
                Icon(painterResource(AppIcons.arrow), s.back, Modifier.size(22.dp).rotate(180f), tint = colors.title)
            }
            Spacer(Modifier.width(14.dp))
            Text(s.profile.myStats, color = colors.title, style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.ExtraBold, fontSize = 28.sp))
        }
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The highlighted pill is the one equal to period; a tap sets period, which re-keys
            // the states and restarts the effects above.
            StatsPeriod.entries.forEach { option ->
                Text(
                    option.label(s), color = colors.title,
                    modifier = Modifier.weight(1f).tappable { period = option }.clip(RoundedCornerShape(50))
                        .background(if (option == period) colors.secondary else colors.surface).padding(vertical = 10.dp),
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.ExtraBold),
                    textAlign = TextAlign.Center,
                )
            }
        }
        (progression as? Locked.No)?.let { Spacer(Modifier.height(14.dp)); LevelCard(it.value) }

        Spacer(Modifier.height(14.dp))
        StatsCard(s.profile.averagesPerDay) {
            // Locked.No holds the period's daily answer, Locked.Yes shows the premium text, and
            // null means nothing is cached or has loaded.
            when (val d = daily) {
                is Locked.No -> {
                    val n = d.value
                    Text(periodLabel(n.periodStart, n.periodEnd, s), color = colors.muted, style = MaterialTheme.typography.bodySmall)
                    val kcal = averageOf(n.days) { it.calories }
                    // A null average shows a dash in place of the figure.
                    StatLine(s.profile.avgCaloriesPerDay, kcal?.let { "${kcalPerDay(it, s)} ${s.profile.kcalPerDay}" } ?: "—")
                    targetLine(n, s)?.let { Text(it, color = colors.body, style = MaterialTheme.typography.bodySmall) }
                    StatLine(onTargetCount(n, s), onTargetSentence(n, s))
                    // The three average gram amounts go into macroSplit. When it returns a triple,
                    // the split shows as percentages; a null result hides both the split and the
                    // energy-share note.
                    macroSplit(averageOf(n.days) { it.proteinG }, averageOf(n.days) { it.carbsG }, averageOf(n.days) { it.fatG })?.let { (p, c, f) ->
                        StatLine(s.profile.macroSplit, "${s.profile.proteinShort} $p % · ${s.profile.carbsShort} $c % · ${s.profile.fatShort} $f %")
                        Text(s.profile.energyShare, color = colors.body, style = MaterialTheme.typography.bodySmall)
                    }
                }
                Locked.Yes -> Text(s.profile.statsPremium, color = colors.body)
                null -> Text(s.profile.nothingLoggedPeriod, color = colors.body)
            }
        }
        // The meals card appears only when the household answer exists; perWeek scales the cooked
        // count by the period length in days.
        household?.let { h ->
            Spacer(Modifier.height(14.dp))
            StatsCard(s.profile.plannedMealsEaten) {
                StatLine(s.profile.mealsCooked, mealsCount(h.mealsCooked, h.mealsPlanned))
                Text(mealsSentence(h.mealsCooked, h.mealsPlanned, s), color = colors.body, style = MaterialTheme.typography.bodySmall)
                StatLine(s.profile.mealsPerWeek, perWeek(h.mealsCooked, days, s))
            }
        }
        // The regularity card needs the active-days set; the set's size is the number of active
        // days the sentence reports.
        active?.let { cookedDays ->
            Spacer(Modifier.height(14.dp))
            StatsCard(s.profile.regularity) {
                StatLine(s.profile.activeDaysTitle, activeSentence(cookedDays.size, days, s))
                // The grid spans the period the nutrition or household answer names.
                val n = (daily as? Locked.No)?.value
                // Nutrition dates win and the household's are the fallback, so a locked or missing
                // nutrition answer still lets the household period bound the grid.
                val start = n?.periodStart ?: household?.periodStart
                val end = n?.periodEnd ?: household?.periodEnd
                // The grid needs showsCalendar to accept the period and both ends to be known;
                // otherwise only the sentence shows.
                if (showsCalendar(period) && start != null && end != null) {
                    Spacer(Modifier.height(8.dp))
                    periodGrid(start, end).forEach { week ->
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            week.forEach { day ->
                                val fill = when {
                                    day == null -> Color.Transparent
                                    // A day is filled when it is in the active set; null cells
                                    // only pad the weeks and stay transparent.
                                    day in cookedDays -> colors.primary
                                    else -> colors.border
                                }
                                Box(Modifier.weight(1f).aspectRatio(1f).padding(3.dp).clip(CircleShape).background(fill))
                            }
                        }
                    }
                }
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}

/** A rounded card titled [title] around [content]. */
@Composable
private fun StatsCard(title: String, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(26.dp)).background(MadeleineTheme.colors.surface).padding(16.dp)) {
        Text(title, color = MadeleineTheme.colors.title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold))
        Spacer(Modifier.height(8.dp))
        content()
    }
}

/**
 * A label on the left and its figure on the right, half the width each, so a long figure wraps
 * rather than squeeze its label to nothing.
 */
@Composable
private fun StatLine(label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(label, Modifier.weight(1f), color = MadeleineTheme.colors.body)
        // Both sides take half the width; the start padding sits inside the value's half, so a gap
        // stays between the label and the figure.
        Text(value, Modifier.weight(1f).padding(start = 8.dp), color = MadeleineTheme.colors.title, fontWeight = FontWeight.Bold, textAlign = TextAlign.End)
    }
}
