/*
 * Describes each image bundled with the shared UI module as a lazily built DrawableResource,
 * exposed as an extension property on Res.drawable, and gives one function that registers all of
 * them in a caller-supplied map keyed by name. Each property pairs an id of the form
 * "drawable:<name>" with a single ResourceItem. That item's path is the MD prefix, then
 * "drawable/", then the file name, so the Compose resource loader can find the bytes at runtime.
 * No property builds anything until it is first read. The collector function reads every one of
 * them, so a single call to it creates all 100 descriptors. Nothing here reads file contents; the
 * code only records where each file lives.
 */
package draravo.sharedui.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Shared path prefix for every ResourceItem below. It is private, so code outside this file sees
 * the full path only through a resource's items. The package segment must match the folder the
 * resources are packaged under, or every lookup fails when the bytes are read. For example,
 * aisle_autres resolves to
 * composeResources/draravo.sharedui.generated.resources/drawable/aisle_autres.xml.
 */
private const val MD: String = "composeResources/draravo.sharedui.generated.resources/"

/**
 * An extension property has no per-receiver storage, so this lazy delegate lives in a single
 * top-level slot. Every read of Res.drawable.aisle_autres returns the same DrawableResource. That
 * object is built on the first read, and the default synchronized lazy mode means two threads
 * racing on that first read still get one instance, which is then kept for the life of the
 * process.
 */
public val Res.drawable.aisle_autres: DrawableResource by lazy {
  // The first argument is the resource id and the second is the set of variants. With one item
  // whose qualifier set is empty, the same file serves every locale, theme and screen density.
  // Adding a qualified variant would mean another ResourceItem in this set, not another property.
  DrawableResource(
    "drawable:aisle_autres",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/aisle_autres.xml", -1, -1),
    )
  )
}

/**
 * Across all the properties, four forms carry the same text: the part of the id after "drawable:",
 * the property name, the key used in the collector, and the file's base name. Here all four are
 * aisle_boissons. A rename has to change all four together, or lookups by id, by property or by
 * map key stop agreeing.
 */
public val Res.drawable.aisle_boissons: DrawableResource by lazy {
  DrawableResource(
    "drawable:aisle_boissons",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/aisle_boissons.xml", -1, -1),
    )
  )
}

/**
 * To add an image, add a property in this same shape and a matching put line in the collector at
 * the end of the file. A property without its put line still works when referenced directly, but
 * it is absent from the map that the collector fills.
 */
public val Res.drawable.aisle_boucherie: DrawableResource by lazy {
  DrawableResource(
    "drawable:aisle_boucherie",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/aisle_boucherie.xml", -1, -1),
    )
  )
}

public val Res.drawable.aisle_boulangerie: DrawableResource by lazy {
  DrawableResource(
    "drawable:aisle_boulangerie",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/aisle_boulangerie.xml", -1, -1),
    )
  )
}

public val Res.drawable.aisle_cremerie: DrawableResource by lazy {
  DrawableResource(
    "drawable:aisle_cremerie",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/aisle_cremerie.xml", -1, -1),
    )
  )
}

/**
 * Multi-word names keep their underscores in every form. For example, the id
 * "drawable:aisle_dans_le_panier" maps to the file aisle_dans_le_panier.xml. Only the
 * compose_multiplatform entry further down uses a different separator in its file name.
 */
public val Res.drawable.aisle_dans_le_panier: DrawableResource by lazy {
  DrawableResource(
    "drawable:aisle_dans_le_panier",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/aisle_dans_le_panier.xml", -1, -1),
    )
  )
}

public val Res.drawable.aisle_deja_chez_moi: DrawableResource by lazy {
  DrawableResource(
    "drawable:aisle_deja_chez_moi",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/aisle_deja_chez_moi.xml", -1, -1),
    )
  )
}

public val Res.drawable.aisle_epicerie_salee: DrawableResource by lazy {
  DrawableResource(
    "drawable:aisle_epicerie_salee",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/aisle_epicerie_salee.xml", -1, -1),
    )
  )
}

