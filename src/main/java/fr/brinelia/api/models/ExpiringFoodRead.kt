/*
 * Holds an expiry record for a pantry item, mapping snake_case JSON keys to properties; the
 * English ingredient name may be absent and then decodes as null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
public data class ExpiringFoodRead(
    @SerialName(value = "expires_at")
    public val expiresAt: Instant,
    @SerialName(value = "ingredient_name")
    public val ingredientName: kotlin.String,
    @SerialName(value = "pantry_item_id")
    public val pantryItemId: kotlin.String,
    @SerialName(value = "ingredient_name_en")
    public val ingredientNameEn: kotlin.String? = null,
)
