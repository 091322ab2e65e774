/*
 * Declares one lazily built DrawableResource per drawable file as an extension property on
 * Res.drawable, and registers all of them in a map the caller supplies, keyed by name. Each
 * property pairs a "drawable:"-prefixed ID with a single ResourceItem whose path is the shared MD
 * prefix plus "drawable/" and the file name, with no qualifiers. The registration function reads
 * every property, which runs each lazy block, so calling it builds all 100 resources at once
 * rather than on first use. Property names, ID suffixes, file stems and map keys use one
 * identifier per entry, and every edit must keep them in step.
 */
package draravo.sharedui.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/draravo.sharedui.generated.resources/"
/**
 * A top-level extension property has no per-receiver storage, so its lazy delegate lives in one
 * file-level field, and every read through any Res.drawable returns the same DrawableResource,
 * built on first read. Kotlin's default lazy is synchronized, so concurrent first reads still
 * build one instance. The set holds a single ResourceItem with an empty qualifier set, so it is
 * the only candidate whatever locale, theme or density is active. Passing -1 for offset and size
 * gives no byte range, so the item stands for the whole file at its path.
 */
internal val Res.drawable.icon_water_bottle: DrawableResource by lazy { DrawableResource("drawable:icon_water_bottle", setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_water_bottle.xml", -1, -1),
    )) }

/**
 * Files here end in .xml or .png, and the extension appears only in the path string. Converting an
 * asset from .xml to .png therefore changes just this string, while the property name, the ID and
 * the map key, which carry no extension, stay the same.
 */
internal val Res.drawable.interface_flamme_streaks: DrawableResource by lazy { DrawableResource("drawable:interface_flamme_streaks", setOf(
      ResourceItem(setOf(), "${MD}drawable/interface_flamme_streaks.xml", -1, -1),
    )) }

/**
 * Building a DrawableResource only stores an ID string and a set of items, with no file access.
 * Reading the file at the path happens later, when the library resolves the single item, so a
 * wrong path surfaces only at load time, not when this property is first read.
 */
internal val Res.drawable.interface_notifications: DrawableResource by lazy { DrawableResource("drawable:interface_notifications", setOf(
      ResourceItem(setOf(), "${MD}drawable/interface_notifications.xml", -1, -1),
    )) }

/**
 * level_01 through level_30 form a run of 30 entries with numbers zero-padded to two digits. As a
 * result the IDs sort in numeric order as plain strings, so level_09 comes before level_10. Any
 * name built from a number must be padded the same way to match one of these entries.
 */
internal val Res.drawable.level_01: DrawableResource by lazy { DrawableResource("drawable:level_01", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_01.png", -1, -1),
    )) }

internal val Res.drawable.level_02: DrawableResource by lazy { DrawableResource("drawable:level_02", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_02.png", -1, -1),
    )) }

internal val Res.drawable.level_03: DrawableResource by lazy { DrawableResource("drawable:level_03", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_03.png", -1, -1),
    )) }

internal val Res.drawable.level_04: DrawableResource by lazy { DrawableResource("drawable:level_04", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_04.png", -1, -1),
    )) }

internal val Res.drawable.level_05: DrawableResource by lazy { DrawableResource("drawable:level_05", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_05.png", -1, -1),
    )) }

internal val Res.drawable.level_06: DrawableResource by lazy { DrawableResource("drawable:level_06", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_06.png", -1, -1),
    )) }

internal val Res.drawable.level_07: DrawableResource by lazy { DrawableResource("drawable:level_07", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_07.png", -1, -1),
    )) }

internal val Res.drawable.level_08: DrawableResource by lazy { DrawableResource("drawable:level_08", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_08.png", -1, -1),
    )) }

internal val Res.drawable.level_09: DrawableResource by lazy { DrawableResource("drawable:level_09", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_09.png", -1, -1),
    )) }

/**
 * level_10 is the first two-digit number in the run. From here the padding adds nothing, but the
 * name keeps the same width as level_01 to level_09.
 */
internal val Res.drawable.level_10: DrawableResource by lazy { DrawableResource("drawable:level_10", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_10.png", -1, -1),
    )) }

