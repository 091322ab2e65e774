/*
 * Builds the badges screen: the mascot's level card, the weekly missions with their progress, and
 * a three-column grid of badges. BadgesHost first shows whatever BadgesCalls has cached, then
 * three LaunchedEffect blocks fetch fresh data, and each keeps the older value when its fetch
 * returns null. The missions effect also claims finished missions and, when XP was gained, shows a
 * reward banner and reloads the level and the badges. Tapping a badge cell stores it in
 * selectedBadge, which opens BadgeDetail until the dialog is dismissed. MissionCard, BadgeCell and
 * LevelCard share the Bar progress strip, and the two badge views share the GREYSCALE filter.
 */
package com.draravo.app.profile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.texts
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import fr.brinelia.api.models.BadgeRead
import fr.brinelia.api.models.MascotRead
import fr.brinelia.api.models.MissionCode
import fr.brinelia.api.models.MissionRead
import fr.brinelia.api.models.MissionsRead
import org.jetbrains.compose.resources.painterResource

/**
 * Setting saturation to 0 removes all colour, so unearned badges are drawn in grey. It is built
 * once at file level and shared by BadgeCell and BadgeDetail, instead of being rebuilt on each
 * recomposition.
 */
private val GREYSCALE = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })

/**
 * Used as an expression with no else branch, so it must cover every MissionCode, and adding a code
 * means adding a case here. BadgesHost filters out unknown_default_open_api before calling
 * MissionCard, so the star is not reached from this screen.
 */
private fun missionEmoji(code: MissionCode): String = when (code) {
    MissionCode.week_validated -> "📅"
    MissionCode.cook_3 -> "🍳"
    MissionCode.items_checked_10 -> "📝"
    MissionCode.swipes_10 -> "❤️"
    MissionCode.cook_new -> "✨"
    MissionCode.cook_seasonal -> "🍂"
    MissionCode.list_finished -> "🛒"
    MissionCode.unknown_default_open_api -> "⭐"
}

/**
 * Owns all the screen state and the loading effects. Each section has three outcomes: data present
 * (cached or fetched), an error text, or a running mascot while nothing has arrived yet.
 */
