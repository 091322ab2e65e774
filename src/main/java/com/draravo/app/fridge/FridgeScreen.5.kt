package com.draravo.app.fridge

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts
import com.draravo.app.ui.rememberSelectionVibration
import com.draravo.app.ui.tappable
import fr.brinelia.api.models.FridgeSummaryRead
import fr.brinelia.api.models.LeftoverRead
import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.ScanZone
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlin.math.abs

@Composable
private fun FridgeScreen(
    tab: FridgeTab,
    query: String,
    load: FridgeLoad?,
    leftovers: List<LeftoverRead>,
    summary: FridgeSummaryRead,
    today: LocalDate,
    zone: TimeZone,
    onTab: (FridgeTab) -> Unit,
    onQuery: (String) -> Unit,
    onSoon: (String) -> Unit,
    onItem: (PantryItemRead) -> Unit,
    onClear: (() -> Unit)?,
    onPhoto: (ScanZone?) -> Unit,
    onAdd: (FridgeTab) -> Unit,
    modifier: Modifier,
) {
    val colors = MadeleineTheme.colors
    val selectionVibration = rememberSelectionVibration()

    // Glisser horizontalement au-dela d'un seuil pour passer d'un onglet a l'autre.
    val swipeThresholdPx = with(LocalDensity.current) { FRIDGE_SWIPE.toPx() }
    // Keyed on tab and onTab so a finished drag compares against the tab on screen now, not the
    // one from the first composition. With a 56 dp threshold at density 2.5, the handler fires
    // once a drag covers 140 px.
    val swipe = remember(swipeThresholdPx, tab, selectionVibration, onTab) {
        PointerInputEventHandler {
            // Signed sum of the whole drag. It is reset on each drag start so a new gesture never
            // inherits an earlier distance.
            var totalDragX = 0f
            detectHorizontalDragGestures(
                onDragStart = { totalDragX = 0f },
                onDragEnd = {
                    if (abs(totalDragX) >= swipeThresholdPx) {
                        // A negative total means the finger moved left, which passes true.
                        val moved = swiped(tab, totalDragX < 0f)
                        // When swiped returns the same tab, nothing happens: no vibration and no
                        // onTab.
                        if (moved != tab) {
                            // Retour haptique avant de changer d'onglet.
                            selectionVibration()
                            onTab(moved)
                        }
                    }
                },
            ) { change, dragAmount ->
                totalDragX += dragAmount
                // Consuming each horizontal step keeps other pointer handlers from also acting on
                // it.
                change.consume()
            }
        }
    }
    // Animation du changement de contenu, dans le sens du glissement : on avance (onglet de
    // droite) en faisant entrer la vue depuis la droite, on recule depuis la gauche.
    val tabTransition: AnimatedContentTransitionScope<FridgeTab>.() -> ContentTransform = {
        val forward = targetState.ordinal > initialState.ordinal
        val enter = slideInHorizontally(tween(220)) { fullWidth -> if (forward) fullWidth / 3 else -fullWidth / 3 } +
            fadeIn(tween(220))
        val exit = fadeOut(tween(110))
        enter togetherWith exit
    }

    // Modifier order matters here. The background comes before statusBarsPadding so the colour
    // also fills behind the status bar. The swipe detector wraps the scroll so horizontal drags
    // reach it, and the side padding is applied inside the scroll to the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background)
            // Padding explicite pour la barre de statut.
            .statusBarsPadding()
            .pointerInput(tab, swipe)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = FridgeScreenPadding),
    ) {
        Spacer(Modifier.height(16.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = texts.fridge.myFridge,
                color = colors.title,
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontSize = 32.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
                modifier = Modifier.weight(1f),
            )
            Mascot(MascotState.HAPPY, Modifier.size(44.dp))
        }
        Spacer(Modifier.height(14.dp))
        SearchField(query, onQuery)
        Spacer(Modifier.height(14.dp))
        Tabs(tab, onTab)
        Spacer(Modifier.height(18.dp))

        // One snapshot of load decides both the body shown and whether the delete-all button
        // appears below.
        val current = load
        if (current == null) {
            Mascot(MascotState.RUNNING, Modifier.fillMaxWidth().padding(32.dp).height(90.dp))
        } else when (current) {
            FridgeLoad.Failed ->
                Text(
                    texts.fridge.fridgeNotLoaded,
                    color = colors.body,
                    style = MaterialTheme.typography.bodyMedium,
                )
            FridgeLoad.Locked -> Locked(summary, onSoon)
            is FridgeLoad.Items -> {
                // Le placard reel, filtre par la recherche.
                val stock = search(current.items, query)
                // The search runs once outside the animation, so every tab body receives the same
                // filtered stock. The entering view slides in from a third of its width; at 360 px
                // that is 120 px. The exit fades in 110 ms, half the entry time.
                AnimatedContent(
                    targetState = tab,
                    transitionSpec = tabTransition,
                    label = "ongletFrigo",
                ) { activeTab ->
                    tabBody(activeTab, stock, leftovers, query, today, zone, onItem, onSoon)
                }
            }
        }

        Spacer(Modifier.height(22.dp))
        AddButtons(tab, onPhoto, onAdd)
        // Bouton supprimer-tout DEV, uniquement sur le placard reel (ni verrouille ni en erreur).
        if (onClear != null && current is FridgeLoad.Items) {
            // tappable sits before the padding, so the vertical padding is part of the touch area.
            Text(
                texts.fridge.deleteAllDev,
                color = colors.alert,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().tappable(onClear).padding(vertical = 10.dp),
            )
        }
        Spacer(Modifier.height(20.dp))
    }
}

private val FridgeScreenPadding = 16.dp

/** Distance de glissement (dp) qui declenche le changement d'onglet. */
private val FRIDGE_SWIPE = 56.dp
