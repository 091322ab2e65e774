package com.draravo.app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import com.draravo.app.home.MealPlace
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.WeekBoardRead
import java.time.LocalDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private fun choosePlace(
    place: MealPlace,
    state: MutableState<MealPlace>,
) {
    selectPlace(state, place)
}

private fun pickDate(
    id: String,
    place: MealPlace,
    state: MutableState<Pair<String, LocalDate>>,
) {
    selectDate(state, id to place.date)
}

private fun notifyDate(
    onAddAtPlace: ((String, LocalDate) -> Unit)?,
    id: String,
    place: MealPlace,
) {
    onAddAtPlace?.invoke(id, place.date)
}

/**
 * Drop zone shown under a day in the week editor. Each time it is positioned, it records its
 * bounds in the root and its layout coordinates for `place`.
 */
@Composable
private fun AnimatedVisibilityScope.WeekDaysEditorDropZone(
    isDragging: Boolean,
    isHovered: Boolean,
    place: MealPlace,
    positions: MutableMap<MealPlace, LayoutCoordinates>,
    bounds: SnapshotStateMap<MealPlace, Rect>,
) {
    val dropZoneModifier =
        Modifier
            .padding(top = 8.dp)
            .let { base ->
                val registerGlobal = remember(place, positions) {
                    { coords: LayoutCoordinates ->
                        bounds[place] = coords.boundsInRoot()
                        positions[place] = coords
                    }
                }
                base.onGloballyPositioned(registerGlobal)
            }
    DropHere(
        isDragging,
        isHovered,
        dropZoneModifier,
    )
}

/**
 * Interpolation linéaire entre deux poses ; l'origine suit `b`, sauf si `b` est au repos.
 */
private fun lerp(a: Pose, b: Pose, t: Float) = Pose(
    offset = a.offset + (b.offset - a.offset) * t,
    scale = a.scale + (b.scale - a.scale) * t,
    lift = a.lift + (b.lift - a.lift) * t,
    origin = if (b.atRest) a.origin else b.origin,
)

/**
 * Animates post-layout movement toward the new place. A first placement settles in place without
 * sliding in; while disabled, the element sits at its place with no offset.
 */
@Composable
private fun Modifier.glideIntoPlace(enabled: Boolean = true): Modifier {
    val scope = rememberCoroutineScope()
    val placedOffset = remember { mutableStateOf<IntOffset?>(null) }
    val offsetAnimation = remember { mutableStateOf<Animatable<IntOffset, AnimationVector2D>?>(null) }

    return this
        .onPlaced { coordinates -> storePosition(placedOffset, coordinates.positionInParent().round()) }
        .offset {
            // Before the first placement there is no position to glide from, so no offset is
            // applied.
            val target = placedOffset.value ?: return@offset IntOffset.Zero
            val animation = offsetAnimation.value
                ?: Animatable(target, IntOffset.VectorConverter).also { offsetAnimation.value = it }
            if (!enabled) {
                // Keep the animation in step with the place so a later glide starts from here.
                if (animation.targetValue != target || animation.value != target) {
                    scope.launch { animation.snapTo(target) }
                }
                return@offset IntOffset.Zero
            }
            // Starts a glide only when the place changes, not on every pass through this block.
            if (animation.targetValue != target) {
                scope.launch { animation.animateTo(target) }
            }
            // Offset is measured from the new place, so the element first draws where it was and
            // then slides in. For example, moving from y=100 to y=200 starts at y=-100 and ends at
            // y=0.
            animation.value - target
        }
}

/**
 * Swipe gauche → révèle la poubelle ; une fois le geste posé, `onDelete` est appelé, puis la carte
 * se replie. Avec `enabled=false`, rend simplement `content()` nu, sans geste possible.
 */
@Composable
private fun SwipeToDelete(
    enabled: Boolean,
    canActParent: Boolean,
    place: MealPlace,
    week: WeekBoardRead,
    confirming: Boolean,
    confirmed: Boolean,
    onDelete: () -> Unit,
    content: @Composable () -> Unit,
) {
    if (!enabled) {
        content()
        return
    }
    val p = MadeleineTheme.colors
    // Un état de swipe propre à chaque repas et à chaque plan.
    val swipeState =
        key(place, week.mealPlanId) { rememberSwipeToDismissBoxState() }
    // Keeps the latest onDelete without restarting the effect below when the caller passes a new
    // lambda.
    val ask = rememberUpdatedState(onDelete)
    LaunchedEffect(swipeState.settledValue) {
        // Only EndToStart can settle here, because start-to-end dismiss is turned off below.
        if (swipeState.settledValue == SwipeToDismissBoxValue.EndToStart) {
            currentAsk(ask)()
        }
    }
    // Replie la carte une fois le geste posé, sauf pendant la demande de confirmation.
    LaunchedEffect(
        swipeState.settledValue,
        week,
        confirming,
        confirmed,
    ) {
        if (swipeState.settledValue != SwipeToDismissBoxValue.Settled &&
            !confirming
        ) {
            // Waits 4000 ms after a confirmed delete and 150 ms otherwise before the card folds
            // back.
            delay(if (confirmed) 4000L else 150) // Remis au neutre après la courte réussite ou le reset différé.
            swipeState.reset()
        }
    }

    SwipeToDismissBox(
        state = swipeState,
        backgroundContent = { swipeToDeleteBackground(swipeState, p, this) },
        enableDismissFromStartToEnd = false,
        gesturesEnabled = canActParent,
        content = { swipeToDeleteContent(content, this) },
    )
}
