package com.draravo.app

import kotlinx.coroutines.CoroutineScope

/** Sends the usage report once. */
suspend fun CoroutineScope.sendUsageOnce(
  sendUsage: suspend () -> Unit,
): Unit = sendUsage()
