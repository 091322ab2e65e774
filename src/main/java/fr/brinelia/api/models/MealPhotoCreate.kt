/*
 * Request body for a meal photo, tied to a member by member_id.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both image fields default to null, so either may be left out.
 */
@Serializable
data class MealPhotoCreate(
    @SerialName("member_id") val memberId: String,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("media_id") val mediaId: String? = null,
)
