/*
 * Maps each bottom-nav tab to its label in the given Strings; the exhaustive when needs a branch
 * for every tab.
 */
@file:JvmName("NavTabKt")

package com.draravo.app.ui

import com.draravo.app.i18n.Strings

fun NavTab.label(s: Strings) = when (this) {
    NavTab.HOME -> s.home.tabHome
    NavTab.FRIDGE -> s.home.tabFridge
    NavTab.RECIPES -> s.home.tabRecipes
    NavTab.GROCERIES -> s.home.tabGroceries
    NavTab.PROFILE -> s.home.tabProfile
}
