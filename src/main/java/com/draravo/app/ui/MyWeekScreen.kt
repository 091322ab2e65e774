/*
 * Renders a two-page pager of meal weeks: the current week can be edited, and the following week
 * is shown read-only or as a prompt to generate it. The editor supports long-press drag,
 * swipe-to-delete and replace. MyWeekScreen owns the pager, the clear dialog and a drag flag.
 * pagerContent sets that flag from WeekDaysEditor, and it locks paging and vertical scrolling
 * while a meal is held. Inside WeekDaysEditor each slot records its root bounds into shared maps
 * on layout; the drag gesture, the hover test and the auto-scroll loop all read those maps. A
 * finished drag stores a PendingMove, which previews the move until the parent passes a new board
 * or five seconds pass. Loose helpers such as glidePose, swapTo, hoverPlace and drop work on the
 * same kind of drag state through explicit MutableState holders and a job map keyed per place.
 */
package com.draravo.app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.draravo.app.home.MY_WEEK_PAGES
import com.draravo.app.home.MealPlace
import com.draravo.app.home.ReplaceWait
import com.draravo.app.home.WeekMeal
import com.draravo.app.home.addableSlots
import com.draravo.app.home.afterBusy
import com.draravo.app.home.afterPhoto
import com.draravo.app.home.askIfCooked
import com.draravo.app.home.canDelete
import com.draravo.app.home.canDrag
import com.draravo.app.home.canUncook
import com.draravo.app.home.dropPlaces
import com.draravo.app.home.followingWeekRange
import com.draravo.app.home.mealAt
import com.draravo.app.home.myWeek
import com.draravo.app.home.weekCount
import com.draravo.app.home.weekRange
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.onboarding.previewMoved
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.theme.nunito
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.WeekBoardRead
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sign
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.painterResource

const val LIFTED_SCALE = 0.86f

/**
 * Default Pose. drop glides every released card to it, and glidePose removes a place from the pose
 * map instead of storing a final pose that reports atRest.
 */
internal val REST = Pose()

/**
 * A damping ratio below 1 makes a spring on this spec overshoot a little before it settles;
 * stiffness 600 makes it quicker than the swap and settle springs.
 */
internal val LIFT_SPRING: SpringSpec<Float> = spring(dampingRatio = 0.7f, stiffness = 600f)

/**
 * Used by swapTo to slide a hovered card in and out; damping 0.82 gives only a small overshoot.
 */
private val SWAP_SPRING: SpringSpec<Float> = spring(dampingRatio = 0.82f, stiffness = 420f)

/**
 * Used by drop, through glidePose, to ease a released card back to REST.
 */
private val SETTLE_SPRING: SpringSpec<Float> = spring(dampingRatio = 0.74f, stiffness = 380f)

/**
 * Size spring for the drop zones and the empty-day text as they expand or shrink. Damping 1 means
 * no bounce, and the IntSize threshold ends the animation within a pixel.
 */
private val DROP_SIZE: SpringSpec<IntSize> = spring(
    dampingRatio = 1f,
    stiffness = 400f,
    visibilityThreshold = IntSize.VisibilityThreshold,
)

/**
 * A 160 ms fade, paired with DROP_SIZE in the same enter and exit transitions.
 */
private val DROP_FADE: TweenSpec<Float> = tween(durationMillis = 160)

/**
 * Critically damped (ratio 1) and stiff (1500), so an offset on this spec arrives fast without
 * overshoot and stops at the IntOffset threshold.
 */
internal val PLACE_SPRING: SpringSpec<IntOffset> = spring(
    dampingRatio = 1f,
    stiffness = 1500f,
    visibilityThreshold = IntOffset.VisibilityThreshold,
)

/**
 * Screen entry: a horizontal pager over the current week and the next. Leaving onMove null removes
 * the drag handle, and leaving onClear null hides the clear link and its dialog. Leaving onAdd or
 * onDelete null removes adding or swipe-to-delete. onOpenNext defaults to onOpen, so taps on the
 * next week open meals the same way unless a caller overrides it.
 */
