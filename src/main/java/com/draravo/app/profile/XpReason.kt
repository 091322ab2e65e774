/*
 * Pairs a label with an XP amount, plus optional string-and-number details that default to empty.
 */
package com.draravo.app.profile

data class XpReason(val label: String, val xp: Int, val details: List<Pair<String, Int>> = emptyList())
