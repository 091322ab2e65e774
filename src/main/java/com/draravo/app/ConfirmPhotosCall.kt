package com.draravo.app

import com.draravo.app.fridge.PhotoConfirmResult
import com.draravo.app.fridge.confirmPhotos
import fr.brinelia.api.models.ConfirmItem
import io.ktor.client.HttpClient

/** Fresh-token confirmation of the approved items, failing closed to `Failed(null)` when there is no token or no result. */
internal suspend fun confirmPhotosCall(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    householdId: String,
    scanId: String,
    approvedItems: List<ConfirmItem>,
): PhotoConfirmResult {
    // Without a token the approved items are never sent for confirmation.
    val token = freshToken() ?: return PhotoConfirmResult.Failed(null)
    // A missing token and a null result both give Failed(null), so callers cannot tell them apart.
    return confirmPhotos(client, baseUrl, token, householdId, scanId, approvedItems) ?: PhotoConfirmResult.Failed(null)
}
