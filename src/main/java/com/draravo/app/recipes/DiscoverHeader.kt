package com.draravo.app.recipes

/**
 * En-tête de Découvrir ; le sous-titre est facultatif.
 */
data class DiscoverHeader(val subtitle: String?)
