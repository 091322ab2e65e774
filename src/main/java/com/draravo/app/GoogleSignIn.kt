package com.draravo.app

import android.app.Activity
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.draravo.app.auth.ProviderAttempt
import java.util.concurrent.CancellationException

/**
 * Runs the native Android Google Sign-In flow and returns the Google ID token.
 *
 * [webClientId] is the OAuth **Web** client ID; a blank one makes the
 * provider unavailable.
 *
 * Returns [ProviderAttempt.Cancelled] when the user dismisses the picker and
 * [ProviderAttempt.Failed] on no usable credential or any other failure.
 */
suspend fun googleIdToken(activity: Activity, webClientId: String): ProviderAttempt {
    // Checked before building the option, so no picker is shown without a client ID.
    if (webClientId.isBlank()) return ProviderAttempt.Unavailable
    val option = GetSignInWithGoogleOption.Builder(webClientId).build()
    val request = GetCredentialRequest.Builder()
        .addCredentialOption(option)
        .build()
    return try {
        // Suspends while the system account picker is up and throws on dismissal or failure.
        val result = CredentialManager.create(activity).getCredential(activity, request)
        val credential = result.credential
        // Any other credential type the manager returns is not usable here and counts as failure.
        if (credential is CustomCredential &&
            credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            val g = GoogleIdTokenCredential.createFrom(credential.data)
            // Falls back to the display name when the account has no given name, so the name may
            // still be null.
            ProviderAttempt.Token(g.idToken, g.givenName ?: g.displayName)
        } else ProviderAttempt.Failed
    } catch (e: CancellationException) {
        throw e // never swallow cancellation — it breaks structured concurrency
    } catch (e: GetCredentialCancellationException) {
        // User dismissed the Google account picker — stay put, say nothing.
        ProviderAttempt.Cancelled
    } catch (e: GetCredentialException) {
        // Must stay below the cancellation catch, since GetCredentialCancellationException is a
        // GetCredentialException and would otherwise land here as Failed.
        ProviderAttempt.Failed
    } catch (e: GoogleIdTokenParsingException) {
        // createFrom throws this when the credential data is malformed.
        ProviderAttempt.Failed
    }
}
