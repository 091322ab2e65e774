package com.draravo.app.auth

/** Résultat de la tentative auprès du fournisseur. */
sealed interface ProviderAttempt {
    /**
     * givenName may be null; idToken is always present in a Token.
     */
    data class Token(val idToken: String, val givenName: String?) : ProviderAttempt
    data object Cancelled : ProviderAttempt           // fermé volontairement
    data object Unavailable : ProviderAttempt         // rien d'utilisable sur ce poste
    data object Failed : ProviderAttempt              // une vraie panne
}
