package com.draravo.app.ui

import org.jetbrains.compose.resources.DrawableResource

/** Flat bottom-nav tabs. The icon is a co-located [DrawableResource]; the label lives in the `s.home.tab*`
 *  strings, resolved by [label]. */
enum class NavTab(val icon: DrawableResource) { HOME(AppIcons.home), FRIDGE(AppIcons.fridge), RECIPES(AppIcons.recipes), GROCERIES(AppIcons.groceries), PROFILE(AppIcons.profile) }
