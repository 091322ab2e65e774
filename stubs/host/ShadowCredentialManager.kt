// Stand-in for the phone's credential service, which Robolectric lacks: its android.credentials.CredentialManager
// takes a sign-in request and never answers. A phone with no sign-in provider answers "no credential"; this
// shadow, registered for every run in src/test/resources/robolectric.properties, answers that, so the app's
// Google sign-in (GoogleSignIn.kt, through androidx.credentials) ends as it does on such a phone.
package stubs.host

import android.content.Context
import android.credentials.CredentialManager
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The credential service of a phone without any sign-in provider. */
@Implements(value = CredentialManager::class, minSdk = 34)
class ShadowCredentialManager {
    /** Answers every request with "no credential", as a phone with no provider does. */
    @Implementation
    fun getCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>,
    ) {
        executor.execute {
            callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No sign-in provider on this phone"))
        }
    }
}
