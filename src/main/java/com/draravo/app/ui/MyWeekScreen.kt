package com.draravo.app.ui

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.draravo.app.home.MealPlace
import com.draravo.app.home.WeekMeal
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

/**
 * Scale factor below 1: a value of 0.86 draws at 86% of full size.
 */
const val LIFTED_SCALE = 0.86f

internal val REST = Pose()

/**
 * Damping below 1 lets this spring overshoot slightly before settling; the stiffer springs here
 * settle sooner.
 */
internal val LIFT_SPRING: SpringSpec<Float> = spring(dampingRatio = 0.7f, stiffness = 600f)

private val SWAP_SPRING: SpringSpec<Float> = spring(dampingRatio = 0.82f, stiffness = 420f)

private val SETTLE_SPRING: SpringSpec<Float> = spring(dampingRatio = 0.74f, stiffness = 380f)

/**
 * Damping of 1 is critically damped, so the size never overshoots; the IntSize threshold ends the
 * animation within one pixel.
 */
private val DROP_SIZE: SpringSpec<IntSize> = spring(
    dampingRatio = 1f,
    stiffness = 400f,
    visibilityThreshold = IntSize.VisibilityThreshold,
)

private val DROP_FADE: TweenSpec<Float> = tween(durationMillis = 160)

/**
 * Critically damped and very stiff, so placement snaps in without bounce and stops within one
 * pixel of the target offset.
 */
internal val PLACE_SPRING: SpringSpec<IntOffset> = spring(
    dampingRatio = 1f,
    stiffness = 1500f,
    visibilityThreshold = IntOffset.VisibilityThreshold,
)

/**
 * The week board is shown as two swipeable pages. Optional callbacks may be null; a null onClear
 * means the clear dialog is never shown, and onOpenNext falls back to onOpen.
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
    // Kept as a state object, not only a delegate, because pagerContent receives it and sets it to
    // open this dialog.
    val clearConfirm = remember { mutableStateOf(false) }
    var showClearConfirm by clearConfirm
    // Both checks are needed: the flag can be set while onClear is null, and the null check lets
    // onClear be called below.
    if (showClearConfirm && onClear != null) {
        AlertDialog(
            onDismissRequest = { showClearConfirm = false },
            title = {
                Text(
                    "Vider toute la semaine ?",
                    fontFamily = serifFamily,
                    fontWeight = FontWeight.SemiBold,
                    color = MadeleineTheme.colors.onSurface,
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            text = {
                Text(
                    "Les plats de cette semaine seront retirés du tableau. " +
                        "Tu pourras les remettre un par un depuis les boutons " +
                        "« Ajouter ».",
                    style = editorialBody,
                    color = MadeleineTheme.colors.onSurfaceMuted,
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
                        "Tout vider",
                        fontFamily = sansFamily,
                        fontWeight = FontWeight.Medium,
                        color = colors.primary,
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = { showClearConfirm = false }) {
                    Text(
                        "Annuler",
                        fontFamily = sansFamily,
                        fontWeight = FontWeight.Medium,
                        color = MadeleineTheme.colors.onSurfaceMuted,
                    )
                }
            },
        )
    }
    // Both pages receive this one scroll state.
    val scroll = rememberScrollState()
    // While true, horizontal swiping between weeks is turned off; pagerContent owns setting it.
    val inTreatment = remember { mutableStateOf(false) }
    SystemBackHandler(onBack)
    // Two pages: the current week and the next one.
    val pager = rememberPagerState(pageCount = { 2 })
    val pageScope = rememberCoroutineScope()
    // Keyed on scope and pager so the lambda stays the same across recompositions;
    // animateScrollToPage suspends, so it runs in a launched coroutine.
    val scrollToThisWeek: (Int) -> Unit = remember(pageScope, pager) {
        { page -> pageScope.launch { pager.animateScrollToPage(page) } }
    }
    // Top alignment keeps a shorter page pinned to the top instead of the pager's default vertical
    // centering.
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
