/*
 * Captures progress through cooking: current step number, a set of checked strings, and running
 * timers.
 */
package com.draravo.app.cooking

data class CookProgress(
    val step: Int,
    val checked: Set<String>,
    val timers: List<RunningTimer>,
)