@Composable
fun MyWeekScreen(
    board: WeekBoardRead,
    today: LocalDate,
    onBack: () -> Unit,
    onOpen: (WeekMeal) -> Unit,
    onClear: (() -> Unit)? = null,
    onReplace: ((WeekMeal) -> Unit)? = null,
    replacing: LocalDate? = null,
    onSide: ((WeekMeal) -> Unit)? = null,
    onAdd: ((LocalDate, List<MealSlot>) -> Unit)? = null,
    onDelete: ((LocalDate, Boolean) -> Unit)? = null,
    onMove: ((MealPlace, MealPlace) -> Unit)? = null,
    adding: LocalDate? = null,
    onUncook: ((String, LocalDate) -> Unit)? = null,
    onCookedPast: ((String, LocalDate) -> Unit)? = null,
    onMoveLater: ((MealPlace) -> Unit)? = null,
    saidNotCooked: Set<String> = emptySet(),
    onSaidNo: ((String) -> Unit)? = null,
    next: WeekBoardRead? = null,
    nextReady: Boolean? = null,
    onOpenNext: (WeekMeal) -> Unit = onOpen,
    onGenerateNext: () -> Unit = {},
) {
    val colors = MadeleineTheme.colors
    // Held here, outside the pager, so the dialog below covers the whole screen; page 0's clear
    // link only sets this flag to true.
    val clearConfirm = remember { mutableStateOf(false) }
    var showClearConfirm by clearConfirm
    // Both conditions are needed: the flag alone shows nothing when no clear handler is given.
    if (showClearConfirm && onClear != null) {
        AlertDialog(
            onDismissRequest = { showClearConfirm = false },
            title = {
                Text(
                    texts.home.clearWeekTitle,
                    fontFamily = nunito(),
                    fontWeight = FontWeight.SemiBold,
                    color = MadeleineTheme.colors.title,
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            text = {
                Text(
                    texts.home.clearWeekText,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MadeleineTheme.colors.muted,
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        onClear()
                        showClearConfirm = false
                    }
                ) {
                    Text(
                        texts.home.clearAction,
                        fontFamily = nunito(),
                        fontWeight = FontWeight.Medium,
                        color = colors.primary,
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = { showClearConfirm = false }) {
                    Text(
                        texts.cancel,
                        fontFamily = nunito(),
                        fontWeight = FontWeight.Medium,
                        color = MadeleineTheme.colors.muted,
                    )
                }
            },
        )
    }
    // Hoisted above the pager. Page 0 scrolls with it, and WeekDaysEditor scrolls it during a
    // drag; remembering it here keeps it across recompositions of the page content.
    val scroll = rememberScrollState()
    // True while a meal is held on page 0. It disables pager swipes here and the page's vertical
    // scroll, so neither can take the gesture from the held card.
    val inTreatment = remember { mutableStateOf(false) }
    SystemBackHandler(onBack)
    // Two pages: the current week and the next one.
    val pager = rememberPagerState(pageCount = { MY_WEEK_PAGES })
    // Page changes are animated from coroutines launched in this composition's scope.
    val pageScope = rememberCoroutineScope()
    // Remembered on pageScope and pager so the headers receive the same lambda on each
    // recomposition. Its argument is the page index to animate to: 1 for next week, 0 for this
    // week.
    val scrollToThisWeek: (Int) -> Unit = remember(pageScope, pager) {
        { page -> pageScope.launch { pager.animateScrollToPage(page) } }
    }
    HorizontalPager(
        state = pager,
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalAlignment = Alignment.Top,
        userScrollEnabled = !inTreatment.value,
    ) { page ->
        pagerContent(
            scroll = scroll,
            inTreatment = inTreatment,
            onBack = onBack,
            board = board,
            scrollToThisWeek = scrollToThisWeek,
            today = today,
            onOpen = onOpen,
            onReplace = onReplace,
            replacing = replacing,
            onSide = onSide,
            onAdd = onAdd,
            onDelete = onDelete,
            onMove = onMove,
            adding = adding,
            onUncook = onUncook,
            onCookedPast = onCookedPast,
            onMoveLater = onMoveLater,
            saidNotCooked = saidNotCooked,
            onSaidNo = onSaidNo,
            onClear = onClear,
            colors = colors,
            clearConfirm = clearConfirm,
            next = next,
            nextReady = nextReady,
            onOpenNext = onOpenNext,
            onGenerateNext = onGenerateNext,
            page = page,
        )
    }
}

/**
 * One page of [MyWeekScreen]: page 0 is the week of [board] with its editor and the clear link,
 * page 1 the following week [next], or a prompt to generate it when [nextReady] is false, or a
 * placeholder while it is not known yet.
 */
@Composable
private fun pagerContent(
    scroll: ScrollState,
    inTreatment: MutableState<Boolean>,
    onBack: () -> Unit,
    board: WeekBoardRead,
    scrollToThisWeek: (Int) -> Unit,
    today: LocalDate,
    onOpen: (WeekMeal) -> Unit,
    onReplace: ((WeekMeal) -> Unit)?,
    replacing: LocalDate?,
    onSide: ((WeekMeal) -> Unit)?,
    onAdd: ((LocalDate, List<MealSlot>) -> Unit)?,
    onDelete: ((LocalDate, Boolean) -> Unit)?,
    onMove: ((MealPlace, MealPlace) -> Unit)?,
    adding: LocalDate?,
    onUncook: ((String, LocalDate) -> Unit)?,
    onCookedPast: ((String, LocalDate) -> Unit)?,
    onMoveLater: ((MealPlace) -> Unit)?,
    saidNotCooked: Set<String>,
    onSaidNo: ((String) -> Unit)?,
    onClear: (() -> Unit)?,
    colors: MadeleinePalette,
    clearConfirm: MutableState<Boolean>,
    next: WeekBoardRead?,
    nextReady: Boolean?,
    onOpenNext: (WeekMeal) -> Unit,
    onGenerateNext: () -> Unit,
    page: Int,
) {
    // Page 0 is the editable current week; every other page index renders the following week.
    if (page == 0) {
        // Current week; vertical scrolling is locked while a meal is being dragged.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scroll, enabled = !inTreatment.value)
                .padding(horizontal = 16.dp),
        ) {
            // forward = true puts the chevron after the label, and this header's switch animates
            // the pager to page 1.
            MyWeekHeader(
                onBack,
                texts.home.myWeek,
                weekRange(board, texts),
                weekCount(board, texts),
                texts.home.nextWeekTitle,
                true,
                { scrollToThisWeek(1) },
            )
            // The drag callback writes inTreatment, which locks both this column's scroll and the
            // pager's swipes for the length of a hold.
            WeekDaysEditor(
                board, today, scroll, { editing -> inTreatment.value = editing },
                onOpen, onReplace, replacing, onSide, onAdd, onDelete, onMove, adding,
                onUncook, onCookedPast, onMoveLater, saidNotCooked, onSaidNo,
            )
            // The clear link, and with it the only way to open the confirm dialog, exists only
            // when a clear handler is given.
            if (onClear != null) {
                Spacer(Modifier.height(16.dp))
                // Tapping only raises the shared flag; MyWeekScreen draws the dialog itself.
                Text(
                    text = texts.home.clearWeekDev,
                    modifier = Modifier
                        .fillMaxWidth()
                        .tappable { clearConfirm.value = true }
                        .padding(vertical = 10.dp),
                    color = colors.alert,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                )
            }
            Spacer(Modifier.height(24.dp))
        }
    } else {
        // Following week, with its own scroll state.
        val nextScroll = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(nextScroll)
                .padding(horizontal = 16.dp),
        ) {
            // count stays null until the next board arrives, and MyWeekHeader shows a null count
            // as empty text.
            MyWeekHeader(
                onBack,
                texts.home.nextWeekTitle,
                followingWeekRange(board, next, texts),
                next?.let { weekCount(it, texts) },
                texts.home.backToThisWeek,
                false,
                { scrollToThisWeek(0) },
            )
            // A loaded next week is shown read-only; the generate prompt appears only when the next
            // week is known not to be ready; otherwise a placeholder shows while it loads.
            if (next != null) {
                // Every editing handler is null here. So WeekDaysEditor draws no drag handle, add
                // button, swipe-to-delete or replace control, and the empty drag callback never
                // locks the pager; only taps through onOpenNext act.
                WeekDaysEditor(next, today, nextScroll, {}, onOpenNext, null, null, null, null, null, null, null)
            } else if (nextReady == false) {
                // Shown only when nextReady is exactly false; a null nextReady falls through to
                // the loading placeholder.
                Column(
                    modifier = Modifier
                        .padding(top = 18.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(26.dp))
                        .background(colors.accentSoft)
                        .padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Mascot(MascotState.HAPPY, Modifier.height(110.dp))
                    Spacer(Modifier.height(14.dp))
                    Text(
                        text = texts.home.nextWeekLastBody,
                        color = colors.title,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge.copy(fontSize = 18.sp, fontWeight = FontWeight.ExtraBold),
                    )
                    Spacer(Modifier.height(18.dp))
                    // onGenerateNext is this card's only action; MyWeekScreen's default for it
                    // does nothing.
                    PrimaryButton(texts.home.generateNextWeek, onGenerateNext, Modifier.fillMaxWidth().height(52.dp))
                }
            } else {
                // Loading placeholder, drawn whenever the next board is null and its readiness is
                // null or true.
                Box(
                    Modifier
                        .padding(top = 18.dp)
                        .fillMaxWidth()
                        .height(280.dp)
                        .shimmer(RoundedCornerShape(26.dp)),
                )
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/** One editorial row: the day mark (swatched from its palette slot), its event name, a short
 *  detail line, and an optional per-row note. */
data class WeekInfoRow(
    val slot: Int?,
    val day: String,
    val name: String,
    val detail: String,
    val memo: String = "",
)


// Light and dark tints of the eight Course List marker families that [paletteFor] hands out.
private val EventRose = Color(0xFFF6C9D3)
private val EventRoseDark = Color(0xFFB0445E)
private val EventPeriwinkle = Color(0xFFCCD3F5)
private val EventPeriwinkleDark = Color(0xFF4A58A8)
private val EventGreen = Color(0xFFC8EBC9)
private val EventGreenDark = Color(0xFF2E7D32)
private val EventTeal = Color(0xFFBFE8E4)
private val EventTealDark = Color(0xFF00796B)
private val EventViolet = Color(0xFFDCCDF2)
private val EventVioletDark = Color(0xFF6A3FA8)
private val EventAmber = Color(0xFFFBE2B0)
private val EventAmberDark = Color(0xFFA86A00)
private val EventSage = Color(0xFFD9E4CF)
private val EventSageDark = Color(0xFF5B7042)
private val EventSky = Color(0xFFC9E6F7)
private val EventSkyDark = Color(0xFF1F6E9C)

/** Light/dark slot tints for the Course List markers; slots 1..7 map to their own pair and any
 *  other slot falls back to the sky pair. */
fun paletteFor(slot: Int): Pair<Color, Color> = when (slot) {
    1 -> EventRose to EventRoseDark
    2 -> EventPeriwinkle to EventPeriwinkleDark
    3 -> EventGreen to EventGreenDark
    4 -> EventTeal to EventTealDark
    5 -> EventViolet to EventVioletDark
    6 -> EventAmber to EventAmberDark
    7 -> EventSage to EventSageDark
    else -> EventSky to EventSkyDark
}


/**
 * Header shared by both pages: a back button, the title over the date range, then the count and a
 * switch pill. forward only decides which side of the label the chevron sits on, and onSwitch is
 * the pill's whole action.
 */
@Composable
private fun MyWeekHeader(
    onBack: () -> Unit,
    title: String,
    range: String,
    count: String?,
    switchLabel: String,
    forward: Boolean,
    onSwitch: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    // Hero row: a round back button (48, icon 22), the title (28sp, extra bold) over the range,
    // and the mascot. Below it a strip with the count and a switch pill whose chevron points
    // back or forward depending on [forward].
    Spacer(Modifier.height(12.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .roundButton(onBack)
                .size(48.dp)
                .clip(CircleShape)
                .background(colors.surface),
            contentAlignment = Alignment.Center,
        ) {
            // The arrow drawable is rotated half a turn for the back button.
            Icon(
                painterResource(AppIcons.arrow), texts.back,
                Modifier.size(22.dp).rotate(180f), tint = colors.title,
            )
        }
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            Text(
                title,
                color = colors.title,
                style = MaterialTheme.typography.headlineSmall.copy(fontSize = 28.sp, fontWeight = FontWeight.ExtraBold),
            )
            Text(range, color = colors.body, style = MaterialTheme.typography.bodyMedium)
        }
        Mascot(MascotState.HAPPY, Modifier.size(44.dp))
    }
    Spacer(Modifier.height(6.dp))
    // One quiet strip over the row list: the count and the view switch.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A null count renders as empty text but keeps its weight, so the pill stays pushed to the
        // end of the row.
        Text(
            count.orEmpty(),
            color = colors.primary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
            modifier = Modifier.weight(1f),
        )
        // A raised, accent-tinted pill with a drawn bottom edge; label and chevron together read
        // as the switch. Sized by its text.
        val pill = RoundedCornerShape(50)
        // Translucent fill. The pill's raised edge colour is computed by edgeOf from this same
        // fill.
        val fill = colors.primaryLight.copy(alpha = 0.35f)
        Row(
            Modifier
                .raised(pill, edgeOf(fill), depth = CHOICE_DEPTH) { onSwitch() }
                .clip(pill)
                .background(fill)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Exactly one chevron is drawn: before the label and turned around when going back,
            // after it when going forward.
            if (!forward) Icon(painterResource(AppIcons.chevron), null, Modifier.size(16.dp).rotate(180f), tint = colors.primary)
            Text(switchLabel, color = colors.primary, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.ExtraBold))
            if (forward) Icon(painterResource(AppIcons.chevron), null, Modifier.size(16.dp), tint = colors.primary)
        }
    }
}

/**
 * The editable week: one column per day with its lunch and dinner slots.
 * Meals can be long-pressed and dragged to another slot, swiped away, or added.
 */
@Composable
fun WeekDaysEditor(
    board: WeekBoardRead,
    today: LocalDate,
    scroll: ScrollState,
    onDraggingChange: (Boolean) -> Unit,
    onOpen: (WeekMeal) -> Unit,
    onReplace: ((WeekMeal) -> Unit)?,
    replacing: LocalDate?,
    onSide: ((WeekMeal) -> Unit)?,
    onAdd: ((LocalDate, List<MealSlot>) -> Unit)?,
    onDelete: ((LocalDate, Boolean) -> Unit)?,
    onMove: ((MealPlace, MealPlace) -> Unit)?,
    adding: LocalDate?,
    onUncook: ((String, LocalDate) -> Unit)? = null,
    onCookedPast: ((String, LocalDate) -> Unit)? = null,
    onMoveLater: ((MealPlace) -> Unit)? = null,
    saidNotCooked: Set<String> = emptySet(),
    onSaidNo: ((String) -> Unit)? = null,
) {
    val colors = MadeleineTheme.colors

    // Meal id and date waiting for the uncook confirmation. While set, UncookDialog is shown; its
    // first lambda calls onUncook with that pair, and its second clears the request.
    var uncookAsk by remember { mutableStateOf<Pair<String, LocalDate>?>(null) }
    uncookAsk?.let { (mealId, date) ->
        UncookDialog({ onUncook?.invoke(mealId, date) }, { uncookAsk = null })
    }

    // Place whose delete dialog is open. SwipeToDelete keeps that card swiped open while it
    // matches.
    var deleteAsk by remember { mutableStateOf<MealPlace?>(null) }
    // Place whose delete was confirmed and sent to onDelete. SwipeToDelete then waits 4 s before
    // resetting that card, and a new swipe on the same place does not reopen the dialog.
    var deleting by remember { mutableStateOf<MealPlace?>(null) }
    deleteAsk?.let { place ->
        DeleteMealDialog(
            place.lunch,
            {
                deleting = place
                onDelete?.invoke(place.date, place.lunch)
            },
            { deleteAsk = null },
        )
    }

    // The last move handed to onMove, together with the board it was made on.
    var pending by remember { mutableStateOf<PendingMove?>(null) }
    // Forget the pending move after five seconds.
    LaunchedEffect(pending) {
        // The effect restarts on every change of pending. So a new move cancels the previous delay
        // and gets its own five seconds, and clearing pending early cancels the wait.
        if (pending != null) {
            delay(5000L)
            pending = null
        }
    }
    // While a move is pending on this very board, show it already applied.
    val shown = pending?.takeIf { it.base === board }?.let { previewMoved(board, it.from, it.to) } ?: board

    val haptic = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Root-space bounds of each slot, filled on layout. The hit test in hover and the drift check
    // in the auto-scroll loop read them.
    val zones = remember { mutableStateMapOf<MealPlace, Rect>() }
    // Layout coordinates per slot, read only in the drag-start callback to turn the touch point
    // into root space. It is a plain map, so writing it on every layout triggers no recomposition.
    val coords = remember { mutableMapOf<MealPlace, LayoutCoordinates>() }
    // Offset of a released card while it eases back to its slot; the entry is removed when that
    // animation ends.
    val landing = remember { mutableStateMapOf<MealPlace, Offset>() }
    // Vertical shift of the card in the hovered slot as it slides toward the held card's slot.
    val swaps = remember { mutableStateMapOf<MealPlace, Float>() }
    // Running animation jobs, keyed by place for swap slides and by the string "landing" for the
    // release glide. A new animation under the same key can then cancel the old one.
    val jobs = remember { mutableMapOf<Any, Job>() }
    var dragging by remember { mutableStateOf<MealPlace?>(null) }
    // Held place and its last known top in root space; the auto-scroll loop keeps this top in step
    // with the scrolled content.
    var anchor by remember { mutableStateOf<Anchor?>(null) }
    // Accepting slot currently under the finger, or null.
    var target by remember { mutableStateOf<MealPlace?>(null) }
    // Places that accept the held meal, fixed at drag start by dropPlaces.
    var targets by remember { mutableStateOf(emptyList<MealPlace>()) }
    // Total drag distance, applied as the held card's translation.
    var grab by remember { mutableStateOf(Offset.Zero) }
    // Finger position in root space; this is the point tested against zones.
    var finger by remember { mutableStateOf(Offset.Zero) }
    // Reports the start and end of a hold to the parent, which on page 0 locks scrolling and
    // paging. The effect runs only when dragging changes.
    LaunchedEffect(dragging) { onDraggingChange(dragging != null) }
    // Stamped at the end of each drag. onTap opens a meal only when this mark has passed and
    // nothing is held.
    var lastMove by remember { mutableStateOf(TimeSource.Monotonic.markNow()) }
    // pointerInput(place) keeps its gesture lambdas for as long as place is unchanged. So they
    // read the current preview, board and onMove through these updated states rather than through
    // values captured when the gesture began.
    val week by rememberUpdatedState(shown)
    val latestBoard by rememberUpdatedState(board)
    val latestOnMove by rememberUpdatedState(onMove)
    // Container size in pixels; its height sets where the lower scroll band begins.
    val window = LocalWindowInfo.current.containerSize

    // Picks the slot under the finger and slides the slot being passed over.
    fun hover() {
        // With no held meal there is nothing to hit-test.
        val moving = dragging ?: return
        // The first accepting place whose root bounds contain the finger. A place missing from
        // zones never matches.
        val over = targets.firstOrNull { zones[it]?.contains(finger) == true }
        // If the target has not changed, there is no haptic and no restarted animation.
        if (over == target) return
        target = over
        // Any slide in progress is stopped, and every swapped card snaps back to zero before the
        // new target takes effect.
        swaps.keys.forEach { jobs.remove(it)?.cancel() }
        swaps.clear()
        if (over == null) return
        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        val from = zones[moving] ?: return
        val to = zones[over] ?: return
        // The target card slides by the difference of the two tops, toward the held card's slot.
        // Example: held slot top 400 px and target top 520 px, so the target animates from 0 to
        // -120 and ends where the held card was. Only a slot that draws a meal reads swaps, so an
        // empty drop zone does not move.
        jobs[over] = scope.launch {
            animate(0f, from.top - to.top) { value, _ -> swaps[over] = value }
        }
    }

    // While a meal is held: keep its anchor on its slot and scroll when the finger nears an edge.
    LaunchedEffect(anchor != null) {
        // Keyed on whether something is held, so the loop starts once per hold and is not
        // restarted by each anchor update. It ends when anchor turns null.
        if (anchor == null) return@LaunchedEffect
        // Auto-scroll band of 110 dp at the top and at the bottom, with a top speed of 0.9 dp per
        // millisecond.
        val edge = with(density) { 110.dp.toPx() }
        val speed = with(density) { 0.9.dp.toPx() }
        var last = withFrameNanos { it }
        while (true) {
            val current = anchor ?: return@LaunchedEffect
            val now = withFrameNanos { it }
            // Frame gap in milliseconds, since frame times are in nanoseconds.
            val elapsed = (now - last) / 1E6f
            last = now
            // If the held slot moved on screen, for example because drop zones expanded above it,
            // scroll by the drift to bring it back. scrollBy returns what it consumed, and only
            // the unconsumed part is added to the anchor top. Example: drift 60 px with 60
            // consumed leaves the anchor unchanged; with only 20 consumed at the end of the
            // content, the anchor moves 40 px and accepts the new place.
            zones[current.place]?.let { zone ->
                val drift = zone.top - current.top
                if (abs(drift) > 0.5f) {
                    val before = current.top
                    current.top = before + (drift - scroll.scrollBy(drift))
                }
            }
            if (dragging != null) {
                val y = finger.y
                // push runs from -1 at the top edge to 1 at the bottom edge and is 0 in between.
                // Example at density 1: the band is 110 px, so finger y 55 gives push -0.5.
                val push = when {
                    y < edge -> -(edge - y) / edge
                    y > window.height - edge -> (y - (window.height - edge)) / edge
                    else -> 0f
                }.coerceIn(-1f, 1f)
                if (push != 0f) {
                    val before = current.top
                    // Squaring push while keeping its sign keeps scrolling slow near the band's
                    // inner side, and capping the frame gap at 48 ms stops a late frame from
                    // jumping. For push -0.5 and a 16 ms frame: 0.25 × 0.9 × 16 = 3.6 px toward
                    // the start. Subtracting the consumed amount moves the anchor with the
                    // content, so the drift check above does not undo this scroll.
                    current.top = before - scroll.scrollBy(push * push * sign(push) * speed * elapsed.coerceAtMost(48f))
                    // The content moved under a still finger, so the target is picked again.
                    hover()
                }
            }
        }
    }

    // Long-press a meal to carry it to another slot of the week.
    val dragHandle: (MealPlace) -> Modifier = { place ->
        // Only a meal the board lets move can be held: not cooked, not a leftover, not past.
        if (onMove == null || !canDrag(shown, place, today)) {
            Modifier
        } else {
            // Keyed on place, so the gesture detector restarts only when this handle serves
            // another slot.
            Modifier.pointerInput(place) {
                // Resets every drag field and stops swap slides. onDragEnd calls it after copying
                // what it needs; a cancel calls it alone, so the card simply snaps back.
                fun settle() {
                    dragging = null
                    anchor = null
                    target = null
                    targets = emptyList()
                    grab = Offset.Zero
                    swaps.keys.forEach { jobs.remove(it)?.cancel() }
                    swaps.clear()
                }
                detectDragGesturesAfterLongPress(
                    onDragStart = { offset ->
                        val layout = coords[place]
                        if (layout != null) {
                            // Reached only when the slot's coordinates are known, because without
                            // them the touch point cannot be turned into root space and no drag
                            // starts.
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            // Clearing an earlier pending move ends its preview before the new
                            // hold begins.
                            pending = null
                            finger = layout.localToRoot(offset)
                            // The anchor starts at the slot's current top, or at 0 if its bounds
                            // are not known.
                            anchor = Anchor(place, zones[place]?.top ?: 0f)
                            // Only the places the board accepts can receive the drop.
                            targets = dropPlaces(week, place, today)
                            // dragging becoming non-null lifts the card, shows the accepting drop
                            // zones and triggers the onDraggingChange report.
                            dragging = place
                        }
                    },
                    onDrag = { change, amount ->
                        change.consume()
                        grab += amount
                        finger += amount
                        hover()
                    },
                    onDragEnd = {
                        val from = dragging
                        val to = target
                        val drop = grab
                        settle()
                        if (from != null && to != null) {
                            // from, to and grab were read before settle() cleared them. The move
                            // is recorded against latestBoard, the board as passed in, which is
                            // the instance the preview check compares by identity.
                            pending = PendingMove(latestBoard, from, to)
                            // Handed to the newest onMove. A null handler leaves only the preview.
                            latestOnMove?.invoke(from, to)
                        }
                        if (from != null) {
                            // The released card starts from where it was let go and eases back;
                            // this happens whether or not a move was made.
                            landing[from] = drop
                            // Only one release glide runs at a time: a new drop cancels the
                            // previous one.
                            jobs.remove("landing")?.cancel()
                            jobs["landing"] = scope.launch {
                                // Scales the drop offset from full size to zero with animate's
                                // default spring.
                                animate(1f, 0f) { value, _ -> landing[from] = drop * value }
                                landing.remove(from)
                            }
                        }
                        lastMove = TimeSource.Monotonic.markNow()
                    },
                    onDragCancel = { settle() },
                )
            }
        }
    }

    // Row taps open a meal only while nothing is held and once lastMove has passed.
    val onTap: (WeekMeal) -> Unit = { meal ->
        if (dragging == null && lastMove.hasPassedNow()) onOpen(meal)
    }

    // Shadow elevation of the held card: 22 dp converted to pixels.
    val lift = with(density) { 22.dp.toPx() }
    Column {
        if (onMove != null) {
            Text(texts.home.moveHint, color = colors.muted, style = MaterialTheme.typography.bodySmall)
        }
        // Days from myWeek are paired with dates by index: the n-th day takes the n-th earliest
        // slot date, and a day with no matching date is skipped.
        val slotDates = shown.slots.map { it.date }.sorted()
        myWeek(shown, today, texts).forEachIndexed { index, day ->
            val dayDate = slotDates.getOrNull(index) ?: return@forEachIndexed
            // A day column holding the held card or a landing card draws above the others (z 2),
            // and the target's day above the rest (z 1). This way a card translated outside its
            // own column is not hidden behind a later day.
            val lifted = dragging?.date == dayDate || landing.keys.any { it.date == dayDate }
            Column(
                Modifier
                    .zIndex(if (lifted) 2f else if (target?.date == dayDate) 1f else 0f)
                    .glideIntoPlace()
            ) {
                Spacer(Modifier.height(18.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        day.title,
                        color = if (day.isToday) colors.primary else colors.title,
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.ExtraBold,
                        ),
                    )
                    day.badge?.let { badge ->
                        Spacer(Modifier.width(8.dp))
                        Text(
                            badge,
                            Modifier
                                .clip(RoundedCornerShape(50))
                                .background(colors.primary)
                                .padding(horizontal = 10.dp, vertical = 3.dp),
                            color = colors.onPrimary,
                            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.ExtraBold),
                        )
                    }
                    Spacer(Modifier.weight(1f))
                    // Slots still free on this day. The add button is hidden when none are left or
                    // while this day is being filled.
                    val addable = addableSlots(shown, dayDate, today)
                    if (onAdd != null && addable.isNotEmpty() && adding != dayDate) {
                        // Fades out while a meal is held, and its click does nothing during a drag
                        // even if it is tapped while fading.
                        val plusAlpha by animateFloatAsState(if (dragging == null) 1f else 0f, label = "plus")
                        AddMealButton(
                            { if (dragging == null) onAdd(dayDate, addable) },
                            Modifier.alpha(plusAlpha),
                            34.dp,
                        )
                    }
                }
                // Card look shared by the meal rows and the empty-day text; today's cards also get
                // a primary border.
                val cardModifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(22.dp))
                    .background(colors.surface)
                    .then(
                        if (day.isToday) Modifier.border(2.dp, colors.primary, RoundedCornerShape(22.dp))
                        else Modifier
                    )
                // Lunch first, then dinner. key(lunch) keeps each slot's remembered state, such as
                // its swipe and glide, apart.
                for (lunch in listOf(true, false)) {
                    key(lunch) {
                        val place = MealPlace(dayDate, lunch)
                        // At most one meal per slot is drawn: the first whose isLunch matches.
                        val meal = day.meals.firstOrNull { it.isLunch == lunch }
                        val isTarget = target == place
                        if (meal != null) {
                            val isDragged = dragging == place
                            // A card being held or landing is moved by translation. So its layout
                            // glide is turned off and it draws above its siblings.
                            val settled = !isDragged && place !in landing
                            Box(
                                Modifier
                                    .padding(top = 8.dp)
                                    .zIndex(if (settled) (if (isTarget) 1f else 0f) else 2f)
                                    .onGloballyPositioned {
                                        zones[place] = it.boundsInRoot()
                                        coords[place] = it
                                    }
                                    .then(dragHandle(place))
                                    .glideIntoPlace(settled)
                                    .graphicsLayer {
                                        // The held card follows grab, and a landing card uses its
                                        // release offset. Any other card uses its swap shift,
                                        // which is vertical only.
                                        val shift = when {
                                            isDragged -> grab
                                            else -> landing[place] ?: Offset(0f, swaps[place] ?: 0f)
                                        }
                                        translationX = shift.x
                                        translationY = shift.y
                                        shadowElevation = if (isDragged) lift else 0f
                                    }
                            ) {
                                val deletable = onDelete != null && canDelete(shown, place, today)
                                // Swipes work only while nothing is held. confirming keeps the
                                // card open while its dialog shows, and confirmed lengthens the
                                // reset delay.
                                SwipeToDelete(
                                    deletable,
                                    dragging == null,
                                    place,
                                    shown,
                                    deleteAsk == place,
                                    deleting == place,
                                    { if (deleting != place) deleteAsk = place },
                                ) {
                                    // Every meal of a board carries its planned-recipe id.
                                    val mealId = meal.mealPlanRecipeId.orEmpty()
                                    // Each optional row action is passed only when its handler
                                    // exists and the board allows it for this place; uncook goes
                                    // through uncookAsk, so it is confirmed first.
                                    MealRow(
                                        meal,
                                        onOpen = onTap,
                                        onReplace = onReplace,
                                        busy = replacing == place.date,
                                        onSide = onSide,
                                        modifier = cardModifier.then(
                                            if (isTarget) Modifier.border(2.dp, colors.primary, RoundedCornerShape(22.dp))
                                            else Modifier
                                        ),
                                        onDelete = if (deletable) ({ deleteAsk = place }) else null,
                                        onMoveLater = onMoveLater?.let { later -> { later(place) } },
                                        // As on the home page: uncook only a cooked meal, and ask
                                        // "did you cook it?" only of a recent past one.
                                        onUncook = onUncook?.takeIf { canUncook(shown, place) }?.let { { uncookAsk = mealId to place.date } },
                                        onCookedPast = onCookedPast?.takeIf { askIfCooked(shown, place, today) }
                                            ?.let { cooked -> { cooked(mealId, place.date) } },
                                        saidNo = mealId in saidNotCooked,
                                        onSaidNo = { onSaidNo?.invoke(mealId) },
                                    )
                                }
                            }
                        } else {
                            // An empty slot becomes a drop zone only during a drag, and only if it
                            // accepts the held meal. It records its bounds only while it is shown,
                            // so hover can hit it only then.
                            AnimatedVisibility(
                                dragging != null && place in targets,
                                enter = expandVertically(DROP_SIZE) + fadeIn(DROP_FADE),
                                exit = shrinkVertically(DROP_SIZE) + fadeOut(DROP_FADE),
                            ) {
                                DropHere(
                                    lunch,
                                    isTarget,
                                    Modifier
                                        .padding(top = 8.dp)
                                        .onGloballyPositioned {
                                            zones[place] = it.boundsInRoot()
                                            coords[place] = it
                                        },
                                )
                            }
                        }
                    }
                }
                // A shimmer stands in for the day's content while a meal is being added to it.
                if (adding == dayDate) {
                    Box(
                        Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth()
                            .height(88.dp)
                            .shimmer(RoundedCornerShape(22.dp))
                    )
                } else if (day.meals.isEmpty()) {
                    // The empty-day text hides during a drag so the drop zones can take its space.
                    day.empty?.let { empty ->
                        AnimatedVisibility(
                            dragging == null,
                            enter = expandVertically(DROP_SIZE) + fadeIn(DROP_FADE),
                            exit = shrinkVertically(DROP_SIZE) + fadeOut(DROP_FADE),
                        ) {
                            Text(
                                empty,
                                Modifier
                                    .padding(top = 8.dp)
                                    .then(cardModifier)
                                    .padding(16.dp),
                                color = colors.muted,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
            }
        }
    }
}


/**
 * Returns the state's current value; the other read helpers below read their State the same way.
 */
private fun readDateKey(state: MutableState<Pair<String, LocalDate>>): Pair<String, LocalDate> = state.value

private fun readDraggedPlace(state: MutableState<MealPlace?>): MealPlace? = state.value

private fun readDropPlace(state: MutableState<MealPlace?>): MealPlace? = state.value

/**
 * Stores the chosen place first, then reports its date and lunch flag. With a null onPlaced it
 * only stores.
 */
private fun placeSelected(place: MealPlace, onPlaced: ((LocalDate, Boolean) -> Unit)?, state: MutableState<MealPlace?>) {
	setSelectedPlace(state, place)
	onPlaced?.invoke(place.date, place.lunch)
}

private fun readPendingMove(state: MutableState<PendingMove>): PendingMove = state.value

/**
 * Glides the pose of place from one pose to another. Any running glide for the same place is
 * cancelled first, and equal poses are applied at once. Otherwise the place is seeded with from,
 * and a 0→1 fraction under spec interpolates through lerp. At the end a pose at rest is removed
 * from poses, so the map holds only places away from rest.
 */
internal fun glidePose(
	jobs: MutableMap<Any, Job>,
	poses: SnapshotStateMap<MealPlace, Pose>,
	scope: CoroutineScope,
	place: MealPlace,
	from: Pose,
	to: Pose,
	spec: AnimationSpec<Float>
) {
	val key: Any = place
	jobs.remove(key)?.cancel()
	if (from == to) {
		if (to.atRest) poses.remove(place) else poses[place] = to
		return
	}
	// Seeded before the coroutine starts, so the first frame already draws from rather than an
	// older pose.
	poses[place] = from
	jobs[key] = scope.launch {
		// Each frame stores the blend at fraction f. Example: scale 1 toward 0.5 at f = 0.4 gives
		// 1 + (0.5 − 1) × 0.4 = 0.8.
		animate(0f, 1f, animationSpec = spec) { f, _ -> poses[place] = lerp(from, to, f) }
		if (to.atRest) poses.remove(place) else poses[place] = to
	}
}

/**
 * Déclenche l'échange de deux cases pour [value] (1 = échangées, 0 = rendues à
 * leur place), en glissant depuis la progression actuelle ; une animation en
 * cours pour la même case est annulée.
 */
private fun swapTo(jobs: MutableMap<Any, Job>, swaps: SnapshotStateMap<MealPlace, Float>, scope: CoroutineScope, place: MealPlace, value: Float) {
	// Keyed by a ("swap", place) pair, separate from glidePose's bare place key, so a swap and a
	// pose glide of the same place never cancel each other.
	val key: Any = "swap" to place
	jobs.remove(key)?.cancel()
	// Starts from the current progress, so reversing mid-slide continues from where the card is
	// instead of jumping.
	val from = swaps[place] ?: 0f
	jobs[key] = scope.launch {
		animate(from, value, animationSpec = SWAP_SPRING) { v, _ -> swaps[place] = v }
		// A card returned to 0 is removed, so swaps holds only displaced places.
		if (value == 0f) swaps.remove(place)
	}
}

private fun stopSwaps(swaps: SnapshotStateMap<MealPlace, Float>, jobs: MutableMap<Any, Job>) {
	// The keys are copied before clearing, and only the jobs stored under swap pairs are
	// cancelled.
	for (p in swaps.keys.toList()) jobs.remove("swap" to p)?.cancel()
	swaps.clear()
}

private fun readActivePlace(state: MutableState<MealPlace?>): MealPlace? = state.value

private fun readAnchor(state: MutableState<Anchor>): Anchor = state.value

private fun readHoveredPlace(state: MutableState<MealPlace?>): MealPlace? = state.value

private fun readRowPlaces(state: MutableState<List<MealPlace>>): List<MealPlace> = state.value

private fun readDragOffset(state: MutableState<Offset>): Offset = state.value

private fun setDragOffset(state: MutableState<Offset>, value: Offset) {
	state.value = value
}

private fun readPointer(state: MutableState<Offset>): Offset = state.value

private fun setPointer(state: MutableState<Offset>, value: Offset) {
	state.value = value
}

private fun readPressTime(state: MutableState<TimeSource.Monotonic.ValueTimeMark>): TimeSource.Monotonic.ValueTimeMark = state.value

private fun setPressTime(state: MutableState<TimeSource.Monotonic.ValueTimeMark>, value: TimeSource.Monotonic.ValueTimeMark) {
	state.value = value
}

/**
 * La case survolée par le doigt pendant un glissement : la case de la rangée qui
 * contient le doigt, sinon la plus proche à moins de 28 dp. Au changement de case,
 * vibre et lance l'échange avec la case survolée si elle porte un repas.
 */
internal fun hoverPlace(density: Density, feedback: HapticFeedback, activePlace: MutableState<MealPlace?>, rowPlaces: MutableState<List<MealPlace>>, rects: SnapshotStateMap<MealPlace, Rect>, pointer: MutableState<Offset>, hoveredPlace: MutableState<MealPlace?>, board: State<WeekBoardRead>, jobs: MutableMap<Any, Job>, swaps: SnapshotStateMap<MealPlace, Float>, scope: CoroutineScope) {
	// Nothing to do unless a place is held.
	readActivePlace(activePlace) ?: return
	val slack = with(density) { 28.dp.toPx() }
	val y = readPointer(pointer).y
	// Only the vertical position is tested: the first row place whose top-to-bottom span contains
	// y wins.
	val inside = readRowPlaces(rowPlaces).firstOrNull { p -> rects[p]?.let { r -> y >= r.top && y <= r.bottom } == true }
	// Otherwise the nearest place by vertical gap within slack is chosen. Example at density 1,
	// rows at 100–160 and 200–260, y = 175: the gaps are max(-75, 15) = 15 and max(25, -85) = 25.
	// Both are under 28, so the first row is chosen; on a tie, minByOrNull keeps the earlier one.
	val place = inside
		?: readRowPlaces(rowPlaces)
			.mapNotNull { p -> rects[p]?.let { r -> p to max(r.top - y, y - r.bottom) } }
			.filter { it.second < slack }
			.minByOrNull { it.second }
			?.first
	// If the place is the same as before, including both being null, there is no haptic and no
	// swap change.
	if (place == readHoveredPlace(hoveredPlace)) return
	val prev = readHoveredPlace(hoveredPlace)
	// The previous place slides back only if it holds a meal on the current board; empty places
	// never swap.
	if (prev != null && mealAt(readBoard(board), prev) != null) swapTo(jobs, swaps, scope, prev, 0f)
	// The new place is stored even when null, which clears the hover.
	setFocusedPlace(hoveredPlace, place)
	if (place != null) {
		feedback.performHapticFeedback(HapticFeedbackType.SegmentTick)
		if (mealAt(readBoard(board), place) != null) swapTo(jobs, swaps, scope, place, 1f)
	}
}

/**
 * Ends a drag begun by [DragModifierHandler]: a drop on a hovered place is handed to [move] and
 * shown applied while [pending], the held card eases back to rest, and the drag state is cleared.
 */
internal fun drop(
	poses: SnapshotStateMap<MealPlace, Pose>,
	zones: SnapshotStateMap<MealPlace, Rect>,
	scope: CoroutineScope,
	haptic: HapticFeedback,
	jobs: MutableMap<Any, Job>,
	dragging: MutableState<MealPlace?>,
	target: MutableState<MealPlace?>,
	finger: MutableState<Offset>,
	grab: MutableState<Offset>,
	swaps: SnapshotStateMap<MealPlace, Float>,
	targets: MutableState<List<MealPlace>>,
	droppedAt: MutableState<TimeSource.Monotonic.ValueTimeMark?>,
	move: State<(MealPlace, MealPlace) -> Unit>,
	anchor: MutableState<Anchor?>,
	week: State<WeekBoardRead>,
	base: State<WeekBoardRead>,
	pending: MutableState<PendingMove?>,
) {
	val from = dragging.value
	val to = target.value
	if (from != null) {
		// The move is applied only when the target is still among the accepting places and the
		// held place still has a meal on week; otherwise the card just settles.
		if (to != null && to in targets.value && mealAt(week.value, from) != null) {
			haptic.performHapticFeedback(HapticFeedbackType.Confirm)
			pending.value = PendingMove(base.value, from, to)
			move.value(from, to)
		}
		// The card settles from the pose it was let go in.
		glidePose(jobs, poses, scope, from, poses[from] ?: REST, REST, SETTLE_SPRING)
		// Time of the release, stamped only when something was held.
		droppedAt.value = TimeSource.Monotonic.markNow()
	}
	// The drag fields are cleared in every case, even when nothing was held.
	dragging.value = null
	anchor.value = null
	target.value = null
	targets.value = emptyList()
	grab.value = Offset.Zero
	stopSwaps(swaps, jobs)
}

private fun choosePlace(
    place: MealPlace,
    state: MutableState<MealPlace?>,
) {
    setTargetPlace(state, place)
}

private fun pickDate(
    id: String,
    place: MealPlace,
    state: MutableState<Pair<String, LocalDate>>,
) {
    // Keeps the id with the place's date only; the lunch flag is dropped.
    setPair(state, id to place.date)
}

private fun notifyDate(
    onAddAtPlace: ((String, LocalDate) -> Unit)?,
    id: String,
    place: MealPlace,
) {
    // No call is made when the handler is null.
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
    // Bounds and coordinates are written under place on each positioning. The callback is
    // remembered on place and positions, so the same instance is passed across recompositions.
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
    // Last position of the element in its parent, rounded to whole pixels; null until the first
    // placement.
    val placedOffset = remember { mutableStateOf<IntOffset?>(null) }
    // Created at the first placement with the place as its start value, which is why a first
    // placement does not slide in.
    val offsetAnimation = remember { mutableStateOf<Animatable<IntOffset, AnimationVector2D>?>(null) }

    return this
        .onPlaced { coordinates -> setOffset(placedOffset, coordinates.positionInParent().round()) }
        .offset {
            // Before the first placement there is nothing to offset.
            val target = placedOffset.value ?: return@offset IntOffset.Zero
            val animation = offsetAnimation.value
                ?: Animatable(target, IntOffset.VectorConverter).also { offsetAnimation.value = it }
            if (!enabled) {
                // Keep the animation in step with the place so a later glide starts from here.
                if (animation.targetValue != target || animation.value != target) {
                    // Snapped in a coroutine because snapTo suspends; the element draws at its
                    // place in the meantime.
                    scope.launch { animation.snapTo(target) }
                }
                return@offset IntOffset.Zero
            }
            // A new place starts an animation from wherever the previous one had reached.
            if (animation.targetValue != target) {
                scope.launch { animation.animateTo(target) }
            }
            // The layout already sits at target, so the offset is the animated value minus the
            // target. Example: the element moved from y 100 to y 180 and the animation is still at
            // 100, so it is drawn 80 px up, and the offset shrinks to 0 as the animation runs.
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
    // Without delete, the content is drawn directly and no swipe state is created.
    if (!enabled) {
        content()
        return
    }
    val p = MadeleineTheme.colors
    // Un état de swipe propre à chaque repas et à chaque plan.
    val swipeState =
        key(place, week.mealPlanId) { rememberSwipeToDismissBoxState() }
    // Lets the effect below call the newest onDelete without restarting when the lambda changes.
    val ask = rememberUpdatedState(onDelete)
    LaunchedEffect(swipeState.settledValue) {
        // A finished end-to-start swipe calls onDelete; in WeekDaysEditor that only opens the
        // confirm dialog.
        if (swipeState.settledValue == SwipeToDismissBoxValue.EndToStart) {
            readOnDelete(ask)()
        }
    }
    // Replie la carte une fois le geste posé, sauf pendant la demande de confirmation.
    LaunchedEffect(
        swipeState.settledValue,
        week,
        confirming,
        confirmed,
    ) {
        // A swiped card resets after 150 ms, or after 4 s once its delete is confirmed. Any key
        // change restarts the wait, so a dialog opening within that time keeps the card open until
        // confirming turns false again.
        if (swipeState.settledValue != SwipeToDismissBoxValue.Settled &&
            !confirming
        ) {
            delay(if (confirmed) 4000L else 150) // Remis au neutre après la courte réussite ou le reset différé.
            swipeState.reset()
        }
    }

    // Only end-to-start swipes are allowed, and gestures follow canActParent.
    SwipeToDismissBox(
        state = swipeState,
        backgroundContent = { swipeToDeleteBackground(swipeState, p, this) },
        enableDismissFromStartToEnd = false,
        gesturesEnabled = canActParent,
        content = { swipeToDeleteContent(content, this) },
    )
}

/**
 * Background of a swipeable meal slot: a rounded alert-coloured row with a delete icon and
 * label, shown only while the slot is swiped from end to start.
 */
@Composable
private fun swipeToDeleteBackground(
            state: SwipeToDismissBoxState,
            palette: MadeleinePalette,
            swipeToDismissBox: RowScope,
        ) {
                // Drawn only while the swipe goes from end to start; in any other direction the
                // background stays empty.
                if (state.dismissDirection == SwipeToDismissBoxValue.EndToStart) {
                    Row(
                        modifier =
                            Modifier.fillMaxSize()
                                .clip(RoundedCornerShape(22.dp))
                                .background(palette.alert)
                                .padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painterResource(AppIcons.delete),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.White,
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            texts.home.deleteMeal,
                            color = Color.White,
                            style =
                                MaterialTheme.typography.bodyMedium.copy(
                                    fontWeight = FontWeight.ExtraBold
                                ),
                        )
                    }
                }
            }

@Composable
private fun swipeToDeleteContent(content: @Composable () -> Unit, swipeToDismissBox: RowScope) {
    content()
}

/**
 * Full-width drop target for a lunch or dinner slot while a card is dragged.
 * The meal icon is tinted by slot type (lunch = accent, dinner = primary); the row
 * is highlighted with the primary colour when it is the chosen target.
 */
@Composable
private fun DropHere(lunch: Boolean, chosen: Boolean, modifier: Modifier) {
    val colors = MadeleineTheme.colors
    val shape = RoundedCornerShape(22.dp)
    // Idle zone: surface colour at 60% alpha with the border colour. Chosen zone: primary at 12%
    // with a primary border.
    val tint = if (chosen) colors.primary else colors.surface
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(54.dp)
                .clip(shape)
                .background(tint.copy(alpha = if (chosen) 0.12f else 0.6f))
                .border(
                    width = 2.dp,
                    color = if (chosen) colors.primary else colors.border,
                    shape = shape,
                )
                .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MealIcon(
            slot = if (lunch) MealSlot.lunch else MealSlot.dinner,
            color = if (lunch) colors.accent else colors.primary,
            size = 18.dp,
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text =
                texts.home.dropHere +
                    " · " +
                    if (lunch) texts.home.lunch else texts.home.dinner,
            color = if (chosen) colors.primary else colors.body,
            style =
                MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
        )
    }
}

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

  // Replace in flight is local to this card, keyed by (night, isLunch) and the dish, so
  // the replaced dish ends the pending swap even when no frame saw the row busy. The
  // shimmer, the skeleton and the replace lock all read `wait`.
  val waitState = remember(meal.night, meal.isLunch, meal.recipeId) { mutableStateOf<ReplaceWait?>(null) }
  var wait by waitState

  // The clearing rules for the wait live in `afterBusy`; rerun whenever `busy`,
  // the photo or the wait itself changes.
  LaunchedEffect(busy, meal.imageUrl, wait) {
    val w = wait
    // A null wait stays null. An existing wait is replaced by what afterBusy returns for the
    // current busy flag and photo.
    wait = if (w != null) w.afterBusy(busy, meal.imageUrl) else null
  }

  Row(
    Modifier.tappable { onOpen(meal) }.then(modifier).padding(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The meal photo, with the bowl icon as its fallback content.
    Box(Modifier.size(64.dp)) {
      // Said-no greys the cook-question photo.
      val fade = if (onCookedPast != null && saidNo) GREYSCALE else null
      // onLoaded passes busy and the meal to onPhotoPicked, which updates any open wait from the
      // loaded photo. A cooked meal's photo is drawn at 60% alpha.
      RemotePhoto(
        path = meal.imageUrl,
        contentDescription = meal.title,
        modifier = Modifier
          .size(64.dp).clip(RoundedCornerShape(16.dp)).background(c.secondary)
          .alpha(if (meal.cooked) .6f else 1f),
        colorFilter = fade,
        onLoaded = { onPhotoPicked(busy, meal, waitState) },
      ) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Icon(painterResource(AppIcons.bowl), null, Modifier.size(26.dp), tint = c.primary) } }
      // Replace in flight: the photo gets the shimmer, clipped to the photo's corners.
      if (wait != null) Box(Modifier.matchParentSize().shimmer(RoundedCornerShape(16.dp)))
    }
    Spacer(Modifier.width(12.dp))
    // Replace in flight: the title and details column becomes a shimmering skeleton.
    if (wait != null) {
      SkeletonLines(Modifier.weight(1f), title = 15.dp)
    } else {
      Column(Modifier.weight(1f)) {
        Text(meal.slot.uppercase(), color = c.primary, style = MaterialTheme.typography.bodySmall.copy(fontSize = 10.sp, fontWeight = FontWeight.ExtraBold))
        Text(meal.title, color = c.title, style = MaterialTheme.typography.bodyLarge.copy(fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, lineHeight = 19.sp))
        Text(meal.details, color = c.body, style = MaterialTheme.typography.bodySmall)
        // The side can be changed only when the meal allows it and a handler is given.
        SideLine(side = meal.side, canChange = meal.canChangeSide && onSide != null, onChange = { onSide?.invoke(meal) })
        // A soft inline link to undo a cooked mark.
        if (onUncook != null) UncookLink(onUncook, Modifier.offset(x = -4.dp))
        // The cooked-history question with its yes/no answers and the move-later escape.
        if (onCookedPast != null) {
          CookedQuestion(onYes = onCookedPast, onNo = onSaidNo,
            onMove = onMoveLater, saidNo = saidNo)
        }
      }
    }
    when {
      // Marked cooked — a check chip in place of the replace arrow
      meal.cooked -> Box(Modifier.size(28.dp).clip(CircleShape).background(c.secondary), contentAlignment = Alignment.Center) {
        Icon(painterResource(AppIcons.check), texts.home.cooked, Modifier.size(16.dp), tint = c.title)
      }
      // Cooked-history said-no: a quiet ✕ chip.
      onCookedPast != null && saidNo ->
        Box(Modifier.size(28.dp).clip(CircleShape).background(c.border), contentAlignment = Alignment.Center) {
          // Reached only when the meal is not cooked, because the cooked branch is checked first.
          Icon(painterResource(AppIcons.close), texts.home.notCooked, Modifier.size(14.dp), tint = c.muted)
        }
      // Otherwise: delete, replace and the chevron.
      else -> {
        // Reached when neither chip applies: the delete link, then the replace pill, then the
        // chevron.
        if (onDelete != null) DeleteLink(onDelete, label = false)
        if (meal.canReplace && onReplace != null) {
          // Spinner and lock whenever the row is finding a replacement: the local
          // wait or a bulk rebuild.
          val working = busy || wait != null
          // The tap goes through onMealTap. It starts a local wait and calls onReplace only if the
          // row is not busy and no wait is open.
          ReplacePill(busy = working) { onMealTap(busy, meal, onReplace, waitState) }
          // A small gap between the pill and the chevron.
          Spacer(Modifier.width(8.dp))
        }
        // Chevron showing that tapping the row opens the meal.
        Text("›", color = c.primary, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold))
      }
    }
  }
}

