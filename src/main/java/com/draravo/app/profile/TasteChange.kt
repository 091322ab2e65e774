/*
 * Each case of this sealed type is one kind of taste edit and carries the whole new value for its
 * field. The screen builds one from the loaded preferences and hands it to the save call.
 */
package com.draravo.app.profile

import fr.brinelia.api.models.BannedIngredientItem
import fr.brinelia.api.models.IngredientFamily
import fr.brinelia.api.models.MemberGoal
import kotlinx.serialization.json.JsonObject

/**
 * Une correction des goûts à ranger sur le serveur, soumise via [TasteCalls.save].
 */
sealed interface TasteChange {
    data class Goals(val goals: List<MemberGoal>) : TasteChange
    data class Learns(val on: Boolean) : TasteChange
    data class Diets(val ids: Set<String>) : TasteChange
    data class Cuisines(val ids: Set<String>) : TasteChange
    data class Allergies(val ids: List<String>) : TasteChange
    data class Liked(val ids: List<String>) : TasteChange
    data class Families(val codes: List<IngredientFamily>) : TasteChange
    data class Banned(val items: List<BannedIngredientItem>) : TasteChange
    /**
     * Unlike the member-level cases, this one holds a JSON patch for the household.
     */
    data class Household(val patch: JsonObject) : TasteChange
}
