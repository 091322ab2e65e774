package com.draravo.app.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Tagline composable: splits a line of text after its first ", " and draws the second half
// with an underline behind it.

@Composable
private fun Tagline(text: String) {
    val comma = text.indexOf(", ")
    // Keeps the comma at the end of the first line, so "Eat well, live well" gives "Eat well,".
    val first = if (comma >= 0) text.substring(0, comma + 1) else text
    // Skips both the comma and the space, so the second line is "live well". If the text ends in
    // ", ", this is empty rather than null, and the underline is still drawn.
    val second = if (comma >= 0) text.substring(comma + 2) else null
    val ts = MaterialTheme.typography.headlineSmall.copy(
        fontSize = 30.sp,
        lineHeight = 38.sp,
        textAlign = TextAlign.Center,
    )
    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = first, color = WelcomeColors.Tagline, style = ts)
        // Text without ", " stays on one line with no underline.
        if (second != null) {
            Text(
                text = second,
                color = WelcomeColors.Tagline,
                style = ts,
                modifier = Modifier.drawBehind {
                    // Rounded underline behind the lower part of the second line
                    drawRoundRect(
                        color = WelcomeColors.Underline,
                        topLeft = Offset(-6f, size.height * 0.78f),
                        size = Size(size.width + 12f, size.height * 0.16f),
                        cornerRadius = CornerRadius(size.height * 0.08f),
                    )
                },
            )
        }
    }
}
