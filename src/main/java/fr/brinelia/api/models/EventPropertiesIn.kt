package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties for a tracked event. All keys are optional.
 */
@Serializable
data class EventPropertiesIn(
    @SerialName("action") val action: String? = null,
    @SerialName("code") val code: String? = null,
    @SerialName("duration_s") val durationS: Int? = null,
    @SerialName("entry_point") val entryPoint: String? = null,
    @SerialName("first_to_last_check_s") val firstToLastCheckS: Int? = null,
    @SerialName("grocery_list_id") val groceryListId: String? = null,
    @SerialName("items_checked_during") val itemsCheckedDuring: Int? = null,
    @SerialName("items_total") val itemsTotal: Int? = null,
    @SerialName("meal_plan_id") val mealPlanId: String? = null,
    @SerialName("meal_plan_recipe_id") val mealPlanRecipeId: String? = null,
    @SerialName("offer_id") val offerId: String? = null,
    @SerialName("onboarding_version") val onboardingVersion: Int? = null,
    @SerialName("placement") val placement: String? = null,
    @SerialName("plan_code") val planCode: String? = null,
    @SerialName("previous_screen") val previousScreen: String? = null,
    @SerialName("screen") val screen: String? = null,
    @SerialName("screens_viewed") val screensViewed: Int? = null,
    @SerialName("step_count") val stepCount: Int? = null,
    @SerialName("step_key") val stepKey: String? = null,
    @SerialName("was_offline") val wasOffline: Boolean? = null,
)
