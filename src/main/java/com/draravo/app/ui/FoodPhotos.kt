/*
 * Maps string keys to bundled drawable resources through three private, fixed lookup tables,
 * reachable only through nullable getters. The cuisine table holds twelve entries keyed by
 * lowercase, unaccented names, with a hyphen in "moyen-orientale". The recipe and ingredient
 * tables are empty, so their getters currently return null for every id. Callers must treat null
 * as "no photo available". The maps are built when the object is first used and are never modified
 * afterwards.
 */
package com.draravo.app.ui

import draravo.sharedui.generated.resources.Res
import draravo.sharedui.generated.resources.madeleine_africaine
import draravo.sharedui.generated.resources.madeleine_americaine
import draravo.sharedui.generated.resources.madeleine_chinoise
import draravo.sharedui.generated.resources.madeleine_coreenne
import draravo.sharedui.generated.resources.madeleine_francaise
import draravo.sharedui.generated.resources.madeleine_indienne
import draravo.sharedui.generated.resources.madeleine_italienne
import draravo.sharedui.generated.resources.madeleine_japonaise
import draravo.sharedui.generated.resources.madeleine_mediterraneenne
import draravo.sharedui.generated.resources.madeleine_mexicaine
import draravo.sharedui.generated.resources.madeleine_moyen_orientale
import draravo.sharedui.generated.resources.madeleine_thailandaise

import org.jetbrains.compose.resources.DrawableResource

/**
 * Photos embarquées, en `DrawableResource` composeResources : une image par cuisine (`cuisines`),
 * et deux groupes encore vides pour les recettes et les ingrédients (`recipes`, `ingredients`).
 */
object FoodPhotos {

    /** Cuisine -> image. */
    private val cuisines: Map<String, DrawableResource> = mapOf(
        "francaise" to Res.drawable.madeleine_francaise,
        "italienne" to Res.drawable.madeleine_italienne,
        "japonaise" to Res.drawable.madeleine_japonaise,
        "chinoise" to Res.drawable.madeleine_chinoise,
        "indienne" to Res.drawable.madeleine_indienne,
        "thailandaise" to Res.drawable.madeleine_thailandaise,
        "coreenne" to Res.drawable.madeleine_coreenne,
        "mexicaine" to Res.drawable.madeleine_mexicaine,
        "mediterraneenne" to Res.drawable.madeleine_mediterraneenne,
        "moyen-orientale" to Res.drawable.madeleine_moyen_orientale,
        "africaine" to Res.drawable.madeleine_africaine,
        "americaine" to Res.drawable.madeleine_americaine
    )

    // Groupes vides pour l'instant.
    /** Id de la recette -> photo. */
    private val recipes: Map<String, DrawableResource> = emptyMap()

    /** Id de l'ingredient -> photo. */
    private val ingredients: Map<String, DrawableResource> = emptyMap()

    /**
     * Exact, case-sensitive lookup: "francaise" finds its image, but "Francaise" or
     * "moyen_orientale" return null because the keys differ in case or separator.
     */
    fun cuisine(key: String): DrawableResource? = cuisines[key]
    /**
     * The recipes map is empty, so this returns null for any id.
     */
    fun recipe(id: String): DrawableResource? = recipes[id]
    /**
     * The ingredients map is empty, so this returns null for any id.
     */
    fun ingredient(id: String): DrawableResource? = ingredients[id]
}
