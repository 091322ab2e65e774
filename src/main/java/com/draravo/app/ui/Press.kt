package com.draravo.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.roundToInt

/** Échelle d'une carte pressée : elle rétrécit légèrement sous le doigt. */
const val PRESSED_SCALE = 0.96f

/** Échelle plus marquée, pour les petites touches. */
const val SMALL_PRESSED_SCALE = 0.85f

/** Réduit l'élément pendant l'appui puis appelle [onClick], sans indication visuelle. */
@Composable
fun Modifier.tappable(onClick: () -> Unit): Modifier = tappable(PRESSED_SCALE, onClick)

@Composable
fun Modifier.tappable(pressedScale: Float, onClick: () -> Unit): Modifier {
    val source = remember { MutableInteractionSource() }
    return tappable(pressedScale, source, onClick)
}

/**
 * The caller must remember source; a new instance at each recomposition would lose the pressed
 * state.
 */
@Composable
fun Modifier.tappable(
    pressedScale: Float,
    source: MutableInteractionSource,
    onClick: () -> Unit,
): Modifier {
    // Without an animationSpec, the scale uses the default animation of animateFloatAsState,
    // unlike linkPress, which uses a fixed tween.
    val pressed by source.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (pressed) pressedScale else 1f,
        label = "appui",
    )
    return graphicsLayer { scaleX = scale; scaleY = scale }.clickable(
        interactionSource = source,
        indication = null,
        onClick = onClick,
    )
}

/** Comme [tappable], avec en plus un appui long. */
@Composable
fun Modifier.pressable(
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    pressedScale: Float = PRESSED_SCALE,
): Modifier {
    val source = remember { MutableInteractionSource() }
    val pressed by source.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (pressed) pressedScale else 1f,
        label = "appui",
    )
    return graphicsLayer { scaleX = scale; scaleY = scale }.combinedClickable(
        interactionSource = source,
        indication = null,
        onLongClick = onLongClick,
        onClick = onClick,
    )
}

/**
 * Zone cliquable sans mouvement d'enfoncement et sans indication visuelle.
 */
@Composable
fun Modifier.stillTap(onClick: () -> Unit): Modifier {
    val source = remember { MutableInteractionSource() }
    return clickable(interactionSource = source, indication = null, onClick = onClick)
}

/** Échelle minimale atteinte par [quickPress] au fond de l'enfoncement. */
const val QUICK_PRESSED_SCALE = 0.94f

/** Durée de chaque étape de l'enfoncement de [quickPress]. */
const val QUICK_PRESS_MS = 100

/** Vibration légère qui accompagne un changement de sélection. */
@Composable
fun rememberSelectionVibration(): () -> Unit {
    val haptics = LocalHapticFeedback.current
    // Keyed on haptics, the same lambda is returned across recompositions as long as the haptic
    // feedback does not change.
    return remember(haptics) { { haptics.performHapticFeedback(HapticFeedbackType.SegmentTick) } }
}

/** Vibration d'une touche, déclenchée à l'appui des boutons en relief. */
@Composable
fun rememberTapVibration(): () -> Unit {
    val haptics = LocalHapticFeedback.current
    return remember(haptics) { { haptics.performHapticFeedback(HapticFeedbackType.VirtualKey) } }
}

/**
 * État d'enfoncement (0 = relâché, 1 = enfoncé) suivant les interactions de [source].
 * Au relâché, l'enfoncement va d'abord jusqu'au bout avant de remonter, pour qu'un toucher bref reste visible.
 */
@Composable
fun rememberPressSink(source: MutableInteractionSource): Animatable<Float, AnimationVector1D> {
    val sink = remember { Animatable(0f) }
    LaunchedEffect(source) {
        // collectLatest cancels the animation of the previous interaction, and Animatable keeps
        // its current value, so each new animation starts from wherever the sink stopped.
        source.interactions.collectLatest { interaction ->
            when (interaction) {
                is PressInteraction.Press -> sink.animateTo(1f, tween(QUICK_PRESS_MS))
                is PressInteraction.Release -> {
                    // A quick tap sends Release while the Press animation is still running, and
                    // collectLatest cancels it partway. Going on to 1f first makes even a short
                    // tap reach full depth before rising: up to 100 ms down, then 100 ms up.
                    sink.animateTo(1f, tween(QUICK_PRESS_MS))
                    sink.animateTo(0f, tween(QUICK_PRESS_MS))
                }
                // Appui annulé (doigt glissé hors de la zone) : retour au repos.
                is PressInteraction.Cancel -> sink.animateTo(0f, tween(QUICK_PRESS_MS))
            }
        }
    }
    return sink
}

/** Zone cliquable liée à [source], sans indication visuelle. */
fun Modifier.pressArea(source: MutableInteractionSource, onClick: () -> Unit): Modifier =
    clickable(interactionSource = source, indication = null, onClick = onClick)

/**
 * Enfoncement bref suivant [rememberPressSink]. Si [edge] est donné, un socle de cette couleur
 * est dessiné sous l'élément et l'élément descend dessus pendant l'appui.
 */