public val Res.drawable.aisle_epicerie_sucree: DrawableResource by lazy {
  DrawableResource(
    "drawable:aisle_epicerie_sucree",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/aisle_epicerie_sucree.xml", -1, -1),
    )
  )
}

public val Res.drawable.aisle_epices: DrawableResource by lazy {
  DrawableResource(
    "drawable:aisle_epices",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/aisle_epices.xml", -1, -1),
    )
  )
}

public val Res.drawable.aisle_fruits_legumes: DrawableResource by lazy {
  DrawableResource(
    "drawable:aisle_fruits_legumes",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/aisle_fruits_legumes.xml", -1, -1),
    )
  )
}

public val Res.drawable.aisle_poissonnerie: DrawableResource by lazy {
  DrawableResource(
    "drawable:aisle_poissonnerie",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/aisle_poissonnerie.xml", -1, -1),
    )
  )
}

/**
 * The badge_ entries point at .png files, while every other entry points at .xml. The extension is
 * part of the stored path, so it decides how the file is decoded: these load as raster images and
 * the XML ones as vector drawables. Changing an asset's format therefore means changing this path
 * string as well as the file.
 */
public val Res.drawable.badge_beta_tester: DrawableResource by lazy {
  DrawableResource(
    "drawable:badge_beta_tester",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_beta_tester.png", -1, -1),
    )
  )
}

public val Res.drawable.badge_first_fridge_scan: DrawableResource by lazy {
  DrawableResource(
    "drawable:badge_first_fridge_scan",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_first_fridge_scan.png", -1, -1),
    )
  )
}

public val Res.drawable.badge_first_plan: DrawableResource by lazy {
  DrawableResource(
    "drawable:badge_first_plan",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_first_plan.png", -1, -1),
    )
  )
}

public val Res.drawable.badge_first_swipe: DrawableResource by lazy {
  DrawableResource(
    "drawable:badge_first_swipe",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_first_swipe.png", -1, -1),
    )
  )
}

/**
 * Entries are ordered as plain strings, not by the numbers inside them, so badge_plans_10 comes
 * before badge_plans_5. Comparing character by character, the first difference is '1' against '5',
 * and '1' sorts lower. Anything that relies on this order sees 10 before 5.
 */
public val Res.drawable.badge_plans_10: DrawableResource by lazy {
  DrawableResource(
    "drawable:badge_plans_10",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_plans_10.png", -1, -1),
    )
  )
}

public val Res.drawable.badge_plans_5: DrawableResource by lazy {
  DrawableResource(
    "drawable:badge_plans_5",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_plans_5.png", -1, -1),
    )
  )
}

public val Res.drawable.badge_profile_complete: DrawableResource by lazy {
  DrawableResource(
    "drawable:badge_profile_complete",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_profile_complete.png", -1, -1),
    )
  )
}

/**
 * The same string ordering puts the streak badges in the order 3, 30, 7. "badge_streak_3" is a
 * prefix of "badge_streak_30", so it sorts first, and "30" sorts before "7" because '3' is lower
 * than '7'. The three entries are otherwise independent and identical in shape.
 */
public val Res.drawable.badge_streak_3: DrawableResource by lazy {
  DrawableResource(
    "drawable:badge_streak_3",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_streak_3.png", -1, -1),
    )
  )
}

public val Res.drawable.badge_streak_30: DrawableResource by lazy {
  DrawableResource(
    "drawable:badge_streak_30",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_streak_30.png", -1, -1),
    )
  )
}

public val Res.drawable.badge_streak_7: DrawableResource by lazy {
  DrawableResource(
    "drawable:badge_streak_7",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_streak_7.png", -1, -1),
    )
  )
}

public val Res.drawable.badge_swipes_50: DrawableResource by lazy {
  DrawableResource(
    "drawable:badge_swipes_50",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_swipes_50.png", -1, -1),
    )
  )
}

/**
 * Here badge_xp_2000 is listed before badge_xp_500 because '2' sorts below '5'. Nothing in this
 * file links the number in a badge name to any threshold; the names are labels only, and each
 * entry just points at its own PNG file.
 */
public val Res.drawable.badge_xp_2000: DrawableResource by lazy {
  DrawableResource(
    "drawable:badge_xp_2000",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_xp_2000.png", -1, -1),
    )
  )
}

