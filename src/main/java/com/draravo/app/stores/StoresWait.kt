package com.draravo.app.stores

/** What the stores screen is waiting for. */
enum class StoresWait { LOADING, LOCATING, SEARCHING }
