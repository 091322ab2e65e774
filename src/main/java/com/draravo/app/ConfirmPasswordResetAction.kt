/*
 * Forwards a password-reset confirmation, with its token and new password, to confirmPasswordReset
 * and returns that PasswordReset result unchanged.
 */
package com.draravo.app

import com.draravo.app.auth.PasswordReset
import com.draravo.app.auth.confirmPasswordReset

import io.ktor.client.HttpClient

suspend fun confirmPasswordResetAction(
    client: HttpClient,
    baseUrl: String,
    token: String,
    newPassword: String,
): PasswordReset = confirmPasswordReset(client, baseUrl, token, newPassword)
