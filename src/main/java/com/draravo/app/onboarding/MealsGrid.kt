package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

/**
 * The 7 days of the week a household eats. Lunches and dinners are independent:
 * a household may have lunch Mon–Fri and dinner 7 days. The whole grid is coarse-tappable:
 * per-row ("all lunches" / "all dinners") and per-column, and [toggleDay] covers a day's
 * lunch+dinner together. Default: all lunches OFF, all dinners ON.
 */
data class MealsGrid(
    val lunches: Set<DayOfWeek> = emptySet(),
    val dinners: Set<DayOfWeek> = ALL_DAYS,
) {
    fun toggleLunch(day: DayOfWeek): MealsGrid =
        copy(lunches = if (day in lunches) lunches - day else lunches + day)

    fun toggleDinner(day: DayOfWeek): MealsGrid =
        copy(dinners = if (day in dinners) dinners - day else dinners + day)

    /** Checks every lunch on if not all are already checked; otherwise clears them all. */
    fun toggleAllLunches(): MealsGrid =
        copy(lunches = if (lunches == ALL_DAYS) emptySet() else ALL_DAYS)

    /** Checks every dinner on if not all are already checked; otherwise clears them all. */
    fun toggleAllDinners(): MealsGrid =
        copy(dinners = if (dinners == ALL_DAYS) emptySet() else ALL_DAYS)

    /** Clears the lunch and dinner of [day] when both are on; otherwise turns both on. */
    fun toggleDay(day: DayOfWeek): MealsGrid =
        if (day in lunches && day in dinners) {
            // Only a day with both meals on is cleared; a day with just one of the two gets both
            // turned on.
            copy(lunches = lunches - day, dinners = dinners - day)
        } else {
            copy(lunches = lunches + day, dinners = dinners + day)
        }

    /**
     * Gestes rapides: on/off groupé par repas (tout le midi, tout le soir, les deux) ou tout
     * effacer. Les presets « tout le midi / tout le soir / les deux » s'annulent quand tout est déjà coché.
     */
    fun withPreset(preset: MealsPreset): MealsGrid =
        when (preset) {
            MealsPreset.ALL_LUNCHES -> toggleAllLunches()
            MealsPreset.ALL_DINNERS -> toggleAllDinners()
            MealsPreset.ALL_MEALS ->
                if (isActive(MealsPreset.ALL_MEALS)) {
                    MealsGrid(emptySet(), emptySet())
                } else {
                    MealsGrid(ALL_DAYS, ALL_DAYS)
                }
            MealsPreset.CLEAR -> MealsGrid(emptySet(), emptySet())
        }

    /** Le preset est-il déjà en vigueur sur la grille ? */
    fun isActive(preset: MealsPreset): Boolean =
        when (preset) {
            // Set equality ignores order, so any set holding all seven days counts as full.
            MealsPreset.ALL_LUNCHES -> lunches == ALL_DAYS
            MealsPreset.ALL_DINNERS -> dinners == ALL_DAYS
            MealsPreset.ALL_MEALS -> lunches == ALL_DAYS && dinners == ALL_DAYS
            // CLEAR never reports itself active, so pressing it always empties the grid, even when
            // the grid is already empty.
            MealsPreset.CLEAR -> false
        }

    /**
     * Counts meal slots, not days: lunches Mon–Fri plus dinners every day give 5 + 7 = 12.
     */
    val count: Int get() = lunches.size + dinners.size

    fun countLabel(s: Strings = FrStrings): String = s.onboarding.mealsSelected(count)

    /**
     * Any single lunch or dinner is enough to move on; an empty grid blocks.
     */
    val canContinue: Boolean get() = dinners.isNotEmpty() || lunches.isNotEmpty()

    /** Note shown under the lunches row — hidden when no lunch is on. */
    fun lunchNote(people: Int, s: Strings = FrStrings): String? {
        // Returning null hides the note, so lunchServings is only reached when at least one lunch
        // is on.
        if (lunches.isEmpty()) return null
        return s.onboarding.lunchNote(lunchServings(people))
    }
}

internal val ALL_DAYS_PLACEHOLDER_UNUSED = Unit

private val ALL_DAYS: Set<DayOfWeek> = DayOfWeek.entries.toSet()

/** Localized label of a preset. */
fun MealsPreset.label(s: Strings = FrStrings): String =
    when (this) {
        MealsPreset.ALL_LUNCHES -> s.onboarding.presetAllLunches
        MealsPreset.ALL_DINNERS -> s.onboarding.presetAllDinners
        MealsPreset.ALL_MEALS -> s.onboarding.presetAllMeals
        MealsPreset.CLEAR -> s.onboarding.presetClear
    }

/** Quick-pick bar shortcuts: the grid-wide presets. */
fun mealsShortcuts(): List<MealsPreset> =
    listOf(MealsPreset.ALL_MEALS, MealsPreset.CLEAR)

/** Lunch servings: 1 when someone eats alone, otherwise 2. */
fun lunchServings(people: Int): Int = if (people <= 1) 1 else 2

/**
 * The concrete dates a day-set denotes within [weekStart, weekStart+6], in order.
 */
fun datesOf(days: Set<DayOfWeek>, weekStart: LocalDate): List<LocalDate> =
    (0 until 7).map { weekStart.plus(DatePeriod(days = it)) }
        .filter { it.dayOfWeek in days }
