package com.draravo.app.profile

/**
 * One member's card: who they are, whether they count toward the servings, and the facts the card shows.
 *
 * @property id the member's id.
 * @property countsForServings whether the member counts toward the servings.
 * @property lines the facts the card shows, each with its label and its value.
 * @property canEdit whether this card may be changed.
 * @property canRemove whether this member may be removed.
 * @property canEditTastes whether this member's tastes may be changed.
 */
public data class MemberCard(
  public val id: String,
  public val name: String,
  public val initial: String,
  public val role: String,
  public val countsForServings: Boolean,
  public val lines: List<Pair<String, String>>,
  public val canEdit: Boolean,
  public val canRemove: Boolean,
  public val canEditTastes: Boolean = false,
)
