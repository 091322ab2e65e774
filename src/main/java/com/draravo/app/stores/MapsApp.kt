package com.draravo.app.stores

/** The navigation apps directions can be opened in (see [directionsUrl]). */
enum class MapsApp { APPLE, GOOGLE, WAZE }
