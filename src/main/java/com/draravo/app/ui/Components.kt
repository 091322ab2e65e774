/*
 * Builds the app's shared Compose pieces: pill-shaped primary, secondary, small and swap buttons,
 * a status chip, an uppercase label, a card surface, a bottom navigation bar and a round-button
 * modifier. Most buttons draw their face with clip and background and hand the press to the raised
 * modifier, which gets an edge colour from edgeOf and, for the smaller buttons, CHOICE_DEPTH as
 * its depth. In BottomBar a single remembered namedTab state is shared by every tab. A long press
 * writes a tab into it, each tab's LaunchedEffect restarts on that change to bounce the matching
 * icon or settle the others, and TabNameBubble clears it through onGone once its fade-out ends.
 * Colours come from MadeleineTheme.colors unless a caller passes its own, and type styles come
 * from MaterialTheme.typography.
 */
package com.draravo.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.draravo.app.home.TabBadges
import com.draravo.app.theme.MadeleineTheme
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Shared chunky components.
 */

private const val DISABLED_ALPHA = 0.45f
/**
 * RoundedCornerShape(50) is a percentage, so the corner radius is half the height whatever the
 * size. A 64dp-tall button gets 32dp corners, which makes a full stadium shape.
 */
private val Pill = RoundedCornerShape(50)

/** Primary chunky action button. */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: DrawableResource? = null,
    trailingIcon: DrawableResource? = null,
    enabled: Boolean = true,
    raised: Boolean = true,
) {
    val shape = Pill
    val c = MadeleineTheme.colors
    // With raised, the enabled flag goes to raised. The flat path checks enabled inside the lambda
    // because tappable is given no flag. The lambda is remembered on both enabled and onClick, so
    // it is rebuilt whenever either one changes.
    val tap = if (raised) Modifier.raised(shape, edgeOf(c.primary), enabled, onClick = onClick)
    else Modifier.tappable(remember(enabled, onClick) { { if (enabled) onClick() } })
    // Modifier order matters here. alpha comes first, so a disabled button fades as a whole to
    // 0.45. Only an enabled, non-raised button gets the 8dp primary-tinted shadow. The shadow sits
    // before clip, so it is drawn outside the clipped face rather than cut off.
    Row(
        modifier
            .alpha(if (enabled) 1f else DISABLED_ALPHA)
            .then(tap)
            .height(64.dp)
            .then(if (enabled && !raised)
                Modifier.shadow(8.dp, shape,
                    ambientColor = c.primary, spotColor = c.primary)
            else Modifier)
            .clip(shape)
            .background(c.primary)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading icon is 26dp with a 12dp gap before the text. It is tinted onPrimary to
        // match the label.
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = c.onPrimary,
            )
            Spacer(Modifier.width(12.dp))
        }
        // The label is kept to one unwrapped line because the row has a fixed 64dp height. Wrapped
        // text would overflow the pill.
        Text(
            text = text,
            color = c.onPrimary,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
        // The trailing icon is smaller than the leading one: 20dp with a 10dp gap. It follows the
        // text, so a leading and trailing icon can both appear.
        if (trailingIcon != null) {
            Spacer(Modifier.width(10.dp))
            Icon(
                painter = painterResource(trailingIcon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = c.onPrimary,
            )
        }
    }
}

/** Secondary chunky button. */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = Pill
    val c = MadeleineTheme.colors
    // This is the same 64dp pill as PrimaryButton but in the secondary colour and with text only.
    // No enabled argument is passed, so raised uses its own default.
    Box(
        modifier
            .raised(shape, edgeOf(c.secondary), onClick = onClick)
            .height(64.dp)
            .clip(shape)
            .background(c.secondary)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = c.onSecondary,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/** Small inline chunky pill button. */
@Composable
fun SmallPillButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // There is no fixed height, so the pill is as tall as its text plus 12dp top and bottom.
    // CHOICE_DEPTH is passed as the depth, as ReplacePill and roundButton also do.
    val shape = Pill
    val c = MadeleineTheme.colors
    Box(
        modifier
            .raised(shape, edgeOf(c.primary), onClick = onClick, depth = CHOICE_DEPTH)
            .clip(shape)
            .background(c.primary)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = c.onPrimary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
        )
    }
}

