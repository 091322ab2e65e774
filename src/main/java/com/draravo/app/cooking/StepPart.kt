/*
 * Sealed step content, either plain text or a labelled timer in seconds, so `when` must handle
 * both.
 */
package com.draravo.app.cooking

sealed interface StepPart {
    data class Text(val text: String) : StepPart
    data class Timer(val seconds: Int, val label: String) : StepPart
}
