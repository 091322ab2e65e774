/*
 * Lists diet tags whose wire strings equal their constant names; DietTagSerializer handles JSON,
 * with unknown_default_open_api as fallback.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = DietTagSerializer::class)
enum class DietTag(val value: kotlin.String) {
    vegetarian("vegetarian"),
    vegan("vegan"),
    pescatarian("pescatarian"),
    gluten_free("gluten_free"),
    lactose_free("lactose_free"),
    pork_free("pork_free"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        fun encode(`data`: kotlin.Any?): kotlin.String? = if (data is DietTag) "$data" else null
        /**
         * Case-insensitive, so "VEGAN" gives vegan; no match or null input returns null, not the
         * fallback.
         */
        fun decode(`data`: kotlin.Any?): DietTag? = data?.let{val normalizedData = "$it".lowercase()
        entries.firstOrNull{ it -> it == data || normalizedData == "$it".lowercase() }}
    }
}
