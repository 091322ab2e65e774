/*
 * Lists where a delivery date came from, with each constant carrying its wire string. JSON goes
 * through the custom serializer, while the companion's encode and decode convert loosely typed
 * values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = DeliveryDateSourceSerializer::class)
enum class DeliveryDateSource(val value: String) {
    @SerialName(value = "retailer") retailer("retailer"),
    @SerialName(value = "user") user("user"),
    @SerialName(value = "unknown_default_open_api") unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        fun encode(data: Any?): String? = (data as? DeliveryDateSource)?.toString()

        fun decode(data: Any?): DeliveryDateSource? {
            val str = data?.toString()?.lowercase()
            for (v in entries) {
                // Accepts either the constant itself or a case-insensitive string match, so
                // decode("USER") gives user. Null or unmatched input returns null.
                if (data == v || str == v.toString().lowercase()) {
                    return v
                }
            }
            return null
        }
    }
}
