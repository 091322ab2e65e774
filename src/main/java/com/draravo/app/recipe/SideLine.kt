package com.draravo.app.recipe

/**
 * A side's ingredient line: the quantity already scaled to the meal's persons, plus the product
 * name and its icon.
 */
data class SideLine(val quantity: String, val name: String, val iconUrl: String?)
