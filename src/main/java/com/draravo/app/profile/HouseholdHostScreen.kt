/*
 * Builds the household screen: a scrolling column with a header, a summary and one card per
 * member, plus at most one overlay picked by a single nullable Sheet state. Data comes from calls:
 * cachedLoad seeds the first frame, and a LaunchedEffect runs load again whenever reload or
 * refresh change. Card actions and the add button only set the sheet state. The when block at the
 * end then draws the matching EditSheet, AddSheet or AlertDialog, whose confirm actions hand the
 * scope, sheet, calls, strings, onSay and often reload to helper functions. The sheets share
 * BottomSheet, NameField, PortionsSwitch and Pill.
 */
package com.draravo.app.profile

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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.Strings
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.theme.palette
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.KeyboardWithoutPan
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.stillTap
import com.draravo.app.ui.tappable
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
    SystemBackHandler(onBack)
    // Seeded with calls.cachedLoad(), so data held earlier can show on the first frame before the
    // effect's load returns. A null seed shows the loading mascot instead. remember keeps the
    // value across recompositions.
    val data: MutableState<HouseholdScreenData?> = remember { mutableStateOf<HouseholdScreenData?>(calls.cachedLoad()) }
    // Set only from the latest load's result: true when it returned null, false otherwise. It is
    // drawn only while data is still null.
    val loadFailed: MutableState<Boolean> = remember { mutableStateOf<Boolean>(false) }
    // A counter used purely as an effect key. It is passed as a MutableState to the confirm
    // helpers, and any change to its value restarts the LaunchedEffect below.
    val reload: MutableState<Int> = remember { mutableStateOf<Int>(0) }
    // Holds which overlay is open. Because it is one value, opening a sheet replaces any other,
    // and setting it to null closes whatever is shown.
    val sheet: MutableState<Sheet?> = remember { mutableStateOf<Sheet?>(null) }
    // Passed to the confirm and invite helpers. Coroutines launched in it are cancelled when this
    // screen leaves composition.
    val scope: CoroutineScope = rememberCoroutineScope()
    val s: Strings = texts
    // Load the household on first show and whenever reload or refresh change; a failed load
    // keeps the data already shown and flags the failure.
    LaunchedEffect(reload.value, refresh) {
        val fresh: HouseholdScreenData? = calls.load()
        // The elvis keeps the previous data on a null result. Example: cached data is shown, load
        // returns null, so the list stays and loadFailed becomes true, yet the error text stays
        // hidden because it is drawn only when data is null.
        data.value = fresh ?: data.value
        loadFailed.value = (fresh == null)
    }
    // The column and the overlay from the when block are both children of this Box. The overlay
    // comes second, so it is drawn over the scrolling content.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // background comes before the status and navigation bar padding, so the colour fills the
        // whole screen while the content is inset. Scrolling wraps the horizontal padding.
        Column(
            modifier = Modifier.fillMaxSize().background(colors.background).statusBarsPadding().navigationBarsPadding().verticalScroll(rememberScrollState()).padding(
                horizontal = 16.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // This round button calls the same onBack as the system back handler above.
                Box(
                    modifier = Modifier.roundButton(onBack).size(48.dp).clip(CircleShape).background(colors.surface),
                    contentAlignment = Alignment.Center,
                ) {
                    // The same arrow is drawn unrotated as the forward mark in EditSheet; here it
                    // is turned 180 degrees.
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
            // The summary card appears only once data is present, so a loading or failed screen
            // shows just the header.
            val d: HouseholdScreenData? = data.value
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
            // Reads the same state again for the member list. Its else branch picks between the
            // loading mascot and the failure text.
            val current: HouseholdScreenData? = data.value
            if (current != null) {
                // Cards are rebuilt on every recomposition from the members, meId, canManage,
                // prefs and shared fields. Each card's canEdit and canRemove flags decide which
                // actions MemberCardView draws.
                val cards: List<MemberCard> = memberCards(current.household.members, meId, canManage, current.prefs, current.shared, s)
                cards.forEachIndexed { index: Int, card: MemberCard ->
                    Spacer(Modifier.height(18.dp))
                    // Avatar colours alternate by position: indexes 0, 2 and 4 get secondary,
                    // while 1 and 3 get accentSoft. A member's colour therefore follows its place
                    // in the list.
                    val bg: Color = if ((index % 2 == 0)) colors.secondary else colors.accentSoft
                    // Both callbacks capture this card and only open a sheet. Nothing changes on
                    // the household until the sheet or dialog is confirmed.
                    MemberCardView(
                        card = card,
                        avatar = bg,
                        onEdit = { sheet.value = Sheet.Edit(card) },
                        onRemove = { sheet.value = Sheet.Remove(card) },
                    )
                }
                // Adding is offered only when canManage is true; without it the list is read-only
                // apart from each card's own flags.
                if (canManage) {
                    Spacer(Modifier.height(20.dp))
                    PrimaryButton(
                        text = s.profile.addMember,
                        onClick = { sheet.value = Sheet.Add },
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        icon = AppIcons.add,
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
                // With no data, loadFailed separates the two cases. Before the first load returns
                // it is false, so the running mascot shows.
                if (!loadFailed.value) {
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
        // Binding the subject to openSheet lets each branch use the smart-cast value, such as
        // openSheet.card, without reading sheet.value again.
        when (val openSheet: Sheet? = sheet.value) {
            is Sheet.Edit -> {
                // The tastes action does not call onTastes directly. It hands the caller's
                // callback, the open Edit sheet and the sheet state to onEditCardSelected.
                EditSheet(
                    card = openSheet.card,
                    onDismiss = { sheet.value = null },
                    onTastes = { onEditCardSelected(onTastes, openSheet, sheet) },
                    onSave = { name: String, countsForServings: Boolean ->
                        onRenameConfirmed(scope, sheet, calls, openSheet, s, onSay, reload, name, countsForServings)
                    },
                )
            }
            is Sheet.Remove -> {
                // Removal asks for confirmation first. Only the delete button reaches
                // onConfirmAction; dismissing or cancelling just clears the sheet state.
                AlertDialog(
                    onDismissRequest = { sheet.value = null },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                onConfirmAction(scope, sheet, calls, openSheet, s, onSay, reload)
                            },
                        ) { Text(text = s.recipes.delete, color = colors.alert) }
                    },
                    dismissButton = {
                        TextButton(
                            onClick = { sheet.value = null },
                            content = cancelButtonText,
                        )
                    },
                    title = { Text(s.profile.removeTitle(openSheet.card.name)) },
                    text = { Text(s.profile.removeText(openSheet.card.name)) },
                )
            }
            // Matched without is, so Add is a single object rather than a class holding a card.
            Sheet.Add -> {
                AddSheet(
                    onDismiss = { sheet.value = null },
                    onAdd = { name: String, role: MemberRole, countsForServings: Boolean ->
                        onAddConfirmed(scope, sheet, calls, s, onSay, reload, name, role, countsForServings)
                    },
                    onInvite = { onInviteAdult(scope, calls, onSay, s, sheet) },
                )
            }
            is Sheet.Invited -> {
                // Shows openSheet.message followed by a blank line and the noteItDown text. The
                // only action closes the dialog.
                AlertDialog(
                    onDismissRequest = { sheet.value = null },
                    confirmButton = {
                        TextButton(onClick = { sheet.value = null }, content = notedText)
                    },
                    title = inviteCodeText,
                    text = {
                        Text(
                            openSheet.message + "\n\n" + s.profile.noteItDown,
                        )
                    },
                )
            }
            // Nothing is drawn over the list.
            null -> {
                // No sheet is open.
            }
        }
    }
}

// Draws one household member with its avatar, lines and edit/remove actions.
@Composable
private fun MemberCardView(
    card: MemberCard,
    avatar: Color,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(colors.surface)
            .padding(20.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The avatar is a circle in the colour chosen by HouseholdHost, showing card.initial.
            Box(
                Modifier
                    .size(58.dp)
                    .clip(CircleShape)
                    .background(avatar),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    card.initial,
                    color = colors.title,
                    style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.ExtraBold),
                )
            }
            Spacer(Modifier.width(14.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    card.name,
                    color = colors.title,
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.ExtraBold, fontSize = 22.sp,
                    ),
                )
                Text(
                    card.role,
                    color = colors.body,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // Each entry of lines is destructured into a label and a value, and each pair adds a 12 dp
        // gap, a small label and a bold value.
        card.lines.forEach { (key, value) ->
            Spacer(Modifier.height(12.dp))
            Text(
                key,
                color = colors.body,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
            )
            Text(
                value,
                color = if (value == texts.profile.private) colors.muted else colors.title,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.ExtraBold, fontSize = 16.sp,
                ),
            )
        }

        // The divider and action row appear only if at least one action is allowed. A card with
        // neither flag ends after its lines.
        if (card.canEdit || card.canRemove) {
            Spacer(Modifier.height(14.dp))
            HorizontalDivider(thickness = 1.dp, color = colors.border)
            Spacer(Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (card.canEdit) {
                    Row(
                        modifier = Modifier
                            .tappable(onEdit)
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(AppIcons.edit), contentDescription = null,
                            modifier = Modifier.size(20.dp), tint = colors.primary,
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            texts.edit, color = colors.primary,
                            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                        )
                    }
                }
                // This weighted spacer pushes the remove action to the right end, even when the
                // edit action is absent.
                Spacer(Modifier.weight(1f))
                if (card.canRemove) {
                    Row(
                        modifier = Modifier
                            .tappable(onRemove)
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(AppIcons.delete), contentDescription = null,
                            modifier = Modifier.size(20.dp), tint = colors.body,
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            texts.recipes.delete, color = colors.body,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Rounded chip used for the role choice in AddSheet. raised receives the whole onClick with an
 * edge colour from edgeOf(background) and CHOICE_DEPTH; clip, background and padding come after it
 * in the chain.
 */
@Composable
private fun Pill(text: String, background: Color, color: Color, onClick: () -> Unit) {
    MadeleineTheme.colors
    Text(
        text = text,
        modifier = Modifier
            .raised(shape = RoundedCornerShape(50), edge = edgeOf(background), depth = CHOICE_DEPTH, onClick = onClick)
            .clip(RoundedCornerShape(50)).background(background)
            .padding(horizontal = 18.dp, vertical = 9.dp),
        color = color,
        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold)
    )
}

/**
 * Overlay that fills the screen with a 35 percent black scrim and pins its content to the bottom
 * with top-rounded corners. Back and taps on the scrim both call onDismiss.
 */
@Composable
private fun BottomSheet(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    val colors = MadeleineTheme.colors
    // Back closes the sheet through onDismiss rather than leaving the screen.
    SystemBackHandler(onDismiss)
    KeyboardWithoutPan()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.35f))
            .stillTap(onDismiss),
        contentAlignment = Alignment.BottomCenter
    ) {
        // imePadding, along with the navigation bar padding, keeps the fields above the keyboard
        // and system bar while the sheet is bottom-aligned.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .background(colors.background)
                // Swallows taps so they don't reach the dismissing scrim behind the sheet
                .stillTap {}
                .navigationBarsPadding()
                .imePadding()
                .padding(20.dp)
        ) {
            content()
        }
    }
}

