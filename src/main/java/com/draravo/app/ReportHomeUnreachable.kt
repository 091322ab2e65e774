/*
 * Logs a HOME_UNREACHABLE usage error only when the home state has failed.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.HomeState
import com.draravo.app.usage.UsageLog

suspend fun reportHomeUnreachable(usage: UsageLog, home: MutableState<HomeState>) {
    if (home.value is HomeState.Failed) usage.error("HOME_UNREACHABLE")
}