@Composable
fun Modifier.quickPress(
    onClick: () -> Unit,
    edge: Color? = null,
    shape: Shape = CircleShape,
    depth: Dp = CHOICE_DEPTH,
): Modifier {
    val source = remember { MutableInteractionSource() }
    val sink = rememberPressSink(source)
    // At sink 1 the scale is 1 − 0.06 = 0.94; at 0.5 it is 0.97. This layer wraps the padding and
    // the socle, so the socle shrinks along with the element.
    val pressed = pressArea(source, onClick).graphicsLayer {
        scaleX = 1f - sink.value * (1f - QUICK_PRESSED_SCALE)
        scaleY = 1f - sink.value * (1f - QUICK_PRESSED_SCALE)
    }
    // Without edge there is only the scale: no reserved height, no socle and no descent.
    if (edge == null) {
        return pressed
    } else return pressed
        // Réserve la hauteur du socle, dessine le socle décalé vers le bas,
        // puis fait descendre l'élément selon l'enfoncement.
        .padding(bottom = depth)
        .drawBehind {
            val outline = shape.createOutline(size, layoutDirection, this)
            translate(top = depth.toPx()) { drawOutline(outline, edge) }
        }
        .offset { IntOffset(0, (depth.toPx() * sink.value).roundToInt()) }
}

/**
 * Bouton en relief : un socle couleur [edge] dépasse sous la forme de [depth], et le bouton
 * descend sur ce socle quand on appuie. Désactivé, il ne s'enfonce pas et ignore les clics.
 */
@Composable
fun Modifier.raised(
    shape: Shape,
    edge: Color,
    enabled: Boolean = true,
    depth: Dp = RAISED_DEPTH,
    onClick: () -> Unit,
): Modifier {
    val source = remember { MutableInteractionSource() }
    val sink = remember { Animatable(0f) }
    // Le LaunchedEffect n'est relancé que si la source change : il lit la dernière valeur d'activation par ici.
    val enabledNow by rememberUpdatedState(enabled)
    val haptic = rememberTapVibration()

    LaunchedEffect(source) {
        source.interactions.collectLatest { interaction ->
            when (interaction) {
                is PressInteraction.Press -> if (enabledNow) {
                    // The vibration follows the press, not the click, and never happens when
                    // disabled.
                    haptic()
                    sink.animateTo(1f, tween(SINK_MS))
                }
                // Au relâché, l'enfoncement va jusqu'au bout avant de remonter.
                is PressInteraction.Release -> {
                    // Disabled, the button does not sink further, but it still rises to 0f, in
                    // case it was enabled when the press began.
                    if (enabledNow) sink.animateTo(1f, tween(SINK_MS))
                    sink.animateTo(0f, tween(RISE_MS))
                }
                is PressInteraction.Cancel -> sink.animateTo(0f, tween(RISE_MS))
            }
        }
    }

    // Order matters. clickable sits outside the padding, so the socle strip is also touchable.
    // drawBehind gets the button's size without the padding and draws the socle into the reserved
    // strip. offset comes last, so only the content moves while the socle stays in place.
    return this
        .clickable(
            interactionSource = source,
            indication = null,
            onClick = { if (enabled) onClick() },
        )
        .padding(bottom = depth)
        .drawBehind {
            val outline = shape.createOutline(size, layoutDirection, this)
            // Le socle n'est dessiné qu'en dehors de la forme du bouton.
            val clip = Path().apply { addOutline(outline) }
            // Difference clips away the area inside the button's shape, so the socle is painted
            // only where it sticks out below the button.
            clipPath(clip, ClipOp.Difference) {
                translate(top = depth.toPx()) { drawOutline(outline, edge) }
            }
        }
        .offset {
            // For example, with depth 4.dp at density 2 and sink at 0.5, the offset is 8 px × 0.5
            // = 4 px down.
            IntOffset(0, (depth.toPx() * sink.value).roundToInt())
        }
}

/** Hauteur du socle des boutons en relief. */
val RAISED_DEPTH = 4.dp

/** Hauteur du socle des choix, plus faible que [RAISED_DEPTH]. */
val CHOICE_DEPTH = 3.dp

/** Échelle d'un lien pressé. */
const val LINK_PRESSED_SCALE = 0.96f

/** Durée de l'animation d'un lien pressé. */
const val LINK_PRESS_MS = 100

/** Couleur de socle : la couleur donnée assombrie, alpha conservé. */
fun edgeOf(color: Color): Color = Color(
    red = color.red * 0.85f,
    green = color.green * 0.85f,
    blue = color.blue * 0.85f,
    alpha = color.alpha,
)

/** [edgeOf] in the form most screens call it, on the colour itself. */
@JvmName("edgeOfThis")
fun Color.edgeOf(): Color = edgeOf(this)

/** Durée de la descente d'un bouton en relief. */
private const val SINK_MS = 60

/** Durée de la remontée d'un bouton en relief. */
private const val RISE_MS = 120

/** Réduit un lien pendant l'appui puis appelle [onClick], sans indication visuelle. */
@Composable
fun Modifier.linkPress(
    source: MutableInteractionSource,
    onClick: () -> Unit,
): Modifier {
    // As with tappable, source must be remembered by the caller.
    val pressed by source.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (pressed) LINK_PRESSED_SCALE else 1f,
        animationSpec = tween(LINK_PRESS_MS),
        label = "lien",
    )
    return graphicsLayer { scaleX = scale; scaleY = scale }.clickable(
        interactionSource = source,
        indication = null,
        onClick = onClick,
    )
}
