package com.draravo.app

import com.draravo.app.profile.addProfile
import fr.brinelia.api.models.HouseholdMemberRead
import fr.brinelia.api.models.MemberRole
import io.ktor.client.HttpClient

// The "profile:" cache entries are dropped even when no token could be obtained.
internal suspend fun addProfileCall(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    h: String,
    forget: (String) -> Unit,
    name: String,
    role: MemberRole,
    flag: Boolean,
): HouseholdMemberRead? {
    // Without a token the request is skipped and null is returned, as from a failed add.
    val token = freshToken()
    val added = if (token == null) null else addProfile(client, baseUrl, token, h, name, role, flag)
    // Forgetting after the request lets later reads fetch these entries again.
    forget("profile:")
    return added
}
