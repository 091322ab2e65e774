package com.draravo.app.fridge

import fr.brinelia.api.models.PantryItemRead

/** La suite de l'envoi, triée selon la réponse du serveur. */
sealed interface AddFoodResult {
  /** Rangé en place. */
  data class Added(
    val item: PantryItemRead,
  ) : AddFoodResult

  /** Cet ingrédient est déjà rangé sous une autre unité : le serveur répond 409. */
  data object UnitsClash : AddFoodResult

  /** Quelque chose a cloché. [status] est le code du serveur (402 = il faut payer), null s'il n'a pas répondu. */
  data class Failed(
    val status: Int?,
  ) : AddFoodResult
}
