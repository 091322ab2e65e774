/*
 * Maps semantic icon names to generated drawable resources and draws them, choosing for each
 * resource whether the caller's tint applies. AppIcons gives readable names to Res.drawable
 * entries, and several names point at the same drawable. COLOR_ICONS lists the drawables drawn in
 * full colour. AppIcon and isColorIcon both test membership in that set, so how an icon renders
 * depends only on the underlying resource, never on which AppIcons name led to it. cookRangeIcon
 * and seasonIcon pick among the AppIcons duration and season entries from a CookRange ceiling or a
 * month number.
 */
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
import draravo.sharedui.generated.resources.*

object AppIcons {
    // Navigation
    val home = Res.drawable.icon_home
    // These navigation drawables, like home above, are absent from COLOR_ICONS, so AppIcon draws
    // them through Icon with whatever tint the caller passes.
    val fridge = Res.drawable.icon_kitchen
    val recipes = Res.drawable.icon_restaurant_menu
    val groceries = Res.drawable.icon_shopping_basket
    val profile = Res.drawable.icon_person

    // Actions
    val bell = Res.drawable.interface_notifications
    // The bell above uses interface_notifications, which is listed in COLOR_ICONS, so unlike the
    // other action icons it is drawn untinted whatever tint is passed.
    val clock = Res.drawable.icon_schedule
    val sparkles = Res.drawable.icon_auto_awesome
    val chat = Res.drawable.icon_chat
    val mic = Res.drawable.icon_mic
    val send = Res.drawable.icon_send
    val wand = Res.drawable.icon_auto_fix_high
    val play = Res.drawable.icon_play_arrow
    val heart = Res.drawable.icon_favorite
    val cart = Res.drawable.icon_shopping_cart
    val arrow = Res.drawable.icon_arrow_forward
    val check = Res.drawable.icon_check
    val mail = Res.drawable.icon_mail
    val wallet = Res.drawable.icon_account_balance_wallet

    // Objectifs / calculs
    val bowl = Res.drawable.icon_rice_bowl
    val scale = Res.drawable.icon_balance
    val dumbbell = Res.drawable.icon_fitness_center
    val recycle = Res.drawable.icon_recycling
    val book = Res.drawable.icon_menu_book
    val people = Res.drawable.icon_group
    val search = Res.drawable.icon_search
    val infinity = Res.drawable.icon_all_inclusive
    val bolt = Res.drawable.icon_bolt

    // Repas
    val chefHat = Res.drawable.icon_chef_hat
    val shuffle = Res.drawable.icon_shuffle
    // Reuses the onboarding_enfants_foyer drawable, which COLOR_ICONS lists, so this meal icon
    // ignores the tint while its neighbours in this group are tinted.
    val child = Res.drawable.onboarding_enfants_foyer
    val prep = Res.drawable.icon_restaurant
    val cook = Res.drawable.icon_cooking
    val kcal = Res.drawable.icon_local_fire_department

    // Ingrédients / rayons
    val aisleFruitsVegetables = Res.drawable.icon_nutrition
    val aisleBakery = Res.drawable.icon_bakery_dining
    val aisleButcher = Res.drawable.icon_kebab_dining
    val aisleFish = Res.drawable.icon_set_meal
    val aisleDairy = Res.drawable.icon_egg
    val aisleGrocery = Res.drawable.icon_inventory_2
    val aisleSpices = Res.drawable.icon_grain
    val aisleSweet = Res.drawable.icon_cookie
    val aisleDrinks = Res.drawable.icon_water_bottle
    val tune = Res.drawable.icon_tune

    // Courses
    val store = Res.drawable.icon_storefront
    val drive = Res.drawable.icon_shopping_bag
    val delivery = Res.drawable.icon_local_shipping
    val location = Res.drawable.icon_location_on

    // Scan / formulaires
    val barcode = Res.drawable.icon_barcode
    val flashlight = Res.drawable.icon_flashlight_on
    val camera = Res.drawable.icon_photo_camera
    val lock = Res.drawable.icon_lock
    val link = Res.drawable.icon_link
    val close = Res.drawable.icon_close

    val add = Res.drawable.icon_add
    val edit = Res.drawable.icon_edit
    val delete = Res.drawable.icon_delete
    val shield = Res.drawable.icon_verified_user
    val chevron = Res.drawable.icon_chevron_right
    val settings = Res.drawable.icon_settings
    val calendar = Res.drawable.icon_calendar_month
    val target = Res.drawable.icon_track_changes
    val badge = Res.drawable.icon_military_tech
    val leaf = Res.drawable.icon_eco

    val searchOff = Res.drawable.icon_search_off
    val expand = Res.drawable.icon_expand_more
    // A separate drawable from heart, so toggling between the two changes the shape; neither is in
    // COLOR_ICONS, so both take the caller's tint.
    val heartFilled = Res.drawable.icon_favorite_filled
    val sprout = Res.drawable.icon_psychiatry

    val protein = Res.drawable.icon_egg_alt

    // Régimes & préférences
    val dietVegetarian = Res.drawable.recettes_vegetarian
    // Shares recettes_vegetarian with cravingVegetarian below, so the two names are the same
    // resource and always render identically; the other diet entries come from habitudes_*
    // drawables.
    val dietVegan = Res.drawable.habitudes_vegan
    val dietPescatarian = Res.drawable.habitudes_pescatarian
    val dietPorkFree = Res.drawable.habitudes_pork_free
    val dietLactoseFree = Res.drawable.habitudes_lactose_free

