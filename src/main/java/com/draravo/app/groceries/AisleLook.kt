package com.draravo.app.groceries

import androidx.compose.ui.graphics.Color

import com.draravo.app.ui.AppIcons

import org.jetbrains.compose.resources.DrawableResource

/**
 * An aisle's icon and the soft tile colour behind it, by aisle code (`fruits_legumes`, `cremerie`…),
 * so the grocery list and the fridge draw each aisle the same way. An unknown code gets the
 * grocery icon on a neutral tile.
 */
fun aisleLook(code: String): Pair<DrawableResource, Color> = when (code) {
    "fruits_legumes" -> AppIcons.aisleFruitsVegetables to Color(0xFFDDF0D5)
    "boulangerie" -> AppIcons.aisleBakery to Color(0xFFF6E2C4)
    "boucherie" -> AppIcons.aisleButcher to Color(0xFFF7D6D3)
    "poissonnerie" -> AppIcons.aisleFish to Color(0xFFD5E6F5)
    "cremerie" -> AppIcons.aisleDairy to Color(0xFFFDF3C8)
    "epices" -> AppIcons.aisleSpices to Color(0xFFF3DCC8)
    "epicerie_sucree" -> AppIcons.aisleSweet to Color(0xFFF5D9EC)
    "boissons" -> AppIcons.aisleDrinks to Color(0xFFD3EEF0)
    else -> AppIcons.aisleGrocery to Color(0xFFE9E3F4)
}
