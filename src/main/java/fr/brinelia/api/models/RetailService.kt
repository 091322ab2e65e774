/*
 * Lists the retail service kinds, each carrying the string used on the wire. encode and decode
 * convert between the constants and strings, while RetailServiceSerializer handles JSON.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = fr.brinelia.api.models.RetailServiceSerializer::class)
public enum class RetailService(
  public val `value`: String
) {
  drive("drive"),
  delivery("delivery"),
  pickup("pickup"),
  unknown_default_open_api("unknown_default_open_api");

  override fun toString() = value

  public companion object {
    public fun encode(`data`: Any?): String? = when (data) {
      is fr.brinelia.api.models.RetailService -> data.toString()
      else -> null
    }

    public fun decode(`data`: Any?): fr.brinelia.api.models.RetailService? = if (data == null) {
      null
    } else {
      entries.find {
        // Accepts either the constant itself or any value whose string form equals a constant's
        // value, ignoring case; when nothing matches, the result is null.
        data == it || data.toString().lowercase() == it.toString().lowercase()
      }
    }
  }
}
