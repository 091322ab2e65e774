package com.draravo.app.ui

import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.SlotMealRead
import kotlinx.datetime.LocalDate

/**
 * Les actions de la liste des plats de la semaine de l'accueil. Les dates sont passees en parametre
 * (le jour de la carte).
 */
class HomeWeekActions(
    /** Aller a "Ma semaine". */
    val onWeek: () -> Unit,
    /** Cuisiner un repas pour N convives. */
    val onCook: (SlotMealRead, Int) -> Unit,
    /** Proposer un plat different pour ce repas, ou pour plusieurs avec le drapeau. */
    val onReplace: (SlotMealRead, LocalDate, Boolean) -> Unit,
    /** Basculer le coeur d'un repas. */
    val onLove: (SlotMealRead, Boolean) -> Unit,
    /** Changer la garniture. */
    val onSide: (SlotMealRead, LocalDate, Boolean) -> Unit = { _, _, _ -> },
    /** Ouvrir la fiche d'un repas. */
    val onOpen: (SlotMealRead) -> Unit = {},
    /** Le nombre de convives choisi, par cle. */
    val chosenServings: Map<String, Int> = emptyMap(),
    /** Enregistrer les plats ajoutes pour un jour. */
    val onAdd: (LocalDate, List<MealSlot>) -> Unit = { _, _ -> },
    /** Supprimer les repas saisis pour un jour. */
    val onDelete: (LocalDate, Boolean) -> Unit = { _, _ -> },
    /** Le jour dont le formulaire d'ajout est ouvert, le cas echeant. */
    val adding: LocalDate? = null,

    // La question "tu as cuisine ?" d'un creneau passe.
    /** Je ne l'ai pas fait. */
    val onUncook: (SlotMealRead, LocalDate) -> Unit = { _, _ -> },
    /** Je l'ai fait. */
    val onCookedPast: (SlotMealRead, LocalDate) -> Unit = { _, _ -> },
    /** Remettre a plus tard. */
    val onMoveLater: (LocalDate, Boolean) -> Unit = { _, _ -> },
    /** Les repas auxquels on vient de repondre non. */
    val saidNotCooked: Set<String> = emptySet(),
    /** La carte vient de repondre non. */
    val onSaidNo: (SlotMealRead) -> Unit = {},
)
