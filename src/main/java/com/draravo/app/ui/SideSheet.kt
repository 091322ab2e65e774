/*
 * Draws the side-dish ("accompagnement") line and the bottom sheet used to pick one. SideLine
 * chooses one of three looks from whether a side is set and whether it may be changed, and calls
 * onChange when tapped. SideSheet runs the suspend load once and keeps the result in local state.
 * While that runs it shows an ellipsis, a message if load returned null, and otherwise the choices
 * from sideChoices split into two ChoiceGroup lists. The saving flag is passed down so that choice
 * taps are ignored and the list is dimmed while a pick is being stored.
 */
package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.draravo.app.home.SideChoice
import com.draravo.app.home.sideChoices
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.AccompanimentOptionsRead
import org.jetbrains.compose.resources.painterResource

/**
 * Une ligne d'accompagnement : tappable vers l'editeur quand on a le
 * droit de le modifier, sinon simple info. Rien ne s'affiche quand il
 * n'y a ni accompagnement ni droit de le modifier.
 */
@Composable
fun SideLine(side: String?, canChange: Boolean, onChange: () -> Unit) {
    // With no side and no right to change it there is nothing to show, so the line is left out
    // entirely.
    if (side == null && !canChange) return
    val colors = MadeleineTheme.colors
    // Clip comes before background so the fill gets rounded corners, and the inner padding comes
    // after tappable so the padded area is part of the tap target.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (side != null) colors.accentSoft else colors.background)
            .then(if (canChange) Modifier.tappable(onChange) else Modifier)
            .padding(horizontal = 10.dp, vertical = 4.dp)
    ) {
        // With no side set, the muted "+" prompt is shown instead. weight(1f, fill = false) lets
        // long text shrink to leave room for the arrow without stretching a short label across the
        // row.
        Text(
            side ?: "+ ${texts.home.addSide}",
            modifier = Modifier.weight(1f, fill = false),
            color = if (side != null) colors.title else colors.muted,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 16.sp
            )
        )
        // The arrow is shown only for an existing side that can be changed; the "+" prompt already
        // signals that the empty line is tappable.
        if (canChange && side != null) {
            Spacer(Modifier.width(4.dp))
            Text(
                "›",
                color = colors.primary,
                style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.ExtraBold)
            )
        }
    }
}

/**
 * Feuille pleine largeur collee au bas de l'ecran, dans un Dialog : les
 * choix suggeres d'abord, puis les autres. Un tap hors de la feuille la
 * ferme.
 */
