package com.draravo.app

import androidx.compose.runtime.MutableState

/**
 * Consume a pending generate-from-week request: clear the flag and start generating.
 */
fun runGenerateFromWeek(generateFromWeek: MutableState<Boolean>, startGenerate: () -> Unit) {
    if (generateFromWeek.value) {
        // Cleared before starting so each request starts generation once.
        generateFromWeek.value = false
        startGenerate()
    }
}