// Two small profile composables: a text field for the first name
// and a labelled switch that toggles counting in portions.
@Composable
private fun NameField(value: String, onValue: (String) -> Unit) {
    // A bordered 52 dp box holding a single-line text field for a name. Its value and changes are
    // owned by the caller.
    val colors = MadeleineTheme.colors
    Box(
        Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colors.surface)
            .border(1.dp, colors.border, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The placeholder and the text field share the box, both aligned to the start. The
        // placeholder shows only while the value is empty, and the field, drawn after it, lies on
        // top.
        if (value.isEmpty()) Text(texts.profile.firstName, color = colors.muted, style = MaterialTheme.typography.bodyLarge)
        BasicTextField(
            value = value, onValueChange = onValue, singleLine = true,
            textStyle = MaterialTheme.typography.bodyLarge.copy(color = colors.title),
            cursorBrush = SolidColor(colors.primary), modifier = Modifier.fillMaxWidth(),
        )
    }
}


/**
 * Labelled switch row. The text column takes the remaining width through weight, so the switch
 * stays at the end and long text wraps.
 */
@Composable
private fun PortionsSwitch(checked: Boolean, onChange: (Boolean) -> Unit) {
    val colors = MadeleineTheme.colors
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(texts.profile.countsInPortions, color = colors.title, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold))
            Text(texts.profile.countsInPortionsText, color = colors.body, style = MaterialTheme.typography.bodySmall)
        }
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

