package com.draravo.app.home

import fr.brinelia.api.models.MealSlot

/**
 * Un repas du planning, mis en forme : quel créneau, à quelle heure, quelle
 * recette (ou rien), et s'il a déjà été cuisiné.
 */
data class PlanningMeal(
    val slot: MealSlot,
    /** Libellé court de l'heure prévue, prêt à être affiché. */
    val time: String,
    /** Titre de la recette ; `null` quand le créneau est vide. */
    val title: String?,
    /** Vrai si le plat a déjà été cuisiné. */
    val cooked: Boolean,
)
