/*
 * Holds a full recipe import, mapping snake_case JSON keys to properties with
 * kotlinx.serialization. Only the French title is required, and absent timing or servings keys
 * take the declared defaults.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, a key sent as explicit null stays null instead of taking its
 * default, so a null cook time gives null rather than 20.
 */
@Serializable
data class RecipeImportComplete(
    @SerialName("title_fr")
    val titleFr: String,
    @SerialName("cook_time_minutes")
    val cookTimeMinutes: Int? = 20,
    @SerialName("description_fr")
    val descriptionFr: String? = null,
    @SerialName("ingredients")
    val ingredients: List<ImportedRecipeIngredient>? = null,
    @SerialName("prep_time_minutes")
    val prepTimeMinutes: Int? = 10,
    @SerialName("servings")
    val servings: Int? = 4,
    @SerialName("steps")
    val steps: List<RecipeStepWrite>? = null
)
