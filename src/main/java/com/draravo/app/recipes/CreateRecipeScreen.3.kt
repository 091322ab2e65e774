package com.draravo.app.recipes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draravo.app.onboarding.choice
import com.draravo.app.theme.MadeleineTheme
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * The field is controlled by value. transform changes only what is shown, and onChange receives
 * the untransformed text.
 */
@Composable
private fun StepField(
    value: String,
    onChange: (String) -> Unit,
    placeholder: String,
    transform: VisualTransformation,
    onFocus: (Boolean) -> Unit,
) {
    val c = MadeleineTheme.colors
    // TextFieldValue conserve la sélection et la composition IME ; il n'est recréé
    // que lorsque le texte reçu de l'extérieur diffère.
    var fieldValue by remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    // When the caller's text differs from the held value, for example because the parent cleared
    // or rewrote it, the field is rebuilt with the cursor at the end, and any selection or IME
    // composition is dropped.
    if (fieldValue.text != value) {
        fieldValue = TextFieldValue(value, TextRange(value.length))
    }
    Box(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 64.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(c.surface)
            .border(1.dp, c.border, RoundedCornerShape(20.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
    ) {
        // The placeholder follows the caller's value, not fieldValue, so it stays drawn under the
        // field until the parent accepts the first character.
        if (value.isEmpty()) Text(placeholder, color = c.muted, style = MaterialTheme.typography.bodyLarge)
        // The local value is updated before the parent is told, so cursor and selection moves keep
        // working. onChange fires only when the text itself changed, not for selection-only edits.
        BasicTextField(
            value = fieldValue,
            onValueChange = { next ->
                fieldValue = next
                if (next.text != value) onChange(next.text)
            },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { onFocus(it.isFocused) },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
            textStyle = MaterialTheme.typography.bodyLarge.copy(color = c.title),
            cursorBrush = SolidColor(c.primary),
            visualTransformation = transform,
        )
    }
}

@Composable
private fun PhotoButton(icon: DrawableResource, label: String, modifier: Modifier, onClick: () -> Unit) {
    val c = MadeleineTheme.colors
    // height comes before padding, so the 10.dp padding fits inside the fixed 96.dp.
    Column(
        modifier
            .choice(false, RoundedCornerShape(22.dp), onClick)
            .height(96.dp)
            .padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description, so the label is the button's only accessible name.
        Icon(painterResource(icon), null, Modifier.size(28.dp), tint = c.primary)
        Spacer(Modifier.height(6.dp))
        Text(label, color = c.title, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold))
    }
}