@Composable
fun BadgesHost(calls: BadgesCalls, onBack: () -> Unit) {
    val colors = MadeleineTheme.colors
    val t = texts
    val haptics = LocalHapticFeedback.current
    // Routes the system back gesture to the same onBack callback as the on-screen back button.
    SystemBackHandler(onBack)

    // The cached collection lets the grid appear at once. A null value means nothing is cached, so
    // the placeholder mascot shows until the fetch ends.
    var badges by remember { mutableStateOf(calls.cachedLoad()?.collection()) }
    // Becomes true only when the fetch failed and there is still no list, so a failed refresh
    // never hides cached badges.
    var badgesError by remember { mutableStateOf(false) }
    // A non-null value is what opens the detail dialog at the end of this function.
    var selectedBadge by remember { mutableStateOf<BadgeRead?>(null) }

    var missions by remember { mutableStateOf(calls.cachedMissions()) }
    var missionsError by remember { mutableStateOf(false) }
    // Stays 0 until a claim reports positive XP. Any value above 0 shows the reward banner, and
    // nothing in this file resets it.
    var gainedXp by remember { mutableStateOf(0) }

    // Only a result of type Locked.No yields a mascot. Any other result leaves this null, which
    // hides the level card.
    var mascot by remember { mutableStateOf((calls.cachedProgression() as? Locked.No)?.value) }

    // The key is Unit, so this runs once while the screen stays in composition. The effects are
    // separate coroutines with no ordering between them, and the last assignment to badges or
    // mascot wins.
    LaunchedEffect(Unit) {
        val fetched = calls.load()
        badges = fetched?.collection() ?: badges
        // Example: the fetch returns null but a cached list exists, so badges keeps the cache and
        // the error stays false. The error appears only when both are null.
        badgesError = fetched == null && badges == null
    }
    LaunchedEffect(Unit) {
        // Keeps the cached mascot when the fetch yields nothing or a result that is not Locked.No.
        mascot = (calls.progression() as? Locked.No)?.value ?: mascot
    }
    // Loads missions, claims finished ones, then refreshes level and badges when XP was gained.
    LaunchedEffect(Unit) {
        val fetched = calls.missions()
        // A failed fetch keeps the cached missions on screen.
        missions = fetched ?: missions
        missionsError = fetched == null && missions == null
        // Claiming is decided only from freshly fetched missions, never from the cache. This
        // avoids a claim based on stale progress.
        if (fetched != null && hasMissionsToClaim(fetched.items)) {
            val claim = calls.claim()
            if (claim != null) {
                // Rebuilds the missions from the claim response, so claimed state and the week
                // dates show without a second fetch.
                missions = MissionsRead(
                    items = claim.items,
                    nextWeekStartDate = claim.nextWeekStartDate,
                    weekStartDate = claim.weekStartDate,
                )
                // A claim with zero XP updates the list only. No banner, haptic or reload follows.
                if (claim.xpGained > 0) {
                    gainedXp = claim.xpGained
                    haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                    // Claimed XP can change the level and unlock badges, so both are reloaded.
                    // Each keeps its current value if the reload fails.
                    mascot = (calls.progression() as? Locked.No)?.value ?: mascot
                    badges = calls.load()?.collection() ?: badges
                }
            }
        }
    }

    // The whole page scrolls as one column. The horizontal padding comes after verticalScroll, so
    // it insets the content inside the scrolling area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The shared arrow icon is turned 180 degrees for this back button, and roundButton
            // handles the tap.
            Box(
                modifier = Modifier
                    .roundButton(onBack)
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(colors.surface),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(AppIcons.arrow),
                    contentDescription = t.back,
                    modifier = Modifier.size(22.dp).rotate(180f),
                    tint = colors.title,
                )
            }
            Spacer(Modifier.width(14.dp))
            Column {
                Text(
                    text = t.profile.badges,
                    color = colors.title,
                    style = MaterialTheme.typography.headlineSmall.copy(
                        fontSize = 28.sp,
                        fontWeight = FontWeight.ExtraBold,
                    ),
                )
                Text(
                    text = t.profile.badgesPageTagline,
                    color = colors.body,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        Spacer(Modifier.height(16.dp))
        // No placeholder is shown for the level card; it appears only once a mascot value exists.
        mascot?.let { LevelCard(it) }

        Spacer(Modifier.height(22.dp))
        Text(
            text = t.profile.missionsTitle,
            color = colors.title,
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 21.sp,
                fontWeight = FontWeight.ExtraBold,
            ),
        )
        // The renewal text needs nextWeekStartDate, so it is shown only when some missions list,
        // cached or fetched, is present.
        missions?.let {
            Text(
                text = missionsRenew(it.nextWeekStartDate, calls.today(), t),
                color = colors.body,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.height(10.dp))

        // Grows from 60% scale while fading in the first time gainedXp becomes positive.
        AnimatedVisibility(
            visible = gainedXp > 0,
            enter = scaleIn(initialScale = 0.6f) + fadeIn(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(colors.accentSoft)
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Mascot(MascotState.HAPPY, Modifier.size(44.dp))
                Spacer(Modifier.width(12.dp))
                Text(
                    text = missionsGained(gainedXp, t),
                    color = colors.title,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
                )
            }
        }

        // Copied into a local val because a delegated state property cannot be smart-cast after
        // the null check.
        val currentMissions = missions
        when {
            // Missions with the unknown code are dropped. The other branches are reached only when
            // missions is null, so error and data never show together.
            currentMissions != null ->
                for (mission in currentMissions.items.filter { it.code != MissionCode.unknown_default_open_api }) {
                    MissionCard(mission)
                    Spacer(Modifier.height(10.dp))
                }
            missionsError -> Text(
                text = t.profile.missionsNotLoaded,
                modifier = Modifier.padding(16.dp),
                color = colors.body,
            )
            else -> Mascot(MascotState.RUNNING, Modifier.fillMaxWidth().padding(16.dp).height(70.dp))
        }

        Spacer(Modifier.height(16.dp))
        Text(
            text = t.profile.badgesTitle,
            color = colors.title,
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 21.sp,
                fontWeight = FontWeight.ExtraBold,
            ),
        )
        Spacer(Modifier.height(4.dp))
        // Local copy for the same smart-cast reason as currentMissions.
        val currentBadges = badges
        when {
            currentBadges != null -> {
                Text(
                    text = badgesCount(currentBadges, t),
                    color = colors.primary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                )
                Spacer(Modifier.height(12.dp))
                // Example: 7 badges give rows of 3, 3 and 1 cells. The last row gets 2 weighted
                // spacers, so the lone cell keeps one-third width instead of stretching.
                for (row in currentBadges.chunked(3)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        for (badge in row) {
                            BadgeCell(
                                badge = badge,
                                modifier = Modifier.weight(1f),
                                onClick = { selectedBadge = badge },
                            )
                        }
                        // Pads short rows to three equal weights. A full row repeats zero times.
                        repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                    }
                    Spacer(Modifier.height(12.dp))
                }
            }
            badgesError -> Text(
                text = t.profile.badgesNotLoaded,
                modifier = Modifier.padding(16.dp),
                color = colors.body,
            )
            else -> Mascot(MascotState.RUNNING, Modifier.fillMaxWidth().padding(32.dp).height(90.dp))
        }

        Spacer(Modifier.height(24.dp))
    }
    // Placed outside the scrolling column so the dialog does not depend on scroll position.
    // Dismissing it clears the selection, which removes it.
    selectedBadge?.let { BadgeDetail(it) { selectedBadge = null } }
}

