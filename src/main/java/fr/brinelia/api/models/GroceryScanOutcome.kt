/*
 * Lists the possible results of a grocery scan, each paired with the exact string used on the
 * wire. Its serializer is GroceryScanOutcomeSerializer, and the companion adds loose encode and
 * decode helpers.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = GroceryScanOutcomeSerializer::class)
enum class GroceryScanOutcome(val value: String) {
    added("added"),
    already_in_cart("already_in_cart"),
    not_in_list("not_in_list"),
    unknown_product("unknown_product"),
    check_label("check_label"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * Any input that is not a GroceryScanOutcome encodes to null.
         */
        fun encode(data: Any?): String? = (data as? GroceryScanOutcome)?.toString()
        fun decode(data: Any?): GroceryScanOutcome? = data?.let {
            val normalised = it.toString().lowercase()
            // Accepts either the enum entry itself or its string in any case, so "ADDED" decodes
            // to added; unmatched or null input yields null.
            entries.firstOrNull { value -> it == value || normalised == value.toString().lowercase() }
        }
    }
}