internal val Res.drawable.level_11: DrawableResource by lazy { DrawableResource("drawable:level_11", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_11.png", -1, -1),
    )) }

internal val Res.drawable.level_12: DrawableResource by lazy { DrawableResource("drawable:level_12", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_12.png", -1, -1),
    )) }

internal val Res.drawable.level_13: DrawableResource by lazy { DrawableResource("drawable:level_13", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_13.png", -1, -1),
    )) }

internal val Res.drawable.level_14: DrawableResource by lazy { DrawableResource("drawable:level_14", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_14.png", -1, -1),
    )) }

internal val Res.drawable.level_15: DrawableResource by lazy { DrawableResource("drawable:level_15", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_15.png", -1, -1),
    )) }

internal val Res.drawable.level_16: DrawableResource by lazy { DrawableResource("drawable:level_16", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_16.png", -1, -1),
    )) }

internal val Res.drawable.level_17: DrawableResource by lazy { DrawableResource("drawable:level_17", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_17.png", -1, -1),
    )) }

internal val Res.drawable.level_18: DrawableResource by lazy { DrawableResource("drawable:level_18", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_18.png", -1, -1),
    )) }

internal val Res.drawable.level_19: DrawableResource by lazy { DrawableResource("drawable:level_19", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_19.png", -1, -1),
    )) }

internal val Res.drawable.level_20: DrawableResource by lazy { DrawableResource("drawable:level_20", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_20.png", -1, -1),
    )) }

internal val Res.drawable.level_21: DrawableResource by lazy { DrawableResource("drawable:level_21", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_21.png", -1, -1),
    )) }

internal val Res.drawable.level_22: DrawableResource by lazy { DrawableResource("drawable:level_22", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_22.png", -1, -1),
    )) }

internal val Res.drawable.level_23: DrawableResource by lazy { DrawableResource("drawable:level_23", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_23.png", -1, -1),
    )) }

internal val Res.drawable.level_24: DrawableResource by lazy { DrawableResource("drawable:level_24", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_24.png", -1, -1),
    )) }

internal val Res.drawable.level_25: DrawableResource by lazy { DrawableResource("drawable:level_25", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_25.png", -1, -1),
    )) }

internal val Res.drawable.level_26: DrawableResource by lazy { DrawableResource("drawable:level_26", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_26.png", -1, -1),
    )) }

internal val Res.drawable.level_27: DrawableResource by lazy { DrawableResource("drawable:level_27", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_27.png", -1, -1),
    )) }

internal val Res.drawable.level_28: DrawableResource by lazy { DrawableResource("drawable:level_28", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_28.png", -1, -1),
    )) }

internal val Res.drawable.level_29: DrawableResource by lazy { DrawableResource("drawable:level_29", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_29.png", -1, -1),
    )) }

internal val Res.drawable.level_30: DrawableResource by lazy { DrawableResource("drawable:level_30", setOf(
      ResourceItem(setOf(), "${MD}drawable/level_30.png", -1, -1),
    )) }

/**
 * As in every other entry, the ID is "drawable:" plus the property name, and the collector
 * registers the bare name. The two forms differ only by that prefix, so code holding one can
 * derive the other by adding or removing it.
 */
internal val Res.drawable.logo_google: DrawableResource by lazy { DrawableResource("drawable:logo_google", setOf(
      ResourceItem(setOf(), "${MD}drawable/logo_google.png", -1, -1),
    )) }

/**
 * The twelve madeleine_ entries differ only in their suffix. Each points to a .png file in the
 * same drawable folder and has exactly one variant, since none carries a qualifier.
 */
internal val Res.drawable.madeleine_africaine: DrawableResource by lazy { DrawableResource("drawable:madeleine_africaine", setOf(
      ResourceItem(setOf(), "${MD}drawable/madeleine_africaine.png", -1, -1),
    )) }

internal val Res.drawable.madeleine_americaine: DrawableResource by lazy { DrawableResource("drawable:madeleine_americaine", setOf(
      ResourceItem(setOf(), "${MD}drawable/madeleine_americaine.png", -1, -1),
    )) }

