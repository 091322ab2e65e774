/*
 * Models one recipe import record decoded from JSON, mapping snake_case keys to properties; the
 * first five fields have no defaults, while the last four become null when omitted.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Unrecognised status strings decode to unknown_default_open_api.
 */
@Serializable

data class RecipeImportRead (

    @SerialName("created_at") val createdAt: Instant,

    @SerialName("id") val id: String,

    @SerialName("recipe_id") val recipeId: String?,

    @SerialName("source_url") val sourceUrl: String,

    @SerialName("status") val status: RecipeImportStatus,

    @SerialName("error_code") val errorCode: RecipeImportError? = null,

    @SerialName("image_url") val imageUrl: String? = null,

    @SerialName("platform") val platform: RecipeLinkPlatform? = null,

    @SerialName("title") val title: String? = null

)
