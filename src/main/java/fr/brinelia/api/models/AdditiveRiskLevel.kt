package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
* Niveau de risque
*
* Values: none,limited,moderate,high,unknown_default_open_api
*/

@Serializable(with = AdditiveRiskLevelSerializer::class)
enum class AdditiveRiskLevel(val value: kotlin.String) {

    
        none("none"),
    
        limited("limited"),
    
        moderate("moderate"),
    
        high("high"),
    
        /**
         * Fallback the serializer returns for unrecognised strings; decode only yields it when
         * given its own name.
         */
        unknown_default_open_api("unknown_default_open_api");

    /**
    * Returns the value defined for this constant rather than its name.
    */
    override fun toString(): kotlin.String = value
    companion object {

        /**
        * Converts the provided [data] to a [String] on success, null otherwise.
        */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is AdditiveRiskLevel) "$data" else null

        /**
        * Returns a valid [AdditiveRiskLevel] for [data], null otherwise.
        */
        fun decode(data: kotlin.Any?): AdditiveRiskLevel? = data?.let {
          // Ignores case, so "HIGH" or "High" decodes to high; null or unmatched input gives null,
          // not the fallback.
          val normalizedData = "$it".lowercase()
          AdditiveRiskLevel.entries.firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
