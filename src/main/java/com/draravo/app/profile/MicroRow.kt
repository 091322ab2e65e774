package com.draravo.app.profile

/**
 * One line of the micro-nutrients, with an optional share and bar.
 *
 * @property label the micro-nutrient.
 * @property value the amount, as shown.
 * @property share the amount as a share of a reference, or null where there is none.
 * @property fraction the bar's fill, or null where no bar is drawn.
 */
public data class MicroRow(
  public val label: String,
  public val value: String,
  public val share: String?,
  public val fraction: Double?,
)
