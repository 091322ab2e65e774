package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.home.ReplaceWait
import com.draravo.app.home.afterPhoto
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.SlotMealRead
import kotlinx.datetime.LocalDate

/**
 * The same shape is used for the shadow and the clip so their outlines match.
 */
private val Card = RoundedCornerShape(26.dp)

/**
 * Null means no wait is pending. saveWaitPhoto then hands null on to setTonightWait through the
 * safe call.
 */
private fun currentWait(state: MutableState<ReplaceWait?>): ReplaceWait? = state.value

// Après la photo prise : l'attente en cours (s'il y en a une) passe par afterPhoto.
private fun saveWaitPhoto(photo: Boolean, read: SlotMealRead, state: MutableState<ReplaceWait?>) = setTonightWait(state, currentWait(state)?.afterPhoto(photo, read.imageUrl))

// Chaque action de la carte délègue à HomeWeekActions.
private fun replaceMeal(slot: SlotMealRead, actions: HomeWeekActions, since: LocalDate, draft: Boolean, state: MutableState<ReplaceWait?>) {
    // L'attente s'affiche sur la photo actuelle avant de lancer le remplacement.
    setTonightWait(state, ReplaceWait(slot.imageUrl))
    actions.onReplace(slot, since, draft)
}

/**
 * The cooked count is passed through unchanged.
 */
private fun cook(actions: HomeWeekActions, slot: SlotMealRead, cooked: Int) = actions.onCook(slot, cooked)

private fun sideDish(actions: HomeWeekActions, slot: SlotMealRead, since: LocalDate, draft: Boolean) = actions.onSide(slot, since, draft)

// Bascule : envoie l'inverse de l'état actuel.
private fun loveMeal(actions: HomeWeekActions, slot: SlotMealRead, loved: Boolean) = actions.onLove(slot, !loved)

@Composable
private fun FreeTonight(text: String, minHeight: Dp = 0.dp) {
    val c = MadeleineTheme.colors
    // Shadow comes before clip so it draws outside the rounded shape, and clip comes before
    // background so the fill follows the corners. The default minHeight of 0.dp adds no minimum
    // height.
    Column(
        Modifier
            .fillMaxWidth()
            .heightIn(min = minHeight)
            .shadow(6.dp, Card, ambientColor = c.accent, spotColor = c.accent)
            .clip(Card)
            .background(c.surface),
    ) {
        // The 110.dp mascot is centred in a 190.dp band, leaving 40.dp above and below.
        Box(
            Modifier
                .fillMaxWidth()
                .height(190.dp)
                .background(c.accentSoft),
            contentAlignment = Alignment.Center,
        ) {
            Mascot(MascotState.HAPPY, Modifier.height(110.dp))
        }
        Text(
            text,
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 16.dp),
            color = c.title,
            style = MaterialTheme.typography.headlineSmall.copy(
                fontSize = 21.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 26.sp,
            ),
        )
    }
}
