/*
 * Holds one packaged food product as exchanged in JSON: its identity, brand and image, per-100 g
 * nutrient values, an additive list, and rating fields (score, band, NOVA group, Nutri-Score
 * grade). kotlinx.serialization maps each snake_case JSON key to a property through @SerialName,
 * and the Nutri-Score grade is converted by NutriScoreGradeSerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under the default Json configuration every key must be present
 * when decoding, even for nullable fields sent as null; additives, explanation, barcode, id,
 * is_organic and name_fr must also be non-null.
 */
@Serializable
data class PackagedProductRead(
    @SerialName("additives")
    val additives: List<AdditiveRead>,
    @SerialName("band")
    val band: String?,
    @SerialName("barcode")
    val barcode: String,
    @SerialName("brand")
    val brand: String?,
    @SerialName("carbs_g_100g")
    val carbsG100g: Double?,
    @SerialName("energy_kcal_100g")
    val energyKcal100g: Double?,
    @SerialName("explanation")
    val explanation: List<String>,
    @SerialName("fat_g_100g")
    val fatG100g: Double?,
    @SerialName("fiber_g_100g")
    val fiberG100g: Double?,
    @SerialName("id")
    val id: String,
    @SerialName("image_url")
    val imageUrl: String?,
    @SerialName("is_organic")
    val isOrganic: Boolean,
    @SerialName("name_fr")
    val nameFr: String,
    @SerialName("nova_group")
    val novaGroup: Int?,
    @SerialName("nutri_score_grade")
    @Serializable(with = NutriScoreGradeSerializer::class)
    val nutriScoreGrade: NutriScoreGrade?,
    @SerialName("protein_g_100g")
    val proteinG100g: Double?,
    @SerialName("quantity_text")
    val quantityText: String?,
    @SerialName("salt_g_100g")
    val saltG100g: Double?,
    @SerialName("saturated_fat_g_100g")
    val saturatedFatG100g: Double?,
    @SerialName("score")
    val score: Double?,
    @SerialName("sugars_g_100g")
    val sugarsG100g: Double?,
)
