package com.draravo.app.profile

import fr.brinelia.api.models.MemberNutritionDailyRead
import fr.brinelia.api.models.MemberNutritionDayRead
import fr.brinelia.api.models.NutritionIngredientRead

import kotlinx.datetime.LocalDate

/**
 * Porte d'entrée injectable des lectures nutritionnelles. [cachedDay] / [cachedPeriod] renvoient
 * sans suspendre une donnée déjà disponible ; par défaut, elles valent « rien en cache ».
 */
class NutritionCalls(
    val day: suspend (String, LocalDate) -> Locked<MemberNutritionDayRead>?,
    val period: suspend (String, Int) -> Locked<MemberNutritionDailyRead>?,
    val ingredients: suspend (String, String) -> List<NutritionIngredientRead>?,
    val cachedDay: (String, LocalDate) -> Locked<MemberNutritionDayRead>? = { _, _ -> null },
    val cachedPeriod: (String, Int) -> Locked<MemberNutritionDailyRead>? = { _, _ -> null },
)
