/*
 * Enumerates ingredient families as constants carrying their wire strings, with serialization
 * handled by IngredientFamilySerializer and companion helpers converting loosely typed values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = IngredientFamilySerializer::class)
enum class IngredientFamily(val value: String) {
    cheese("cheese"),
    fish("fish"),
    seafood("seafood"),
    honey("honey"),
    poultry("poultry"),
    offal("offal"),
    charcuterie("charcuterie"),
    game("game"),
    pulses("pulses"),
    alcohol("alcohol"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * The string template calls the overridden toString, so fish encodes as "fish"; anything
         * other than an IngredientFamily gives null.
         */
        fun encode(value: kotlin.Any?): String? = if (value is IngredientFamily) "$value" else null

        /**
         * Compares lowercased strings, so "Fish" resolves to fish, while unmatched input returns
         * null.
         */
        fun decode(value: kotlin.Any?): fr.brinelia.api.models.IngredientFamily? = values().firstOrNull { value == it || value?.toString()?.lowercase() == it.toString().lowercase() }
    }
}
