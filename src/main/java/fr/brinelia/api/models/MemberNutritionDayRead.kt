/*
 * Holds one member's nutrition for a single day as a kotlinx.serialization model that maps
 * snake_case JSON keys to Kotlin properties. It carries totals, their targets, the day's entry
 * list and optional micronutrient data.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, keys without defaults must be present even when nullable. The last
 * three properties default to null, so their keys may be omitted. The date is read from an
 * ISO-8601 calendar date string.
 */
@Serializable
data class MemberNutritionDayRead constructor(
    @SerialName("calorie_target")
    val calorieTarget: Int?,
    @SerialName("calories")
    val calories: Double?,
    @SerialName("carbs_g")
    val carbsG: Double?,
    @SerialName("carbs_target_g")
    val carbsTargetG: Int?,
    @SerialName("date")
    @Serializable(with = LocalDateSerializer::class)
    val date: LocalDate,
    @SerialName("entries")
    val propertyEntries: List<NutritionEntryRead>,
    @SerialName("fat_g")
    val fatG: Double?,
    @SerialName("fat_target_g")
    val fatTargetG: Int?,
    @SerialName("fiber_g")
    val fiberG: Double?,
    @SerialName("member_id")
    val memberId: String,
    @SerialName("protein_g")
    val proteinG: Double?,
    @SerialName("protein_target_g")
    val proteinTargetG: Double?,
    @SerialName("fiber_target_g")
    val fiberTargetG: Int? = null,
    @SerialName("micronutrient_references")
    val micronutrientReferences: MicronutrientsRead? = null,
    @SerialName("micronutrients")
    val micronutrients: MicronutrientsRead? = null,
)
