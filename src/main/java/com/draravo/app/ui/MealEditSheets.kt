/*
 * Provides the Compose pieces for editing meals on a day. It has two small tappable links and a
 * round add button that only report taps, two confirmation dialogs for deleting a meal or marking
 * it not cooked, an inline cooked yes/no prompt, and two bottom sheets for picking a meal slot or
 * a place to move a meal. None of these functions keeps state: every choice leaves through a
 * callback, and the caller decides what to show next. The two sheets share one layout, a dimmed
 * full-screen backdrop that dismisses on tap or system back, holding a rounded panel of option
 * rows under centered header texts.
 */
package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.onboarding.OptionRow
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.MealSlot
import org.jetbrains.compose.resources.painterResource

/**
 * Link with an icon and text that reports a tap to onClick; with label false it shrinks to the
 * icon alone. Padding comes after stillTap in the chain, so the area stillTap covers includes that
 * padding.
 */
@Composable
fun DeleteLink(onClick: () -> Unit, modifier: Modifier = Modifier, label: Boolean = true) {
    val colors = MadeleineTheme.colors
    val deleteMeal = texts.home.deleteMeal
    Row(modifier = modifier.stillTap(onClick)
        .padding(horizontal = 4.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // When the text is shown it already names the action, so the icon gets no content
        // description; when the text is hidden, the icon carries the delete text so screen readers
        // still announce it.
        Icon(painter = painterResource(AppIcons.delete), contentDescription = if (label) null else deleteMeal,
            modifier = Modifier.size(16.dp), tint = colors.muted)
        if (label) {
            Spacer(Modifier.width(4.dp))
            Text(text = deleteMeal, style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 13.sp, fontWeight = FontWeight.Bold), color = colors.muted, maxLines = 1)
        }
    }
}

/** Round primary button with an add icon, sized by [size]. */
@Composable
fun AddMealButton(onClick: () -> Unit, modifier: Modifier = Modifier, size: Dp = 44.dp) {
    // Modifier order matters here: roundButton wraps the sized circle, and clip comes before
    // background so the primary fill is drawn only inside the circle. The icon takes half the
    // button, so the default 44 dp gives a 22 dp icon.
    val colors = MadeleineTheme.colors
    val addMealTitle = texts.home.addMealTitle
    Box(
        modifier = modifier.roundButton(onClick)
            .size(size)
            .clip(CircleShape)
            .background(colors.primary),
        contentAlignment = Alignment.Center
    ) {
        // There is no visible text, so the content description is always set to the add-meal
        // title.
        Icon(
            painter = painterResource(AppIcons.add),
            contentDescription = addMealTitle,
            modifier = Modifier.size(size * 0.5f),
            tint = colors.onPrimary
        )
    }
}

/**
 * Confirmation dialog for deleting a meal; lunch only changes the title wording. Confirm calls
 * onDismiss first and then onConfirm, so the caller can hide the dialog before the delete runs.
 * Cancel and a tap outside both call only onDismiss.
 */
@Composable
fun DeleteMealDialog(lunch: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val colors = MadeleineTheme.colors
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ onDismiss(); onConfirm() }) { Text(texts.home.deleteMeal, color = colors.alert) } },
        dismissButton = { TextButton(onDismiss) { Text(texts.cancel) } },
        title = { Text(texts.home.deleteMealTitle(lunch)) },
        text = { Text(texts.home.deleteMealText) },
    )
}

/** Bottom sheet for adding a meal on [dayLabel]: one row per free slot in [slots]. */
@Composable
fun AddMealSheet(
    dayLabel: String,
    slots: List<MealSlot>,
    onPick: (MealSlot) -> Unit,
    onDismiss: () -> Unit
) {
    val colors = MadeleineTheme.colors
    // System back closes the sheet the same way a tap on the backdrop does.
    SystemBackHandler(onDismiss)
    // Full-screen backdrop dimmed to 35 percent black; a tap on it dismisses, and BottomCenter
    // pins the panel to the bottom edge.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.35f))
            .stillTap(onDismiss),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Clip precedes background so only the top corners are rounded. The empty stillTap gives
        // the panel its own tap handler, so taps inside it run nothing rather than the backdrop's
        // onDismiss. navigationBarsPadding followed by padding keeps content 20 dp clear of the
        // system navigation bar.
        Column(
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .background(colors.background)
                .stillTap { }
                .navigationBarsPadding().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start
        ) {
            val addMealTitle = texts.home.addMealTitle
            Text(
                text = addMealTitle,
                modifier = Modifier.fillMaxWidth(),
                color = colors.title,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 21.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            )
            Text(
                text = dayLabel,
                modifier = Modifier.fillMaxWidth(),
                color = colors.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
            )
            val addMealText = texts.home.addMealText
            Text(
                text = addMealText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp),
                color = colors.body,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            // One row per entry in slots, in list order; an empty list leaves only the three
            // header texts. Any slot other than lunch is labeled and tinted as dinner. For
            // example, slots of [lunch, dinner] give a lunch row with an accent icon and a dinner
            // row with a primary icon, and tapping the second calls onPick(dinner).
            for (slot in slots) {
                val lunch = slot == MealSlot.lunch
                val label = if (lunch) texts.home.lunch else texts.home.dinner
                // The second argument is false for every row, and the trailing plus sign is plain
                // text with no handler of its own, so the row's click is the only path to onPick.
                OptionRow(
                    label,
                    false,
                    { onPick(slot) },
                    height = 64.dp,
                    leading = {
                        MealIcon(
                            slot,
                            if (lunch) colors.accent else colors.primary,
                            24.dp
                        )
                    },
                    trailing = {
                        Text(
                            "+",
                            color = colors.primary,
                            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold)
                        )
                    }
                )
            }
        }
    }
}

