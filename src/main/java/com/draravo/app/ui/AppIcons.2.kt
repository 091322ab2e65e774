package com.draravo.app.ui

import androidx.compose.foundation.Image
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.draravo.app.onboarding.CookRange
import draravo.sharedui.generated.resources.Res
import draravo.sharedui.generated.resources.duree_15_30_minutes
import draravo.sharedui.generated.resources.duree_30_45_minutes
import draravo.sharedui.generated.resources.duree_45_60_minutes
import draravo.sharedui.generated.resources.duree_60_minutes_plus
import draravo.sharedui.generated.resources.habitudes_lactose_free
import draravo.sharedui.generated.resources.habitudes_pescatarian
import draravo.sharedui.generated.resources.habitudes_pork_free
import draravo.sharedui.generated.resources.habitudes_vegan
import draravo.sharedui.generated.resources.interface_flamme_streaks
import draravo.sharedui.generated.resources.interface_notifications
import draravo.sharedui.generated.resources.notifications_aliments_a_verifier
import draravo.sharedui.generated.resources.notifications_aliments_bientot
import draravo.sharedui.generated.resources.notifications_produits_acheter
import draravo.sharedui.generated.resources.notifications_semaine_generer
import draravo.sharedui.generated.resources.onboarding_air_fryer
import draravo.sharedui.generated.resources.onboarding_aucune_habitude
import draravo.sharedui.generated.resources.onboarding_casserole
import draravo.sharedui.generated.resources.onboarding_cocotte
import draravo.sharedui.generated.resources.onboarding_cuiseur_vapeur
import draravo.sharedui.generated.resources.onboarding_enfants_foyer
import draravo.sharedui.generated.resources.onboarding_four
import draravo.sharedui.generated.resources.onboarding_gagner_temps
import draravo.sharedui.generated.resources.onboarding_gerer_poids
import draravo.sharedui.generated.resources.onboarding_manger_equilibre
import draravo.sharedui.generated.resources.onboarding_micro_ondes
import draravo.sharedui.generated.resources.onboarding_mixeur_blender
import draravo.sharedui.generated.resources.onboarding_niveau_bol_fouet
import draravo.sharedui.generated.resources.onboarding_niveau_cloche
import draravo.sharedui.generated.resources.onboarding_niveau_cuillere
import draravo.sharedui.generated.resources.onboarding_poele
import draravo.sharedui.generated.resources.onboarding_reduire_budget
import draravo.sharedui.generated.resources.onboarding_robot_cuisine
import draravo.sharedui.generated.resources.onboarding_stockpot
import draravo.sharedui.generated.resources.onboarding_varier_repas
import draravo.sharedui.generated.resources.recettes_asian_food
import draravo.sharedui.generated.resources.recettes_chicken
import draravo.sharedui.generated.resources.recettes_fish
import draravo.sharedui.generated.resources.recettes_high_protein
import draravo.sharedui.generated.resources.recettes_on_a_budget
import draravo.sharedui.generated.resources.recettes_pasta
import draravo.sharedui.generated.resources.recettes_quick
import draravo.sharedui.generated.resources.recettes_vegetarian
import draravo.sharedui.generated.resources.saison_automne
import draravo.sharedui.generated.resources.saison_ete
import draravo.sharedui.generated.resources.saison_hiver
import draravo.sharedui.generated.resources.saison_printemps
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/** Icônes dessinées en couleur : rendues telles quelles, sans teinte. */
val COLOR_ICONS: Set<DrawableResource> = setOf(
    // Onboarding — partie 1
    Res.drawable.onboarding_enfants_foyer,
    Res.drawable.onboarding_gagner_temps,
    Res.drawable.onboarding_reduire_budget,
    Res.drawable.onboarding_manger_equilibre,
    Res.drawable.onboarding_gerer_poids,
    Res.drawable.onboarding_varier_repas,
    // Onboarding — habitudes
    Res.drawable.onboarding_aucune_habitude,
    Res.drawable.habitudes_vegan,
    Res.drawable.habitudes_pescatarian,
    Res.drawable.habitudes_pork_free,
    Res.drawable.habitudes_lactose_free,
    // Onboarding — ustensiles
    Res.drawable.onboarding_poele,
    Res.drawable.onboarding_casserole,
    Res.drawable.onboarding_cocotte,
    Res.drawable.onboarding_stockpot,
    Res.drawable.onboarding_four,
    Res.drawable.onboarding_micro_ondes,
    Res.drawable.onboarding_air_fryer,
    Res.drawable.onboarding_mixeur_blender,
    Res.drawable.onboarding_robot_cuisine,
    Res.drawable.onboarding_cuiseur_vapeur,
    // Onboarding — niveau cuisine
    Res.drawable.onboarding_niveau_cuillere,
    Res.drawable.onboarding_niveau_bol_fouet,
    Res.drawable.onboarding_niveau_cloche,
    // Onboarding — partie 3 (notifications / interface)
    Res.drawable.interface_notifications,
    Res.drawable.interface_flamme_streaks,
    // Catalogue
    Res.drawable.recettes_quick,
    Res.drawable.recettes_on_a_budget,
    Res.drawable.recettes_high_protein,
    Res.drawable.recettes_vegetarian,
    Res.drawable.recettes_pasta,
    Res.drawable.recettes_chicken,
    Res.drawable.recettes_fish,
    Res.drawable.recettes_asian_food,
    Res.drawable.duree_15_30_minutes,
    Res.drawable.duree_30_45_minutes,
    Res.drawable.duree_45_60_minutes,
    Res.drawable.duree_60_minutes_plus,
    // Saisons + notifications utilitaires
    Res.drawable.saison_printemps,
    Res.drawable.saison_ete,
    Res.drawable.saison_automne,
    Res.drawable.saison_hiver,
    Res.drawable.notifications_aliments_bientot,
    Res.drawable.notifications_aliments_a_verifier,
    Res.drawable.notifications_produits_acheter,
    Res.drawable.notifications_semaine_generer,
)

