/*
 * Lists supermarket aisles, each holding its wire string, with unknown_default_open_api as a
 * fallback constant; the companion object converts values to and from text.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * The aisle in a supermart.
 */

@Serializable(with = AisleSerializer::class)
public enum class Aisle(public val `value`: kotlin.String) {
    fruits_legumes("fruits_legumes"),
    boulangerie("boulangerie"),
    boucherie("boucherie"),
    poissonnerie("poissonnerie"),
    cremerie("cremerie"),
    epicerie_salee("epicerie_salee"),
    epices("epices"),
    epicerie_sucree("epicerie_sucree"),
    boissons("boissons"),
    autres("autres"),
    unknown_default_open_api("unknown_default_open_api");
    public override fun toString(): kotlin.String = value
    public companion object {
        public fun encode(data: kotlin.Any?): kotlin.String? = if (data is Aisle) "$data" else null
        /**
         * Compares lowercased text, so "Boucherie" decodes to boucherie; null or unmatched input
         * gives null rather than the fallback constant.
         */
        public fun decode(data: kotlin.Any?): Aisle? = data?.let { val normalizedInput = "$it".lowercase()
        entries.firstOrNull { entry -> data === entry || "$entry".lowercase() == normalizedInput } }
    }
}
