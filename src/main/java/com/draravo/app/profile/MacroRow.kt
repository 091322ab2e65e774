package com.draravo.app.profile

/**
 * One line of the macro-nutrients, with the fraction its bar shows.
 *
 * @property label the macro-nutrient.
 * @property value the amount, as shown.
 * @property fraction the bar's fill.
 */
public data class MacroRow(
  public val label: String,
  public val value: String,
  public val fraction: Double,
)
