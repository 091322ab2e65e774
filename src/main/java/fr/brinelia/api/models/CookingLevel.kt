package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = CookingLevelSerializer::class)
enum class CookingLevel(val value: String) {
    beginner("beginner"),
    comfortable("comfortable"),
    confident("confident"),
    /**
    * All other values mapped here
    */
    unknown_default_open_api("unknown_default_open_api"),

    ;

    /**
     * toString returns the wire value, which encode and decode compare against.
     */
    override fun toString(): String = value


    /**
     * decode ignores case, so "BEGINNER" yields beginner; unmatched input returns null rather than
     * unknown_default_open_api.
     */
    companion object {
        /**
        * Convert a [data] to String
        * @return valid String or null
        */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is CookingLevel) "$data" else null

        /**
        * Convert a [data] to CookingLevel
        * @return valid CookingLevel or null
        */
        fun decode(data: kotlin.Any?): CookingLevel? = entries.firstOrNull {
            (data is CookingLevel && data == it)
            || (data != null && data.toString().lowercase() == it.toString().lowercase())
        }
    }
}
