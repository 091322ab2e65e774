/*
 * Holds an app version policy decoded by kotlinx.serialization, with snake_case JSON keys mapped
 * to properties and the platform read through AppPlatformSerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the two update flags default to null, so they may be absent from the JSON; storeUrl may be
 * null but has no default.
 */
@Serializable
data class VersionPolicyRead(
    @SerialName("latest_version") val latestVersion: String,
    @SerialName("minimum_version") val minimumVersion: String,
    @Serializable(with = AppPlatformSerializer::class)
    val platform: fr.brinelia.api.models.AppPlatform,
    @SerialName("store_url") val storeUrl: String?,
    @SerialName("update_available") val updateAvailable: Boolean? = null,
    @SerialName("update_required") val updateRequired: Boolean? = null,
)
