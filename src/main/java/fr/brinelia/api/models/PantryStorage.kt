package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = PantryStorageSerializer::class)
public enum class PantryStorage(val value: kotlin.String) {
        fridge("fridge"),
        freezer("freezer"),
        cupboard("cupboard"),
        /**
         * The serializer falls back to this entry for any unrecognised string.
         */
        unknown_default_open_api("unknown_default_open_api");
        /**
         * Override [toString()][Any.toString] to avoid using the enum
         * variable name as the value, and instead use
         * [PantryStorage.value] instead.
         */
        override fun toString(): kotlin.String {
            return value
        }

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is PantryStorage) "$data" else null

        /**
         * Returns a valid [PantryStorage] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): PantryStorage? = data?.let {
            // Matches the enum itself or its text ignoring case, so "FRIDGE" gives fridge. Null
            // input or no match returns null rather than the fallback entry.
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
