/*
 * Maps server badge codes and level numbers to drawable artwork from the shared UI module's
 * generated resources. badgeArt pairs each badge code with its own image, and sends the codes that
 * have no image of their own to the happy mascot. levelArtResource passes the level through
 * levelArt and uses the result as a 1-based position in the LEVELS list. The two functions share
 * no state apart from that read-only list.
 */
package com.draravo.app.profile

import fr.brinelia.api.models.BadgeCode

import draravo.sharedui.generated.resources.Res
import draravo.sharedui.generated.resources.badge_beta_tester
import draravo.sharedui.generated.resources.badge_first_fridge_scan
import draravo.sharedui.generated.resources.badge_first_plan
import draravo.sharedui.generated.resources.badge_first_swipe
import draravo.sharedui.generated.resources.badge_plans_10
import draravo.sharedui.generated.resources.badge_plans_5
import draravo.sharedui.generated.resources.badge_profile_complete
import draravo.sharedui.generated.resources.badge_streak_3
import draravo.sharedui.generated.resources.badge_streak_30
import draravo.sharedui.generated.resources.badge_streak_7
import draravo.sharedui.generated.resources.badge_swipes_50
import draravo.sharedui.generated.resources.badge_xp_2000
import draravo.sharedui.generated.resources.badge_xp_500
import draravo.sharedui.generated.resources.level_01
import draravo.sharedui.generated.resources.level_02
import draravo.sharedui.generated.resources.level_03
import draravo.sharedui.generated.resources.level_04
import draravo.sharedui.generated.resources.level_05
import draravo.sharedui.generated.resources.level_06
import draravo.sharedui.generated.resources.level_07
import draravo.sharedui.generated.resources.level_08
import draravo.sharedui.generated.resources.level_09
import draravo.sharedui.generated.resources.level_10
import draravo.sharedui.generated.resources.level_11
import draravo.sharedui.generated.resources.level_12
import draravo.sharedui.generated.resources.level_13
import draravo.sharedui.generated.resources.level_14
import draravo.sharedui.generated.resources.level_15
import draravo.sharedui.generated.resources.level_16
import draravo.sharedui.generated.resources.level_17
import draravo.sharedui.generated.resources.level_18
import draravo.sharedui.generated.resources.level_19
import draravo.sharedui.generated.resources.level_20
import draravo.sharedui.generated.resources.level_21
import draravo.sharedui.generated.resources.level_22
import draravo.sharedui.generated.resources.level_23
import draravo.sharedui.generated.resources.level_24
import draravo.sharedui.generated.resources.level_25
import draravo.sharedui.generated.resources.level_26
import draravo.sharedui.generated.resources.level_27
import draravo.sharedui.generated.resources.level_28
import draravo.sharedui.generated.resources.level_29
import draravo.sharedui.generated.resources.level_30
import draravo.sharedui.generated.resources.mascot_happy

import org.jetbrains.compose.resources.DrawableResource

/**
 * Illustration d'un badge, servie depuis les ressources du module commun sharedUi.
 */
fun badgeArt(code: BadgeCode): DrawableResource = when (code) {
    // There is no else branch, so the when must cover every BadgeCode value. A code added to the
    // API model stops compilation until it gets its own image here or joins the mascot fallback
    // group below.
    BadgeCode.first_plan -> Res.drawable.badge_first_plan
    BadgeCode.streak_3 -> Res.drawable.badge_streak_3
    BadgeCode.streak_7 -> Res.drawable.badge_streak_7
    BadgeCode.streak_30 -> Res.drawable.badge_streak_30
    BadgeCode.plans_5 -> Res.drawable.badge_plans_5
    BadgeCode.plans_10 -> Res.drawable.badge_plans_10
    BadgeCode.first_swipe -> Res.drawable.badge_first_swipe
    BadgeCode.swipes_50 -> Res.drawable.badge_swipes_50
    BadgeCode.first_fridge_scan -> Res.drawable.badge_first_fridge_scan
    BadgeCode.xp_500 -> Res.drawable.badge_xp_500
    BadgeCode.xp_2000 -> Res.drawable.badge_xp_2000
    BadgeCode.profile_complete -> Res.drawable.badge_profile_complete
    BadgeCode.beta_tester -> Res.drawable.badge_beta_tester
    // Codes sans illustration dédiée : la mascotte joyeuse.
    BadgeCode.cooked_3,
    BadgeCode.weeks_3,
    BadgeCode.unknown_default_open_api,
    -> Res.drawable.mascot_happy
}

/**
 * Illustration d'un palier, servie depuis les ressources du module commun sharedUi.
 * 30 paliers, un PNG chacun ; l'index vient de [levelArt].
 */
fun levelArtResource(level: Int): DrawableResource {
    // Subtracting 1 turns the 1-based value from levelArt into a list index. For example, 1 gives
    // LEVELS[0], which is level_01, and 30 gives LEVELS[29], which is level_30. Any value outside
    // 1..30 makes the list access throw IndexOutOfBoundsException.
    return LEVELS[levelArt(level) - 1]
}

/**
 * Order is significant: index i must hold level_(i+1), because levelArtResource reads the list by
 * position. Reordering, removing or inserting entries would show the wrong artwork for a level, or
 * shift the valid range.
 */
private val LEVELS = listOf(
    Res.drawable.level_01, Res.drawable.level_02, Res.drawable.level_03, Res.drawable.level_04, Res.drawable.level_05,
    Res.drawable.level_06, Res.drawable.level_07, Res.drawable.level_08, Res.drawable.level_09, Res.drawable.level_10,
    Res.drawable.level_11, Res.drawable.level_12, Res.drawable.level_13, Res.drawable.level_14, Res.drawable.level_15,
    Res.drawable.level_16, Res.drawable.level_17, Res.drawable.level_18, Res.drawable.level_19, Res.drawable.level_20,
    Res.drawable.level_21, Res.drawable.level_22, Res.drawable.level_23, Res.drawable.level_24, Res.drawable.level_25,
    Res.drawable.level_26, Res.drawable.level_27, Res.drawable.level_28, Res.drawable.level_29, Res.drawable.level_30,
)
