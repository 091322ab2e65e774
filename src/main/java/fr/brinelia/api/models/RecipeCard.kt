package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A recipe card with its ingredient availability counts.
 */

@Serializable

data class RecipeCard (

    @SerialName("available_count")
    val availableCount: kotlin.Int,

    @SerialName("calories_per_serving")
    val caloriesPerServing: kotlin.Double?,

    @SerialName("image_url")
    val imageUrl: kotlin.String?,

    @SerialName("recipe_id")
    val recipeId: kotlin.String,

    @SerialName("title")
    val title: kotlin.String,

    @SerialName("to_buy_count")
    val toBuyCount: kotlin.Int,

    @SerialName("total_count")
    val totalCount: kotlin.Int,

    @SerialName("total_time_minutes")
    val totalTimeMinutes: kotlin.Int?

)
