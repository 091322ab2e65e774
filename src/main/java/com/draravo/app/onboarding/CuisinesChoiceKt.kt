/*
 * Builds the onboarding cuisine grid by matching a fixed list of tile specs against backend
 * reference items. Each spec pairs a tile key and a label picked from Strings with backend slugs;
 * cuisineTiles turns those slugs into backend ids. The resulting tiles feed
 * CuisinesChoice.cuisineIds, which turns selected keys into ids.
 */
@file:JvmName("CuisinesChoiceKt")

package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import fr.brinelia.api.models.ReferenceItemRead

/**
 * Tile keys are what CuisinesChoice stores as selected, so they must stay distinct; list order
 * becomes grid order.
 */
private val TILE_SPECS = listOf(
    TileSpec("francaise", { it.onboarding.tileFrench }, listOf("francaise")),
    TileSpec("italienne", { it.onboarding.tileItalian }, listOf("italienne")),
    TileSpec("japonaise", { it.onboarding.tileJapanese }, listOf("japonaise")),
    TileSpec("chinoise", { it.onboarding.tileChinese }, listOf("chinoise")),
    TileSpec("indienne", { it.onboarding.tileIndian }, listOf("indienne")),
    TileSpec("thailandaise", { it.onboarding.tileThai }, listOf("thailandaise")),
    TileSpec("coreenne", { it.onboarding.tileKorean }, listOf("coreenne")),
    TileSpec("mexicaine", { it.onboarding.tileMexican }, listOf("mexicaine")),
    // Les tuiles régionales regroupent plusieurs slugs backend sous une même tuile.
    TileSpec(
        "mediterraneenne",
        { it.onboarding.tileMediterranean },
        listOf("grecque", "espagnole", "portugaise", "provencale", "nicoise", "corse", "chypriote", "maltaise"),
    ),
    TileSpec(
        "moyen-orientale",
        { it.onboarding.tileMiddleEastern },
        listOf("libanaise", "syrienne", "turque", "iranienne", "israelienne", "palestinienne", "jordanienne", "irakienne"),
    ),
    TileSpec(
        "africaine",
        { it.onboarding.tileAfrican },
        listOf(
            "marocaine", "algerienne", "tunisienne", "egyptienne", "ethiopienne",
            "senegalaise", "ivoirienne", "camerounaise", "nigeriane", "ghaneenne",
            "congolaise", "sud-africaine", "malgache",
        ),
    ),
    TileSpec("americaine", { it.onboarding.tileAmerican }, listOf("americaine")),
)

/**
 * Résout [TILE_SPECS] contre les éléments du référentiel backend (code → id).
 * Les tuiles dont aucun slug n'est résolu sont omises.
 */
fun cuisineTiles(items: List<ReferenceItemRead>, s: Strings = FrStrings): List<CuisineTile> {
    // If a code appears twice, associate keeps the last item's id for it.
    val idByCode = items.associate { it.code to it.id }
    return TILE_SPECS.mapNotNull { spec ->
        val ids = spec.slugs.mapNotNull { idByCode[it] }.toSet()
        // Unknown slugs are skipped, so if only "grecque" and "corse" resolve, the Mediterranean
        // tile carries two ids; if none resolve, it is dropped.
        if (ids.isEmpty()) null else CuisineTile(spec.key, spec.label(s), ids)
    }
}
