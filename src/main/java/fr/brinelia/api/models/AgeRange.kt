package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
* Tranche d'âge
*
* Values: under_18,age_18_24,age_25_34,age_35_44,age_45_54,age_55_64,age_65_plus,unknown_default_open_api
*/

@Serializable(with = AgeRangeSerializer::class)
enum class AgeRange(val value: kotlin.String) {

    
        under_18("under_18"),
    
        age_18_24("age_18_24"),
    
        age_25_34("age_25_34"),
    
        age_35_44("age_35_44"),
    
        age_45_54("age_45_54"),
    
        age_55_64("age_55_64"),
    
        age_65_plus("age_65_plus"),
    
        /**
         * Catch-all for strings that AgeRangeSerializer does not recognise.
         */
        unknown_default_open_api("unknown_default_open_api");

    /**
    * Returns the value defined for this constant rather than its name.
    */
    override fun toString(): kotlin.String = value
    /**
     * encode depends on toString returning value, so age_65_plus encodes as "age_65_plus"; input
     * that is not an AgeRange gives null.
     */
    companion object {

        /**
        * Converts the provided [data] to a [String] on success, null otherwise.
        */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is AgeRange) "$data" else null

        /**
        * Returns a valid [AgeRange] for [data], null otherwise.
        */
        fun decode(data: kotlin.Any?): AgeRange? = data?.let {
          // Ignores case, so "AGE_18_24" decodes to age_18_24; null or no match returns null.
          val normalizedData = "$it".lowercase()
          AgeRange.entries.firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
