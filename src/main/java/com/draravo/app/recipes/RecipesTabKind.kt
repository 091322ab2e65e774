/*
 * Two recipe tabs, whose ordinals double as pager page indices.
 */
package com.draravo.app.recipes

internal enum class RecipesTabKind { DISCOVER, MINE }