/** Status chip: coloured dot + text. */
@Composable
fun StatusChip(
    text: String,
    modifier: Modifier = Modifier,
    dot: Color = MadeleineTheme.colors.success,
) {
    val c = MadeleineTheme.colors
    // The chip is display only and has no click handling. A 10dp circle in the dot colour sits 8dp
    // before the text, on the surface colour.
    Row(
        modifier
            .clip(Pill)
            .background(c.surface)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(10.dp)
                .clip(CircleShape)
                .background(dot)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = text,
            color = c.title,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
        )
    }
}

/** Uppercase section label. */
@Composable
fun SectionLabel(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Kotlin's uppercase() is locale-invariant, so the label is upper-cased the same way on every
    // device locale.
    Text(
        text = text.uppercase(),
        modifier = modifier,
        color = MadeleineTheme.colors.title,
        style = MaterialTheme.typography.labelMedium,
    )
}

/** A rounded card surface with a soft shadow. */
@Composable
fun MadeleineCard(
    modifier: Modifier = Modifier,
    color: Color = MadeleineTheme.colors.surface,
    content: @Composable ColumnScope.() -> Unit,
) {
    val c = MadeleineTheme.colors
    val shape = RoundedCornerShape(32.dp)
    // The shadow is placed before clip so the 32dp-cornered shadow stays visible outside the face.
    // content runs in ColumnScope, so callers can use Column-only modifiers such as weight.
    Column(
        modifier
            .shadow(6.dp, shape, ambientColor = c.accent, spotColor = c.accent)
            .clip(shape)
            .background(color)
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}

/**
 * Bottom nav. The selected tab's icon sits on a secondary-colored pill;
 * a long press on a tab shows its name in a bubble above it.
 *
 * `badges` puts a count on the groceries and fridge tabs.
 */
@Composable
fun BottomBar(
    selected: NavTab,
    onSelect: (NavTab) -> Unit,
    modifier: Modifier = Modifier,
    badges: TabBadges = TabBadges(null, null),
) {
    val c = MadeleineTheme.colors
    val feedback = LocalHapticFeedback.current
    /** The one tab currently naming itself — long-press brings it up. */
    val namedTab = remember { mutableStateOf<NavTab?>(null) }
    // Vibration played on tab taps.
    val tapVibration = rememberTapVibration()
    // navigationBarsPadding comes after background. The surface therefore extends under the system
    // navigation bar while the tabs sit above it. The 0dp-cornered shadow falls along the top
    // edge.
    Row(
        modifier
            .fillMaxWidth()
            .shadow(8.dp, RoundedCornerShape(0.dp), ambientColor = c.accent, spotColor = c.accent)
            .background(c.surface)
            .navigationBarsPadding()
            .padding(top = 8.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        // The tabs appear in the order of NavTab.entries, spaced evenly. The remembered bounce and
        // animation state are held per loop position, so each tab keeps its own state.
        NavTab.entries.forEach { tab ->
            val isSelected = tab == selected
            // A damping ratio of 0.55 is below 1, so progress overshoots past 1 on select and dips
            // below 0 on deselect. That is why the fill alpha clamps it.
            val progress by animateFloatAsState(
                targetValue = if (isSelected) 1f else 0f,
                animationSpec = androidx.compose.animation.core.spring(
                    dampingRatio = 0.55f,
                    stiffness = 400f,
                ),
                label = "onglet",
            )
            // Bounce: the settled scale is 1; when this tab starts naming
            // itself it pumps up and the spring rings it back down.
            val bounce = remember { Animatable(1f) }
            // The effect is keyed on namedTab.value, so every tab's effect restarts whenever any
            // tab is named or the name clears. The named tab grows to 1.18 in 120ms and then
            // springs back with a damping of 0.4, ringing around 1. A tab left mid-bounce settles
            // back to 1.
            LaunchedEffect(namedTab.value) {
                if (namedTab.value != tab) {
                    // A bounce cut short when the name moved on settles back to 1.
                    if (bounce.value != 1f) bounce.animateTo(1f, spring())
                    return@LaunchedEffect
                }
                bounce.animateTo(1.18f, tween(120))
                bounce.animateTo(1f, androidx.compose.animation.core.spring(
                    dampingRatio = 0.4f,
                    stiffness = 1500f,
                ))
            }
            // The selected tab's pill takes the secondary colour. Others use the bar's surface
            // colour, so their pill is invisible. The same colour is passed to TabIcon as ground.
            val bg = if (isSelected) c.secondary else c.surface
            // Only the groceries and fridge tabs carry a count.
            val badgeCount = when (tab) {
                NavTab.GROCERIES -> badges.groceries
                NavTab.FRIDGE -> badges.fridge
                else -> null
            }
            // This Box holds both the tab column and the bubble, so the popup is positioned
            // against this tab's own box.
            Box(contentAlignment = Alignment.TopCenter) {
                // A tap runs the vibration and then onSelect. A long press plays the LongPress
                // haptic and names this tab. Any other tab's bubble then leaves composition and
                // its timer is cancelled.
                Column(
                    Modifier
                            .pressable(
                                onClick = { tapVibration(); onSelect(tab) },
                                onLongClick = {
                                    feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                                    namedTab.value = tab
                                }
                            )
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(contentAlignment = Alignment.TopStart) {
                        Box(
                            Modifier
                                // Fixed-size pill behind the glyph.
                                .width(46.dp)
                                .height(30.dp)
                                .clip(Pill)
                                .background(bg),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The fill alpha is progress times 0.16. At 1 it is 0.16, and an
                            // overshoot of 1.1 is clamped to 1, so the alpha stays at most 0.16
                            // and never goes below 0. Reading bounce.value inside graphicsLayer
                            // updates only the layer on each frame, without recomposing TabIcon.
                            TabIcon(
                                tab = tab,
                                progress = progress,
                                tint = if (isSelected) c.primary else c.muted,
                                fill = c.primary.copy(alpha = progress.coerceIn(0f, 1f) * 0.16f),
                                ground = bg,
                                modifier = Modifier.size(24.dp).graphicsLayer {
                                    val s = bounce.value
                                    scaleX = s; scaleY = s
                                }
                            )
                        }
                        // The badge is offset 6dp right and 5dp up from the top-end corner, so it
                        // overhangs the 46×30 pill.
                        if (badgeCount != null) {
                            CountBadge(
                                badgeCount,
                                Modifier
                                    .align(Alignment.TopEnd)
                                    .offset(x = 6.dp, y = (-5).dp),
                            )
                        }
                    }
                    Spacer(Modifier.height(3.dp))
                    // The label shows ExtraBold and the title colour only when the tab is
                    // selected. Otherwise it is SemiBold and muted.
                    Text(
                        text = tab.label(texts),
                        color = if (isSelected) c.title else c.muted,
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontSize = 12.sp,
                            fontWeight = if (isSelected) FontWeight.ExtraBold else FontWeight.SemiBold,
                        ),
                    )
                }
                if (namedTab.value == tab) {
                    // The guard clears namedTab only if it still names this tab. A callback
                    // arriving after another tab took the name therefore leaves that name alone.
                    TabNameBubble(tab.label(texts)) {
                        if (namedTab.value == tab) namedTab.value = null
                    }
                }
            }
        }
    }
}

/** Bubble naming a tab: springs in above its key, shows the name, then
 *  fades back out. Drawn in a popup so it can overflow the bar's bounds. */
@Composable
private fun TabNameBubble(name: String, onGone: () -> Unit) {
    // Used only by BottomBar, which removes this bubble from composition once onGone clears
    // namedTab.
    val c = MadeleineTheme.colors
    // progress: 0 = not there, 1 = fully blown up.
    val progress = remember { Animatable(0f) }
    // LaunchedEffect(Unit) runs once each time the bubble enters composition. It springs in to 1
    // (damping 0.6 overshoots past 1), holds for 1300ms, fades to 0 in 180ms, then calls onGone.
    // If the bubble leaves composition first, the coroutine is cancelled and onGone is not called.
    LaunchedEffect(Unit) {
        progress.animateTo(1f, androidx.compose.animation.core.spring(
            dampingRatio = 0.6f,
            stiffness = 1500f,
        ))
        delay(1300)
        progress.animateTo(0f, tween(180))
        onGone()
    }
    // Lifted 46dp above the tab.
    val lift = with(LocalDensity.current) { 46.dp.roundToPx() }
    // The popup is aligned to the top centre of the tab's Box and moved up by lift pixels. 46dp is
    // rounded to whole pixels for IntOffset, so at a density of 2.0 the lift is 92px.
    Popup(alignment = Alignment.TopCenter, offset = IntOffset(x = 0, y = -lift)) {
        Text(
            text = name,
            modifier = Modifier
                .graphicsLayer {
                    // Alpha is clamped to 1, but the scale uses the unclamped overshoot. For
                    // example, p = 1.1 gives alpha 1 and scale 0.7 + 0.33 = 1.03, while p = 0.5
                    // gives scale 0.85.
                    val p = progress.value.coerceAtLeast(0f)
                    alpha = p.coerceAtMost(1f)
                    // Grows from 70% to full size, anchored at the bottom.
                    val s = 0.7f + 0.3f * p
                    scaleX = s; scaleY = s
                    // Anchoring at the bottom centre makes the bubble grow upward from the tab
                    // rather than out from its middle.
                    transformOrigin = TransformOrigin(0.5f, 1f)
                }
                .shadow(6.dp, Pill,
                    ambientColor = c.accent, spotColor = c.accent)
                .clip(Pill)
                .background(c.title)
                .padding(horizontal = 14.dp, vertical = 7.dp),
            color = c.surface,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 13.sp,
                fontWeight = FontWeight.ExtraBold,
            ),
        )
    }
}

