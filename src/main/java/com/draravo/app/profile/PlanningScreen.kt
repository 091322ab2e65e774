/*
 * Renders a scrollable week-planning screen and a bottom sheet for choosing a phone calendar.
 * PlanningScreen picks one of three states from days: null shows a running mascot, an empty list
 * shows a no-week message, and otherwise ExportCard sits above one DayBlock per day, in list
 * order. None of these composables keeps state of its own. Every action goes back to the caller
 * through onExport, onRemove, onPick, onBack or onDismiss. The busy flag only swaps button labels
 * for an ellipsis and makes taps do nothing.
 */
package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.home.PlanningDay
import com.draravo.app.home.PlanningMeal
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.onboarding.OptionRow
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.MealIcon
import com.draravo.app.ui.PhoneCalendarInfo
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SecondaryButton
import com.draravo.app.ui.SectionLabel
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.stillTap
import com.draravo.app.ui.tappable
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MealSlot
import org.jetbrains.compose.resources.painterResource

/**
 * The week's planning in detail — every meal of every planned day, with the
 * cooked ones marked, and the calendar export above it.
 */
@Composable
fun PlanningScreen(
    days: List<PlanningDay>?,
    syncedIn: String?,
    busy: Boolean,
    onExport: () -> Unit,
    onRemove: () -> Unit,
    onBack: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    val t = texts.profile
    // The same onBack is handed to SystemBackHandler and to the round arrow button below, so both
    // ways out reach the caller alike.
    SystemBackHandler(onBack)

    // The inset paddings come before verticalScroll, so they stay fixed at the screen edges while
    // the content scrolls; the horizontal padding comes after it and so applies inside the
    // scrolled content.
    Column(
        Modifier.fillMaxSize().background(colors.background).statusBarsPadding().navigationBarsPadding()
            .verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
    ) {
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.roundButton(onBack).size(48.dp).clip(CircleShape).background(colors.surface),
                contentAlignment = Alignment.Center,
            ) {
                // The shared arrow icon is turned 180 degrees so that it points the other way as a
                // back arrow.
                Icon(
                    painterResource(AppIcons.arrow),
                    contentDescription = texts.back,
                    modifier = Modifier.size(22.dp).rotate(180f),
                    tint = colors.title,
                )
            }
            Spacer(Modifier.width(14.dp))
            // weight(1f) gives the title all the width left between the 48dp button and the 44dp
            // mascot.
            Text(
                text = t.calendar,
                color = colors.title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.headlineSmall.copy(
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 28.sp,
                    lineHeight = 32.sp,
                ),
            )
            Mascot(MascotState.HAPPY, modifier = Modifier.size(44.dp))
        }
        Spacer(Modifier.height(18.dp))

        // The null branch must come first: it lets days be smart-cast to a non-null list in the
        // isEmpty and else branches.
        when {
            days == null -> Mascot(MascotState.RUNNING, Modifier.fillMaxWidth().padding(32.dp).height(90.dp))
            days.isEmpty() -> Text(
                text = t.planningNoWeek,
                color = colors.body,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(24.dp),
            )
            else -> {
                // The export card appears only when at least one day is planned; an empty or null
                // list shows no export controls.
                ExportCard(syncedIn, busy, onExport, onRemove)
                Spacer(Modifier.height(22.dp))
                // Every day, the last one included, is followed by a 14dp gap, which stacks with
                // the closing 24dp spacer.
                days.forEach { day ->
                    DayBlock(day)
                    Spacer(Modifier.height(14.dp))
                }
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
private fun ExportCard(syncedIn: String?, busy: Boolean, onExport: () -> Unit, onRemove: () -> Unit) {
    val colors = MadeleineTheme.colors
    val t = texts.profile
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp)).background(colors.surface).padding(18.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(painterResource(AppIcons.calendar), null, modifier = Modifier.size(26.dp), tint = colors.primary)
            Spacer(Modifier.width(10.dp))
            // A non-null syncedIn is passed to t::calendarSynced to build the heading; null falls
            // back to the plain export label.
            Text(
                text = syncedIn?.let(t::calendarSynced) ?: t.calendarExport,
                color = colors.title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 17.sp,
                ),
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(t.calendarExportHint, color = colors.body, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(14.dp))

        // Not yet synced shows one primary export button. Once synced, it shows a secondary choose
        // button plus a remove link. Both buttons call onExport.
        if (syncedIn == null) {
            // While busy the button stays on screen, but its label becomes "…" and its click is
            // ignored rather than disabled.
            PrimaryButton(if (busy) "…" else t.calendarExport, { if (!busy) onExport() })
        } else {
            SecondaryButton(if (busy) "…" else t.calendarChoose, { if (!busy) onExport() })
            Spacer(Modifier.height(10.dp))
            // The remove link is plain Text made tappable; like the buttons, it ignores taps while
            // busy.
            Text(
                text = t.calendarRemove,
                color = colors.alert,
                modifier = Modifier.fillMaxWidth().tappable { if (!busy) onRemove() }.padding(8.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            )
        }
    }
}

@Composable
private fun DayBlock(day: PlanningDay) {
    val colors = MadeleineTheme.colors
    // Today's block is tinted with the primary colour at 8% alpha; every other day uses the
    // surface colour.
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp)).background(
            if (day.isToday) colors.primary.copy(alpha = 0.08f) else colors.surface,
        ).padding(16.dp),
    ) {
        SectionLabel(day.label)
        // The spacer comes before each meal, so the first meal sits 10dp below the day label and
        // no gap trails the last one.
        day.meals.forEach { meal ->
            Spacer(Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // lunch takes the accent colour, the other slots the primary one
                MealIcon(meal.slot, color = if (meal.slot == MealSlot.lunch) colors.accent else colors.primary, size = 18.dp)
                Spacer(Modifier.width(8.dp))
                // The fixed 52dp width keeps the titles lined up from row to row, whatever the
                // length of each time string.
                Text(
                    text = meal.time,
                    color = colors.title,
                    modifier = Modifier.width(52.dp),
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold, fontSize = 15.sp),
                )
                // A null title shows the planningFree text in the muted colour. Titles wrap to at
                // most two lines, then end in an ellipsis.
                Text(
                    text = meal.title ?: texts.profile.planningFree,
                    color = if (meal.title == null) colors.muted else colors.title,
                    modifier = Modifier.weight(1f),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyLarge.copy(fontSize = 15.sp),
                )
                // The check badge is drawn only for cooked meals; its icon carries
                // texts.home.cooked as its content description.
                if (meal.cooked) {
                    Spacer(Modifier.width(8.dp))
                    Box(
                        Modifier.size(24.dp).clip(CircleShape).background(colors.secondary),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(painterResource(AppIcons.check), texts.home.cooked, modifier = Modifier.size(14.dp), tint = colors.title)
                    }
                }
            }
        }
    }
}

