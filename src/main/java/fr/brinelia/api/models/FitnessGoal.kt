package fr.brinelia.api.models

import kotlin.enums.enumEntries

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = FitnessGoalSerializer::class)
enum class FitnessGoal(val value: kotlin.String) {

    @SerialName(value = "maintain")
    maintain("maintain"),

    @SerialName(value = "lose")
    lose("lose"),

    @SerialName(value = "gain")
    gain("gain"),

    @SerialName(value = "muscle")
    muscle("muscle"),

    /**
     * Stands in for any string that matches no other value, so a new server value does not fail
     * deserialization.
     */
    @SerialName(value = "unknown_default_open_api")
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Override [toString()] to avoid using the enum variable name as the value, and instead use
     * the actual value defined in the API spec file.
     */
    override fun toString(): kotlin.String =
        value

    companion object {
        /**
         * Converts the enum to its [String] representation.
         *
         * @return [String] representation of the enum
         */
        fun encode(data: Any?): kotlin.String? = if (data is FitnessGoal) "$data" else null

        /**
         * Creates the enum from its [String] representation.
         *
         * @param data [String] representation of the enum
         * @return [FitnessGoal]
         */
        fun decode(data: Any?): FitnessGoal? {
            // A null input yields null rather than the catch-all entry.
            if (data == null) {
                return null
            }

            val dataLower = data.toString().lowercase()
            // Accepts an entry itself or any string whose case-insensitive form equals a value:
            // "LOSE" gives lose. Unmatched input gives null, not unknown_default_open_api.
            return enumEntries<FitnessGoal>().firstOrNull { value ->
                (data == value || dataLower == value.toString().lowercase())
            }
        }
    }
}
