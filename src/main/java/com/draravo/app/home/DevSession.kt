/*
 * Pairs an access token string with an expiry given in seconds.
 */
package com.draravo.app.home

data class DevSession(
    val accessToken: String,
    val expiresInSeconds: Long,
)
