package com.draravo.app.home

/** Une journée du Week de l'accueil. */
data class WeekDay(
    val title: String,
    val isToday: Boolean,
    val badge: String?,
    val meals: List<WeekMeal>,
    val empty: String?,
)
