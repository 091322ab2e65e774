/*
 * Describes one numbered step as an ordered list of parts plus an optional temperature.
 */
package com.draravo.app.cooking

data class CookStep(
    val number: Int,
    val parts: List<StepPart>,
    val temperatureC: Int?,
)
