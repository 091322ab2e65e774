/*
 * Defines the pantry change kinds, each carrying its wire string; the attached serializer handles
 * the format, and the companion converts loosely.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = PantryChangeKindSerializer::class)
public enum class PantryChangeKind(public val value: String) {
  add("add"),
  remove("remove"),
  update("update"),
  unknown_default_open_api("unknown_default_open_api");

  override fun toString(): kotlin.String = value

  public companion object {
    public fun encode(data: kotlin.Any?): kotlin.String? =
      when (data) {
        is fr.brinelia.api.models.PantryChangeKind -> data.toString()
        else -> null
      }

    public fun decode(data: kotlin.Any?): fr.brinelia.api.models.PantryChangeKind? {
      val normalizedData = data?.toString()?.lowercase()
      // Matches by identity or by case-insensitive string, so "ADD" yields add; null or unmatched
      // input returns null rather than unknown_default_open_api.
      return entries.firstOrNull { `data` === it || normalizedData == it.toString().lowercase() }
    }
  }
}
