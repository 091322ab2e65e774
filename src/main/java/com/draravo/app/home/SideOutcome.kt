package com.draravo.app.home

import fr.brinelia.api.models.WeekBoardRead

/**
 * Le résultat d'un « accompagnement » posé sur un créneau : la composition a été
 * recalculée, elle n'est pas autorisée, elle est jugée non sûre, ou l'appel a
 * échoué.
 */
internal sealed interface SideOutcome {
    /** Composition posée : la nouvelle vue du semainier remplace l'affichée. */
    data class Changed(val board: WeekBoardRead) : SideOutcome

    /** L'accompagnement n'est pas autorisé pour ce créneau. */
    data object NotAllowed : SideOutcome

    /** La composition a été jugée non sûre et laissée telle quelle. */
    data object Unsafe : SideOutcome

    /** L'appel a échoué. */
    data object Failed : SideOutcome
}
