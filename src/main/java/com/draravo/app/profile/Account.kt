package com.draravo.app.profile

import com.draravo.app.home.DevSession
import com.draravo.app.home.devLogin

import fr.brinelia.api.apis.HouseholdsApi
import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.AccountDelete
import fr.brinelia.api.models.HouseholdCreate
import fr.brinelia.api.models.UserCreate

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

/** Nom affiché dérivé de la partie locale du mail (avant '@' puis avant '.'), avec une majuscule initiale. */
fun nameFromEmail(email: String): String {
    val local = email.substringBefore('@').substringBefore('.')
    return local.replaceFirstChar { it.uppercase() }
}

/**
 * Session stable pour un compte : connexion, ou création automatique au 1er passage.
 */
suspend fun devSession(client: HttpClient, baseUrl: String, email: String, password: String): DevSession? {
    // An existing account wins. Creation is only tried when this login returns null.
    devLogin(client, baseUrl, email, password)?.let { return it }
    val created = try {
        UsersApi(baseUrl, client).createUser(UserCreate(email, password, nameFromEmail(email))).success
    } catch (cancellation: CancellationException) {
        // Cancellation is rethrown, so a cancelled coroutine is not reported as a failed creation.
        throw cancellation
    } catch (_: Exception) {
        false
    }
    // After creation, the session still depends on a second login; if that login fails, the result
    // is null.
    return if (created) devLogin(client, baseUrl, email, password) else null
}

/** Retourne l'identifiant du premier foyer du compte, en le créant s'il n'en a aucun. */
suspend fun ensureHousehold(client: HttpClient, baseUrl: String, accessToken: String, displayName: String): String? =
    try {
        val users = UsersApi(baseUrl, client).apply { setBearerToken(accessToken) }
        val existing = users.myHouseholds()
        // A failed listing returns null without creating anything, so an unknown state never adds
        // a second household.
        if (!existing.success) {
            null
        } else if (existing.body().isNotEmpty()) {
            // With several households, the first one in the server's order is used.
            existing.body().first().householdId
        } else {
            val household = HouseholdsApi(baseUrl, client).apply { setBearerToken(accessToken) }
                .createHousehold(HouseholdCreate(displayName))
            if (household.success) household.body().id else null
        }
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (_: Exception) {
        null
    }

/** Supprime le compte ; DELETED uniquement si le serveur confirme. */
suspend fun deleteAccount(client: HttpClient, baseUrl: String, accessToken: String?): AccountDeletion {
    return try {
        val users = UsersApi(baseUrl, client).apply { setBearerToken(accessToken) }
        val response = users.deleteAccount(AccountDelete())
        if (response.success) AccountDeletion.DELETED else AccountDeletion.FAILED
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (_: Exception) {
        AccountDeletion.FAILED
    }
}
