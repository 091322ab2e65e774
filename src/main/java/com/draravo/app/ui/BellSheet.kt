/*
 * Shows the home bell's to-do topics in a full-width dialog whose card is pinned to the bottom of
 * the screen, plus the count badge drawn on the bell. BellSheet reads today's date once and passes
 * it with the time zone into every BellRow, so all rows build their detail text against the same
 * day. Each row maps its BellTopic subtype to an icon and gets its title and detail text from
 * bellTitle and bellLine. The system back button, the dialog's dismiss request, the backdrop tap
 * and the close button all end in the same onClose callback. CountBadge draws nothing when the
 * count is zero or below.
 */
package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.draravo.app.home.BellTopic
import com.draravo.app.home.badgeText
import com.draravo.app.home.bellLine
import com.draravo.app.home.bellTitle
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme

import kotlin.time.Clock

import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

import org.jetbrains.compose.resources.painterResource

/**
 * The to-do topics as a bottom sheet (full width, pinned to the bottom,
 * rounded top corners): the home bell badge's tap target.
 * Tapping a topic calls [onOpen]; tapping the backdrop or the card's close
 * button dismisses it.
 *
 * Shows the topics as inset rows on a shared card surface, or an empty
 * state with the mascot's HAPPY pose when there is nothing to act on.
 */
@Composable
fun BellSheet(
    topics: List<BellTopic>,
    onOpen: (BellTopic) -> Unit,
    onClose: () -> Unit,
) {
    // Theme colours are read once here and shared by the header, the empty state and the list
    // card.
    val c = MadeleineTheme.colors
    val timeZone = TimeZone.currentSystemDefault()
    // Reading the date once per composition keeps every row on the same day; each row gets it as a
    // parameter instead of reading the clock itself.
    val today = Clock.System.todayIn(timeZone)

    // Android back dismisses the sheet too, not only backdrop/X.
    SystemBackHandler(onClose)

    // usePlatformDefaultWidth = false lets the content span the whole window width; with the
    // platform default the sheet would be narrowed and would not reach the screen edges.
    // onDismissRequest routes the dialog's own dismissals to onClose as well.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // This box fills the dialog window and acts as the backdrop: a tap that the card does not
        // take reaches stillTap(onClose). BottomCenter alignment pins the card to the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .stillTap(onClose),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Modifier order matters here: clip comes before background, so the fill follows the
            // rounded top corners. navigationBarsPadding is applied before the inner padding, so
            // the content clears the navigation bar and then gets its 20 dp by 16 dp inset. The
            // card is never taller than 560 dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 560.dp)
                    .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                    .background(c.background)
                    .stillTap({}) // don't dismiss when tapping inside the sheet itself
                    .navigationBarsPadding()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
            ) {
                // The title's weight(1f) takes all the width the close button leaves, which pushes
                // the button to the end of the row.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = texts.home.bellTitle,
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontSize = 22.sp,
                            fontWeight = FontWeight.ExtraBold,
                        ),
                        color = c.title,
                        modifier = Modifier.weight(1f),
                    )
                    // A 40 dp circle on the surface colour holds the 20 dp close icon; its click
                    // calls the same onClose as the backdrop.
                    Box(
                        modifier = Modifier
                            .roundButton(onClick = onClose)
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(c.surface),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painter = painterResource(AppIcons.close),
                            contentDescription = texts.cancel,
                            tint = c.title,
                            modifier = Modifier.size(20.dp),
                        )
                    }
                }
                Spacer(Modifier.height(14.dp))

                // With an empty list the card shows the HAPPY mascot and a message instead of an
                // empty rounded card.
                if (topics.isEmpty()) {
                    // Nothing to act on: just the mascot and the empty message.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 18.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Mascot(MascotState.HAPPY, modifier = Modifier.size(96.dp))
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = texts.home.bellEmpty,
                            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                            color = c.body,
                            textAlign = TextAlign.Center,
                        )
                    }
                } else {
                    // One card with an inset row per topic.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(18.dp))
                            .background(c.surface),
                    ) {
                        // A divider goes only before rows after the first, so n topics give n − 1
                        // dividers: with 3 topics there are 2, and none above the first row or
                        // below the last.
                        topics.forEachIndexed { index, topic ->
                            if (index > 0) {
                                HorizontalDivider(color = c.border)
                            }
                            // The lambda captures this iteration's topic, so onOpen receives the
                            // topic of the row that was tapped.
                            BellRow(
                                topic = topic,
                                today = today,
                                timeZone = timeZone,
                                onOpen = { onOpen(topic) },
                            )
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}

@Composable
private fun BellRow(
    topic: BellTopic,
    today: LocalDate,
    timeZone: TimeZone,
    onOpen: () -> Unit,
) {
    val c = MadeleineTheme.colors
    // This when is used as a value and has no else branch, so the four is-checks must cover every
    // BellTopic subtype. Adding a subtype stops compilation here until it is given an icon.
    val icon = when (topic) {
        is BellTopic.Fridge -> AppIcons.todoFoodSoon
        is BellTopic.Expired -> AppIcons.todoFoodExpired
        is BellTopic.Groceries -> AppIcons.todoGroceries
        is BellTopic.NextWeek -> AppIcons.todoNextWeek
    }
    // tappable comes before padding, so the whole row, padding included, is the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .tappable(onClick = onOpen)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(c.accentSoft),
            contentAlignment = Alignment.Center,
        ) {
            AppIcon(icon, tint = c.primary, modifier = Modifier.size(28.dp))
        }
        Spacer(Modifier.width(14.dp))
        // weight(1f) gives the text column the leftover width, which keeps the chevron pinned to
        // the row's end however long the text is.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = bellTitle(topic, texts),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                color = c.title,
            )
            Spacer(Modifier.height(2.dp))
            // The detail text from bellLine depends on today and the time zone, and it is held to
            // at most two lines.
            Text(
                text = bellLine(topic, today, timeZone, texts),
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
                color = c.body,
                maxLines = 2,
            )
        }
        Spacer(Modifier.width(8.dp))
        Text(
            text = "›",
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold),
            color = c.primary,
        )
    }
}

/**
 * The open-alerts count badge on the home bell: primary fill, onPrimary
 * text, pill shape, nothing at 0.
 */
@Composable
fun CountBadge(count: Int, modifier: Modifier = Modifier) {
    // The early return emits no layout at all for zero or negative counts, so the caller's
    // modifier is not applied in that case either.
    if (count <= 0) return
    val c = MadeleineTheme.colors
    // RoundedCornerShape(50) rounds each corner by 50 percent of the size, giving a pill. With the
    // 18 dp minimum height and 5 dp side padding, a short count stays compact and a longer text
    // stretches the pill sideways.
    Box(
        modifier = modifier
            .heightIn(min = 18.dp)
            .clip(RoundedCornerShape(50))
            .background(c.primary)
            .padding(horizontal = 5.dp, vertical = 1.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = badgeText(count),
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 11.sp,
                fontWeight = FontWeight.ExtraBold,
            ),
            color = c.onPrimary,
        )
    }
}
