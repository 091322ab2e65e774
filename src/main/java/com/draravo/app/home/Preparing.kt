package com.draravo.app.home

/** Écart, en ms, entre deux pas affichés pendant la préparation (1,5 seconde). */
internal const val PREPARING_STEP_MS: Int = 1_500

/** Durée d'un mouvement de brassage, en ms. */
internal const val STIR_MS: Int = 900

/**
 * Numéro du pas à afficher pour un temps écoulé donné, parmi `count` pas qui
 * tournent en boucle.
 *
 * Le modulo fait reprendre les pas au début quand la préparation dure davantage
 * que la liste de pas ; sans lui, le compte dépasserait le dernier pas.
 */
internal fun preparingStepAt(
    elapsedMs: Long,
    count: Int,
): Int {
    // A zero or negative count would make the modulo below divide by zero, so step 0 is returned.
    if (count <= 0) return 0
    val stepMs = PREPARING_STEP_MS.toLong()

    // Example: 4,000 ms over 2 steps gives 4000 / 1500 = 2, then 2 % 2 = 0.
    return ((elapsedMs / stepMs) % count).toInt()
}
