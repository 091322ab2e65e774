package com.draravo.app.recipe

/**
 * How a substitute panel shows for one ingredient: either open with its branches, or locked.
 */
sealed interface SubstitutePanel {
    /** Which ingredient this panel belongs to. */
    val lineKey: String
    /**
     * Both variants carry this, so a locked panel still shows its title even though it has no
     * tiles to list.
     */
    val title: String

    /** Show the branches, and which one is chosen. */
    data class Open(
        override val lineKey: String,
        override val title: String,
        val tiles: List<SubstituteTile>,
    ) : SubstitutePanel

    /** The panel is shown without any branches. */
    data class Locked(
        override val lineKey: String,
        override val title: String,
    ) : SubstitutePanel
}
