package com.draravo.app

import com.draravo.app.profile.loadMyHousehold

import fr.brinelia.api.models.MyHouseholdRead

import io.ktor.client.HttpClient

/**
 * Le foyer de l'utilisateur pour le profil. Null sans jeton de session.
 */
internal class ProfileHouseholdCall(
    private val freshToken: suspend () -> String?,
    private val client: HttpClient,
    private val baseUrl: String,
) {
    suspend operator fun invoke(): MyHouseholdRead? {
        // Without a session token no request is made and the profile gets null.
        val token = freshToken() ?: return null
        return loadMyHousehold(client = client, baseUrl = baseUrl, accessToken = token)
    }
}
