package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MemberRole
import org.jetbrains.compose.resources.painterResource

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
    // Uses the same card.id key as name, so both values reset together when another member is
    // shown.
    var counts by remember(card.id) { mutableStateOf(card.countsForServings) }

    BottomSheet(onDismiss) {
        Text(
            texts.profile.editName(card.name), color = colors.title,
            style = MaterialTheme.typography.titleMedium.copy(fontSize = 20.sp, fontWeight = FontWeight.ExtraBold),
        )
        Spacer(Modifier.height(14.dp))
        NameField(name) { name = it }
        PortionsSwitch(counts) { counts = it }
        Spacer(Modifier.height(4.dp))
        // Without permission, a notice replaces the row, so onTastes is never reachable for this
        // card.
        if (card.canEditTastes) {
            Row(
                Modifier.fillMaxWidth()
                    .raised(RoundedCornerShape(16.dp), edgeOf(colors.surface), false, CHOICE_DEPTH, onTastes)
                    .clip(RoundedCornerShape(16.dp))
                    .background(colors.surface)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    texts.profile.editTastes, Modifier.weight(1f), color = colors.title,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                )
                Icon(painterResource(AppIcons.Arrow), null, Modifier.size(20.dp), colors.primary)
            }
        } else {
            Text(
                texts.profile.tastesPrivate(card.name), color = colors.body,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.height(14.dp))
        // validName returns null when the name is rejected, which disables the button. onSave
        // receives its returned value rather than the raw field text, and the null check inside
        // onClick keeps null from ever reaching onSave.
        val valid = validName(name)
        PrimaryButton(
            text = texts.save, enabled = valid != null, onClick = {
                if (valid != null) onSave(valid, counts)
            },
            modifier = Modifier.fillMaxWidth().height(52.dp),
        )
    }
}

/** Add a person: an invite link or a profile. */
@Composable
private fun AddSheet(
    onDismiss: () -> Unit,
    onProfile: (name: String, role: MemberRole, countsForServings: Boolean) -> Unit,
    onInvite: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    // The form values are remembered outside the sheet content, so they are not tied to which
    // branch is drawn. The defaults are an empty name, manager role and counting for servings.
    var name by remember { mutableStateOf("") }
    var manager by remember { mutableStateOf(true) }
    var counts by remember { mutableStateOf(true) }

    BottomSheet(onDismiss) {
        // An empty method means nothing has been picked yet, so the chooser is shown. Each option
        // only sets method, and the next recomposition draws that branch instead.
        var method by remember { mutableStateOf("") }   // "" · "invite" · "profile"
        if (method.isEmpty()) {
            Text(
                texts.profile.addChooserTitle, color = colors.title,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 20.sp, fontWeight = FontWeight.ExtraBold),
            )
            Spacer(Modifier.height(14.dp))
            AddOption(
                Icons.Rounded.Share, texts.profile.addViaInvite, texts.profile.addViaInviteBody,
                onClick = { method = "invite" },
            )
            Spacer(Modifier.height(12.dp))
            AddOption(
                Icons.Rounded.PersonAdd, texts.profile.addProfile, texts.profile.addProfileBody,
                onClick = { method = "profile" },
            )
            // Stop here so the chooser never shows alongside the invite or profile form below.
            return@BottomSheet
        }

        if (method == "invite") {
            Text(
                texts.profile.inviteTitle, color = colors.title,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 20.sp, fontWeight = FontWeight.ExtraBold),
            )
            Spacer(Modifier.height(6.dp))
            Text(
                texts.profile.inviteBody, color = colors.body,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(14.dp))
            PrimaryButton(
                text = texts.profile.inviteCta,
                onClick = onInvite,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                leading = Icons.Rounded.Share,
            )
            // The invite branch ends here. onInvite is handed over as-is, so the name and switches
            // below are never read on this path.
            return@BottomSheet
        }

        // Profile, no account.
        val validName = validName(name)
        Text(
            texts.profile.addMemberTitle, color = colors.title,
            style = MaterialTheme.typography.titleMedium.copy(fontSize = 20.sp, fontWeight = FontWeight.ExtraBold),
        )
        Spacer(Modifier.height(14.dp))
        NameField(name) { name = it }
        RoleSwitch(isManager = manager, onChange = { manager = it })
        PortionsSwitch(counts) { counts = it }
        Spacer(Modifier.height(14.dp))
        PrimaryButton(
            text = texts.profile.addView, enabled = validName != null, onClick = {
                if (validName != null) onProfile(
                    validName,
                    if (manager) MemberRole.MANAGER else MemberRole.MEMBER, counts,
                )
            },
            modifier = Modifier.fillMaxWidth().height(52.dp), leading = Icons.Rounded.Person,
        )
    }
}
