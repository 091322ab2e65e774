/*
 * Publication status whose wire form is its value string, handled by PublicationStateSerializer;
 * toString returns that value, which encode and decode both use.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = PublicationStateSerializer::class)
enum class PublicationState(val value: String) {
    pending("pending"),
    approved("approved"),
    rejected("rejected"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = this.value

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is PublicationState) "$data" else null

        fun decode(data: kotlin.Any?): PublicationState? {
            return entries.firstOrNull {
                // Matching is case-insensitive, so "Approved" gives approved; unmatched input
                // returns null, not unknown_default_open_api.
                it == data || "$it".lowercase() == "$data".lowercase()
            }
        }
    }

}