@Composable
fun SideSheet(
    load: suspend () -> AccompanimentOptionsRead?,
    saving: Boolean,
    onPick: (String?) -> Unit,
    onClose: () -> Unit
) {
    val colors = MadeleineTheme.colors
    // Null here means both "not loaded yet" and "load gave nothing", so failed is needed to tell
    // the two apart.
    var options by remember { mutableStateOf<AccompanimentOptionsRead?>(null) }
    var failed by remember { mutableStateOf(false) }
    // Keyed on Unit, so load runs once per time the sheet enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        options = load()
        // Set after options, so until load returns the sheet shows the ellipsis and not the error.
        failed = options == null
    }

    // System back and the dialog's dismiss request both call the same onClose, so each way out of
    // the sheet closes it the same way.
    SystemBackHandler(onBack = onClose)

    // usePlatformDefaultWidth = false lets the sheet span the full screen width instead of the
    // platform's narrower dialog width.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // This full-screen box receives taps outside the sheet and closes it, and BottomCenter
        // keeps the sheet at the bottom edge.
        Box(
            Modifier.fillMaxSize().stillTap(onClose),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Height is capped at 560dp, and the choice list scrolls inside that space. The
            // background is drawn before navigationBarsPadding, so it also fills the area behind
            // the navigation bar.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 560.dp)
                    .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                    .background(colors.background)
                    // Absorbe les taps pour ne pas fermer la feuille.
                    .stillTap { }
                    .navigationBarsPadding()
                    .padding(horizontal = 20.dp, vertical = 16.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        texts.home.sideTitle,
                        modifier = Modifier.weight(1f),
                        color = colors.title,
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontSize = 22.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    )
                    Box(
                        Modifier
                            .roundButton(onClose)
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(colors.surface),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(AppIcons.close),
                            contentDescription = texts.cancel,
                            modifier = Modifier.size(20.dp),
                            tint = colors.title
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
                // Copied into a local val so that the else branch below can use it as non-null.
                val read = options
                // Order matters: a failure wins over the null options it leaves behind, and only a
                // non-null result reaches the lists.
                when {
                    failed -> Text(
                        texts.home.noServerConnection,
                        color = colors.body,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    read == null -> Text(
                        "…",
                        color = colors.muted,
                        style = MaterialTheme.typography.titleLarge
                    )
                    else -> {
                        // Recomputed on every recomposition from the loaded options and the
                        // current texts.
                        val choices = sideChoices(read, texts)
                        // Dimmed to half opacity while saving. The taps themselves are blocked in
                        // ChoiceGroup, not here.
                        Column(
                            verticalArrangement = Arrangement.spacedBy(14.dp),
                            modifier = Modifier
                                .verticalScroll(rememberScrollState())
                                .alpha(if (saving) 0.5f else 1f)
                        ) {
                            // The two filters split the choices by suggested, so each choice
                            // appears in exactly one group, with the suggested group first.
                            ChoiceGroup(
                                title = texts.home.sideSuggested,
                                choices = choices.filter { it.suggested },
                                saving = saving,
                                onPick = onPick
                            )
                            ChoiceGroup(
                                title = texts.home.sideOthers,
                                choices = choices.filter { !it.suggested },
                                saving = saving,
                                onPick = onPick
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one titled, rounded card of choices. A tap calls onPick with the choice key, unless a save
 * is running or the choice is already selected.
 */
@Composable
private fun ChoiceGroup(
    title: String,
    choices: List<SideChoice>,
    saving: Boolean,
    onPick: (String?) -> Unit
) {
    // Returning early hides both the title and the card, so a group with no entries leaves no
    // empty header behind.
    if (choices.isEmpty()) return
    val colors = MadeleineTheme.colors
    Column {
        // The title is upper-cased here, so callers pass it in normal case.
        Text(
            title.uppercase(),
            color = colors.primary,
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 11.sp,
                fontWeight = FontWeight.ExtraBold
            )
        )
        Spacer(Modifier.height(6.dp))
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(colors.surface)
        ) {
            // Dividers go only between rows: three choices give two dividers and a single choice
            // gives none.
            choices.forEachIndexed { index, choice ->
                if (index > 0) HorizontalDivider(color = colors.border)
                // Tapping the selected row does nothing, so onPick is called only for an actual
                // change and never twice during one save.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .tappable { if (!saving && !choice.selected) onPick(choice.key) }
                        .background(if (choice.selected) colors.primaryLight else colors.surface)
                        .padding(horizontal = 16.dp, vertical = 14.dp)
                ) {
                    // Pastille de selection.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .size(20.dp)
                            .clip(CircleShape)
                            .border(
                                2.dp,
                                if (choice.selected) colors.onSecondary else colors.body,
                                CircleShape
                            )
                    ) {
                        // A filled 10dp dot inside the 20dp ring, which has a 2dp border, marks
                        // the selected choice; unselected choices show only the ring.
                        if (choice.selected) {
                            Box(
                                Modifier
                                    .size(10.dp)
                                    .clip(CircleShape)
                                    .background(colors.onSecondary)
                            )
                        }
                    }
                    Spacer(Modifier.width(14.dp))
                    // weight(1f) takes the remaining width, which pushes the optional detail text
                    // to the right end of the row.
                    Text(
                        choice.label,
                        modifier = Modifier.weight(1f),
                        color = colors.title,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = if (choice.selected) FontWeight.ExtraBold else FontWeight.Medium
                        )
                    )
                    // Detail facultatif a droite du libelle.
                    choice.detail?.let {
                        Text(
                            it,
                            color = colors.body,
                            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                }
            }
        }
    }
}
