package com.draravo.app

import com.draravo.app.profile.loadBadges

import fr.brinelia.api.models.BadgeRead

import io.ktor.client.HttpClient

// Badge fetch with a fresh token; yields null when no token is available.
internal fun fetchBadges(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): suspend () -> List<BadgeRead>? =
    {
        val t = freshToken()
        if (t == null) null else loadBadges(client, baseUrl, t)
    }
