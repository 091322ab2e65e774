/*
 * A labelled timer tied to a step number, finishing at the endsAtMillis timestamp.
 */
package com.draravo.app.cooking

data class RunningTimer(
    val label: String,
    val step: Int,
    val endsAtMillis: Long,
)
