/*
 * Result of a cart export: outcome, optional error, and lines added (default 0).
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable

data class CartExportComplete (
    val status: CartExportOutcome,
    val error: kotlin.String? = null,
    @SerialName(value = "lines_added") val linesAdded: kotlin.Int? = 0
    )
