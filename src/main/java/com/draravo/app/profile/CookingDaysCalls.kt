package com.draravo.app.profile

/**
 * L'accès au backend dont l'agenda a besoin, injecté sous forme de fonctions.
 *
 * [month] charge un mois donné. [cachedMonth] rend tout de suite le mois déjà
 * chargé, s'il y en a un; null par défaut.
 */
class CookingDaysCalls(val month: suspend (year: Int, month: Int) -> CookedMonth?, val cachedMonth: (year: Int, month: Int) -> CookedMonth? = { _, _ -> null })
