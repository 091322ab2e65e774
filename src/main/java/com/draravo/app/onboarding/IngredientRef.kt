package com.draravo.app.onboarding

/**
 * Un ingrédient du catalogue tel que l'onboarding le manipule : son id, son nom et son groupe.
 *
 * `nameEn` : nom anglais de l'ingrédient. null = pas de nom anglais.
 */
data class IngredientRef(
    val id: String,
    val name: String,
    val groupSize: Int? = null,
    val wholeGroup: Boolean = false,
    val nameEn: String? = null,
)
