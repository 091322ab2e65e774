/*
 * Pairs each selectable difficulty with its matching API RecipeDifficultyLevel, held in level.
 */
package com.draravo.app.recipes

import fr.brinelia.api.models.RecipeDifficultyLevel

enum class DifficultyChoice(val level: RecipeDifficultyLevel) {
    EASY(RecipeDifficultyLevel.easy),
    INTERMEDIATE(RecipeDifficultyLevel.intermediate),
    ADVANCED(RecipeDifficultyLevel.advanced),
}