    // Équipement de cuisine
    val pan = Res.drawable.onboarding_poele
    // Like pan above, every equipment entry points at an onboarding_* drawable listed in
    // COLOR_ICONS, so all of them render in their own colours.
    val saucepan = Res.drawable.onboarding_casserole
    val cocotte = Res.drawable.onboarding_cocotte
    val stockpot = Res.drawable.onboarding_stockpot
    val oven = Res.drawable.onboarding_four
    val microwave = Res.drawable.onboarding_micro_ondes
    val airFryer = Res.drawable.onboarding_air_fryer
    val blender = Res.drawable.onboarding_mixeur_blender
    val foodProcessor = Res.drawable.onboarding_robot_cuisine
    val steamer = Res.drawable.onboarding_cuiseur_vapeur

    // Objectifs d'onboarding
    val goalSaveTime = Res.drawable.onboarding_gagner_temps
    // Every goal drawable here, with goalSaveTime above and noHabit, is in COLOR_ICONS and is
    // drawn without tint.
    val goalSaveMoney = Res.drawable.onboarding_reduire_budget
    val goalBalanced = Res.drawable.onboarding_manger_equilibre
    val goalWeight = Res.drawable.onboarding_gerer_poids
    val goalVariety = Res.drawable.onboarding_varier_repas
    val noHabit = Res.drawable.onboarding_aucune_habitude

    // Niveaux de cuisine
    val levelBeginner = Res.drawable.onboarding_niveau_cuillere
    // All three level drawables, including levelBeginner above, are in COLOR_ICONS, so the tint
    // passed alongside them has no effect.
    val levelComfortable = Res.drawable.onboarding_niveau_bol_fouet
    val levelConfident = Res.drawable.onboarding_niveau_cloche

    // Streaks
    val streakFlame = Res.drawable.interface_flamme_streaks

    // Catalogue de recettes
    val cravingQuick = Res.drawable.recettes_quick
    // Every craving entry, cravingQuick above included, is listed in COLOR_ICONS and renders
    // untinted.
    val cravingBudget = Res.drawable.recettes_on_a_budget
    val cravingProtein = Res.drawable.recettes_high_protein
    val cravingVegetarian = Res.drawable.recettes_vegetarian
    val cravingPasta = Res.drawable.recettes_pasta
    val cravingChicken = Res.drawable.recettes_chicken
    val cravingFish = Res.drawable.recettes_fish
    val cravingAsian = Res.drawable.recettes_asian_food
    // The four duration entries are picked by cookRangeIcon from a single minute ceiling. Their
    // names describe bands, but the function's thresholds decide which one a range actually gets.
    val cook15to30 = Res.drawable.duree_15_30_minutes
    val cook30to45 = Res.drawable.duree_30_45_minutes
    val cook45to60 = Res.drawable.duree_45_60_minutes
    val cook60plus = Res.drawable.duree_60_minutes_plus
    // The four season entries are picked by seasonIcon from a month number and are all drawn in
    // colour.
    val spring = Res.drawable.saison_printemps
    val summer = Res.drawable.saison_ete
    val autumn = Res.drawable.saison_automne
    val winter = Res.drawable.saison_hiver

    // Notifications
    val todoFoodSoon = Res.drawable.notifications_aliments_bientot
    val todoFoodExpired = Res.drawable.notifications_aliments_a_verifier
    val todoGroceries = Res.drawable.notifications_produits_acheter
    val todoNextWeek = Res.drawable.notifications_semaine_generer
}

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
    // Membership decides the rendering path. A listed drawable goes through Image with no colour
    // filter, so tint is ignored. Any other drawable goes through Material3 Icon, which applies
    // the tint. Unless Color.Unspecified is passed, a multicolour drawable left out of COLOR_ICONS
    // would come out in one flat colour.
    if (icon in COLOR_ICONS) {
        Image(painterResource(icon), contentDescription, modifier)
    } else {
        // contentDescription passes unchanged to both branches; the default null marks the icon as
        // decorative for accessibility services.
        Icon(painterResource(icon), contentDescription, modifier, tint = tint)
    }
}

/** Icône du créneau de rapidité, selon son plafond de minutes (rapide vs long). */
fun cookRangeIcon(range: CookRange): DrawableResource {
    // Only the ceiling is read; the range's lower bound plays no part. A null ceiling is the only
    // way to reach the 60+ icon.
    val max = range.maxMinutes
    // Worked values: ceilings 30, 45 and 60 give the 15–30, 30–45 and 45–60 icons. Any finite
    // ceiling above 45, for example 90, still gives the 45–60 icon.
    return when {
        max == null -> AppIcons.cook60plus
        // The band starts at 0 rather than 15, so a ceiling of 10 also gets the 15–30 icon.
        max in 0..30 -> AppIcons.cook15to30
        max in 31..45 -> AppIcons.cook30to45
        else -> AppIcons.cook45to60
    }
}

/** Icône de saison selon le mois (1 = janvier). */
fun seasonIcon(month: Int): DrawableResource = when (month) {
    // December sits with January and February, so winter spans the year boundary. Months are
    // 1-based: passing a 0-based index shifts every month, for example 11 meant as December would
    // give autumn.
    12, 1, 2 -> AppIcons.winter
    3, 4, 5 -> AppIcons.spring
    // Any unmatched value falls through to autumn. That covers 9, 10 and 11, and also out-of-range
    // inputs such as 0 or 13.
    6, 7, 8 -> AppIcons.summer
    else -> AppIcons.autumn
}

/** Indique si l'icône est dessinée en couleur et doit être rendue sans teinte. */
fun isColorIcon(icon: DrawableResource): Boolean = icon in COLOR_ICONS
