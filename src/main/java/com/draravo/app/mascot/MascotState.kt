package com.draravo.app.mascot

/**
 * Vocabulaire d'états de la mascotte côté Kotlin. **Aucun import
 * `app.rive.*` ici** — le domaine reste agnostique du renderer.
 *
 * `riveMood` est l'entier associé à chaque état pour l'input `mood`.
 */
enum class MascotState {
    HAPPY,
    SAD,
    THINKING,
    COOKING,
    CELEBRATING,
    RUNNING;

    /**
     * Explicit values instead of ordinal, so reordering the enum keeps the mood input numbers.
     */
    val riveMood: Int
        get() = when (this) {
            HAPPY -> 0
            SAD -> 1
            THINKING -> 2
            COOKING -> 3
            CELEBRATING -> 4
            RUNNING -> 5
        }

    companion object {
        /**
         * Mapping mood backend → état mascotte : `en_fete` donne CELEBRATING,
         * toute autre valeur retombe en HAPPY.
         */
        fun fromBackendMood(mood: String?): MascotState = when (mood) {
            "en_fete" -> CELEBRATING
            else -> HAPPY
        }
    }
}
