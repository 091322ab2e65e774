package com.draravo.app.cache

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

/**
 * The kinds of page [PageCache] keeps, each with the [ttl] after which its value is fetched again.
 * The key prefix of an entry says whose page it is; the page only says how long it stays fresh.
 */
enum class Page(val ttl: Duration) {
    /** Recipes for one craving. */
    CRAVING(10.minutes),

    /** The household's own recipes. */
    MY_RECIPES(5.minutes),

    /** The recipes in season. */
    SEASON(1.hours),

    /** Today's figures: nutrition, progression, active days. */
    STATS(1.minutes),

    /** The account, the household, its members and the kitchen settings. */
    PROFILE(5.minutes),

    /** One recipe, which changes seldom; edits drop it at once. */
    RECIPE(1.hours),

    /** The week plan and its day strips. */
    WEEK(1.minutes),

    /** Past days' nutrition and periods, which change little. */
    HISTORY(1.hours),

    /** Pantry, leftovers and the fridge summary. */
    FRIDGE(1.minutes),

    /** Recipes cooked from what the fridge holds. */
    FRIDGE_RECIPES(5.minutes),

    /** The recipes suggested for the household. */
    FOR_YOU(10.minutes),

    /** Which grocery list a household has open today. */
    GROCERY_LOOKUP(1.minutes),
}
