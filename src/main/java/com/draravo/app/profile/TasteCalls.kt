package com.draravo.app.profile

import com.draravo.app.onboarding.IngredientRef
import fr.brinelia.api.models.HouseholdRead
import fr.brinelia.api.models.IngredientFamilyRead
import fr.brinelia.api.models.MemberPreferencesRead
import fr.brinelia.api.models.ReferenceItemRead

/**
 * Réseau et reprise locale de l’écran des goûts, injectés en bloc. `save` range le changement et
 * rend vrai quand le serveur l’a pris.
 *
 * `families` et les `cached…` rendent `null` par défaut.
 */
class TasteCalls(
    val load: suspend () -> Pair<MemberPreferencesRead, HouseholdRead>?,
    val save: suspend (TasteChange) -> Boolean,
    val allergens: suspend () -> List<ReferenceItemRead>?,
    val diets: suspend () -> List<ReferenceItemRead>?,
    val cuisines: suspend () -> List<ReferenceItemRead>?,
    val search: suspend (String) -> List<IngredientRef>,
    val families: suspend () -> List<IngredientFamilyRead>? = { null },
    val cachedLoad: () -> Pair<MemberPreferencesRead, HouseholdRead>? = { null },
    val cachedCuisines: () -> List<ReferenceItemRead>? = { null },
    val cachedFamilies: () -> List<IngredientFamilyRead>? = { null },
)
