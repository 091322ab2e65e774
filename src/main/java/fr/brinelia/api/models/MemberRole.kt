package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Role of a member
 * 
 * Values: owner,adult,child,guest,unknown_default_open_api
 */

@Serializable(with = MemberRoleSerializer::class)
enum class MemberRole(val value: kotlin.String) {

    owner("owner"),

    adult("adult"),

    child("child"),

    guest("guest"),

    /**
     * Fallback MemberRoleSerializer returns for any unrecognised wire string.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Wire value and string form match, so encode returns e.g. "guest".
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: Any?): kotlin.String? = if (data is MemberRole) "$data" else null

        /**
         * Returns a valid [MemberRole] for [data], null otherwise.
         */
        fun decode(data: Any?): MemberRole? = data?.let {
          // Case-insensitive match, so "OWNER" gives owner; unmatched or null input returns null,
          // not unknown_default_open_api.
          val normalizedData = "$it".lowercase()
          entries.firstOrNull{ value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
