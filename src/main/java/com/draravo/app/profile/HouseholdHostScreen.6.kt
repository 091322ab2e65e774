package com.draravo.app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.palette
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MemberRole

@Composable
private fun EditSheet(card: MemberCard, onClose: () -> Unit, onDelete: () -> Unit, onSave: (String, Boolean) -> Unit) {
    val p = palette
    val t = texts.profile
    // Both fields are seeded from card only on first composition, because remember has no key.
    // Edits stay local until Save, so closing the sheet discards them.
    var name by remember { mutableStateOf(card.name) }
    var portions by remember { mutableStateOf(card.portions) }
    BottomSheet(onClose) {
        Text(t.editMember, color = p.title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 19.sp))
        Spacer(Modifier.height(12.dp))
        NameField(name) { name = it }
        PortionsSwitch(portions) { portions = it }
        Spacer(Modifier.height(14.dp))
        PrimaryButton(t.save, { onSave(name, portions) }, Modifier.fillMaxWidth().height(52.dp))
        // The remove action is shown only for cards marked deletable. Other members can only be
        // edited.
        if (card.deletable) {
            Spacer(Modifier.height(10.dp))
            Box(Modifier.fillMaxWidth().tappable { onDelete() }.padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
                Text(t.removeMember, color = p.error, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold))
            }
        }
    }
}

@Composable
private fun AddSheet(
    onClose: () -> Unit, onAdd: (String, MemberRole, Boolean) -> Unit, onInvite: () -> Unit,
) {
    val p = palette
    val t = texts.profile
    var name by remember { mutableStateOf("") }
    // A new member defaults to child with portions on. Both can be changed before adding.
    var child by remember { mutableStateOf(true) }
    var portions by remember { mutableStateOf(true) }
    BottomSheet(onClose) {
        Text(t.addMember, color = p.title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 20.sp))
        Spacer(Modifier.height(4.dp))
        Text(t.memberWithoutAccount, color = p.body, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(12.dp))
        NameField(name) { name = it }
        Spacer(Modifier.height(10.dp))
        // Role chips
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Both pills write the one child flag, so exactly one role appears selected at a time.
            Pill(t.roleChild, if (child) p.primary else p.surface, if (child) p.onPrimary else p.title) { child = true }
            Pill(t.roleAdult, if (!child) p.primary else p.surface, if (!child) p.onPrimary else p.title) { child = false }
        }
        PortionsSwitch(portions) { portions = it }
        // validName returns null for a name it rejects. The button then stays disabled, and onAdd
        // receives the returned value rather than the raw field text.
        val valid = validName(name)
        PrimaryButton(t.add, { valid?.let { onAdd(it, if (child) MemberRole.child else MemberRole.adult, portions) } },
            Modifier.fillMaxWidth().height(52.dp), enabled = valid != null)
        Spacer(Modifier.height(16.dp))
        Text(t.adultWithAccount, color = p.title, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
        // Adults who have an account are invited through onInvite instead of being created here by
        // name.
        Text(
            t.inviteWithCode,
            color = p.primary,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            modifier = Modifier.fillMaxWidth().tappable { onInvite() }.padding(vertical = 12.dp),
            textAlign = TextAlign.Center,
        )
    }
}
