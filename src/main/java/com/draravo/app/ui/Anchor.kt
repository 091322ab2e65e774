package com.draravo.app.ui

import com.draravo.app.home.MealPlace

/** Position verticale (haut) associée à un emplacement de repas. */
internal class Anchor(val place: MealPlace, var top: Float)
