/*
 * Holds one recipe ingredient substitution decoded with kotlinx.serialization, mapping snake_case
 * JSON keys onto Kotlin properties. French text fields are required, English ones are optional,
 * and origin is decoded through SubstitutionOriginSerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the last four properties have defaults, so with default Json settings only they may be left
 * out of the input. The nullable properties before them, such as score or coreTempC, must still be
 * present, though their value may be null.
 */
@Serializable
data class RecipeSubstitutionRead(
    @SerialName("core_temp_c") val coreTempC: Int?,
    @SerialName("hygiene_fr") val hygieneFr: List<String>,
    @SerialName("name_fr") val nameFr: String,
    @SerialName("notes_fr") val notesFr: String?,
    @SerialName("origin") @Serializable(with = SubstitutionOriginSerializer::class) val origin: SubstitutionOrigin,
    @SerialName("quantity_ratio") val quantityRatio: Double,
    @SerialName("rare_allowed") val rareAllowed: Boolean?,
    @SerialName("ready_to_eat") val readyToEat: Boolean,
    @SerialName("requires_rederivation") val requiresRederivation: Boolean,
    @SerialName("score") val score: Int?,
    @SerialName("substitute_ingredient_id") val substituteIngredientId: String,
    @SerialName("target_line_key") val targetLineKey: String,
    @SerialName("hygiene_en") val hygieneEn: List<String>? = null,
    @SerialName("icon_url") val iconUrl: String? = null,
    @SerialName("name_en") val nameEn: String? = null,
    @SerialName("notes_en") val notesEn: String? = null,
)