/**
 * Shows the level art and headline, the XP text, a progress bar from mascot.progress, and the
 * weekly streak. It is internal so it can be reused outside this file.
 */
@Composable
internal fun LevelCard(mascot: MascotRead) {
    val colors = MadeleineTheme.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(26.dp))
            .background(colors.surface)
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The headline is also used as the image's content description, so screen readers
            // announce the level.
            val levelName = levelHeadline(mascot, texts)
            Image(
                painter = painterResource(levelArtResource(mascot.level)),
                contentDescription = levelName,
                modifier = Modifier
                    .width(96.dp)
                    .height(72.dp)
                    .clip(RoundedCornerShape(18.dp)),
                contentScale = ContentScale.Crop,
            )
            Spacer(Modifier.width(14.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    text = levelHeadline(mascot, texts),
                    color = colors.title,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                )
                Spacer(Modifier.height(2.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = xpToNext(mascot, texts),
                        modifier = Modifier.weight(1f),
                        color = colors.body,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        text = xpCount(mascot, texts),
                        color = colors.title,
                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.ExtraBold),
                    )
                }
                Spacer(Modifier.height(6.dp))
                // progress is passed through unchanged, and Bar clamps it to 0 through 1.
                Bar(mascot.progress, colors.primary)
            }
        }
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(AppIcons.streakFlame),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = "${weeksLabel(mascot.streakWeeks ?: 0, texts)} · ${texts.profile.currentStreak}",
                color = colors.title,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
            )
        }
    }
}

/**
 * A finished mission gets a primary-coloured circle with a check mark, and otherwise its emoji on
 * the secondary colour. A progress bar with a count and an XP chip follow.
 */
