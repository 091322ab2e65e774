package com.draravo.app

import com.draravo.app.auth.SessionStore
import com.draravo.app.ui.LocalStore

/**
 * Persists the refresh token on-device in a local file so a returning user
 * stays signed in across launches. Saving null clears it.
 */
internal class FileSessionStore(private val files: LocalStore) : SessionStore {
    /**
     * Trimmed and blank content counts as no token, so the empty file written by save(null) reads
     * back as signed out.
     */
    override fun load(): String? =
        files.read("session.txt")?.trim()?.takeIf { it.isNotBlank() }

    override fun save(refreshToken: String?) {
        // Null is stored as an empty file rather than deleting it, and load() treats that as no
        // session.
        files.write("session.txt", refreshToken ?: "")
    }
}
