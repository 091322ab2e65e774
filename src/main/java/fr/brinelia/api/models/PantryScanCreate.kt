/*
 * Serializable scan payload whose images, text and zone are all optional and default to null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable

public data class PantryScanCreate(
    val images: kotlin.collections.List<ScanImage>? = null,
    val text: kotlin.String? = null,
    val zone: ScanZone? = null
)
