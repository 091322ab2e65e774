/*
 * Builds the Profile tab as one scrolling column: a header with the title and the mascot, then,
 * once the member is known, progress, the beta badge, the cooking-days calendar, daily nutrition
 * and the menu rows. Each piece of data on ProfileCalls is used as a pair: a cached getter read
 * synchronously into state, and a suspending call run in a LaunchedEffect. The effect replaces the
 * state only when the call returns non-null, so a failed load keeps the cached value. ProfileHost
 * owns the member state and ProfileParts owns the rest, keyed by the member's ids, so another
 * member starts from that member's cache.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MyHouseholdRead
import kotlinx.datetime.LocalDate

/**
 * The Profile tab: the mascot's level and streak, the beta badge, this month's cooked days, today's
 * nutrition, then the menu rows. Everything comes through [calls], cache first; a part whose load
 * fails is left out. [onOpen] opens a menu row, [onNutrition], [onStats] and [onCookingDays] the
 * detail pages, each for the member [MyHouseholdRead] read here.
 */
@Composable
fun ProfileHost(
    calls: ProfileCalls,
    today: LocalDate,
    onOpen: (ProfileEntry, MyHouseholdRead) -> Unit,
    onNutrition: (MyHouseholdRead) -> Unit,
    onStats: (MyHouseholdRead) -> Unit,
    onCookingDays: (MyHouseholdRead) -> Unit,
    modifier: Modifier = Modifier,
    /** A new value reloads every part. */
    refresh: Int = 0,
) {
    val colors = MadeleineTheme.colors
    val s = texts
    // Starting from the cached member lets the page draw at once; null means nothing is cached
    // yet.
    var me by remember { mutableStateOf(calls.cachedMe()) }
    // A null answer keeps the current value, so a failed reload never blanks a member already on
    // screen.
    LaunchedEffect(refresh) { me = calls.me() ?: me }
    // Copied into a local val so the null check below can smart-cast; a delegated var cannot be
    // smart-cast.
    val member = me

    Column(
        modifier = modifier.fillMaxSize().background(colors.background).statusBarsPadding()
            .verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
    ) {
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(
                    s.profile.title, color = colors.title,
                    style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 32.sp),
                )
                Text(s.profile.tagline, color = colors.body, style = MaterialTheme.typography.bodyMedium)
            }
            Mascot(MascotState.HAPPY, Modifier.size(56.dp))
        }
        // Until a member is known, a running mascot stands in for the parts, so ProfileParts is
        // only ever composed with a non-null member.
        if (member == null) Mascot(MascotState.RUNNING, Modifier.fillMaxWidth().padding(32.dp).height(90.dp))
        else ProfileParts(calls, member, today, onOpen, onNutrition, onStats, onCookingDays, refresh)
        Spacer(Modifier.height(24.dp))
    }
}

