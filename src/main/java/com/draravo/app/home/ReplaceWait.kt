package com.draravo.app.home

/**
 * L'état d'attente d'une recomposition, suivi à travers l'occupation du semainier
 * et l'image affichée.
 *
 *  1. posé quand la demande part, avec l'image d'avant ;
 *  2. passé `started` quand le semainier passe occupé ;
 *  3. clos quand, l'occupation terminée, l'image diffère de celle d'avant, ou
 *     quand elle est absente ou inchangée au moment où l'occupation se termine.
 */
internal data class ReplaceWait(
    /** Image au moment de la demande. */
    val oldImage: String?,
    /** Vrai dès que le semainier est passé occupé pour la composition. */
    val started: Boolean = false,
)
