package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = RecipeImportStatusSerializer::class)
enum class RecipeImportStatus(val value: String) {

    @SerialName(value = "pending") pending("pending"),

    @SerialName(value = "processing") processing("processing"),

    @SerialName(value = "ready") ready("ready"),

    @SerialName(value = "approved") approved("approved"),

    @SerialName(value = "rejected") rejected("rejected"),

    /**
     * The serializer falls back to this entry for unrecognised strings; it is otherwise an
     * ordinary entry.
     */
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): kotlin.String = value

    companion object {
        /**
        * Converts the provided [data] to a [String] or null if the [data] is not a [RecipeImportStatus].
        */
        fun encode(data: Any?): String? = if (data !is RecipeImportStatus) null else data.toString()

        /**
        * Returns a valid [RecipeImportStatus] for [data] or null if the [data] is not a valid [String] for this [Enum] class.
        */
        fun decode(data: Any?): RecipeImportStatus? = data?.let {
                // Matching ignores case, so "READY" gives ready. An entry passed in matches
                // itself. Null or no match gives null, never unknown_default_open_api.
                val normalize = data.toString().lowercase()
                RecipeImportStatus.entries.firstOrNull { suitableMatch -> normalize == suitableMatch.toString().lowercase() || data == suitableMatch }
        }
    }

}
