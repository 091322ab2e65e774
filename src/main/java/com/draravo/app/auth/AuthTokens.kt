package com.draravo.app.auth

/** Jetons d'une session : l'access, le refresh et la durée de validité de l'access en secondes. */
data class AuthTokens(val accessToken: String, val refreshToken: String, val expiresInSeconds: Long)
