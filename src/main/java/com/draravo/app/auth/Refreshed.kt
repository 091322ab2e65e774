package com.draravo.app.auth

/** Issue d'un rafraîchissement de session. */
sealed interface Refreshed {
    /**
     * Only Done carries tokens; the other outcomes hold no data.
     */
    data class Done(val tokens: AuthTokens) : Refreshed
    data object Ended : Refreshed        // session terminée
    data object ClockWrong : Refreshed   // horloge du poste décalée
    data object NoServer : Refreshed     // serveur injoignable
}
