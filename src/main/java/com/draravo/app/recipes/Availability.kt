package com.draravo.app.recipes

/**
 * Filters recipes by how many ingredients the kitchen is missing; `null` means no limit.
 */
enum class Availability(val maxMissing: Int?) {
    ALL(null),
    /**
     * Zero missing allowed: every ingredient must already be in the kitchen.
     */
    MINE(0),
    MISSING_1(1),
    MISSING_2(2),
}