internal val Res.drawable.madeleine_chinoise: DrawableResource by lazy { DrawableResource("drawable:madeleine_chinoise", setOf(
      ResourceItem(setOf(), "${MD}drawable/madeleine_chinoise.png", -1, -1),
    )) }

internal val Res.drawable.madeleine_coreenne: DrawableResource by lazy { DrawableResource("drawable:madeleine_coreenne", setOf(
      ResourceItem(setOf(), "${MD}drawable/madeleine_coreenne.png", -1, -1),
    )) }

internal val Res.drawable.madeleine_francaise: DrawableResource by lazy { DrawableResource("drawable:madeleine_francaise", setOf(
      ResourceItem(setOf(), "${MD}drawable/madeleine_francaise.png", -1, -1),
    )) }

internal val Res.drawable.madeleine_indienne: DrawableResource by lazy { DrawableResource("drawable:madeleine_indienne", setOf(
      ResourceItem(setOf(), "${MD}drawable/madeleine_indienne.png", -1, -1),
    )) }

internal val Res.drawable.madeleine_italienne: DrawableResource by lazy { DrawableResource("drawable:madeleine_italienne", setOf(
      ResourceItem(setOf(), "${MD}drawable/madeleine_italienne.png", -1, -1),
    )) }

internal val Res.drawable.madeleine_japonaise: DrawableResource by lazy { DrawableResource("drawable:madeleine_japonaise", setOf(
      ResourceItem(setOf(), "${MD}drawable/madeleine_japonaise.png", -1, -1),
    )) }

internal val Res.drawable.madeleine_mediterraneenne: DrawableResource by lazy { DrawableResource("drawable:madeleine_mediterraneenne", setOf(
      ResourceItem(setOf(), "${MD}drawable/madeleine_mediterraneenne.png", -1, -1),
    )) }

internal val Res.drawable.madeleine_mexicaine: DrawableResource by lazy { DrawableResource("drawable:madeleine_mexicaine", setOf(
      ResourceItem(setOf(), "${MD}drawable/madeleine_mexicaine.png", -1, -1),
    )) }

internal val Res.drawable.madeleine_moyen_orientale: DrawableResource by lazy { DrawableResource("drawable:madeleine_moyen_orientale", setOf(
      ResourceItem(setOf(), "${MD}drawable/madeleine_moyen_orientale.png", -1, -1),
    )) }

internal val Res.drawable.madeleine_thailandaise: DrawableResource by lazy { DrawableResource("drawable:madeleine_thailandaise", setOf(
      ResourceItem(setOf(), "${MD}drawable/madeleine_thailandaise.png", -1, -1),
    )) }

/**
 * The five mascot_ entries are separate .png files. Choosing among them is left to callers, since
 * this file only names them and maps each name to its resource.
 */
internal val Res.drawable.mascot_celebrating: DrawableResource by lazy { DrawableResource("drawable:mascot_celebrating", setOf(
      ResourceItem(setOf(), "${MD}drawable/mascot_celebrating.png", -1, -1),
    )) }

internal val Res.drawable.mascot_cooking: DrawableResource by lazy { DrawableResource("drawable:mascot_cooking", setOf(
      ResourceItem(setOf(), "${MD}drawable/mascot_cooking.png", -1, -1),
    )) }

internal val Res.drawable.mascot_happy: DrawableResource by lazy { DrawableResource("drawable:mascot_happy", setOf(
      ResourceItem(setOf(), "${MD}drawable/mascot_happy.png", -1, -1),
    )) }

internal val Res.drawable.mascot_sad: DrawableResource by lazy { DrawableResource("drawable:mascot_sad", setOf(
      ResourceItem(setOf(), "${MD}drawable/mascot_sad.png", -1, -1),
    )) }

internal val Res.drawable.mascot_thinking: DrawableResource by lazy { DrawableResource("drawable:mascot_thinking", setOf(
      ResourceItem(setOf(), "${MD}drawable/mascot_thinking.png", -1, -1),
    )) }

/**
 * From here the notifications_, onboarding_, profil_ and recettes_ groups point to .xml files,
 * like the first three entries. The level_, madeleine_, mascot_ and retailer_ groups point to .png
 * files. The path string is the only place that difference is recorded.
 */
