/*
 * Retries a list's pending changes every 15 seconds while shown; LaunchedEffect cancels the loop
 * when it leaves the screen and restarts it for another sync.
 */
@file:JvmName("GroceryListSyncKt")

package com.draravo.app.groceries

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

/**
 * While shown, retries sending pending changes every 15 seconds.
 */
@Composable
fun RetryWhileShown(sync: GroceryListSync) {
    LaunchedEffect(sync) {
        while (true) {
            delay(15_000)
            if (sync.hasPending) sync.flushNow()
        }
    }
}