@Composable
private fun MissionCard(mission: MissionRead) {
    val colors = MadeleineTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(colors.surface)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(46.dp)
                .clip(CircleShape)
                .background(if (mission.done) colors.primary else colors.secondary),
            contentAlignment = Alignment.Center,
        ) {
            if (mission.done) {
                Text(
                    text = "✓",
                    color = colors.onPrimary,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold),
                )
            } else {
                Text(missionEmoji(mission.code), fontSize = 22.sp)
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = missionName(mission.code, texts),
                color = colors.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                maxLines = 2,
            )
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.weight(1f)) {
                    Bar(
                        fraction = missionFraction(mission),
                        color = if (mission.done) colors.primary else colors.primary.copy(alpha = 0.7f),
                    )
                }
                Spacer(Modifier.width(8.dp))
                Text(
                    text = missionProgress(mission, texts),
                    color = if (mission.done) colors.primary else colors.body,
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold),
                )
            }
        }
        Spacer(Modifier.width(10.dp))
        // alpha comes after background and padding in the chain, so a claimed mission dims only
        // the chip's text to 55%. The chip background stays fully opaque.
        Text(
            text = missionXp(mission),
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(colors.accentSoft)
                .padding(horizontal = 10.dp, vertical = 5.dp)
                .alpha(if (mission.claimed) 0.55f else 1f),
            color = colors.title,
            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.ExtraBold),
        )
    }
}

/**
 * Draws a 7 dp rounded track in the border colour with a fill of the given colour. The fill's
 * width is the fraction clamped to 0 through 1.
 */
@Composable
private fun Bar(fraction: Double, color: Color) {
    val colors = MadeleineTheme.colors
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(7.dp)
            .clip(RoundedCornerShape(50))
            .background(colors.border),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction.toFloat().coerceIn(0f, 1f))
                .fillMaxHeight()
                .clip(RoundedCornerShape(50))
                .background(color),
        )
    }
}

/**
 * Unearned badges are faded to 45% and greyed, with muted name and progress text. The caller's
 * modifier, which carries the row weight, comes first so the whole cell is tappable.
 */
@Composable
private fun BadgeCell(badge: BadgeRead, modifier: Modifier, onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    Column(
        modifier = modifier
            .tappable(onClick)
            .clip(RoundedCornerShape(22.dp))
            .background(colors.surface)
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Also serves as the image's content description, so the badge is announced by name.
        val name = badgeName(badge.code, texts)
        Image(
            painter = painterResource(badgeArt(badge.code)),
            contentDescription = name,
            modifier = Modifier
                .fillMaxWidth()
                .height(92.dp)
                .alpha(if (badge.earned) 1f else 0.45f),
            contentScale = ContentScale.Fit,
            colorFilter = if (badge.earned) null else GREYSCALE,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = badgeName(badge.code, texts),
            color = if (badge.earned) colors.title else colors.muted,
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.ExtraBold,
            ),
            textAlign = TextAlign.Center,
            maxLines = 2,
        )
        Text(
            text = badgeProgress(badge, texts),
            color = if (badge.earned) colors.primary else colors.muted,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp),
        )
    }
}

/**
 * A Dialog whose dismiss request calls onClose. BadgesHost passes a callback that clears
 * selectedBadge, which removes the dialog. It adds badgeHowTo text to the name and progress shown
 * in the grid.
 */
@Composable
private fun BadgeDetail(badge: BadgeRead, onClose: () -> Unit) {
    val colors = MadeleineTheme.colors
    Dialog(onDismissRequest = onClose) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(28.dp))
                .background(colors.surface)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The content description is null because the badge name is shown as text just below.
            // Unearned art is greyed at 50% alpha, slightly stronger than the 45% used in the
            // grid.
            Image(
                painter = painterResource(badgeArt(badge.code)),
                contentDescription = null,
                modifier = Modifier
                    .size(170.dp)
                    .alpha(if (badge.earned) 1f else 0.5f),
                contentScale = ContentScale.Fit,
                colorFilter = if (badge.earned) null else GREYSCALE,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = badgeName(badge.code, texts),
                color = colors.title,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold),
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = badgeHowTo(badge.code, texts),
                color = colors.body,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = badgeProgress(badge, texts),
                color = colors.primary,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            )
        }
    }
}