internal val Res.drawable.notifications_aliments_a_verifier: DrawableResource by lazy { DrawableResource("drawable:notifications_aliments_a_verifier", setOf(
      ResourceItem(setOf(), "${MD}drawable/notifications_aliments_a_verifier.xml", -1, -1),
    )) }

internal val Res.drawable.notifications_aliments_bientot: DrawableResource by lazy { DrawableResource("drawable:notifications_aliments_bientot", setOf(
      ResourceItem(setOf(), "${MD}drawable/notifications_aliments_bientot.xml", -1, -1),
    )) }

internal val Res.drawable.notifications_produits_acheter: DrawableResource by lazy { DrawableResource("drawable:notifications_produits_acheter", setOf(
      ResourceItem(setOf(), "${MD}drawable/notifications_produits_acheter.xml", -1, -1),
    )) }

internal val Res.drawable.notifications_semaine_generer: DrawableResource by lazy { DrawableResource("drawable:notifications_semaine_generer", setOf(
      ResourceItem(setOf(), "${MD}drawable/notifications_semaine_generer.xml", -1, -1),
    )) }

/**
 * The 20 onboarding_ entries, like the whole file, are in alphabetical order, matching the order
 * of their map.put calls below. The order has no effect on lookups, but keeping both lists aligned
 * makes a missing registration easy to spot.
 */
