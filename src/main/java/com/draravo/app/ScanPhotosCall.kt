package com.draravo.app

import com.draravo.app.fridge.PhotoScanResult
import com.draravo.app.fridge.scanPhotos
import fr.brinelia.api.models.ScanZone
import io.ktor.client.HttpClient

/** Fresh-token scan of the photos, failing closed to [PhotoScanResult.Failed] when there is no token or no result. */
internal suspend fun scanPhotosCall(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    householdId: String,
    zone: ScanZone,
    photos: List<String>,
): PhotoScanResult {
    // Without a token the scan is never sent, and the result matches a null scan: Failed(null).
    val token = freshToken() ?: return PhotoScanResult.Failed(null)
    return scanPhotos(client, baseUrl, token, householdId, zone, photos) ?: PhotoScanResult.Failed(null)
}
