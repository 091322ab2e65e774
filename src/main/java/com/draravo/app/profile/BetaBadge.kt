package com.draravo.app.profile

/**
 * Libellé d'un badge bêta, avec une ligne premium optionnelle.
 */
data class BetaBadge(
    val label: String,
    /** null si pas de ligne premium. */
    val premiumLine: String?,
)
