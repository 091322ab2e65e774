/*
 * Wire payload carrying the verification code the user typed in.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class EmailVerificationConfirm(
    val code: String,
)
