/*
 * Creates an adult invitation for h with a fresh token.
 */
package com.draravo.app

import com.draravo.app.profile.inviteAdult
import fr.brinelia.api.models.InvitationCreated
import io.ktor.client.HttpClient

/**
 * If there is no token, the result is null and inviteAdult is never called.
 */
internal suspend fun inviteAdultCall(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    h: String,
): InvitationCreated? = freshToken()?.let { inviteAdult(client, baseUrl, it, h) }