public val Res.drawable.badge_xp_500: DrawableResource by lazy {
  DrawableResource(
    "drawable:badge_xp_500",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_xp_500.png", -1, -1),
    )
  )
}

/**
 * Unlike every other entry, this one's file name contains a hyphen, compose-multiplatform.xml,
 * while the id, the property name and the map key use an underscore. A hyphen cannot appear in a
 * Kotlin identifier. If the file is renamed, the path must change, but the key and the id can stay
 * as they are.
 */
public val Res.drawable.compose_multiplatform: DrawableResource by lazy {
  DrawableResource(
    "drawable:compose_multiplatform",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/compose-multiplatform.xml", -1, -1),
    )
  )
}

/**
 * The four duree_ entries encode minute ranges only in their names. Here the id is
 * "drawable:duree_15_30_minutes" and the file is duree_15_30_minutes.xml. No code in this file
 * checks or parses those numbers, so the ranges carry no meaning to the loader.
 */
public val Res.drawable.duree_15_30_minutes: DrawableResource by lazy {
  DrawableResource(
    "drawable:duree_15_30_minutes",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/duree_15_30_minutes.xml", -1, -1),
    )
  )
}

public val Res.drawable.duree_30_45_minutes: DrawableResource by lazy {
  DrawableResource(
    "drawable:duree_30_45_minutes",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/duree_30_45_minutes.xml", -1, -1),
    )
  )
}

public val Res.drawable.duree_45_60_minutes: DrawableResource by lazy {
  DrawableResource(
    "drawable:duree_45_60_minutes",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/duree_45_60_minutes.xml", -1, -1),
    )
  )
}

/**
 * This last duration entry has no upper bound in its name, unlike the three ranged ones before it.
 * The code treats all four durations identically, so callers decide which one fits a given length
 * of time.
 */
public val Res.drawable.duree_60_minutes_plus: DrawableResource by lazy {
  DrawableResource(
    "drawable:duree_60_minutes_plus",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/duree_60_minutes_plus.xml", -1, -1),
    )
  )
}

/**
 * The habitudes_ entries have the same single-item, unqualified shape as the others. They are
 * sorted alphabetically like every other group here, so lactose_free, pescatarian, pork_free and
 * vegan appear in that order in both the property list and the collector.
 */
public val Res.drawable.habitudes_lactose_free: DrawableResource by lazy {
  DrawableResource(
    "drawable:habitudes_lactose_free",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/habitudes_lactose_free.xml", -1, -1),
    )
  )
}

public val Res.drawable.habitudes_pescatarian: DrawableResource by lazy {
  DrawableResource(
    "drawable:habitudes_pescatarian",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/habitudes_pescatarian.xml", -1, -1),
    )
  )
}

public val Res.drawable.habitudes_pork_free: DrawableResource by lazy {
  DrawableResource(
    "drawable:habitudes_pork_free",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/habitudes_pork_free.xml", -1, -1),
    )
  )
}

public val Res.drawable.habitudes_vegan: DrawableResource by lazy {
  DrawableResource(
    "drawable:habitudes_vegan",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/habitudes_vegan.xml", -1, -1),
    )
  )
}

/**
 * From here to the end, the properties form the icon_ group, the largest set in the file. Each one
 * points at an XML file, so all of them load as vector drawables. They follow the same naming rule
 * as the groups above.
 */
public val Res.drawable.icon_account_balance_wallet: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_account_balance_wallet",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_account_balance_wallet.xml", -1, -1),
    )
  )
}

/**
 * Reading this property for the first time only builds a descriptor holding an id and a path. The
 * file bytes are fetched later, when the resource is actually requested for display, so a wrong
 * path shows up only at that point and not here.
 */
