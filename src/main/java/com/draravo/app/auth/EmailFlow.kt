package com.draravo.app.auth

import com.draravo.app.i18n.Strings
import fr.brinelia.api.apis.AuthApi
import fr.brinelia.api.models.EmailStatusRead
import fr.brinelia.api.models.EmailStatusRequest
import io.ktor.client.HttpClient
import java.util.concurrent.CancellationException

/**
 * «On confirme d'abord l'email» — avant de demander un mot de passe, on demande au serveur s'il connaît
 * l'email (sans jamais envoyer de mot de passe), pour servir le bon écran. Toute erreur inattendue côté
 * serveur est avalée par [EmailStatus.NO_SERVER] : la mission signale hors-ligne, elle ne plante pas.
 */
suspend fun checkEmail(client: HttpClient, baseUrl: String, email: String): EmailStatus = try {
    val r = AuthApi(baseUrl, client).emailStatus(EmailStatusRequest(normalizeEmail(email)))
    when {
        // Checked before the generic failure branch; swapping them would show rate limiting as
        // offline.
        !r.success && r.status == 429 -> EmailStatus.TOO_MANY
        !r.success -> EmailStatus.NO_SERVER
        else -> {
            val read: EmailStatusRead = r.body()
            when {
                // Existence is tested first, so hasPassword only matters for a known email.
                !read.exists -> EmailStatus.NEW
                read.hasPassword -> EmailStatus.HAS_PASSWORD
                else -> EmailStatus.PROVIDER_ONLY
            }
        }
    }
} catch (cancelled: CancellationException) {
    // Cancellation is rethrown so the broad catch below never turns a cancelled coroutine into
    // NO_SERVER.
    throw cancelled
} catch (_: Exception) {
    EmailStatus.NO_SERVER
}

/**
 * Pur : décide si la mission avance (vers le mot de passe) ou reste (avec un message). Ne lit JAMAIS un
 * mot de passe.
 */
fun emailNext(email: String, status: EmailStatus, canCreate: Boolean, s: Strings): EmailNext =
    when (status) {
        EmailStatus.HAS_PASSWORD -> EmailNext.SignIn(email)
        EmailStatus.PROVIDER_ONLY ->
            EmailNext.Stay(s.auth.providerOnly)
        // Without canCreate, an unknown email stays and is offered a start.
        EmailStatus.NEW ->
            if (canCreate) EmailNext.Create(email)
            else EmailNext.Stay(s.auth.noAccountForEmail, offerStart = true)
        EmailStatus.TOO_MANY -> EmailNext.Stay(s.auth.tooManyAttempts)
        EmailStatus.NO_SERVER -> EmailNext.Stay(s.auth.noServer)
    }
