package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
* Values: succeeded,partial,failed,abandoned,unknown_default_open_api
*/
@Serializable(with = CartExportOutcomeSerializer::class)

enum class CartExportOutcome(val value: kotlin.String) {
    @SerialName(value = "succeeded") succeeded("succeeded"),
    @SerialName(value = "partial") partial("partial"),
    @SerialName(value = "failed") failed("failed"),
    @SerialName(value = "abandoned") abandoned("abandoned"),
    /**
     * The serializers substitute this when a decoded string matches no other value.
     */
    @SerialName(value = "unknown_default_open_api") unknown_default_open_api("unknown_default_open_api");

    /**
    * Returns the API value instead of the enum constant name.
    */
    override fun toString(): kotlin.String = value

    companion object {
        /**
        * Converts the provided [data] to a [String] on success, null otherwise.
        */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is CartExportOutcome) "$data" else null

        /**
        * Returns a valid [CartExportOutcome] for [data], null otherwise.
        */
        fun decode(data: kotlin.Any?): CartExportOutcome? = data?.let {
          // Matches the constant itself or its value ignoring case, so "FAILED" gives failed.
          // Unlike the serializer, no match returns null rather than unknown_default_open_api.
          val normalizedData = "$it".lowercase()
          CartExportOutcome.values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
