package com.draravo.app.recipe

import fr.brinelia.api.models.MealStepRead

/**
 * The saved [choices] together with the recipe's [steps].
 */
data class MealChoices(
    val choices: Map<String, String>,
    val steps: List<MealStepRead>,
)
