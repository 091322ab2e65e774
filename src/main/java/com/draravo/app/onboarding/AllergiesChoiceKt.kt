package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name

import fr.brinelia.api.models.ReferenceItemRead

/** Allergens in the calibrated order.
 *  Codes absent from the calibration keep the server order, appended after. */
private val MAQUETTE_ORDER = listOf(
    "en:peanuts", "en:nuts", "en:milk", "en:eggs", "en:fish", "en:crustaceans",
    "en:molluscs", "en:soybeans", "en:gluten", "en:sesame-seeds", "en:celery",
    "en:mustard", "en:lupin", "en:sulphites",
)

fun orderedAllergens(items: List<ReferenceItemRead>): List<ReferenceItemRead> =
    items.sortedBy { MAQUETTE_ORDER.indexOf(it.code).takeIf { i -> i >= 0 } ?: Int.MAX_VALUE }

/** Grid label: the short sesame label instead of the canonical name. */
fun gridLabel(item: ReferenceItemRead, s: Strings = FrStrings): String =
    if (item.code == "en:sesame-seeds") s.onboarding.sesame else s.name(item.nameFr, item.nameEn)

fun allergyAnswers(s: Strings = FrStrings) = listOf(
    AllergyAnswer.NONE to s.onboarding.allergyNone,
    AllergyAnswer.YES to s.onboarding.allergyYes,
)

fun IngredientRef.label(s: Strings = FrStrings): String = s.name(name, nameEn)
