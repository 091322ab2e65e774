package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.home.ReplaceWait
import com.draravo.app.home.afterBusy
import com.draravo.app.home.sideLine
import com.draravo.app.home.tonightBadge
import com.draravo.app.home.tonightFacts
import com.draravo.app.home.tonightGreyed
import com.draravo.app.i18n.name
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.SlotMealRead
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.painterResource

private val Card = RoundedCornerShape(26.dp)

// Drains the colour out of greyed photos.
private val GREYSCALE = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })

// Card for tonight's meal: photo, title, facts, side line and the cook / replace actions.
@Composable
private fun TonightCard(
    meal: SlotMealRead,
    servings: Int,
    replacingNight: LocalDate?,
    actions: HomeWeekActions,
    night: LocalDate,
    lunch: Boolean,
    busy: Boolean,
    canChange: Boolean,
    canCook: Boolean,
    onDelete: () -> Unit = {},
    onUncook: (() -> Unit)? = null,
    asked: Boolean = false,
    onMoveLater: (() -> Unit)? = null,
) {
    val c = MadeleineTheme.colors
    val tx = texts
    // Only nullness matters here: a replacement under way for any night, not just this one, sets
    // the replace button's flag below.
    val replacing = replacingNight != null
    // Pending replacement of this slot, reset when the night or the slot changes.
    val waitState = remember(night, lunch) { mutableStateOf<ReplaceWait?>(null) }
    // The state holder itself, not just its value, goes to the photo-load and replace callbacks so
    // they can change the pending replacement.
    var wait by waitState
    // Move the pending replacement on as busy or the meal's image changes.
    LaunchedEffect(busy, meal.imageUrl, wait) {
        wait = wait?.afterBusy(busy, meal.imageUrl)
    }
    // Greyed when it was asked about and answered "not cooked", or when tonight is greyed.
    val cookedAsked = asked && meal.mealPlanRecipeId in actions.saidNotCooked
    val dim = cookedAsked || meal.tonightGreyed()
    Column(
        Modifier
            .tappable { actions.onOpen(meal) }
            .fillMaxWidth()
            .shadow(
                elevation = 6.dp, shape = Card,
                ambientColor = c.accent, spotColor = c.accent,
            )
            .clip(Card)
            .background(c.surface),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(190.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Greyscale and the pending state both come from this card, so the photo re-renders
            // when either changes.
            RemotePhoto(
                url = meal.imageUrl,
                contentDescription = "${
                    tx.name(
                        meal.titleFr,
                        meal.titleEn,
                    )
                }",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                colorFilter = if (dim) GREYSCALE else null,
                onLoaded = { tonightPhotoLoaded(busy, meal, waitState) },
                placeholder = {
                    Box(
                        Modifier.fillMaxSize().background(c.accentSoft),
                        contentAlignment = Alignment.Center,
                    ) {
                        Mascot(MascotState.COOKING, Modifier.height(110.dp))
                    }
                },
            )
            // A translucent surface wash drawn over the greyscale photo, so dimmed meals also look
            // faded, not only colourless.
            if (dim) {
                Box(Modifier.fillMaxSize().background(c.surface.copy(alpha = 0.35f)))
            }
            // While a replacement is pending the badge is hidden and the shimmer covers the photo
            // instead.
            if (wait == null) {
                // Status badge: muted dot when not cooked, accent when greyed, success otherwise.
                val banner2 = if (cookedAsked) tx.home.notCooked
                else meal.tonightBadge(tx)
                // tonightBadge can give null, and then no badge is drawn at all.
                if (banner2 != null) {
                    Row(
                        Modifier
                            .padding(14.dp)
                            .clip(RoundedCornerShape(50))
                            .background(c.surface)
                            .padding(12.dp, 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            Modifier.size(8.dp).clip(CircleShape)
                                .background(if (cookedAsked) c.muted else if (dim) c.accent else c.success)
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            banner2, color = c.title,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.ExtraBold, fontSize = 13.sp
                            ),
                        )
                    }
                }
            }
            // Placed after the photo and the wash, so the shimmer draws on top of both.
            if (wait != null) {
                // Shimmer over the photo while a replacement is pending.
                Box(Modifier.matchParentSize().shimmer(RectangleShape))
            } else {
                // A null lovedByMe counts as not loved.
                val loved = meal.lovedByMe == true
                // While a replacement is pending the love button is hidden, so the meal being
                // swapped out can't be loved.
                LoveButton(
                    loved = loved,
                    onClick = { tonightLoveClick(actions, meal, loved) },
                    modifier = Modifier.align(Alignment.TopEnd).padding(14.dp),
                    size = 40.dp,
                )
            }
        }
        Column(Modifier.padding(18.dp, 16.dp)) {
            if (wait != null) {
                // Title skeleton while a replacement is pending.
                SkeletonLines(
                    Modifier.fillMaxWidth().padding(bottom = 8.dp),
                    lineHeight = 21.dp,
                )
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        tx.name(meal.titleFr, meal.titleEn), color = c.title,
                        style = MaterialTheme.typography.headlineSmall.copy(
                            fontWeight = FontWeight.ExtraBold, fontSize = 21.sp,
                            lineHeight = 26.sp
                        ),
                        modifier = Modifier.weight(1f),
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painterResource(AppIcons.clock), null,
                    Modifier.size(15.dp), tint = c.body
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    meal.tonightFacts(servings, tx).joinToString("   "),
                    color = c.body, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                )
            }
            val sideText = sideLine(meal.accompaniment, tx)
            // Leftovers keep their side fixed, so the side line is only tappable for changeable,
            // non-leftover meals.
            val sideEnabled = canChange && meal.leftoverId == null
            SideLine(line = sideText, enabled = sideEnabled) { tonightSideClick(actions, meal, night, lunch) }
            // With neither cooking nor changing allowed, the whole action area and its spacing are
            // left out.
            if (canCook || canChange) {
                Spacer(Modifier.height(14.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Without a cook button the delete link sits inline; with one it moves under
                    // the row (see below), so it shows at most once.
                    if (canChange && !canCook) DeleteLink(onDelete)
                    if (canCook) {
                        Row(
                            Modifier.weight(1f)
                                .raised(
                                    RoundedCornerShape(50), edgeOf(c.primary),
                                    depth = CHOICE_DEPTH,
                                    onClick = { tonightCookedAskClick(actions, meal, servings) },
                                )
                                .height(50.dp).clip(RoundedCornerShape(50)).background(c.primary)
                                .padding(horizontal = 12.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painterResource(AppIcons.play), null,
                                Modifier.size(18.dp), tint = c.onPrimary
                            )
                            Spacer(Modifier.width(6.dp))
                            Text(
                                tx.home.startCooking, color = c.onPrimary, maxLines = 1,
                                style = MaterialTheme.typography.bodyLarge.copy(
                                    fontWeight = FontWeight.ExtraBold, fontSize = 15.sp
                                )
                            )
                        }
                    }
                    // Leftovers can't be replaced; "…" while busy or a replacement is pending.
                    if (canChange && meal.leftoverId == null) Box(
                        (if (canCook) Modifier else Modifier.weight(1f))
                            .raised(
                                RoundedCornerShape(50), edgeOf(c.secondary), !replacing, CHOICE_DEPTH,
                                { tonightReplaceClick(meal, actions, night, lunch, waitState) },
                            )
                            .height(50.dp).clip(RoundedCornerShape(50)).background(c.secondary)
                            .padding(horizontal = 16.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            if (!busy && wait == null) tx.home.replace else "\u2026", color = c.title, maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge.copy(
                                fontWeight = FontWeight.ExtraBold, fontSize = 15.sp
                            )
                        )
                    }
                }
                // Same canChange rule as the inline link, but only when the cook button takes the
                // row.
                if (canChange && canCook) DeleteLink(onDelete, Modifier.padding(top = 6.dp))
            }
            // The uncook link appears only when a callback is passed.
            onUncook?.let { UncookLink(it, Modifier.padding(top = 8.dp)) }
            if (asked) {
                CookedQuestion(
                    { actions.onCookedPast(meal, night) },
                    { actions.onSaidNo(meal) },
                    onMoveLater,
                    actions.saidNotCooked.contains(meal.mealPlanRecipeId),
                    Modifier.padding(top = 6.dp),
                )
            }
        }
    }
}