private fun mealRowWait(state: MutableState<ReplaceWait?>): ReplaceWait? = state.value

/**
 * Updates the pending photo wait, if there is one, with the photo result and the meal's
 * current image.
 */
private fun onPhotoPicked(
    photoTaken: Boolean,
    meal: WeekMeal,
    state: MutableState<ReplaceWait?>,
) {
    setMealRowWait(state, mealRowWait(state)?.let { it.afterPhoto(photoTaken, meal.imageUrl) })
}

/**
 * Starts a photo wait for this meal and selects it, unless a photo is already taken or a
 * wait is still pending.
 */
private fun onMealTap(
    photoTaken: Boolean,
    meal: WeekMeal,
    onSelect: (WeekMeal) -> Unit,
    state: MutableState<ReplaceWait?>,
) {
    // The wait is stored before onSelect runs, so the row shimmers at once and another tap during
    // the request is ignored.
    if (!photoTaken && mealRowWait(state) == null) {
        setMealRowWait(state, ReplaceWait(meal.imageUrl))
        onSelect(meal)
    }
}

private fun scaleValue(state: State<Float>): Float = state.value

private fun setPair(state: MutableState<Pair<String, LocalDate>>, pair: Pair<String, LocalDate>) { state.value = pair }

private fun setSelectedPlace(state: MutableState<MealPlace?>, place: MealPlace) { state.value = place }

