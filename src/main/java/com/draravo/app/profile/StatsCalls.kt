package com.draravo.app.profile

import fr.brinelia.api.models.HouseholdStatsRead
import fr.brinelia.api.models.MascotRead
import fr.brinelia.api.models.MemberNutritionDailyRead
import kotlinx.datetime.LocalDate

/**
 * The server reads behind the stats, bundled in one object. Every call has a `cached…`
 * read beside it; each defaults to none (always null).
 */
class StatsCalls(
    /** The member the stats are read for. */
    val memberId: String,
    /** The household the stats are read for. */
    val householdId: String,
    /** One member's daily nutrition rollup. */
    val daily: suspend (String, Int) -> Locked<MemberNutritionDailyRead>?,
    /** The active days. */
    val activeDays: suspend (String, Int) -> Set<LocalDate>?,
    /** The household stats. */
    val household: suspend (String, Int) -> HouseholdStatsRead?,
    /** The mascot read. */
    val progression: suspend (String) -> Locked<MascotRead>?,
    /** Cached daily rollup. Default: none. */
    val cachedDaily: (String, Int) -> Locked<MemberNutritionDailyRead>? = { _, _ -> null },
    /** Cached active days. Default: none. */
    val cachedActive: (String, Int) -> Set<LocalDate>? = { _, _ -> null },
    /** Cached household stats. Default: none. */
    val cachedHousehold: (String, Int) -> HouseholdStatsRead? = { _, _ -> null },
    /** Cached mascot read. Default: none. */
    val cachedProgression: (String) -> Locked<MascotRead>? = { null },
)
