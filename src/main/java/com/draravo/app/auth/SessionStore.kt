package com.draravo.app.auth

/**
 * Où l'app garde la session (le refresh) entre deux ouvertures.
 */
interface SessionStore {
    /**
     * Only the refresh token passes through this store; no access token is kept. Saving null
     * forgets it.
     */
    fun save(refreshToken: String?)
    fun load(): String?
}
