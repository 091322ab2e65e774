package com.draravo.app.stores

/** One pin's worth of UI state, with the store's coordinates still attached. */
data class MapPin(
    val id: String,
    val name: String,
    val retailer: String,
    val address: String,
    val latitude: Double?,
    val longitude: Double?,
    val distance: String,
    val favorite: Boolean,
    val brandColor: String?,
    val retailerSlug: String?,
)
