package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.home.ReplaceWait
import com.draravo.app.home.WeekMeal
import com.draravo.app.home.afterBusy
import com.draravo.app.theme.MadeleineTheme
import org.jetbrains.compose.resources.painterResource

// Draws one meal row: photo, title and details, side line, cooked state, and the
// replace and delete controls.
@Composable
private fun MealRow(
  meal: WeekMeal,
  onOpen: (WeekMeal) -> Unit,
  onReplace: ((WeekMeal) -> Unit)?,
  busy: Boolean,
  onSide: ((WeekMeal) -> Unit)?,
  modifier: Modifier,
  onDelete: (() -> Unit)? = null,
  onUncook: (() -> Unit)? = null,
  onCookedPast: (() -> Unit)? = null,
  onMoveLater: (() -> Unit)? = null,
  saidNo: Boolean = false,
  onSaidNo: () -> Unit = {},
) {
  val c = MadeleineTheme.colors

  // Replace in flight is local to this card, keyed by (night, isLunch) only, so a
  // slot that keeps its key keeps its pending swap. The shimmer, the skeleton and
  // the replace lock all read `wait`.
  val waitState = remember(meal.night, meal.isLunch) { mutableStateOf<ReplaceWait?>(null) }
  // The raw state holder is handed to the photo and replace tap handlers so they can set or clear
  // the wait; `wait` is just the delegated view of it.
  var wait by waitState

  // The clearing rules for the wait live in `afterBusy`; rerun whenever `busy`,
  // the photo or the wait itself changes.
  LaunchedEffect(busy, meal.imageUrl, wait) {
    // A delegated property can't be smart-cast, so it is copied to a local before the null check.
    // A null wait stays null and never reaches `afterBusy`.
    val w = wait
    wait = if (w != null) afterBusy(w, busy, meal.imageUrl) else null
  }

  // The tap is applied before the caller's modifier and the padding, so the padded area also opens
  // the meal.
  Row(
    Modifier.tappable { onOpen(meal) }.then(modifier).padding(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The meal photo, with the bowl icon as its fallback content.
    Box(Modifier.size(64.dp)) {
      // Said-no greys the cook-question photo.
      val fade = if (onCookedPast != null && saidNo) GREYSCALE else null
      // Cooked dims the photo to 60% alpha; the greyscale filter is added only for a said-no
      // answer while the cook question is shown.
      RemotePhoto(
        imageUrl = meal.imageUrl,
        title = meal.title,
        modifier = Modifier
          .size(64.dp).clip(RoundedCornerShape(16.dp)).background(c.secondary)
          .alpha(if (meal.cooked) .6f else 1f),
        colorFilter = fade,
        onClick = { mealPhotoTap(busy, meal, waitState) },
      ) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Icon(painterResource(AppIcons.bowl), null, Modifier.size(26.dp), tint = c.primary) } }
      // Replace in flight: the photo gets the shimmer, clipped to the photo's corners.
      if (wait != null) Box(Modifier.matchParentSize().shimmer(RoundedCornerShape(16.dp)))
    }
    Spacer(Modifier.width(12.dp))
    // Replace in flight: the title and details column becomes a shimmering skeleton.
    if (wait != null) {
      // The skeleton takes the same weight(1f) as the text column, so the trailing controls keep
      // their place during a replace.
      SkeletonLines(Modifier.weight(1f), heights = 15.dp)
    } else {
      Column(Modifier.weight(1f)) {
        Text(meal.slot.uppercase(), color = c.primary, style = MaterialTheme.typography.bodySmall.copy(fontSize = 10.sp, fontWeight = FontWeight.ExtraBold))
        Text(meal.title, color = c.title, style = MaterialTheme.typography.bodyLarge.copy(fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, lineHeight = 19.sp))
        Text(meal.details, color = c.body, style = MaterialTheme.typography.bodySmall)
        // The side can be changed only when the meal allows it and a handler is given.
        SideLine(side = meal.side, canChangeSide = meal.canChangeSide && onSide != null, onSide = { onSide?.invoke(meal) })
        // A soft inline link to undo a cooked mark.
        if (onUncook != null) UncookLink(onUncook, Modifier.offset(x = -4.dp))
        // The cooked-history question with its yes/no answers and the move-later escape.
        if (onCookedPast != null) {
          CookedQuestion(onCookedYes = onCookedPast, onCookedNo = onSaidNo,
            onMoveLater = onMoveLater, saidNo = saidNo)
        }
      }
    }
    when {
      // Marked cooked — a check chip in place of the replace arrow
      meal.cooked -> Box(Modifier.size(28.dp).clip(CircleShape).background(c.secondary), contentAlignment = Alignment.Center) {
        // Unlike the decorative bowl fallback, the chips carry a description because they are the
        // only sign of the state.
        Icon(painterResource(AppIcons.check), texts.home.cooked, Modifier.size(16.dp), tint = c.title)
      }
      // Cooked-history said-no: a quiet ✕ chip.
      onCookedPast != null && saidNo ->
        Box(Modifier.size(28.dp).clip(CircleShape).background(c.border), contentAlignment = Alignment.Center) {
          Icon(painterResource(AppIcons.close), texts.home.notCooked, Modifier.size(14.dp), tint = c.muted)
        }
      // Otherwise: delete, replace and the chevron.
      else -> {
        if (onDelete != null) DeleteLink(onDelete, `break` = false)
        if (meal.canReplace && onReplace != null) {
          // Spinner and lock whenever the row is finding a replacement: the local
          // wait or a bulk rebuild.
          val working = busy || wait != null
          // The tap handler gets `busy` and the state holder, not `working`, so it decides for
          // itself whether to start a new wait.
          ReplacePill(working = working) { mealReplaceTap(busy, meal, onReplace, waitState) }
          // A small gap between the pill and the chevron.
          Spacer(Modifier.width(8.dp))
        }
        // Chevron showing that tapping the row opens the meal.
        Text("›", color = c.primary, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold))
      }
    }
  }
}
