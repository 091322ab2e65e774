/*
 * Gates the XP check on sign-in: checkXp runs only when signedIn() returns true, and it receives
 * the explicit scope parameter rather than the receiver scope, plus a trailing true.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings
import com.draravo.app.profile.XpParty
import com.draravo.app.ui.LocalStore
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/** Runs the XP check only while the user is signed in. */
internal suspend fun CoroutineScope.checkXpIfSignedIn(
  signedIn: () -> Boolean,
  scope: CoroutineScope,
  xpLock: Mutex,
  freshToken: suspend () -> String?,
  client: HttpClient,
  baseUrl: String,
  localStore: LocalStore,
  strings: Strings,
  myMemberId: MutableState<String?>,
  xpPartyShown: MutableState<XpParty?>,
) {
  // signedIn is read fresh on each call, so a sign-out skips the check entirely.
  if (!signedIn()) return
  checkXp(scope, xpLock, freshToken, client, baseUrl, localStore, strings,
    myMemberId, xpPartyShown, true)
}
