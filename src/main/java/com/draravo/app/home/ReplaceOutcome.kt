package com.draravo.app.home

import fr.brinelia.api.models.WeekBoardRead

/**
 * Le résultat d'un « recomposer l'accompagnement » : la composition proposée a été
 * adoptée, elle n'a pas été autorisée, ou l'appel a échoué.
 */
sealed interface ReplaceOutcome {
    /** Composition adoptée : la nouvelle vue du semainier remplace l'affichée. */
    data class Replaced(val board: WeekBoardRead) : ReplaceOutcome

    /** L'alternative n'a pas été autorisée : l'accompagnement précédent reste en place. */
    data object NotAllowed : ReplaceOutcome

    /** L'appel a échoué. */
    data object Failed : ReplaceOutcome
}