internal val Res.drawable.onboarding_air_fryer: DrawableResource by lazy { DrawableResource("drawable:onboarding_air_fryer", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_air_fryer.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_aucune_habitude: DrawableResource by lazy { DrawableResource("drawable:onboarding_aucune_habitude", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_aucune_habitude.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_casserole: DrawableResource by lazy { DrawableResource("drawable:onboarding_casserole", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_casserole.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_cocotte: DrawableResource by lazy { DrawableResource("drawable:onboarding_cocotte", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_cocotte.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_cuiseur_vapeur: DrawableResource by lazy { DrawableResource("drawable:onboarding_cuiseur_vapeur", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_cuiseur_vapeur.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_enfants_foyer: DrawableResource by lazy { DrawableResource("drawable:onboarding_enfants_foyer", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_enfants_foyer.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_four: DrawableResource by lazy { DrawableResource("drawable:onboarding_four", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_four.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_gagner_temps: DrawableResource by lazy { DrawableResource("drawable:onboarding_gagner_temps", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_gagner_temps.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_gerer_poids: DrawableResource by lazy { DrawableResource("drawable:onboarding_gerer_poids", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_gerer_poids.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_manger_equilibre: DrawableResource by lazy { DrawableResource("drawable:onboarding_manger_equilibre", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_manger_equilibre.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_micro_ondes: DrawableResource by lazy { DrawableResource("drawable:onboarding_micro_ondes", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_micro_ondes.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_mixeur_blender: DrawableResource by lazy { DrawableResource("drawable:onboarding_mixeur_blender", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_mixeur_blender.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_niveau_bol_fouet: DrawableResource by lazy { DrawableResource("drawable:onboarding_niveau_bol_fouet", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_niveau_bol_fouet.xml", -1, -1),
    )) }

/**
 * The three onboarding_niveau_ entries share a longer prefix and sit together because of the
 * alphabetical order. They are otherwise independent resources with their own IDs and paths.
 */
internal val Res.drawable.onboarding_niveau_cloche: DrawableResource by lazy { DrawableResource("drawable:onboarding_niveau_cloche", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_niveau_cloche.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_niveau_cuillere: DrawableResource by lazy { DrawableResource("drawable:onboarding_niveau_cuillere", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_niveau_cuillere.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_poele: DrawableResource by lazy { DrawableResource("drawable:onboarding_poele", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_poele.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_reduire_budget: DrawableResource by lazy { DrawableResource("drawable:onboarding_reduire_budget", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_reduire_budget.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_robot_cuisine: DrawableResource by lazy { DrawableResource("drawable:onboarding_robot_cuisine", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_robot_cuisine.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_stockpot: DrawableResource by lazy { DrawableResource("drawable:onboarding_stockpot", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_stockpot.xml", -1, -1),
    )) }

internal val Res.drawable.onboarding_varier_repas: DrawableResource by lazy { DrawableResource("drawable:onboarding_varier_repas", setOf(
      ResourceItem(setOf(), "${MD}drawable/onboarding_varier_repas.xml", -1, -1),
    )) }

/**
 * A property declared here but left out of the collector still works when referenced directly, but
 * a lookup by name in the filled map misses it. Each of the six profil_ entries appears in both
 * places.
 */
internal val Res.drawable.profil_badges_missions: DrawableResource by lazy { DrawableResource("drawable:profil_badges_missions", setOf(
      ResourceItem(setOf(), "${MD}drawable/profil_badges_missions.xml", -1, -1),
    )) }

internal val Res.drawable.profil_gouts_preferences: DrawableResource by lazy { DrawableResource("drawable:profil_gouts_preferences", setOf(
      ResourceItem(setOf(), "${MD}drawable/profil_gouts_preferences.xml", -1, -1),
    )) }

internal val Res.drawable.profil_ma_cuisine: DrawableResource by lazy { DrawableResource("drawable:profil_ma_cuisine", setOf(
      ResourceItem(setOf(), "${MD}drawable/profil_ma_cuisine.xml", -1, -1),
    )) }

internal val Res.drawable.profil_mon_foyer: DrawableResource by lazy { DrawableResource("drawable:profil_mon_foyer", setOf(
      ResourceItem(setOf(), "${MD}drawable/profil_mon_foyer.xml", -1, -1),
    )) }

internal val Res.drawable.profil_parametres: DrawableResource by lazy { DrawableResource("drawable:profil_parametres", setOf(
      ResourceItem(setOf(), "${MD}drawable/profil_parametres.xml", -1, -1),
    )) }

internal val Res.drawable.profil_planning_calendriers: DrawableResource by lazy { DrawableResource("drawable:profil_planning_calendriers", setOf(
      ResourceItem(setOf(), "${MD}drawable/profil_planning_calendriers.xml", -1, -1),
    )) }

/**
 * The eight recettes_ entries follow the same pattern. Adding a new one takes matching edits: the
 * property with its "drawable:" ID and path here, and a map.put with the bare name below.
 */
internal val Res.drawable.recettes_asian_food: DrawableResource by lazy { DrawableResource("drawable:recettes_asian_food", setOf(
      ResourceItem(setOf(), "${MD}drawable/recettes_asian_food.xml", -1, -1),
    )) }

internal val Res.drawable.recettes_chicken: DrawableResource by lazy { DrawableResource("drawable:recettes_chicken", setOf(
      ResourceItem(setOf(), "${MD}drawable/recettes_chicken.xml", -1, -1),
    )) }

internal val Res.drawable.recettes_fish: DrawableResource by lazy { DrawableResource("drawable:recettes_fish", setOf(
      ResourceItem(setOf(), "${MD}drawable/recettes_fish.xml", -1, -1),
    )) }

internal val Res.drawable.recettes_high_protein: DrawableResource by lazy { DrawableResource("drawable:recettes_high_protein", setOf(
      ResourceItem(setOf(), "${MD}drawable/recettes_high_protein.xml", -1, -1),
    )) }

internal val Res.drawable.recettes_on_a_budget: DrawableResource by lazy { DrawableResource("drawable:recettes_on_a_budget", setOf(
      ResourceItem(setOf(), "${MD}drawable/recettes_on_a_budget.xml", -1, -1),
    )) }

internal val Res.drawable.recettes_pasta: DrawableResource by lazy { DrawableResource("drawable:recettes_pasta", setOf(
      ResourceItem(setOf(), "${MD}drawable/recettes_pasta.xml", -1, -1),
    )) }

internal val Res.drawable.recettes_quick: DrawableResource by lazy { DrawableResource("drawable:recettes_quick", setOf(
      ResourceItem(setOf(), "${MD}drawable/recettes_quick.xml", -1, -1),
    )) }

internal val Res.drawable.recettes_vegetarian: DrawableResource by lazy { DrawableResource("drawable:recettes_vegetarian", setOf(
      ResourceItem(setOf(), "${MD}drawable/recettes_vegetarian.xml", -1, -1),
    )) }

/**
 * The eleven retailer_ entries point to .png files. The file stem in each path must match the
 * asset's file name exactly, including case and underscores, because the path is used as written.
 */
internal val Res.drawable.retailer_aldi: DrawableResource by lazy { DrawableResource("drawable:retailer_aldi", setOf(
      ResourceItem(setOf(), "${MD}drawable/retailer_aldi.png", -1, -1),
    )) }

internal val Res.drawable.retailer_auchan: DrawableResource by lazy { DrawableResource("drawable:retailer_auchan", setOf(
      ResourceItem(setOf(), "${MD}drawable/retailer_auchan.png", -1, -1),
    )) }

internal val Res.drawable.retailer_bio_c_bon: DrawableResource by lazy { DrawableResource("drawable:retailer_bio_c_bon", setOf(
      ResourceItem(setOf(), "${MD}drawable/retailer_bio_c_bon.png", -1, -1),
    )) }

internal val Res.drawable.retailer_biocoop: DrawableResource by lazy { DrawableResource("drawable:retailer_biocoop", setOf(
      ResourceItem(setOf(), "${MD}drawable/retailer_biocoop.png", -1, -1),
    )) }

internal val Res.drawable.retailer_carrefour: DrawableResource by lazy { DrawableResource("drawable:retailer_carrefour", setOf(
      ResourceItem(setOf(), "${MD}drawable/retailer_carrefour.png", -1, -1),
    )) }

internal val Res.drawable.retailer_casino: DrawableResource by lazy { DrawableResource("drawable:retailer_casino", setOf(
      ResourceItem(setOf(), "${MD}drawable/retailer_casino.png", -1, -1),
    )) }

internal val Res.drawable.retailer_cocci_market: DrawableResource by lazy { DrawableResource("drawable:retailer_cocci_market", setOf(
      ResourceItem(setOf(), "${MD}drawable/retailer_cocci_market.png", -1, -1),
    )) }

internal val Res.drawable.retailer_colruyt: DrawableResource by lazy { DrawableResource("drawable:retailer_colruyt", setOf(
      ResourceItem(setOf(), "${MD}drawable/retailer_colruyt.png", -1, -1),
    )) }

internal val Res.drawable.retailer_comptoirs_bio: DrawableResource by lazy { DrawableResource("drawable:retailer_comptoirs_bio", setOf(
      ResourceItem(setOf(), "${MD}drawable/retailer_comptoirs_bio.png", -1, -1),
    )) }

internal val Res.drawable.retailer_cora: DrawableResource by lazy { DrawableResource("drawable:retailer_cora", setOf(
      ResourceItem(setOf(), "${MD}drawable/retailer_cora.png", -1, -1),
    )) }

/**
 * This is the last declaration before the collector, whose final put refers to this property.
 * Removing it here without removing that call stops the file from compiling.
 */
internal val Res.drawable.retailer_franprix: DrawableResource by lazy { DrawableResource("drawable:retailer_franprix", setOf(
      ResourceItem(setOf(), "${MD}drawable/retailer_franprix.png", -1, -1),
    )) }

/**
 * InternalResourceApi is an opt-in marker from the Compose resources library. Placing it on this
 * function makes the function itself require opt-in, so only code that opts in can call it.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable1Resources(map: MutableMap<String, DrawableResource>) {
  // Keys leave out the "drawable:" prefix that the resource ID carries. A lookup with
  // "icon_water_bottle" finds this resource, while one with "drawable:icon_water_bottle" returns
  // null from the map.
  map.put("icon_water_bottle", Res.drawable.icon_water_bottle)
  map.put("interface_flamme_streaks", Res.drawable.interface_flamme_streaks)
  map.put("interface_notifications", Res.drawable.interface_notifications)
  // level_01 to level_30 go in as 30 consecutive puts with zero-padded keys. A key built as
  // "level_" plus an unpadded 7 would be "level_7" and find nothing; "level_07" is the key that
  // matches.
  map.put("level_01", Res.drawable.level_01)
  map.put("level_02", Res.drawable.level_02)
  map.put("level_03", Res.drawable.level_03)
  map.put("level_04", Res.drawable.level_04)
  map.put("level_05", Res.drawable.level_05)
  map.put("level_06", Res.drawable.level_06)
  map.put("level_07", Res.drawable.level_07)
  map.put("level_08", Res.drawable.level_08)
  map.put("level_09", Res.drawable.level_09)
  map.put("level_10", Res.drawable.level_10)
  map.put("level_11", Res.drawable.level_11)
  map.put("level_12", Res.drawable.level_12)
  map.put("level_13", Res.drawable.level_13)
  map.put("level_14", Res.drawable.level_14)
  map.put("level_15", Res.drawable.level_15)
  map.put("level_16", Res.drawable.level_16)
  map.put("level_17", Res.drawable.level_17)
  map.put("level_18", Res.drawable.level_18)
  map.put("level_19", Res.drawable.level_19)
  map.put("level_20", Res.drawable.level_20)
  map.put("level_21", Res.drawable.level_21)
  map.put("level_22", Res.drawable.level_22)
  map.put("level_23", Res.drawable.level_23)
  map.put("level_24", Res.drawable.level_24)
  map.put("level_25", Res.drawable.level_25)
  map.put("level_26", Res.drawable.level_26)
  map.put("level_27", Res.drawable.level_27)
  map.put("level_28", Res.drawable.level_28)
  map.put("level_29", Res.drawable.level_29)
  // This is the highest level key, because the run stops at 30. A map lookup for "level_31"
  // returns null.
  map.put("level_30", Res.drawable.level_30)
  map.put("logo_google", Res.drawable.logo_google)
  // The madeleine_ keys that follow map to twelve distinct resources. Keys are unique within this
  // function, so no put in this call overwrites another from the same call.
  map.put("madeleine_africaine", Res.drawable.madeleine_africaine)
  map.put("madeleine_americaine", Res.drawable.madeleine_americaine)
  map.put("madeleine_chinoise", Res.drawable.madeleine_chinoise)
  map.put("madeleine_coreenne", Res.drawable.madeleine_coreenne)
  map.put("madeleine_francaise", Res.drawable.madeleine_francaise)
  map.put("madeleine_indienne", Res.drawable.madeleine_indienne)
  map.put("madeleine_italienne", Res.drawable.madeleine_italienne)
  map.put("madeleine_japonaise", Res.drawable.madeleine_japonaise)
  map.put("madeleine_mediterraneenne", Res.drawable.madeleine_mediterraneenne)
  map.put("madeleine_mexicaine", Res.drawable.madeleine_mexicaine)
  map.put("madeleine_moyen_orientale", Res.drawable.madeleine_moyen_orientale)
  map.put("madeleine_thailandaise", Res.drawable.madeleine_thailandaise)
  // Each mascot_ key maps to the same instance that Res.drawable.mascot_* returns. Code holding a
  // resource from either route can compare it by identity with one from the other.
  map.put("mascot_celebrating", Res.drawable.mascot_celebrating)
  map.put("mascot_cooking", Res.drawable.mascot_cooking)
  map.put("mascot_happy", Res.drawable.mascot_happy)
  map.put("mascot_sad", Res.drawable.mascot_sad)
  map.put("mascot_thinking", Res.drawable.mascot_thinking)
  // Each notifications_ key matches its property name letter for letter, the same rule that holds
  // for every put in this function.
  map.put("notifications_aliments_a_verifier", Res.drawable.notifications_aliments_a_verifier)
  map.put("notifications_aliments_bientot", Res.drawable.notifications_aliments_bientot)
  map.put("notifications_produits_acheter", Res.drawable.notifications_produits_acheter)
  map.put("notifications_semaine_generer", Res.drawable.notifications_semaine_generer)
  // The onboarding_ puts run in the same order as their declarations. Lookups by key are
  // unaffected by that order. Only an ordered map passed in by the caller, such as a
  // LinkedHashMap, would keep and expose it when iterated.
  map.put("onboarding_air_fryer", Res.drawable.onboarding_air_fryer)
  map.put("onboarding_aucune_habitude", Res.drawable.onboarding_aucune_habitude)
  map.put("onboarding_casserole", Res.drawable.onboarding_casserole)
  map.put("onboarding_cocotte", Res.drawable.onboarding_cocotte)
  map.put("onboarding_cuiseur_vapeur", Res.drawable.onboarding_cuiseur_vapeur)
  map.put("onboarding_enfants_foyer", Res.drawable.onboarding_enfants_foyer)
  map.put("onboarding_four", Res.drawable.onboarding_four)
  map.put("onboarding_gagner_temps", Res.drawable.onboarding_gagner_temps)
  map.put("onboarding_gerer_poids", Res.drawable.onboarding_gerer_poids)
  map.put("onboarding_manger_equilibre", Res.drawable.onboarding_manger_equilibre)
  map.put("onboarding_micro_ondes", Res.drawable.onboarding_micro_ondes)
  map.put("onboarding_mixeur_blender", Res.drawable.onboarding_mixeur_blender)
  map.put("onboarding_niveau_bol_fouet", Res.drawable.onboarding_niveau_bol_fouet)
  map.put("onboarding_niveau_cloche", Res.drawable.onboarding_niveau_cloche)
  map.put("onboarding_niveau_cuillere", Res.drawable.onboarding_niveau_cuillere)
  map.put("onboarding_poele", Res.drawable.onboarding_poele)
  map.put("onboarding_reduire_budget", Res.drawable.onboarding_reduire_budget)
  map.put("onboarding_robot_cuisine", Res.drawable.onboarding_robot_cuisine)
  map.put("onboarding_stockpot", Res.drawable.onboarding_stockpot)
  map.put("onboarding_varier_repas", Res.drawable.onboarding_varier_repas)
  // The six profil_ puts mirror the six profil_ properties above. Dropping one of these lines
  // leaves the property usable directly but missing from the map.
  map.put("profil_badges_missions", Res.drawable.profil_badges_missions)
  map.put("profil_gouts_preferences", Res.drawable.profil_gouts_preferences)
  map.put("profil_ma_cuisine", Res.drawable.profil_ma_cuisine)
  map.put("profil_mon_foyer", Res.drawable.profil_mon_foyer)
  map.put("profil_parametres", Res.drawable.profil_parametres)
  map.put("profil_planning_calendriers", Res.drawable.profil_planning_calendriers)
  // The recettes_ keys carry the same group prefix as their properties. A caller can select the
  // whole group by filtering map keys on "recettes_".
  map.put("recettes_asian_food", Res.drawable.recettes_asian_food)
  map.put("recettes_chicken", Res.drawable.recettes_chicken)
  map.put("recettes_fish", Res.drawable.recettes_fish)
  map.put("recettes_high_protein", Res.drawable.recettes_high_protein)
  map.put("recettes_on_a_budget", Res.drawable.recettes_on_a_budget)
  map.put("recettes_pasta", Res.drawable.recettes_pasta)
  map.put("recettes_quick", Res.drawable.recettes_quick)
  map.put("recettes_vegetarian", Res.drawable.recettes_vegetarian)
  // The retailer_ keys come last in alphabetical order, as their properties do above, and cover
  // the same eleven entries.
  map.put("retailer_aldi", Res.drawable.retailer_aldi)
  map.put("retailer_auchan", Res.drawable.retailer_auchan)
  map.put("retailer_bio_c_bon", Res.drawable.retailer_bio_c_bon)
  map.put("retailer_biocoop", Res.drawable.retailer_biocoop)
  map.put("retailer_carrefour", Res.drawable.retailer_carrefour)
  map.put("retailer_casino", Res.drawable.retailer_casino)
  map.put("retailer_cocci_market", Res.drawable.retailer_cocci_market)
  map.put("retailer_colruyt", Res.drawable.retailer_colruyt)
  map.put("retailer_comptoirs_bio", Res.drawable.retailer_comptoirs_bio)
  map.put("retailer_cora", Res.drawable.retailer_cora)
  // This is the final put. Afterwards the map holds these 100 keys, plus any other keys the
  // caller's map already had.
  map.put("retailer_franprix", Res.drawable.retailer_franprix)
}