/**
 * Same layout and accessibility rule as DeleteLink, with a 14 dp close icon and the not-cooked
 * text.
 */
@Composable
fun UncookLink(onClick: () -> Unit, modifier: Modifier = Modifier, label: Boolean = true) {
    val colors = MadeleineTheme.colors
    val notCooked = texts.home.notCooked
    Row(modifier = modifier.stillTap(onClick)
        .padding(horizontal = 4.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = painterResource(AppIcons.close), contentDescription = if (label) null else notCooked,
            modifier = Modifier.size(14.dp), tint = colors.muted)
        if (label) {
            Spacer(Modifier.width(4.dp))
            Text(text = notCooked, style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 13.sp, fontWeight = FontWeight.Bold), color = colors.muted, maxLines = 1)
        }
    }
}

@Composable
fun UncookDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val colors = MadeleineTheme.colors
    // As in DeleteMealDialog, confirm calls onDismiss before onConfirm. Its button reuses the
    // not-cooked text in the alert color.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ onDismiss(); onConfirm() }) { Text(texts.home.notCooked, color = colors.alert) } },
        dismissButton = { TextButton(onDismiss) { Text(texts.cancel) } },
        title = { Text(texts.home.uncookTitle) },
        text = { Text(texts.home.uncookText) },
    )
}

/** Asks whether a meal was cooked. Once the user said No ([saidNo]), offers "cooked after all"
 *  (calling [onYes]) and, when [onMove] is given, an action to move the meal. */
@Composable
fun CookedQuestion(
    onYes: () -> Unit,
    onNo: () -> Unit,
    onMove: (() -> Unit)?,
    saidNo: Boolean,
    modifier: Modifier = Modifier
) {
    val colors = MadeleineTheme.colors
    // Shared base style; the emphasized actions copy it with ExtraBold.
    val style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.Bold)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // saidNo picks between two states. Before an answer, the row reads question, Yes,
        // separator, No. After No, it shows the move action and its separator only when onMove is
        // not null, then cooked-after-all, which calls onYes just as Yes does. For example, saidNo
        // true with onMove null leaves only the cooked-after-all link.
        if (saidNo) {
            if (onMove != null) {
                val moveLater = texts.home.moveLater
                Text(
                    text = moveLater,
                    modifier = Modifier
                        .stillTap(onMove)
                        .padding(horizontal = 2.dp, vertical = 8.dp),
                    color = colors.primary,
                    style = style.copy(fontWeight = FontWeight.ExtraBold),
                    maxLines = 1,
                )
                Text("·", modifier = Modifier.padding(horizontal = 6.dp), color = colors.muted, style = style)
            }
            Text(
                text = texts.home.cookedAfterAll,
                modifier = Modifier.stillTap(onYes).padding(horizontal = 2.dp, vertical = 8.dp),
                color = colors.body, style = style, maxLines = 1,
            )
        } else {
            Text(texts.home.didYouCook, color = colors.muted, style = style, maxLines = 1)
            Spacer(Modifier.width(6.dp))
            Text(
                text = texts.home.yesCooked,
                modifier = Modifier.stillTap(onYes).padding(horizontal = 6.dp, vertical = 8.dp),
                color = colors.primary,
                style = style.copy(fontWeight = FontWeight.ExtraBold),
                maxLines = 1,
            )
            // This separator has no padding of its own; the 6 dp horizontal padding on Yes and No
            // spaces it.
            Text("·", color = colors.muted, style = style)
            Text(
                text = texts.home.noCooked,
                modifier = Modifier.stillTap(onNo).padding(horizontal = 6.dp, vertical = 8.dp),
                color = colors.body, style = style, maxLines = 1,
            )
        }
    }
}

/** Bottom sheet listing places to move a meal to; each place is a label and whether it is a lunch.
 *  [onPick] gets the index of the chosen place. */
@Composable
fun MoveLaterSheet(
    places: List<Pair<String, Boolean>>,
    onPick: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    val colors = MadeleineTheme.colors
    // System back dismisses this sheet just as a tap on the dimmed backdrop does.
    SystemBackHandler(onDismiss)
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.35f))
            .stillTap(onDismiss),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Same panel as AddMealSheet: rounded top corners, an empty tap handler so taps inside do
        // not reach the backdrop, and 20 dp padding above the navigation bar.
        Column(
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
            .background(colors.background)
                .stillTap { }
                .navigationBarsPadding().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start
        ) {
            val moveLaterTitle = texts.home.moveLaterTitle
            Text(
                text = moveLaterTitle,
                modifier = Modifier.fillMaxWidth(),
                color = colors.title,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 21.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            )
            val moveLaterText = texts.home.moveLaterText
            Text(
                text = moveLaterText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp),
                color = colors.body,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            // Rows follow the order of places and report only the index, so the caller must look
            // it up in the same list it passed; tapping the third row calls onPick(2). The Boolean
            // picks only the icon and tint: true gives the lunch icon in accent, false the dinner
            // icon in primary. The label is shown as given.
            places.forEachIndexed { index, (label, lunch) ->
                val slot = if (lunch) MealSlot.lunch else MealSlot.dinner
                // These rows are 60 dp high with a 22 dp icon, slightly smaller than
                // AddMealSheet's 64 dp and 24 dp. The trailing arrow has a null description
                // because the label already names the row.
                OptionRow(
                    label,
                    false,
                    { onPick(index) },
                    height = 60.dp,
                    leading = {
                        MealIcon(
                            slot,
                            if (lunch) colors.accent else colors.primary,
                            22.dp
                        )
                    },
                    trailing = {
                        Icon(
                            painter = painterResource(AppIcons.arrow),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = colors.primary
                        )
                    }
                )
            }
        }
    }
}
