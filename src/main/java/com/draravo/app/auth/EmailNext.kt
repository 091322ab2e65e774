package com.draravo.app.auth

/** Décision de la mission après la vérification d'email ([emailNext]). */
sealed interface EmailNext {
    data class SignIn(val email: String) : EmailNext
    data class Create(val email: String) : EmailNext
    /**
     * offerStart is true only for an unknown email that cannot be created.
     */
    data class Stay(val message: String, val offerStart: Boolean = false) : EmailNext
}
