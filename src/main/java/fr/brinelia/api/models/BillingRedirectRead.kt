/*
 * Holds the required url of a billing redirect response; decoding fails if url is absent.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class BillingRedirectRead (

    @SerialName(value = "url") @Required val url: kotlin.String

)
