/*
 * Passes the email to requestPasswordReset and returns its Boolean result unchanged.
 */
package com.draravo.app

import com.draravo.app.auth.requestPasswordReset

import io.ktor.client.HttpClient

suspend fun requestPasswordResetAction(client: HttpClient, baseUrl: String, email: String): Boolean =
    requestPasswordReset(client, baseUrl, email)
