@file:JvmName("DietsChoiceKt")

package com.draravo.app.onboarding

import fr.brinelia.api.models.ReferenceItemRead

/** Code de l'intolérance au lactose. */
const val LACTOSE_FREE: String = "lactose_free"

/** Code de la maladie cœliaque (sans gluten). */
const val GLUTEN_FREE: String = "gluten_free"

/** Ordre d'affichage des habitudes alimentaires (exclusives entre elles). */
private val HABIT_ORDER = listOf("vegetarian", "vegan", "pescatarian", "pork_free")

/** Les pastilles d'habitude présentes dans [items], dans l'ordre de [HABIT_ORDER]. */
fun dietHabits(items: List<ReferenceItemRead>): List<ReferenceItemRead> =
    HABIT_ORDER.mapNotNull { code -> items.firstOrNull { it.code == code } }

/** L'item « lactose_free » (l'intolérance, affichée en pastille séparée). */
fun lactoseFreeItem(items: List<ReferenceItemRead>): ReferenceItemRead? =
    items.firstOrNull { it.code == LACTOSE_FREE }
