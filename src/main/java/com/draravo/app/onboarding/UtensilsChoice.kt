package com.draravo.app.onboarding

import fr.brinelia.api.models.ReferenceItemRead

/** Local selection state of the utensils step. */
data class UtensilsChoice(
    /** Canonical codes of the selected equipment. */
    val selected: Set<String> = DEFAULT_CODES,
    /** Whether the categorized catalog overlay is showing. */
    val showMore: Boolean = false,
) {
    /** Whether [tile] is on — i.e. all of its canonical codes are selected. */
    fun isSelected(tile: UtensilTile): Boolean = selected.containsAll(tile.codes)

    /** Toggles [tile] as a whole (adds or removes every code it maps to). */
    fun toggle(tile: UtensilTile): UtensilsChoice =
        copy(
            selected = if (isSelected(tile)) selected - tile.codes else selected + tile.codes,
        )

    /** Whether the canonical [code] is selected (for the overlay catalog). */
    fun hasCode(code: String): Boolean = code in selected

    /** Toggles a single canonical [code] (for the overlay catalog). */
    fun toggleCode(code: String): UtensilsChoice =
        copy(
            selected = if (code in selected) selected - code else selected + code,
        )

    /** Opens or closes the categorized overlay. */
    fun toggleShowMore(): UtensilsChoice = copy(showMore = !showMore)

    /** Ids of the [items] whose code is selected. */
    fun utensilIds(items: List<ReferenceItemRead>): List<String> = items.filter { it.code in selected }.map { it.id }
}