/** Swap pill — `busy` shows "…" instead of the label and disables it. */
@Composable
fun ReplacePill(
    busy: Boolean,
    onClick: () -> Unit,
) {
    val c = MadeleineTheme.colors
    val shape = Pill
    // The pill is disabled while busy. Without a fixed width, the pill narrows from the label to
    // the ellipsis and back.
    Box(
        Modifier
            .raised(shape, edgeOf(c.secondary), enabled = !busy, depth = CHOICE_DEPTH, onClick = onClick)
            .clip(shape)
            .background(c.secondary)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the label comes from texts; the busy ellipsis is a literal character.
        Text(
            text = if (busy) "…" else texts.home.replace,
            color = c.title,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.ExtraBold,
            ),
        )
    }
}

/**
 * A round (or rounded) sinking icon/pill button. [color] is the chunky face;
 * pass the surface color for a plain neutral button.
 */
@Composable
fun Modifier.roundButton(
    onClick: () -> Unit,
    color: Color = MadeleineTheme.colors.surface,
    shape: Shape = CircleShape,
    enabled: Boolean = true,
): Modifier {
    // This is a composable extension because it reads theme colours for its defaults and for the
    // edge choice.
    val c = MadeleineTheme.colors
    // The neutral surface face takes its edge from the border color.
    val edge = if (color == c.surface) c.border else color
    // The colour check compares values, so any passed colour equal to the surface takes the border
    // colour as its edge. Every other colour uses itself.
    return raised(shape, edgeOf(edge), enabled, depth = CHOICE_DEPTH, onClick = onClick)
}
