@file:JvmName("UtensilsChoiceKt")

package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name

import fr.brinelia.api.models.ReferenceItemRead

/** Common basic equipment, left out of the overlay catalog. */
private val BASIC_CODES =
    setOf(
        "couteau", "planche-a-decouper", "econome", "rape", "saladier",
        "passoire", "balance", "fouet", "cuillere-en-bois", "spatule",
        "louche", "fourchette", "papier-cuisson", "film-alimentaire",
        "plat-de-service", "thermometre", "plat-a-four", "plaque-de-cuisson",
        "rouleau-a-patisserie",
    )

/**
 * The tile set, in order. Label is an [onboarding] string; [codes] is every canonical
 * code the tile toggles (one for most entries, several for the mixer/blender tile).
 */
private val UTENSIL_SPECS =
    listOf(
        UtensilSpec("poele", { it.onboarding.utensilPan }, setOf("poele")),
        UtensilSpec("casserole", { it.onboarding.utensilSaucepan }, setOf("casserole")),
        UtensilSpec("cocotte", { it.onboarding.utensilCocotte }, setOf("cocotte")),
        UtensilSpec("faitout", { it.onboarding.utensilStockpot }, setOf("faitout")),
        UtensilSpec("four", { it.onboarding.utensilOven }, setOf("four")),
        UtensilSpec("micro-ondes", { it.onboarding.utensilMicrowave }, setOf("micro-ondes")),
        UtensilSpec("air-fryer", { it.onboarding.utensilAirFryer }, setOf("air-fryer")),
        UtensilSpec("mixeur-blender", { it.onboarding.utensilBlender }, setOf("mixeur", "blender")),
        UtensilSpec("robot", { it.onboarding.utensilFoodProcessor }, setOf("robot-culinaire")),
        UtensilSpec("cuiseur-vapeur", { it.onboarding.utensilSteamer }, setOf("cuiseur-vapeur")),
    )

/** Default selection: pan and saucepan. */
internal val DEFAULT_CODES = setOf("poele", "casserole")

/**
 * The tiles the reference list supports — a tile shows only when at least one
 * of its codes is present, and keeps only the codes that are present.
 */
fun utensilTiles(
    items: List<ReferenceItemRead>,
    s: Strings = FrStrings,
): List<UtensilTile> {
    val available = items.mapNotNull { it.code }.toSet()
    return UTENSIL_SPECS.mapNotNull { spec ->
        val codes = spec.codes.intersect(available)
        // Codes are trimmed to those present, so isSelected checks only those. A mixer tile left
        // with just "mixeur" is on once "mixeur" is selected.
        if (codes.isEmpty()) null else UtensilTile(spec.key, spec.label(s), codes)
    }
}

/**
 * Equipment for the "see everything" overlay — items with a code that is neither
 * a top-level tile nor basic equipment.
 */
fun otherUtensils(items: List<ReferenceItemRead>): List<ReferenceItemRead> {
    // Uses the full spec codes, not the trimmed tile codes, so no tile code ever appears in the
    // overlay.
    val tiled = UTENSIL_SPECS.flatMap { it.codes }.toSet()
    return items.filter {
        // Copied to a local so the null check smart-casts.
        val code = it.code
        code != null && code !in tiled && code !in BASIC_CODES
    }
}

/** Human-readable summary of the selected utensils for the recap row. */
fun utensilsText(
    choice: UtensilsChoice,
    items: List<ReferenceItemRead>,
    s: Strings = FrStrings,
): String {
    val tiles = utensilTiles(items, s)
    // Selected codes covered by a tile are reported through the tile label, never again as an
    // extra.
    val tiledCodes = tiles.flatMap { it.codes }.toSet()
    val labels = tiles.filter(choice::isSelected).map { it.label }
    val extra =
        items
            .filter { it.code in choice.selected && it.code !in tiledCodes }
            .map { name(s, it.nameFr, it.nameEn) }
    // Tile labels come first in spec order, then extras in reference-list order.
    val all = labels + extra
    // An empty selection, or codes absent from items, yields the "none" string.
    return if (all.isEmpty()) s.onboarding.none else all.joinToString(", ")
}
