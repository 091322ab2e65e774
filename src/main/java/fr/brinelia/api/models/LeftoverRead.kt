/*
 * Describes one leftover decoded from JSON: snake_case keys map onto Kotlin properties, status and
 * storage go through their own serializers, and the expiry, planned date and creation time use
 * kotlin.time and kotlinx.datetime types.
 */
package fr.brinelia.api.models

import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, plannedFor and recipeId are nullable but have no default, so their
 * keys must still appear, possibly as null; only the last three properties may be left out
 * entirely.
 */
@Serializable
data class LeftoverRead(
    @SerialName("expires_at") val expiresAt: Instant,
    val id: String,
    @SerialName("is_expired") val isExpired: Boolean,
    @SerialName("name_fr") val nameFr: String,
    @SerialName("planned_for") val plannedFor: LocalDate?,
    val portions: Int,
    @SerialName("recipe_id") val recipeId: String?,
    @Serializable(with = LeftoverStatusSerializer::class) val status: LeftoverStatus,
    @Serializable(with = LeftoverStorageSerializer::class) val storage: LeftoverStorage,
    @SerialName("created_at") val createdAt: Instant? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("name_en") val nameEn: String? = null,
)
