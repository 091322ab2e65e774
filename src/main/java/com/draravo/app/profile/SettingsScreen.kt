/*
 * Renders the settings screen as one scrolling column of rounded cards: a language picker, an
 * optional usage-sharing switch and an optional account card with delete and sign-out rows. The
 * screen stores no setting values itself. Every choice goes out through a callback, and the host
 * must pass the new chosen or sharingUsage value back before the highlight or switch moves.
 * Tapping delete account sets a local flag that overlays DeleteAccountPage in the same Box. That
 * page runs the suspend deletion in its own coroutine scope, keeps submitting and failed flags,
 * and hands both flags to deleteAccountPageRun together with a wrapper that closes the overlay
 * before calling the host's onDeleted.
 */
package com.draravo.app.profile

import androidx.compose.foundation.background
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.languageOptions
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

/**
 * The Settings page.
 *
 * The LANGUAGE list is always present; the current choice is [chosen] and a
 * new one is reported through [onChoose]. The DELETE ACCOUNT section appears
 * only while [onDeleteAccount] is non-null.
 *
 * [onDeleteAccount] returns an [AccountDeletion] so the page can tell a clean
 * deletion from a failed call (stay, show an error).
 */
@Composable
fun SettingsHost(
    chosen: String?,
    onChoose: (String?) -> Unit,
    onBack: () -> Unit,
    onDeleteAccount: (suspend () -> AccountDeletion)? = null,
    /** Runs when the deletion was clean. */
    onDeleted: () -> Unit = {},
    /** Ends the session; null hides the row. */
    onSignOut: (() -> Unit)? = null,
    /** Usage-sharing toggle; null hides the section. */
    sharingUsage: Boolean? = null,
    onSharingUsage: (Boolean) -> Unit = {},
) {
    // Colour roles used throughout: surface fills the cards, background fills the rows inside
    // them, title and body colour the text, and alert marks the destructive delete row.
    val c = MadeleineTheme.colors
    // LocalStrings.current is a composition-local read, so a change in the provided strings
    // recomposes this screen with new labels, including the ones passed to languageOptions.
    val t = LocalStrings.current
    // Whether the delete overlay is open. It lives here rather than in the host, so the host only
    // learns of deletion through onDeleteAccount and onDeleted.
    var showDeleteAccount by remember { mutableStateOf(false) }

    // Back on the settings page leaves through onBack, the same callback as the round back button
    // in the top bar.
    SystemBackHandler(onBack)

    // The Box lets the delete page at the end be drawn over the settings column instead of below
    // it, since later Box children paint on top.
    Box(modifier = Modifier.fillMaxSize()) {
        // Background is applied before the inset padding, so it fills behind the status and
        // navigation bars while the scrolled content stays clear of them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(c.background)
                .statusBarsPadding()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            Spacer(Modifier.height(12.dp))

            // Top bar — back button + title.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A circular 48 dp back button that calls onBack, matching the system back gesture
                // handled above.
                Box(
                    modifier = Modifier
                        .roundButton(onClick = onBack)
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(c.surface),
                    contentAlignment = Alignment.Center,
                ) {
                    // The shared arrow icon is rotated 180 degrees to point the other way for
                    // back. It carries t.back as its accessibility label because the button has no
                    // text.
                    Icon(
                        painter = painterResource(AppIcons.arrow),
                        contentDescription = t.back,
                        modifier = Modifier.size(22.dp).rotate(180f),
                        tint = c.title,
                    )
                }
                Spacer(Modifier.width(14.dp))
                Text(
                    t.settingsTitle,
                    color = c.title,
                    style = MaterialTheme.typography.headlineSmall.copy(fontSize = 28.sp, fontWeight = FontWeight.ExtraBold),
                )
            }

            Spacer(Modifier.height(20.dp))

            // LANGUAGE section.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(30.dp))
                    .background(c.surface)
                    .padding(20.dp),
            ) {
                Text(
                    t.languageTitle,
                    color = c.title,
                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 21.sp, fontWeight = FontWeight.ExtraBold),
                )
                Spacer(Modifier.height(12.dp))
                // One row per (code, label) pair from languageOptions. The function is given the
                // current strings, so labels are rebuilt whenever they change.
                for ((code, label) in languageOptions(t)) {
                    // Selection is plain equality with chosen. When chosen is null, only an option
                    // whose code is also null is highlighted, and if no code matches, no row is.
                    val selected = code == chosen
                    // Tapping reports the code even when it is already chosen. The highlight moves
                    // only after the host passes the new value back as chosen.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .tappable { onChoose(code) }
                            .clip(RoundedCornerShape(16.dp))
                            .background(if (selected) c.secondary else c.background)
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            label,
                            modifier = Modifier.weight(1f),
                            color = c.title,
                            style = MaterialTheme.typography.bodyLarge.copy(
                                fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Medium,
                            ),
                        )
                        // The check mark has a null description and so is decorative. The bold
                        // weight and secondary background carry the same selected state.
                        if (selected) {
                            Icon(
                                painter = painterResource(AppIcons.check),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = c.title,
                            )
                        }
                    }
                    // An 8 dp gap follows every row, including the last one before the note.
                    Spacer(Modifier.height(8.dp))
                }
                Text(
                    t.languageNote,
                    color = c.body,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // USAGE section — shown only when a sharing value is given.
            if (sharingUsage != null) {
                // Inside this branch sharingUsage is smart-cast to Boolean, which the switch and
                // the row toggle below rely on.
                Spacer(Modifier.height(16.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(30.dp))
                        .background(c.surface)
                        .padding(20.dp),
                ) {
                    Text(
                        t.usageTitle,
                        color = c.title,
                        style = MaterialTheme.typography.titleMedium.copy(fontSize = 21.sp, fontWeight = FontWeight.ExtraBold),
                    )
                    Spacer(Modifier.height(12.dp))
                    // The whole row toggles by sending the inverse of the current value, so true
                    // gives onSharingUsage(false). Nothing is stored here, so the switch only
                    // flips once the host passes the new sharingUsage back.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .tappable { onSharingUsage(!sharingUsage) }
                            .clip(RoundedCornerShape(16.dp))
                            .background(c.background)
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            t.usageSharing,
                            modifier = Modifier.weight(1f),
                            color = c.title,
                            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                        )
                        // The switch reports through the same callback as the row, so the host
                        // receives one kind of event from both paths.
                        Switch(
                            checked = sharingUsage,
                            onCheckedChange = onSharingUsage,
                            colors = SwitchDefaults.colors(checkedTrackColor = c.primary),
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    Text(
                        t.usageNote,
                        color = c.body,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            // DELETE ACCOUNT — shown only when a deletion action is given.
            if (onDeleteAccount != null) {
                Spacer(Modifier.height(16.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(30.dp))
                        .background(c.surface)
                        .padding(20.dp),
                ) {
                    Text(
                        t.accountTitle,
                        color = c.title,
                        style = MaterialTheme.typography.titleMedium.copy(fontSize = 21.sp, fontWeight = FontWeight.ExtraBold),
                    )
                    Spacer(Modifier.height(12.dp))
                    // Opening the overlay is the only effect of this tap. No deletion starts until
                    // the confirm link on the delete page is tapped.
                    Text(
                        t.deleteAccount,
                        modifier = Modifier
                            .fillMaxWidth()
                            .tappable { showDeleteAccount = true }
                            .clip(RoundedCornerShape(16.dp))
                            .background(c.background)
                            .padding(16.dp),
                        color = c.alert,
                        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                    )
                    // The sign-out row sits inside the account card, so it shows only when both
                    // onDeleteAccount and onSignOut are non-null.
                    if (onSignOut != null) {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            t.auth.signOut,
                            modifier = Modifier
                                .fillMaxWidth()
                                .tappable(onSignOut)
                                .clip(RoundedCornerShape(16.dp))
                                .background(c.background)
                                .padding(16.dp),
                            color = c.title,
                            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                        )
                    }
                }
            }
        }

        // Full-screen delete page drawn over the settings; Keep just closes it.
        if (showDeleteAccount && onDeleteAccount != null) {
            // onDelete is the non-null onDeleteAccount, smart-cast by the condition above. The
            // onDeleted wrapper closes the overlay first and then calls the host.
            DeleteAccountPage(
                onKeep = { showDeleteAccount = false },
                onDelete = onDeleteAccount,
                onDeleted = { showDeleteAccount = false; onDeleted() },
            )
        }
    }
}

