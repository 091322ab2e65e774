/*
 * Serializable record holding one message string, for kotlinx.serialization.
 */
package com.draravo.app.api

import kotlinx.serialization.Serializable

@Serializable
internal data class RootRead(
    val message: String,
)
