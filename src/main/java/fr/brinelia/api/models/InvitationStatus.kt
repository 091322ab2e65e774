/*
 * Lists invitation states, each paired with a wire string. toString returns that string, so encode
 * yields a constant's wire value and null for any other input.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = InvitationStatusSerializer::class)
enum class InvitationStatus (val value: kotlin.String) {
    pending("pending"),
    accepted("accepted"),
    declined("declined"),
    expired("expired"),
    revoked("revoked"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): kotlin.String = value

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is InvitationStatus) "$data" else null

        // Matches either the same constant or its value, ignoring case.
        fun decode(data: kotlin.Any?): fr.brinelia.api.models.InvitationStatus? = data?.let {
          val normalizedData = "$it".lowercase()
          // Compares the raw input and its lowercased text against each constant. "Expired" gives
          // expired, while "gone" or a null input gives null.
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