/**
 * The delete page: a large sad mascot, the title, the warning, a primary
 * "keep" button and a red "delete" link. A failed deletion stays on the page
 * and shows an error.
 */
@Composable
private fun DeleteAccountPage(
    onKeep: () -> Unit,
    onDelete: suspend () -> AccountDeletion,
    onDeleted: () -> Unit,
) {
    val c = MadeleineTheme.colors
    val t = LocalStrings.current
    // Both flags are kept as MutableState objects because the states themselves are handed to
    // deleteAccountPageRun. The delegated vars below read and write those same states.
    val submittingState = remember { mutableStateOf(false) }
    val failedState = remember { mutableStateOf(false) }
    var submitting by submittingState
    var deletionFailed by failedState
    // Runs the delete call from a tap handler. The scope is cancelled when this page leaves
    // composition.
    val scope = rememberCoroutineScope()
    // While a deletion is in flight, back does nothing, matching the disabled Keep button, so the
    // page cannot be closed mid-call.
    SystemBackHandler { if (!submitting) onKeep() } // back = Keep

    // The page fills the screen with its own opaque background, which hides the settings column
    // drawn beneath it in the Box.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(c.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(48.dp))
        Mascot(state = MascotState.SAD, modifier = Modifier.size(200.dp))
        Spacer(Modifier.height(24.dp))
        Text(
            t.deleteSadTitle,
            color = c.title,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall.copy(fontSize = 28.sp, fontWeight = FontWeight.ExtraBold),
        )
        Spacer(Modifier.height(12.dp))
        Text(
            t.deleteAccountWarning,
            color = c.body,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )

        // The error line appears after a failed attempt and stays until the next tap on the
        // confirm link clears it.
        if (deletionFailed) {
            Spacer(Modifier.height(12.dp))
            Text(
                t.accountNotDeleted,
                color = c.alert,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Spacer(Modifier.height(32.dp))

        // Keep is disabled during submission, so the overlay cannot close while the delete call is
        // running.
        PrimaryButton(
            text = t.deleteKeep,
            onClick = onKeep,
            modifier = Modifier.fillMaxWidth().height(56.dp),
            enabled = !submitting,
        )
        Spacer(Modifier.height(8.dp))
        // The confirm link is tappable text rather than a button with an enabled flag, so the
        // guard inside its handler is what stops repeat taps.
        Text(
            t.deleteAccountConfirm,
            modifier = Modifier
                .tappable {
                    // Ignoring taps while submitting keeps a second delete call from being
                    // launched on top of one already running.
                    if (!submitting) {
                        // Both flags are set before launching. Submitting shows the spinner and
                        // disables Keep and back at once, and clearing deletionFailed hides an
                        // earlier error during the retry.
                        submitting = true
                        deletionFailed = false
                        scope.launch {
                            // The flags are passed in as states, so the outcome of the call
                            // decides whether the spinner stops and the error shows. This tap
                            // handler only sets them at the start.
                            deleteAccountPageRun(
                                onDelete = onDelete,
                                onDeleted = onDeleted,
                                deleting = submittingState,
                                failed = failedState,
                            )
                        }
                    }
                }
                .padding(horizontal = 16.dp, vertical = 16.dp),
            color = c.alert,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
        )
        // The spinner shows under the link for as long as submitting stays true. Resetting it
        // after the call is left to deleteAccountPageRun.
        if (submitting) {
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                color = c.primary,
            )
        }
        // A bottom gap, so the link or spinner is not flush with the end of the scrolled content.
        Spacer(Modifier.height(24.dp))
    }
}
