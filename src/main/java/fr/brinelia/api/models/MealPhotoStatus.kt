package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * The state of a meal photo's analysis; no caller names a value.
 */
@Serializable(with = MealPhotoStatusSerializer::class)
enum class MealPhotoStatus(val value: String) {
    /**
     * Catch-all for strings that MealPhotoStatusSerializer does not recognise.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Returns the wire value rather than the constant's name.
     */
    override fun toString(): String = value
}
