package com.draravo.app.stores

/** A centre + span: the map SDKs speak a region, not a bounding box. */
data class MapFrame(
    val latitude: Double,
    val longitude: Double,
    val latitudeSpan: Double,
    val longitudeSpan: Double,
)
