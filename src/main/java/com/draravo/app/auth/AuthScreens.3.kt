package com.draravo.app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setContentType
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme

/**
 * Single-line labelled field. last picks Done rather than Next, so only the final field of a form
 * closes the keyboard. content, when given, tags the field for autofill.
 */
@Composable
fun AuthField(value: String, onValue: (String) -> Unit, label: String,
    modifier: Modifier = Modifier, keyboard: KeyboardType = KeyboardType.Text,
    secret: Boolean = false, error: String? = null, last: Boolean = false,
    content: ContentType? = null) {
    val c = MadeleineTheme.colors
    Column(modifier.fillMaxWidth()) {
        Text(label, color = c.title, style = MaterialTheme.typography.labelMedium)
        Spacer(Modifier.height(6.dp))
        // Modifier order matters: clip comes before background so the fill follows the rounded
        // corners, and padding comes last so it insets the text inside the border.
        BasicTextField(
            value = value, onValueChange = onValue, singleLine = true,
            textStyle = MaterialTheme.typography.bodyLarge.copy(color = c.title),
            cursorBrush = SolidColor(c.primary),
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboard,
                imeAction = if (last) ImeAction.Done else ImeAction.Next),
            visualTransformation = if (secret) PasswordVisualTransformation()
                                   else VisualTransformation.None,
            modifier = Modifier.fillMaxWidth()
                .then(if (content != null)
                    Modifier.semantics { setContentType(content) } else Modifier)
                .clip(RoundedCornerShape(18.dp))
                .background(c.surface)
                .border(1.5.dp, if (error != null) c.alert else c.border,
                    RoundedCornerShape(18.dp))
                .padding(horizontal = 16.dp, vertical = 15.dp))
        // Any non-null error, even an empty string, turns the border to the alert colour and adds
        // the message row.
        if (error != null) {
            Spacer(Modifier.height(4.dp))
            Text(error, color = c.alert, style = MaterialTheme.typography.bodySmall)
        }
    }
}