/** Edit a member: name, whether they count for servings, and a way to their tastes when allowed. */
@Composable
private fun EditSheet(
    card: MemberCard,
    onDismiss: () -> Unit,
    onTastes: () -> Unit,
    onSave: (name: String, countsForServings: Boolean) -> Unit,
) {
    val colors = MadeleineTheme.colors
    // Reset the edited values whenever another member is shown.
    var name by remember(card.id) { mutableStateOf(card.name) }
    // Keyed by card.id like name, so opening the sheet for another member starts from that
    // member's values instead of edits left from the last one.
    var counts by remember(card.id) { mutableStateOf(card.countsForServings) }

    // Everything below is laid out in the shared BottomSheet. Scrim taps and back both call
    // onDismiss.
    BottomSheet(onDismiss) {
        Text(
            texts.profile.editName(card.name), color = colors.title,
            style = MaterialTheme.typography.titleMedium.copy(fontSize = 20.sp, fontWeight = FontWeight.ExtraBold),
        )
        Spacer(Modifier.height(14.dp))
        NameField(name) { name = it }
        PortionsSwitch(counts) { counts = it }
        Spacer(Modifier.height(4.dp))
        // When canEditTastes is false, the sheet shows a note built from the member's name in
        // place of the tastes row, so onTastes cannot be reached.
        if (card.canEditTastes) {
            Row(
                Modifier.fillMaxWidth()
                    .raised(RoundedCornerShape(16.dp), edgeOf(colors.surface), depth = CHOICE_DEPTH, onClick = onTastes)
                    .clip(RoundedCornerShape(16.dp))
                    .background(colors.surface)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    texts.profile.editTastes, Modifier.weight(1f), color = colors.title,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                )
                Icon(painterResource(AppIcons.arrow), null, Modifier.size(20.dp), colors.primary)
            }
        } else {
            Text(
                texts.profile.tastesPrivate(card.name), color = colors.body,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.height(14.dp))
        // validName returns null for a name it rejects. Otherwise its result, not the raw name
        // text, is what onSave receives.
        val valid = validName(name)
        // The button is disabled while valid is null, and onClick checks again, so onSave never
        // gets a rejected name.
        PrimaryButton(
            text = texts.save, enabled = valid != null, onClick = {
                if (valid != null) onSave(valid, counts)
            },
            modifier = Modifier.fillMaxWidth().height(52.dp),
        )
    }
}

