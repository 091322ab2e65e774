package com.draravo.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** One send immediately, then one every 60s until the coroutine is
 *  cancelled (cancellation takes effect at the delay point). */
suspend fun CoroutineScope.sendUsageEveryMinute(
  sendUsage: suspend () -> Unit,
) {
  // Sending before the loop means the first report does not wait 60s.
  sendUsage()
  while (true) {
    delay(60_000)
    sendUsage()
  }
}
