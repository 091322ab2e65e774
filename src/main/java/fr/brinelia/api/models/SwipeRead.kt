/*
 * Holds one member's swipe on a recipe, read from snake_case JSON keys. The verdict is decoded by
 * SwipeVerdictSerializer, and the signal and reason strings may be null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under a default Json configuration every key must be present,
 * including the nullable ones.
 */
@Serializable
public data class SwipeRead (

    @SerialName(value = "cuisine_signal")
    val cuisineSignal: kotlin.String?,

    @SerialName(value = "dislike_reason")
    val dislikeReason: kotlin.String?,

    @SerialName(value = "id")
    val id: kotlin.String,

    @SerialName(value = "member_id")
    val memberId: kotlin.String,

    @SerialName(value = "protein_signal")
    val proteinSignal: kotlin.String?,

    @SerialName(value = "recipe_id")
    val recipeId: kotlin.String,

    @SerialName(value = "swiped_at")
    val swipedAt: kotlin.time.Instant,

    @SerialName(value = "verdict")
    val verdict: SwipeVerdict

)