/**
 * Which calendar to write into.
 */
@Composable
fun CalendarChooserSheet(
    calendars: List<PhoneCalendarInfo>,
    onPick: (PhoneCalendarInfo) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    // The back action dismisses the sheet, just as a tap on the backdrop does.
    SystemBackHandler(onDismiss)

    // tapping the backdrop dismisses; the sheet itself swallows its taps
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.35f)).stillTap(onDismiss),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The sheet is capped at 560dp tall. Clipping before background gives it rounded top
        // corners only, and navigationBarsPadding keeps the rows above the system bar.
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(max = 560.dp)
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .background(colors.background)
                .stillTap {}
                .navigationBarsPadding()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The heading reuses the calendarChoose text that labels the ExportCard button opening
            // this sheet.
            Text(
                text = texts.profile.calendarChoose,
                color = colors.title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 21.sp,
                ),
            )
            // Only this inner list scrolls, so the heading stays in place when there are more
            // calendars than the capped height can show.
            Column(
                Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // No row is ever shown as selected. A tap only passes that calendar to onPick; the
                // sheet does not close itself, so that is left to the caller. An empty list shows
                // just the heading.
                calendars.forEach { cal ->
                    OptionRow(
                        label = cal.name,
                        selected = false,
                        onClick = { onPick(cal) },
                        icon = AppIcons.calendar,
                        height = 60.dp,
                        // subtitle under the name: the account, unless blank or the same as the name
                        subtitle = cal.account.takeIf { it.isNotBlank() && it != cal.name },
                    ) {
                        // The trailing chevron is purely visual; the whole row carries the click.
                        Text(
                            "›",
                            color = colors.primary,
                            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold),
                        )
                    }
                }
            }
        }
    }
}
