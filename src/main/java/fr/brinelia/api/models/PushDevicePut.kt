/*
 * Serializable body pairing a push token with its platform, via DevicePlatformSerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class PushDevicePut(
    @Serializable(with = DevicePlatformSerializer::class) val platform: DevicePlatform,
    val token: String,
)