public val Res.drawable.icon_add: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_add",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_add.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_all_inclusive: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_all_inclusive",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_all_inclusive.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_arrow_forward: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_arrow_forward",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_arrow_forward.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_auto_awesome: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_auto_awesome",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_auto_awesome.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_auto_fix_high: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_auto_fix_high",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_auto_fix_high.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_bakery_dining: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_bakery_dining",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_bakery_dining.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_balance: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_balance",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_balance.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_barcode: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_barcode",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_barcode.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_bolt: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_bolt",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_bolt.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_calendar_month: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_calendar_month",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_calendar_month.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_chat: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_chat",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_chat.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_check: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_check",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_check.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_chef_hat: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_chef_hat",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_chef_hat.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_chevron_right: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_chevron_right",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_chevron_right.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_close: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_close",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_close.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_cookie: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_cookie",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_cookie.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_cooking: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_cooking",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_cooking.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_delete: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_delete",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_delete.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_eco: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_eco",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_eco.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_edit: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_edit",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_edit.xml", -1, -1),
    )
  )
}

/**
 * A shorter name that is a prefix of a longer one sorts first. That is why icon_egg comes before
 * icon_egg_alt, and icon_favorite before icon_favorite_filled. The collector repeats this exact
 * order.
 */
public val Res.drawable.icon_egg: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_egg",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_egg.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_egg_alt: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_egg_alt",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_egg_alt.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_expand_more: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_expand_more",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_expand_more.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_favorite: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_favorite",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_favorite.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_favorite_filled: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_favorite_filled",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_favorite_filled.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_fitness_center: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_fitness_center",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_fitness_center.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_flashlight_on: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_flashlight_on",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_flashlight_on.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_grain: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_grain",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_grain.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_group: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_group",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_group.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_home: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_home",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_home.xml", -1, -1),
    )
  )
}

/**
 * Digits in a name, as in icon_inventory_2, are kept unchanged in the id, the property name, the
 * key and the file name alike.
 */
public val Res.drawable.icon_inventory_2: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_inventory_2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_inventory_2.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_kebab_dining: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_kebab_dining",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_kebab_dining.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_kitchen: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_kitchen",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_kitchen.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_link: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_link",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_link.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_local_fire_department: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_local_fire_department",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_local_fire_department.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_local_shipping: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_local_shipping",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_local_shipping.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_location_on: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_location_on",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_location_on.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_lock: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_lock",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_lock.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_mail: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_mail",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_mail.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_menu_book: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_menu_book",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_menu_book.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_mic: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_mic",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_mic.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_military_tech: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_military_tech",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_military_tech.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_nutrition: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_nutrition",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_nutrition.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_person: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_person",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_person.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_photo_camera: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_photo_camera",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_photo_camera.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_play_arrow: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_play_arrow",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_play_arrow.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_psychiatry: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_psychiatry",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_psychiatry.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_recycling: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_recycling",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_recycling.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_restaurant: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_restaurant",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_restaurant.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_restaurant_menu: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_restaurant_menu",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_restaurant_menu.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_rice_bowl: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_rice_bowl",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_rice_bowl.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_schedule: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_schedule",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_schedule.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_search: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_search",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_search.xml", -1, -1),
    )
  )
}

/**
 * This entry's name differs from icon_search only by a suffix. The two are separate resources with
 * separate files and separate map keys, and neither refers to the other.
 */
public val Res.drawable.icon_search_off: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_search_off",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_search_off.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_send: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_send",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_send.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_set_meal: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_set_meal",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_set_meal.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_settings: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_settings",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_settings.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_shopping_bag: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_shopping_bag",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_shopping_bag.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_shopping_basket: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_shopping_basket",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_shopping_basket.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_shopping_cart: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_shopping_cart",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_shopping_cart.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_shuffle: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_shuffle",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_shuffle.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_storefront: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_storefront",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_storefront.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_track_changes: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_track_changes",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_track_changes.xml", -1, -1),
    )
  )
}

public val Res.drawable.icon_tune: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_tune",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_tune.xml", -1, -1),
    )
  )
}

/**
 * This is the last property in the list. The 100 properties and the 100 put lines in the collector
 * pair up one to one, in the same order.
 */
public val Res.drawable.icon_verified_user: DrawableResource by lazy {
  DrawableResource(
    "drawable:icon_verified_user",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_verified_user.xml", -1, -1),
    )
  )
}

