package com.draravo.app.onboarding

/**
 * Cuisines du catalogue choisies durant l'onboarding.
 *
 * Deux extrémités cohabitent : "découvrir tout" ou un choix non-vide
 * de cuisines précises.
 * L'une exclut l'autre : choisir une cuisine annule "découvrir tout"
 * (et inversement).
 */
data class CuisinesChoice(
    val selected: Set<String> = emptySet(),
    val discoverAll: Boolean = false,
) {
    fun toggle(key: String): CuisinesChoice {
        val after = if (key in selected) selected - key else selected + key
        // Any toggle clears discover-all, removals included, so removing the last cuisine leaves
        // canContinue false.
        return copy(selected = after, discoverAll = false)
    }

    /**
     * Switching discover-all on starts a fresh choice with no cuisines. Switching it off keeps the
     * current selection.
     */
    fun toggleDiscoverAll(): CuisinesChoice =
        if (discoverAll) copy(discoverAll = false) else CuisinesChoice(discoverAll = true)

    /** Continuer exige soit "découvrir tout" soit au moins une cuisine choisie. */
    val canContinue: Boolean get() = discoverAll || selected.isNotEmpty()

    /** Union des vrais identifiants `cuisine[]` backend sous-tendus par la sélection. */
    fun cuisineIds(tiles: List<CuisineTile>): Set<String> =
        tiles.filter { it.key in selected }.flatMap { it.cuisineIds }.toSet()
}
