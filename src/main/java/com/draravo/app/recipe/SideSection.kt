package com.draravo.app.recipe

/**
 * A render-ready view of a meal's side. Each step is a pair of where it belongs (first or last)
 * and its text, which ends with `(n min)` when the step has a duration.
 */
data class SideSection(
    val title: String,
    val subtitle: String?,
    val lines: List<SideLine>,
    val steps: List<Pair<String, String>>,
)