@Composable
private fun AddSheet(
    onDismiss: () -> Unit, onAdd: (String, MemberRole, Boolean) -> Unit, onInvite: () -> Unit,
) {
    // The form state is remembered without keys. The sheet leaves composition once the sheet state
    // is cleared, so each opening starts with an empty name, child chosen and portions on.
    val p = palette
    val t = texts.profile
    var name by remember { mutableStateOf("") }
    var child by remember { mutableStateOf(true) }
    var portions by remember { mutableStateOf(true) }
    BottomSheet(onDismiss) {
        Text(t.addMember, color = p.title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 20.sp))
        Spacer(Modifier.height(4.dp))
        Text(t.memberWithoutAccount, color = p.body, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(12.dp))
        NameField(name) { name = it }
        Spacer(Modifier.height(10.dp))
        // Role chips
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Exactly one chip is highlighted: the selected one uses primary with onPrimary text,
            // the other surface with title text.
            Pill(t.roleChild, if (child) p.primary else p.surface, if (child) p.onPrimary else p.title) { child = true }
            Pill(t.roleAdult, if (!child) p.primary else p.surface, if (!child) p.onPrimary else p.title) { child = false }
        }
        PortionsSwitch(portions) { portions = it }
        val valid = validName(name)
        // The child flag maps to MemberRole.child or MemberRole.adult. As in EditSheet, onAdd gets
        // the name returned by validName and runs only when it is non-null.
        PrimaryButton(t.add, { valid?.let { onAdd(it, if (child) MemberRole.child else MemberRole.adult, portions) } },
            Modifier.fillMaxWidth().height(52.dp), enabled = valid != null)
        Spacer(Modifier.height(16.dp))
        Text(t.adultWithAccount, color = p.title, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
        // Invites need no name or role, so this link works even while the form above is empty or
        // invalid.
        Text(
            t.inviteWithCode,
            color = p.primary,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            modifier = Modifier.fillMaxWidth().tappable { onInvite() }.padding(vertical = 12.dp),
            textAlign = TextAlign.Center,
        )
    }
}
