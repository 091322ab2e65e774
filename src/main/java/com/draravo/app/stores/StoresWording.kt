/*
 * Bundles three text values with a flag for showing prices, compared by value.
 */
package com.draravo.app.stores

data class StoresWording(
    val subtitle: String,
    val continueLabel: String,
    val withoutStore: String,
    val showsPrices: Boolean,
)
