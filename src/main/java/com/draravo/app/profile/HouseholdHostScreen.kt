package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.Strings
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MemberRole
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.painterResource

/** Household screen: lists the members and opens sheets to add, edit, remove or invite them. */
@Composable
fun HouseholdHost(
    meId: String,
    /** Whether the user may manage the household's members. */
    canManage: Boolean,
    calls: HouseholdCalls,
    onBack: () -> Unit,
    onSay: (String) -> Unit,
    /** Handed to the edit sheet's tastes action. */
    onTastes: (MemberCard) -> Unit = {},
    /** A new value reloads the household. */
    refresh: Int = 0,
) {
    val colors: MadeleinePalette = MadeleineTheme.colors
    // System back leaves the screen the same way as the arrow button.
    SystemBackHandler(onBack)
    // The state starts from the cached household, so members can show before the first load
    // finishes. It is remembered, so recomposition does not read the cache again.
    val data: MutableState<HouseholdScreenData?> = remember { mutableStateOf<HouseholdScreenData?>(calls.cachedLoad()) }
    val loadFailed: MutableState<Boolean> = remember { mutableStateOf<Boolean>(false) }
    // A change of this counter restarts the load effect. It is handed to the save, remove and add
    // actions below.
    val reload: MutableState<Int> = remember { mutableStateOf<Int>(0) }
    val sheet: MutableState<Sheet?> = remember { mutableStateOf<Sheet?>(null) }
    val scope: CoroutineScope = rememberCoroutineScope()
    val s: Strings = texts
    // Load the household on first show and whenever reload or refresh change; a failed load
    // keeps the data already shown and flags the failure.
    LaunchedEffect(householdHostLambda8(reload), refresh) {
        val fresh: HouseholdScreenData? = calls.load()
        data.value = fresh ?: householdHostLambda2(data)
        // A successful load clears the flag. A failure while data is already shown leaves the list
        // in place, and the error text stays hidden.
        loadFailed.value = (fresh == null)
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The background is applied before the status and navigation bar padding, so it also fills
        // behind the system bars. Scrolling is applied before the horizontal padding, so the side
        // margins move with the content.
        Column(
            modifier = Modifier.fillMaxSize().background(colors.background).statusBarsPadding().navigationBarsPadding().verticalScroll(rememberScrollState()).padding(
                horizontal = 16.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier.roundButton(onBack).size(48.dp).clip(CircleShape).background(colors.surface),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(AppIcons.arrow),
                        contentDescription = s.back,
                        modifier = Modifier.size(22.dp).rotate(180f),
                        tint = colors.title,
                    )
                }
                Spacer(Modifier.width(14.dp))
                Text(
                    text = s.profile.myHousehold,
                    modifier = Modifier.weight(1f),
                    color = colors.title,
                    style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 32.sp),
                )
                Mascot(state = MascotState.HAPPY, modifier = Modifier.size(44.dp))
            }
            // This read and the one below use the same state. The summary and the member list
            // therefore show the same household.
            val d: HouseholdScreenData? = householdHostLambda2(data)
            if (d != null) {
                Spacer(Modifier.height(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp)).background(colors.secondary).padding(18.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(AppIcons.people),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                        tint = colors.title,
                    )
                    Spacer(Modifier.width(14.dp))
                    Column {
                        Text(
                            text = householdSummary(d.household.members, s),
                            color = colors.title,
                            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 17.sp),
                        )
                        Text(text = s.profile.householdIntro, color = colors.body, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            val current: HouseholdScreenData? = householdHostLambda2(data)
            if (current != null) {
                // Cards are rebuilt on every recomposition from the current members, meId,
                // canManage and the loaded prefs and shared values.
                val cards: List<MemberCard> = memberCards(current.household.members, meId, canManage, current.prefs, current.shared, s)
                cards.forEachIndexed { index: Int, card: MemberCard ->
                    Spacer(Modifier.height(18.dp))
                    // Cards alternate backgrounds by position. The first card (index 0) gets
                    // secondary, the second gets accentSoft, the third gets secondary again.
                    val bg: Color = if ((index % 2 == 0)) colors.secondary else colors.accentSoft
                    MemberCardView(
                        card = card,
                        background = bg,
                        onEdit = { householdHostLambda12(sheet, Sheet.Edit(card)) },
                        onRemove = { householdHostLambda12(sheet, Sheet.Remove(card)) },
                    )
                }
                // The add button appears only for users who may manage the household.
                if (canManage) {
                    Spacer(Modifier.height(20.dp))
                    PrimaryButton(
                        text = s.profile.addMember,
                        onClick = { householdHostLambda12(sheet, Sheet.Add) },
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        iconRes = AppIcons.add,
                    )
                }
                Spacer(Modifier.height(18.dp))
                Row(verticalAlignment = Alignment.Top) {
                    Icon(
                        painter = painterResource(AppIcons.shield),
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = colors.primary,
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(text = s.profile.sharedMealsNote, color = colors.body, style = MaterialTheme.typography.bodyMedium)
                }
            } else {
                // This branch is reached only when there is no data. With no failure recorded it
                // shows the loading mascot. Once a load fails with nothing cached, it shows the
                // not-loaded text.
                if (!householdHostLambda5(loadFailed)) {
                    // No data yet and no failure: still loading.
                    Mascot(
                        state = MascotState.RUNNING,
                        modifier = Modifier.fillMaxWidth().padding(32.dp).height(90.dp),
                    )
                } else {
                    // The load failed.
                    Text(
                        text = s.profile.householdNotLoaded,
                        modifier = Modifier.fillMaxWidth().padding(24.dp),
                        color = colors.body,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
            Spacer(Modifier.height(24.dp))
        }
        // Only one sheet or dialog can be open at a time, because a single state holds it. Setting
        // it to null closes it.
        when (val ho: Sheet? = householdHostLambda11(sheet)) {
            is Sheet.Edit -> {
                EditSheet(
                    card = ho.card,
                    onDismiss = { householdHostLambda12(sheet, null) },
                    onTastes = { householdHostLambda14_2_0(onTastes, ho, sheet) },
                    onSave = { name: String, flag: Boolean ->
                        householdHostLambda14_3_0(scope, sheet, calls, ho, s, onSay, reload, name, flag)
                    },
                )
            }
            is Sheet.Remove -> {
                // Confirming runs the remove action for the member in this sheet. Dismissing or
                // cancelling only closes the dialog.
                AlertDialog(
                    onDismissRequest = { householdHostLambda12(sheet, null) },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                householdHostLambda14_5_0_0(scope, sheet, calls, ho, s, onSay, reload)
                            },
                        ) { Text(text = s.recipes.delete, color = colors.alert) }
                    },
                    dismissButton = {
                        TextButton(
                            onClick = { householdHostLambda12(sheet, null) },
                        ) { Text(texts.cancel) }
                    },
                    title = { Text(s.profile.removeTitle(ho.card.name)) },
                    text = { Text(s.profile.removeText(ho.card.name)) },
                )
            }
            // Add carries no card, so it is matched as a single value; the other sheets are
            // matched by type.
            Sheet.Add -> {
                AddSheet(
                    onDismiss = { householdHostLambda12(sheet, null) },
                    onAdd = { name: String, role: MemberRole, flag: Boolean ->
                        householdHostLambda14_10_0(scope, sheet, calls, s, onSay, reload, name, role, flag)
                    },
                    onInvite = { householdHostLambda14_11_0(scope, calls, onSay, s, sheet) },
                )
            }
            is Sheet.Invited -> {
                AlertDialog(
                    onDismissRequest = { householdHostLambda12(sheet, null) },
                    confirmButton = {
                        TextButton(onClick = { householdHostLambda12(sheet, null) }) { Text(texts.ok) }
                    },
                    title = { Text(texts.profile.invitedTitle) },
                    text = {
                        Text(
                            ho.message + "\n\n" + s.profile.noteItDown,
                        )
                    },
                )
            }
            null -> {
                // No sheet is open.
            }
        }
    }
}
