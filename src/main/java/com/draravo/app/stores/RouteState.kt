package com.draravo.app.stores

/** Where the locating flow stands. */
internal enum class RouteState { IDLE, LOCATING, READY, DENIED, FAILED }
