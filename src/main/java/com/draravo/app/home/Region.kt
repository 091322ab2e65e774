package com.draravo.app.home

import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.RegionPut
import io.ktor.client.HttpClient
import java.util.concurrent.CancellationException

/** Langue retenue quand aucune n'est fournie. */
private const val DEFAULT_LANGUAGE: String = "fr"

/**
 * Région au format `<langue>-<PAYS>`, ou `null` si l'identifiant est
 * inexploitable.
 *
 * Une langue vide se rabat sur [DEFAULT_LANGUAGE] ; un pays qui n'est pas un
 * code de deux lettres n'a rien à publier, et l'ignorer est préférable à envoyer
 * un identifiant que le serveur n'attend pas.
 */
internal fun regionOf(
    language: String,
    country: String,
): String? {
    // Trimmed and uppercased before the check, so " fr " passes as "FR".
    val country = country.trim().uppercase()
    if (!country.matches(Regex("[A-Z]{2}"))) return null
    // The language is only normalised, never validated. Example: (" EN ", "us") gives "en-US", and
    // ("", "be") gives "fr-BE".
    val language = language.trim().lowercase().ifEmpty { DEFAULT_LANGUAGE }

    return "$language-$country"
}

/**
 * Envoie la région au serveur, avec le jeton d'accès.
 *
 * `true` quand le serveur accepte la région ; `false` s'il la rejette ;
 * `null` sur toute autre erreur. Un refus n'est jamais levé en exception — c'est une
 * information, pas un incident — alors que l'annulation (`CancellationException`)
 * reste propagée, puisqu'elle est le contrôle de flux même de la coroutine.
 */
internal suspend fun sendRegion(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    region: String,
): Boolean? =
    try {
        UsersApi(baseUrl, client).apply { setBearerToken(accessToken) }
            .putRegion(RegionPut(region))
            .success
    } catch (e: CancellationException) {
        // Rethrown before the generic catch below, which would otherwise turn cancellation into a
        // null result.
        throw e
    } catch (e: Exception) {
        // Any other exception, including a network failure, gives null, which callers can tell
        // apart from a server refusal (false).
        null
    }