private fun setDroppedPlace(state: MutableState<MealPlace?>, place: MealPlace?) { state.value = place }

private fun setMove(state: MutableState<PendingMove?>, move: PendingMove?) { state.value = move }

private fun setFocusedPlace(state: MutableState<MealPlace?>, place: MealPlace?) { state.value = place }

private fun setAnchor(state: MutableState<Anchor?>, anchor: Anchor?) { state.value = anchor }

private fun setTargetPlace(state: MutableState<MealPlace?>, place: MealPlace) { state.value = place }

private fun setPlaces(state: MutableState<List<MealPlace>>, list: List<MealPlace>) { state.value = list }

private fun readBoard(state: State<WeekBoardRead>): WeekBoardRead = state.value

private fun readBoardNow(state: State<WeekBoardRead?>): WeekBoardRead? = state.value

private fun readOnMove(state: State<(MealPlace, MealPlace) -> Unit>): (MealPlace, MealPlace) -> Unit = state.value

/**
 * Called from onPlaced in glideIntoPlace with the rounded position in the parent.
 */
private fun setOffset(state: MutableState<IntOffset?>, offset: IntOffset) { state.value = offset }

private fun readOnDelete(state: State<() -> Unit>): () -> Unit = state.value

/**
 * Replaces a row's wait for onPhotoPicked and onMealTap; null ends the shimmer and the replace
 * lock.
 */
internal fun setMealRowWait(state: MutableState<ReplaceWait?>, wait: ReplaceWait?) { state.value = wait }
