package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
* Values: female,male,other,prefer_not_to_say,unknown_default_open_api
*/
@Serializable(SexSerializer::class)

enum class Sex(val value: kotlin.String) {
    female("female"),
    male("male"),
    other("other"),
    prefer_not_to_say("prefer_not_to_say"),
    /**
     * Catch-all that SexSerializer returns for any unrecognised string, so unknown values never
     * fail decoding.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
    * Override [toString()] to avoid using the enum variable name as the value, and instead use
    * [Sex.value] instead.
    */
    override fun toString(): kotlin.String = value

    companion object {
        /**
        * Returns the string value of [data] if it is a [Sex], null otherwise.
        */
        fun encode(data: Any?): kotlin.String? = if (data is Sex) "$data" else null

        /**
        * Returns a valid [Sex] for [data], null otherwise.
        */
        fun decode(data: Any?): Sex? = data?.let {
          // Matching ignores case here, so "MALE" gives male. Unknown input gives null, not
          // unknown_default_open_api.
          val normalizedData = "$it".lowercase()
          entries.firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
