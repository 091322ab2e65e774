/*
 * Keeps multi-word text on one line by swapping plain spaces for no-break spaces, so "a b" never
 * wraps.
 */
package com.draravo.app.ui

/**
 * Replaces every ordinary space with a non-breaking space, so the text is not
 * wrapped at them.
 *
 * @param text The raw source string.
 * @return The string with non-breaking spaces applied.
 */
fun unbreakable(text: String): String {
    return text.replace(' ', '\u00A0')
}
