package fr.brinelia.api.models

import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * Nutri-Score grade.
 * Possible values: a, b, c, d, e
 */

@Serializable(with = NutriScoreGradeSerializer::class)
enum class NutriScoreGrade(val value: kotlin.String) {
    a("a"),
    b("b"),
    c("c"),
    d("d"),
    e("e"),
    /**
     * Fallback that the serializer returns for any unrecognised string. decode can also match it
     * by its own literal text.
     */
    unknown_default_open_api("unknown_default_open_api");
    /**
    * Override [toString()] to avoid using the enum variable name as the value, and instead use
    * the actual value defined in the API spec file.
    *
    * This solves a problem when the variable name and its value are different, and ensures that
    * the client sends the correct enum values to the server always.
    */
    override fun toString(): kotlin.String = value

    companion object {
        /**
        * Converts the provided [data] to a [String] on success, null otherwise.
        */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is NutriScoreGrade) "$data" else null

        /**
        * Returns a valid [NutriScoreGrade] for [data], null otherwise.
        */
        fun decode(data: kotlin.Any?): NutriScoreGrade? = data?.let {
          // Locale.ROOT keeps lowercasing the same on every device locale, so "A" always finds a.
          // An enum instance passed in matches itself directly. Null or no match gives null, not
          // the fallback.
          val normalizedData = "$it".lowercase(Locale.ROOT)
          entries.firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase(Locale.ROOT)
          }
        }
    }
}
