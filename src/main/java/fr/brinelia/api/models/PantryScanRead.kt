/*
 * Serializable scan result carrying proposals and zone; every field is required, and scanId uses
 * the serialized name scan_id.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

public data class PantryScanRead(
    val proposals: kotlin.collections.List<ScanProposalRead>,
    @SerialName(value = "scan_id") val scanId: kotlin.String,
    val zone: ScanZone
)
