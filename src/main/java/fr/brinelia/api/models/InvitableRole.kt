/*
 * Lists the roles an invitation can carry, each with its wire string, plus
 * unknown_default_open_api as a fallback entry. The companion converts loosely typed values to and
 * from these entries.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = InvitableRoleSerializer::class)
public enum class InvitableRole(public val `value`: String) {
  adult("adult"),
  child("child"),
  guest("guest"),
  unknown_default_open_api("unknown_default_open_api"),
  ;

  public override fun toString(): String = value

  public companion object {
    /**
     * Return the enum entry equal to the provided [value], comparing names case-insensitively.
     */
    public fun decode(`value`: Any?): InvitableRole? {
      if (value == null) return null
      val valueStr = value.toString().lowercase()
      // Matches the entry itself or its string compared in lowercase, so "ADULT" yields adult;
      // anything else yields null.
      return entries.firstOrNull { it == value || valueStr == it.toString().lowercase() }
    }

    /**
     * Any non-enum input, including a plain string, encodes to null.
     */
    public fun encode(`value`: Any?): String? = if (value is InvitableRole) value.toString() else null
  }
}
