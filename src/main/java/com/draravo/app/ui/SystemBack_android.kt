/*
 * Routes the system back gesture or button to onBack while this composable is in the composition.
 */
package com.draravo.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
fun SystemBackHandler(onBack: () -> Unit) {
    BackHandler(onBack = onBack)
}
