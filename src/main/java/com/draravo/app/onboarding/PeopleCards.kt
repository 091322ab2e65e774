package com.draravo.app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts

/*
 * The per-person pieces of the allergy and diet steps, used when the household has two or more
 * profiles: the pills that say who is concerned, the link that opens or closes every card, one
 * collapsible card per concerned person, and the message that says why Continue is blocked.
 */

/**
 * A [title] over one pill per profile; a tap on a pill calls [onToggle] with its index, and
 * [isToggled] tells which pills show as chosen.
 */
@Composable
internal fun PeoplePills(
    title: String,
    profiles: List<Profile>,
    isToggled: (Int) -> Boolean,
    onToggle: (Int) -> Unit,
) {
    val c = MadeleineTheme.colors
    Text(
        title,
        color = c.title,
        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
    )
    Spacer(Modifier.height(10.dp))
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        profiles.forEachIndexed { index, profile ->
            val on = isToggled(index)
            Row(
                Modifier
                    .choice(on, RoundedCornerShape(50)) { onToggle(index) }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    profile.label,
                    color = c.title,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                )
            }
        }
    }
    Spacer(Modifier.height(12.dp))
}

/**
 * "Open all" or "close all" as a text link, shown only when two or more cards ([others]) can be
 * opened: [allOpen] picks which of the two it offers.
 */
@Composable
internal fun OpenAllLink(
    others: Int,
    allOpen: Boolean,
    onOpenAll: () -> Unit,
    onCloseAll: () -> Unit,
) {
    if (others < 2) return
    Text(
        if (allOpen) texts.onboarding.closeAll else texts.onboarding.openAll,
        color = MadeleineTheme.colors.primary,
        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
        modifier = Modifier
            .tappable(if (allOpen) onCloseAll else onOpenAll)
            .padding(vertical = 8.dp),
    )
}

/**
 * One person's card: a header with their [name] and the [summary] of their answers, which
 * [onToggle]s the card, and the [body] under it while [open].
 */
@Composable
internal fun PersonCard(
    name: String,
    summary: String,
    open: Boolean,
    onToggle: () -> Unit,
    body: @Composable () -> Unit,
) {
    val c = MadeleineTheme.colors
    val shape = RoundedCornerShape(20.dp)
    Column(
        Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .clip(shape)
            .background(c.surface)
            .border(1.dp, c.border, shape)
            .padding(14.dp),
    ) {
        Row(Modifier.tappable(onToggle), verticalAlignment = Alignment.CenterVertically) {
            Text(
                name,
                color = c.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                modifier = Modifier.weight(1f),
            )
            Text(if (open) "−" else "+", color = c.primary, style = MaterialTheme.typography.titleMedium)
        }
        Text(summary, color = c.body, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp))
        if (open) {
            Spacer(Modifier.height(10.dp))
            body()
        }
    }
}

/** Why Continue is still blocked, in the alert colour; nothing when [text] is null. */
@Composable
internal fun BlockingMessage(text: String?) {
    if (text == null) return
    Text(
        text,
        color = MadeleineTheme.colors.alert,
        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
        modifier = Modifier.padding(top = 10.dp),
    )
}
