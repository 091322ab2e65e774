package com.draravo.app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.home.weekTitle
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.painterResource

// Shape shared by the week band's shadow, clip and background.
private val Card = RoundedCornerShape(26.dp)

/** The active week band — a header row plus a HorizontalPager of week pages. */
@Composable
private fun WeekBand(
    board: WeekBoardRead,
    others: List<WeekBoardRead>,
    mondays: List<LocalDate>,
    weeks: PagerState,
    thisWeek: LocalDate,
    selected: LocalDate,
    today: LocalDate,
    onWeek: () -> Unit,
    onSelect: (LocalDate) -> Unit,
    backToToday: () -> Unit,
    streak: String? = null,
    streakWeeks: Int = 0,
    due: Boolean = false,
    ringDay: LocalDate? = null,
) {
    val colors = MadeleineTheme.colors
    // The header follows the page actually on screen, not the selected day. If the pager index
    // falls outside mondays (for example, an empty list), it falls back to thisWeek, so the header
    // reads as the current week.
    val shown = mondays.getOrNull(weeks.currentPage) ?: thisWeek
    // This decides both the header label and which trailing action appears (nudge, see-my-week, or
    // back-to-this-week).
    val onCurrent = shown == thisWeek

    // Modifier order matters here. The shadow comes before the clip so the clip does not cut it
    // off, the clip comes before the background so the fill is rounded, and the padding comes last
    // so it sits inside the card.
    Column(
        // the whole card opens the week
        modifier = Modifier
            .stillTap(onClick = onWeek)
            .fillMaxWidth()
            // accent-tinted drop shadow rather than a neutral grey
            .shadow(4.dp, Card, ambientColor = colors.accent, spotColor = colors.accent)
            .clip(Card)
            .background(colors.surface)
            .padding(horizontal = 14.dp, vertical = 16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SectionLabel(if (onCurrent) texts.home.myWeek else weekTitle(shown, texts))
            // The streak rides the header; without a streak label, show nothing.
            if (streak != null) {
                // Computed once so the merged semantics node and the visible count use the same
                // streakWeeks.
                val streakLabel = texts.home.streakWeeks(streakWeeks)
                Spacer(Modifier.width(8.dp))
                Row(
                    // mergeDescendants makes this one node for TalkBack: the flame and the count read as one
                    // description instead of two fragments.
                    modifier = Modifier.semantics(mergeDescendants = true) { contentDescription = streakLabel },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Decorative only: the meaning is in the merged description and the count.
                    Image(painterResource(AppIcons.streakFlame), null, Modifier.size(16.dp))
                    Spacer(Modifier.width(2.dp))
                    // Coloured with the surrounding copy explicitly: a bare Text inherits LocalContentColor.
                    Text(
                        texts.home.streakShort(streakWeeks), color = colors.title,
                        maxLines = 1,
                        // 13sp, not bodyMedium's 14 — the flame is 16dp, so the count must not outweigh it
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 13.sp),
                    )
                }
            }
            // The weighted spacer pushes the trailing action to the end, and the 8dp minimum keeps
            // a gap when the label runs long.
            Spacer(Modifier.weight(1f).widthIn(min = 8.dp))
            // Next week's short nudge — only ever on the current week, only while it is due.
            if (due && onCurrent && ringDay != null) {
                // Keyed on onSelect and ringDay, so the click lambda keeps its identity across
                // recompositions until either changes. ringDay is known non-null inside this
                // branch.
                val jumpNext = remember(onSelect, ringDay) { { onSelect(ringDay) } }
                Row(
                    modifier = Modifier
                        .tappable(onClick = jumpNext)
                        .clip(RoundedCornerShape(50))
                        .background(colors.accentLight)
                        .padding(horizontal = 9.dp, vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        texts.home.nextWeekDue,
                        color = colors.title,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 12.sp),
                    )
                    Spacer(Modifier.width(4.dp))
                    // No description because the arrow is decorative and the text beside it
                    // carries the meaning.
                    Icon(painterResource(AppIcons.arrow), null, Modifier.size(14.dp), tint = colors.title)
                }
            } else if (onCurrent) {
                // This label has no handler of its own, so a tap on it falls through to the card's
                // onWeek.
                Text(
                    texts.home.seeMyWeek, color = colors.primary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 14.sp),
                    modifier = Modifier.padding(4.dp),
                )
            } else {
                Text(
                    texts.home.backToThisWeek, color = colors.primary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 14.sp),
                    modifier = Modifier.tappable(onClick = backToToday).padding(4.dp),
                )
            }
        }
        Spacer(Modifier.height(14.dp))
        // Page indices map to mondays by position. A page past the end of the list gets a null
        // week, and every page shares the same board, others, selection and ringDay.
        HorizontalPager(
            state = weeks,
            modifier = Modifier.fillMaxWidth(),
            // keep one neighbouring page composed
            beyondViewportPageCount = 1,
            // pages can differ in height, so pin every page to the top
            verticalAlignment = Alignment.Top,
        ) { page ->
            WeekArtView(
                WeekArtIn(
                    read = board, all = others, week = mondays.getOrNull(page),
                    today = today, selected = selected, ringDay = ringDay,
                    onSelect = onSelect,
                ),
            )
        }
    }
}
