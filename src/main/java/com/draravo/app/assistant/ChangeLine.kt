package com.draravo.app.assistant

import fr.brinelia.api.models.PantryChangeRead

/**
 * A pantry change the assistant asked to make, with where it sits.
 * `ASKED` is awaiting a decision.
 */
data class ChangeLine(
    val change: PantryChangeRead,
    val status: ChangeStatus = ChangeStatus.ASKED,
)