/** Affiche une icône avec la bonne méthode, selon qu'elle est dessinée en couleur ou en monochrome. */
@Composable
fun AppIcon(icon: DrawableResource, tint: Color, modifier: Modifier = Modifier, contentDescription: String? = null) {
    // Membership is the only switch between the two renderings, so any new drawable drawn in
    // colour must be added to COLOR_ICONS, or it will be tinted.
    if (icon in COLOR_ICONS) {
        // Image applies no tint, so a colour drawing keeps its own colours and the tint argument
        // is ignored here.
        Image(painterResource(icon), contentDescription, modifier)
    } else {
        // Icon tints every opaque pixel with one colour, which would flatten a multicolour drawing
        // into a single-colour shape.
        Icon(painterResource(icon), contentDescription, modifier, tint = tint)
    }
}

/** Icône du créneau de rapidité, selon son plafond de minutes (rapide vs long). */
fun cookRangeIcon(range: CookRange): DrawableResource {
    // A null ceiling marks an open-ended range and is the only case that maps to cook60plus.
    val max = range.maxMinutes
    return when {
        max == null -> AppIcons.cook60plus
        // The bounds are inclusive: a ceiling of 30 gives cook15to30, and 31 moves to cook30to45.
        max in 0..30 -> AppIcons.cook15to30
        // 45 still gives cook30to45; 46 and anything larger, even 90, goes to cook45to60, as does
        // any negative ceiling.
        max in 31..45 -> AppIcons.cook30to45
        else -> AppIcons.cook45to60
    }
}

/** Icône de saison selon le mois (1 = janvier). */
fun seasonIcon(month: Int): DrawableResource = when (month) {
    // Whole months only, with no day cutoff: any day in December, January or February gives
    // winter.
    12, 1, 2 -> AppIcons.winter
    // March 21 and March 1 both give spring, because only the month number is checked.
    3, 4, 5 -> AppIcons.spring
    // 9, 10 and 11 fall through to autumn, and so does any value outside 1..12, such as 0 or 13.
    6, 7, 8 -> AppIcons.summer
    else -> AppIcons.autumn
}

/** Indique si l'icône est dessinée en couleur et doit être rendue sans teinte. */
fun isColorIcon(icon: DrawableResource): Boolean = icon in COLOR_ICONS