/** The parts of the page for [member], once it is known. */
@Composable
private fun ProfileParts(
    calls: ProfileCalls,
    member: MyHouseholdRead,
    today: LocalDate,
    onOpen: (ProfileEntry, MyHouseholdRead) -> Unit,
    onNutrition: (MyHouseholdRead) -> Unit,
    onStats: (MyHouseholdRead) -> Unit,
    onCookingDays: (MyHouseholdRead) -> Unit,
    refresh: Int,
) {
    val colors = MadeleineTheme.colors
    val s = texts
    val year = today.year
    // Month's ordinal is zero-based, so January (ordinal 0) becomes 1; this 1-based month goes to
    // the activity call, the title and the calendar.
    val month = today.month.ordinal + 1
    // Each state is remembered against the id its call uses, so a different household or member
    // re-reads that id's cache instead of keeping the previous data. Account takes no key because
    // its call takes no id.
    var household by remember(member.householdId) { mutableStateOf(calls.cachedHousehold(member.householdId)) }
    var progression by remember(member.memberId) { mutableStateOf(calls.cachedProgression(member.memberId)) }
    var cooked by remember(member.householdId) { mutableStateOf(calls.cachedActivity(member.householdId, year, month)) }
    var nutrition by remember(member.memberId) { mutableStateOf(calls.cachedNutrition(member.memberId)) }
    var account by remember { mutableStateOf(calls.cachedAccount()) }
    // Each part loads on its own, so a slow or failed one holds back none of the others.
    LaunchedEffect(member, refresh) { household = calls.household(member.householdId) ?: household }
    // Every effect here follows the same pattern. It restarts when the member object or refresh
    // changes, and a null answer leaves the cached value in place.
    LaunchedEffect(member, refresh) { progression = calls.progression(member.memberId) ?: progression }
    LaunchedEffect(member, refresh) { cooked = calls.activity(member.householdId, year, month) ?: cooked }
    LaunchedEffect(member, refresh) { nutrition = calls.nutrition(member.memberId) ?: nutrition }
    LaunchedEffect(member, refresh) { account = calls.account() ?: account }

    Spacer(Modifier.height(18.dp))
    SectionTitle(s.profile.myProgress)
    // Locked.No carries the value and shows the level card, and Locked.Yes shows the premium text.
    // Null shows nothing: either nothing was cached and nothing has loaded yet, or the load
    // failed.
    when (val p = progression) {
        is Locked.No -> LevelCard(p.value)
        Locked.Yes -> ProfileCard { Text(s.profile.progressPremium, color = colors.body) }
        null -> Unit
    }
    // A null betaTester flag counts as false. When the account is missing, or betaBadge returns
    // null, no badge card is drawn.
    account?.let { betaBadge(it.betaTester == true, it.betaPremiumUntil, today, s) }?.let { badge ->
        Spacer(Modifier.height(10.dp))
        ProfileCard {
            Text(badge.label, color = colors.title, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold))
            badge.premiumLine?.let { Text(it, color = colors.body, style = MaterialTheme.typography.bodyMedium) }
        }
    }

    Spacer(Modifier.height(18.dp))
    SectionTitle(s.profile.cookingDays)
    ProfileCard {
        Text(monthTitle(year, month, s), color = colors.title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold))
        // Missing activity counts as zero cooked days in the summary.
        Text(cookedSummary(cooked?.days?.size ?: 0, member.displayName, s), color = colors.body, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(10.dp))
        // Missing activity gives an empty set here, so no day of the month is marked cooked.
        MonthDots(year, month, cooked?.days.orEmpty(), today)
        Spacer(Modifier.height(10.dp))
        LinkText(s.profile.seeCookingDays) { onCookingDays(member) }
    }

    Spacer(Modifier.height(18.dp))
    SectionTitle(s.profile.myDaily)
    ProfileCard {
        // Unlike progression, a null nutrition still fills the card, with the nothing-logged text,
        // and the links below stay reachable.
        when (val n = nutrition) {
            is Locked.No -> {
                Text(kcalLine(n.value, s), color = colors.title, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold))
                Spacer(Modifier.height(8.dp))
                // The fraction from kcalFraction is converted to Float, which the indicator's
                // progress lambda needs.
                LinearProgressIndicator(progress = { kcalFraction(n.value).toFloat() }, modifier = Modifier.fillMaxWidth(), color = colors.primary, trackColor = colors.border)
                // Each macro row gives its label the spare width and puts its value at the end.
                macroRows(n.value, s).forEach { row ->
                    Spacer(Modifier.height(8.dp))
                    Row {
                        Text(row.label, Modifier.weight(1f), color = colors.body)
                        Text(row.value, color = colors.title, fontWeight = FontWeight.Bold)
                    }
                }
            }
            Locked.Yes -> Text(s.profile.nutritionPremium, color = colors.body)
            null -> Text(s.profile.nothingLoggedDay, color = colors.body)
        }
        Spacer(Modifier.height(10.dp))
        LinkText(s.profile.detail) { onNutrition(member) }
        LinkText(s.profile.seeMyStats) { onStats(member) }
    }

    Spacer(Modifier.height(18.dp))
    // With no household loaded the summary is an empty string; the menu rows below skip an empty
    // subtitle instead of drawing a blank line.
    val summary = household?.let { householdSummary(it.members, s) }.orEmpty()
    // Every row hands its entry together with the current member to onOpen.
    profileMenu(s, summary).forEach { row ->
        Column(
            Modifier.fillMaxWidth().padding(bottom = 10.dp).clip(RoundedCornerShape(20.dp))
                .background(colors.surface).tappable { onOpen(row.entry, member) }.padding(16.dp),
        ) {
            Text(row.title, color = colors.title, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold))
            if (row.subtitle.isNotEmpty()) Text(row.subtitle, color = colors.body, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** A section's title above its card. */
@Composable
private fun SectionTitle(text: String) {
    Text(text, color = MadeleineTheme.colors.title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 20.sp))
    Spacer(Modifier.height(8.dp))
}

/** A rounded surface card around [content]. */
@Composable
private fun ProfileCard(content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(26.dp)).background(MadeleineTheme.colors.surface).padding(16.dp)) { content() }
}

/** A tappable line of primary text. */
@Composable
private fun LinkText(text: String, onClick: () -> Unit) {
    // tappable comes before padding, so the vertical padding is part of the tap area.
    Text(
        text, color = MadeleineTheme.colors.primary, modifier = Modifier.tappable(onClick).padding(vertical = 6.dp),
        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
    )
}

/** The month as weeks of dots, each coloured by its [dayState]: cooked, idle, today or to come. */
@Composable
private fun MonthDots(year: Int, month: Int, cooked: Set<LocalDate>, today: LocalDate) {
    val colors = MadeleineTheme.colors
    // Each week becomes a row of equal, square cells. A null entry from monthGrid is a blank cell
    // and is drawn transparent.
    monthGrid(year, month).forEach { week ->
        Row(Modifier.fillMaxWidth().padding(vertical = 2.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            week.forEach { day ->
                val fill = when (day?.let { dayState(LocalDate(year, month, it), cooked, today) }) {
                    DayState.COOKED, DayState.TODAY_COOKED -> colors.primary
                    DayState.TODAY -> colors.secondary
                    DayState.IDLE -> colors.border
                    DayState.FUTURE -> colors.accentSoft
                    null -> Color.Transparent
                }
                // Padding before clip shrinks each dot inside its square cell, so neighbouring
                // dots never touch.
                Box(Modifier.weight(1f).aspectRatio(1f).padding(3.dp).clip(CircleShape).background(fill))
            }
        }
    }
}
