package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Values: host,guest,unknown_default_open_api
 */
@Serializable(with = ParticipantRoleSerializer::class)
enum class ParticipantRole(val value: kotlin.String) {

    host("host"),
    guest("guest"),
    /**
     * The serializer returns this for any role string it does not match.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Override [toString()] to avoid using the enum variable name as the value, and instead use
     * the actual value.
     */
    override fun toString(): kotlin.String = value

    companion object {

        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is ParticipantRole) "$data" else null

        /**
         * Returns a valid [ParticipantRole] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): ParticipantRole? = data?.let {
          // Matches either the enum itself or its value ignoring case, so "HOST" gives host; no
          // match gives null.
          val normalizedData = "$it".lowercase()
          ParticipantRole.entries.firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