/**
 * Fills the given map with every drawable in this file, keyed by the bare name without the
 * "drawable:" prefix. Each property it reads triggers that property's lazy initialisation, so one
 * call creates all 100 descriptors. The map is only added to, never cleared, so entries already in
 * it under other keys survive. Callers must opt in to InternalResourceApi, and the function is
 * internal, so it can only be called from inside this module.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Reading Res.drawable.aisle_autres here is what builds it if nothing has read it before. If the
  // map already holds this key, put replaces the old value and the returned previous value is
  // ignored. The keys in this function are all distinct, so no later line overwrites an earlier
  // one.
  map.put("aisle_autres", Res.drawable.aisle_autres)
  map.put("aisle_boissons", Res.drawable.aisle_boissons)
  map.put("aisle_boucherie", Res.drawable.aisle_boucherie)
  map.put("aisle_boulangerie", Res.drawable.aisle_boulangerie)
  map.put("aisle_cremerie", Res.drawable.aisle_cremerie)
  map.put("aisle_dans_le_panier", Res.drawable.aisle_dans_le_panier)
  map.put("aisle_deja_chez_moi", Res.drawable.aisle_deja_chez_moi)
  map.put("aisle_epicerie_salee", Res.drawable.aisle_epicerie_salee)
  map.put("aisle_epicerie_sucree", Res.drawable.aisle_epicerie_sucree)
  map.put("aisle_epices", Res.drawable.aisle_epices)
  map.put("aisle_fruits_legumes", Res.drawable.aisle_fruits_legumes)
  map.put("aisle_poissonnerie", Res.drawable.aisle_poissonnerie)
  map.put("badge_beta_tester", Res.drawable.badge_beta_tester)
  map.put("badge_first_fridge_scan", Res.drawable.badge_first_fridge_scan)
  map.put("badge_first_plan", Res.drawable.badge_first_plan)
  map.put("badge_first_swipe", Res.drawable.badge_first_swipe)
  map.put("badge_plans_10", Res.drawable.badge_plans_10)
  map.put("badge_plans_5", Res.drawable.badge_plans_5)
  map.put("badge_profile_complete", Res.drawable.badge_profile_complete)
  map.put("badge_streak_3", Res.drawable.badge_streak_3)
  map.put("badge_streak_30", Res.drawable.badge_streak_30)
  map.put("badge_streak_7", Res.drawable.badge_streak_7)
  map.put("badge_swipes_50", Res.drawable.badge_swipes_50)
  map.put("badge_xp_2000", Res.drawable.badge_xp_2000)
  map.put("badge_xp_500", Res.drawable.badge_xp_500)
  // The key uses the underscore form, matching the property and the id. The hyphenated form
  // appears only in the file path, so a lookup by "compose-multiplatform" would find nothing.
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("duree_15_30_minutes", Res.drawable.duree_15_30_minutes)
  map.put("duree_30_45_minutes", Res.drawable.duree_30_45_minutes)
  map.put("duree_45_60_minutes", Res.drawable.duree_45_60_minutes)
  map.put("duree_60_minutes_plus", Res.drawable.duree_60_minutes_plus)
  map.put("habitudes_lactose_free", Res.drawable.habitudes_lactose_free)
  map.put("habitudes_pescatarian", Res.drawable.habitudes_pescatarian)
  map.put("habitudes_pork_free", Res.drawable.habitudes_pork_free)
  map.put("habitudes_vegan", Res.drawable.habitudes_vegan)
  map.put("icon_account_balance_wallet", Res.drawable.icon_account_balance_wallet)
  map.put("icon_add", Res.drawable.icon_add)
  map.put("icon_all_inclusive", Res.drawable.icon_all_inclusive)
  map.put("icon_arrow_forward", Res.drawable.icon_arrow_forward)
  map.put("icon_auto_awesome", Res.drawable.icon_auto_awesome)
  map.put("icon_auto_fix_high", Res.drawable.icon_auto_fix_high)
  map.put("icon_bakery_dining", Res.drawable.icon_bakery_dining)
  map.put("icon_balance", Res.drawable.icon_balance)
  map.put("icon_barcode", Res.drawable.icon_barcode)
  map.put("icon_bolt", Res.drawable.icon_bolt)
  map.put("icon_calendar_month", Res.drawable.icon_calendar_month)
  map.put("icon_chat", Res.drawable.icon_chat)
  map.put("icon_check", Res.drawable.icon_check)
  map.put("icon_chef_hat", Res.drawable.icon_chef_hat)
  map.put("icon_chevron_right", Res.drawable.icon_chevron_right)
  map.put("icon_close", Res.drawable.icon_close)
  map.put("icon_cookie", Res.drawable.icon_cookie)
  map.put("icon_cooking", Res.drawable.icon_cooking)
  map.put("icon_delete", Res.drawable.icon_delete)
  map.put("icon_eco", Res.drawable.icon_eco)
  map.put("icon_edit", Res.drawable.icon_edit)
  map.put("icon_egg", Res.drawable.icon_egg)
  map.put("icon_egg_alt", Res.drawable.icon_egg_alt)
  map.put("icon_expand_more", Res.drawable.icon_expand_more)
  map.put("icon_favorite", Res.drawable.icon_favorite)
  map.put("icon_favorite_filled", Res.drawable.icon_favorite_filled)
  map.put("icon_fitness_center", Res.drawable.icon_fitness_center)
  map.put("icon_flashlight_on", Res.drawable.icon_flashlight_on)
  map.put("icon_grain", Res.drawable.icon_grain)
  map.put("icon_group", Res.drawable.icon_group)
  map.put("icon_home", Res.drawable.icon_home)
  map.put("icon_inventory_2", Res.drawable.icon_inventory_2)
  map.put("icon_kebab_dining", Res.drawable.icon_kebab_dining)
  map.put("icon_kitchen", Res.drawable.icon_kitchen)
  map.put("icon_link", Res.drawable.icon_link)
  map.put("icon_local_fire_department", Res.drawable.icon_local_fire_department)
  map.put("icon_local_shipping", Res.drawable.icon_local_shipping)
  map.put("icon_location_on", Res.drawable.icon_location_on)
  map.put("icon_lock", Res.drawable.icon_lock)
  map.put("icon_mail", Res.drawable.icon_mail)
  map.put("icon_menu_book", Res.drawable.icon_menu_book)
  map.put("icon_mic", Res.drawable.icon_mic)
  map.put("icon_military_tech", Res.drawable.icon_military_tech)
  map.put("icon_nutrition", Res.drawable.icon_nutrition)
  map.put("icon_person", Res.drawable.icon_person)
  map.put("icon_photo_camera", Res.drawable.icon_photo_camera)
  map.put("icon_play_arrow", Res.drawable.icon_play_arrow)
  map.put("icon_psychiatry", Res.drawable.icon_psychiatry)
  map.put("icon_recycling", Res.drawable.icon_recycling)
  map.put("icon_restaurant", Res.drawable.icon_restaurant)
  map.put("icon_restaurant_menu", Res.drawable.icon_restaurant_menu)
  map.put("icon_rice_bowl", Res.drawable.icon_rice_bowl)
  map.put("icon_schedule", Res.drawable.icon_schedule)
  map.put("icon_search", Res.drawable.icon_search)
  map.put("icon_search_off", Res.drawable.icon_search_off)
  map.put("icon_send", Res.drawable.icon_send)
  map.put("icon_set_meal", Res.drawable.icon_set_meal)
  map.put("icon_settings", Res.drawable.icon_settings)
  map.put("icon_shopping_bag", Res.drawable.icon_shopping_bag)
  map.put("icon_shopping_basket", Res.drawable.icon_shopping_basket)
  map.put("icon_shopping_cart", Res.drawable.icon_shopping_cart)
  map.put("icon_shuffle", Res.drawable.icon_shuffle)
  map.put("icon_storefront", Res.drawable.icon_storefront)
  map.put("icon_track_changes", Res.drawable.icon_track_changes)
  map.put("icon_tune", Res.drawable.icon_tune)
  // This is the final put. After it returns, the map holds exactly these 100 keys plus whatever
  // the caller put in before the call.
  map.put("icon_verified_user", Res.drawable.icon_verified_user)
}
