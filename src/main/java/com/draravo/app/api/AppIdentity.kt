package com.draravo.app.api

/**
 * Identité de l'application envoyée par le client dans les en-têtes `X-App-Platform` et
 * `X-App-Version`.
 */
data class AppIdentity(val platform: String, val version: String)
