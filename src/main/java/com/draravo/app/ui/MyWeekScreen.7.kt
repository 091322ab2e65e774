package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.MealSlot
import org.jetbrains.compose.resources.painterResource

/**
 * Background of a swipeable meal slot: a rounded alert-coloured row with a delete icon and
 * label, shown only while the slot is swiped from end to start.
 */
@Composable
private fun swipeToDeleteBackground(
            state: SwipeToDismissBoxState,
            palette: MadeleinePalette,
            swipeToDismissBox: RowScope,
        ) {
                // Nothing is drawn unless the swipe is from end to start, so a start-to-end or
                // settled slot shows no background.
                if (state.dismissDirection == SwipeToDismissBoxValue.EndToStart) {
                    Row(
                        modifier =
                            Modifier.fillMaxSize()
                                .clip(RoundedCornerShape(22.dp))
                                .background(palette.alert)
                                .padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon has no content description because the text beside it already
                        // names the action.
                        Icon(
                            painterResource(AppIcons.delete),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.White,
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            texts.home.deleteMeal,
                            color = Color.White,
                            style =
                                MaterialTheme.typography.bodyMedium.copy(
                                    fontWeight = FontWeight.ExtraBold
                                ),
                        )
                    }
                }
            }

@Composable
private fun swipeToDeleteContent(content: @Composable () -> Unit, swipeToDismissBox: RowScope) {
    content()
}

/**
 * Full-width drop target for a lunch or dinner slot while a card is dragged.
 * The meal icon is tinted by slot type (lunch = accent, dinner = primary); the row
 * is highlighted with the primary colour when it is the chosen target.
 */
@Composable
private fun DropHere(lunch: Boolean, chosen: Boolean, modifier: Modifier) {
    val colors = MadeleineTheme.colors
    // One shape is shared so the clip and the border follow the same rounded outline.
    val shape = RoundedCornerShape(22.dp)
    // A chosen target uses the primary colour at low alpha (0.12), so it reads as a light wash.
    // Otherwise the surface colour at 0.6 alpha keeps the row muted.
    val tint = if (chosen) colors.primary else colors.surface
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(54.dp)
                .clip(shape)
                .background(tint.copy(alpha = if (chosen) 0.12f else 0.6f))
                .border(
                    width = 2.dp,
                    color = if (chosen) colors.primary else colors.border,
                    shape = shape,
                )
                .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only two slot kinds exist here: a false `lunch` always means dinner, for both the icon
        // and the label.
        MealIcon(
            kind = if (lunch) MealSlot.lunch else MealSlot.dinner,
            tint = if (lunch) colors.accent else colors.primary,
            size = 18.dp,
        )
        Spacer(Modifier.width(10.dp))
        // The label is the drop prompt and the slot name joined by " · ". Its colour switches to
        // primary together with the border when the row is chosen.
        Text(
            text =
                texts.home.dropHere +
                    " · " +
                    if (lunch) texts.home.lunch else texts.home.dinner,
            color = if (chosen) colors.primary else colors.body,
            style =
                MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
        )
    }
}
