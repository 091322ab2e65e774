/*
 * Two serializable counts, accepted and duplicates; lacking defaults, both must be present when
 * decoding.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
public data class EventBatchRead(
    val accepted: Int,
    val duplicates: Int
)
