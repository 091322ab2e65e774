/*
 * Three filter choices: all recipes, imported ones, or created ones.
 */
package com.draravo.app.recipes

enum class MyRecipesFilter { ALL, IMPORTED, CREATED }
