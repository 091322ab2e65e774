package com.draravo.app.recipes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.choice
import com.draravo.app.recipe.IngredientCircle
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import org.jetbrains.compose.resources.painterResource

// One editable ingredient row: photo circle, name, quantity field, unit tag and
// remove control. The unit tag toggles a row of unit choices below.
@Composable
private fun IngredientLine(
    ingredient: DraftIngredient,
    unitsShown: Boolean,
    onQuantity: (String) -> Unit,
    onUnitTap: () -> Unit,
    onUnit: (String) -> Unit,
    onRemove: () -> Unit
) {
    val colors = MadeleineTheme.colors
    val strings = texts
    val name = texts.name(ingredient.pick.ref.name, ingredient.pick.ref.nameEn)
    // A blank quantity is allowed and keeps the normal border. Only non-blank text that
    // parseQuantity rejects (returns null for) turns the border to the alert colour.
    val quantityInvalid = ingredient.quantity.isNotBlank() && parseQuantity(ingredient.quantity) == null
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(colors.surface)
            .padding(10.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IngredientCircle(
                ingredient.pick.iconUrl,
                name,
                44
            )
            Spacer(Modifier.width(10.dp))
            Text(
                // Capitalise the first letter for display.
                name.replaceFirstChar { c -> c.uppercase() },
                color = colors.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                maxLines = 2,
                modifier = Modifier.weight(1f)
            )
            Box(
                modifier = Modifier
                    .width(64.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.background)
                    .border(
                        1.dp,
                        if (quantityInvalid) colors.alert else colors.border,
                        RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // The placeholder is drawn first in the same Box, so the text field sits on top of
                // it. It checks isEmpty, not isBlank, so whitespace-only input hides the
                // placeholder without being flagged invalid.
                if (ingredient.quantity.isEmpty()) {
                    Text(
                        strings.recipes.create.quantity,
                        color = colors.muted,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Every keystroke goes to onQuantity unfiltered. The Decimal keyboard is only a
                // hint and does not stop other characters, so unparsable text can reach this
                // field; quantityInvalid flags it rather than blocking it.
                BasicTextField(
                    value = ingredient.quantity,
                    onValueChange = onQuantity,
                    textStyle = MaterialTheme.typography.bodyLarge.copy(
                        color = colors.title,
                        textAlign = TextAlign.Center
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                    cursorBrush = SolidColor(colors.primary),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Spacer(Modifier.width(6.dp))
            Box(
                modifier = Modifier
                    .raised(
                        RoundedCornerShape(50),
                        edgeOf(colors.secondary),
                        depth = CHOICE_DEPTH,
                        onClick = onUnitTap
                    )
                    .clip(RoundedCornerShape(50))
                    .background(colors.secondary)
                    .padding(horizontal = 12.dp, vertical = 9.dp)
            ) {
                // Uses the same unitChoiceLabel as the chips, so the tag text matches the selected
                // chip.
                Text(
                    unitChoiceLabel(ingredient.unit, strings),
                    color = colors.title,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                    maxLines = 1
                )
            }
            // The close icon carries a content description, so screen readers can announce this
            // remove control.
            Box(
                modifier = Modifier
                    .tappable(onRemove)
                    .padding(6.dp)
            ) {
                Icon(
                    painterResource(AppIcons.close),
                    contentDescription = strings.recipes.create.removeIngredient,
                    tint = colors.body,
                    modifier = Modifier.size(18.dp)
                )
            }
        }
        // Whether the unit choices are open is owned by the caller through unitsShown. This row
        // never toggles it itself; it only reports taps through onUnitTap.
        if (unitsShown) {
            Spacer(Modifier.height(10.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Selection is plain equality with ingredient.unit. A unit that is not in
                // UNIT_CHOICES leaves every chip unselected.
                UNIT_CHOICES.forEach { unit ->
                    val selected = unit == ingredient.unit
                    Box(
                        modifier = Modifier
                            .choice(selected, RoundedCornerShape(50)) {
                                // Only the chosen unit is reported. Closing the row after a pick
                                // is left to the caller.
                                onUnit(unit)
                            }
                            .padding(horizontal = 12.dp, vertical = 7.dp)
                    ) {
                        Text(
                            unitChoiceLabel(unit, strings),
                            color = colors.title,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                }
            }
        }
    }
}
