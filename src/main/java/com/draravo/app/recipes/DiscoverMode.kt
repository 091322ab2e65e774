package com.draravo.app.recipes

/**
 * Mode de la barre supérieure de Découvrir.
 */
private enum class DiscoverMode { HOME, RESULTS, FOR_YOU }
