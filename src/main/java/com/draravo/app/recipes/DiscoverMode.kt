package com.draravo.app.recipes

/**
 * Mode de la barre supérieure de Découvrir.
 */
internal enum class DiscoverMode { HOME, RESULTS, FOR_YOU }
