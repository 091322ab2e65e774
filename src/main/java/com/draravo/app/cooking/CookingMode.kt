package com.draravo.app.cooking

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.recipe.ingredientCard
import com.draravo.app.recipe.sideSection
import fr.brinelia.api.models.AccompanimentStepPosition
import fr.brinelia.api.models.MealAccompanimentRead
import fr.brinelia.api.models.RecipeIngredientRead
import fr.brinelia.api.models.RecipeStepRead

/** A minutes unit as recipes write it: "min", "minutes", "mn". */
private const val MINUTES = "(?:minutes?|mins?|mn)"

/** A unit ends where no letter follows, so "2 steaks" is no duration. */
private const val UNIT_END = "(?!\\p{L})"

/** A duration in a step's text; the groups are read by [secondsOf]: 1–2 a range of minutes ("10 à 12 min"),
 *  3–4 hours and minutes ("1 h 30"), 5 minutes ("45 min"), 6 seconds ("30 s"). */
private val DURATION = Regex(
    "(\\d+)\\s*(?:-|–|à|to)\\s*(\\d+)\\s*$MINUTES$UNIT_END" +
        "|(\\d+)\\s*h(?:eures?|ours?)?(?:\\s*(\\d+))?(?:\\s*$MINUTES)?$UNIT_END" +
        "|(\\d+)\\s*$MINUTES$UNIT_END" +
        "|(\\d+)\\s*s(?:ec(?:onde?s?)?)?$UNIT_END",
    RegexOption.IGNORE_CASE,
)

/** The first line of a saved progress file, so another text is never read as progress. */
private const val PROGRESS_HEADER = "cook-progress 1"

/** A matched duration in seconds; a range counts its lower bound. */
private fun secondsOf(match: MatchResult): Int? {
    val g = match.groupValues
    fun n(i: Int): Int? = g[i].takeIf { it.isNotEmpty() }?.toIntOrNull()
    val seconds = when {
        n(1) != null && n(2) != null -> minOf(n(1)!!, n(2)!!) * 60
        n(3) != null -> n(3)!! * 3600 + (n(4) ?: 0) * 60
        n(5) != null -> n(5)!! * 60
        n(6) != null -> n(6)!!
        else -> null
    }
    return seconds?.takeIf { it > 0 }
}

fun minutesLabel(minutes: Int, s: Strings = FrStrings): String = s.duration(minutes)

/**
 * Splits a step's text into text parts and a timer part for each duration found.
 * A step whose text names no duration gets one timer from timerMinutes, when set.
 */
fun stepParts(text: String, timerMinutes: Int?, s: Strings = FrStrings): List<StepPart> {
    val parts = mutableListOf<StepPart>()
    var cursor = 0
    for (match in DURATION.findAll(text)) {
        val seconds = secondsOf(match) ?: continue
        if (match.range.first > cursor) parts += StepPart.Text(text.substring(cursor, match.range.first))
        parts += StepPart.Timer(seconds, match.value.trim())
        cursor = match.range.last + 1
    }
    if (cursor < text.length) parts += StepPart.Text(text.substring(cursor))
    if (parts.any { it is StepPart.Timer }) return parts
    if (timerMinutes != null && timerMinutes > 0) parts += StepPart.Timer(timerMinutes * 60, minutesLabel(timerMinutes, s))
    return parts
}

fun cookSteps(steps: List<RecipeStepRead>, s: Strings = FrStrings): List<CookStep> =
    steps.sortedBy { it.order }.mapIndexed { index, step ->
        CookStep(index + 1, stepParts(s.name(step.instructionFr, step.instructionEn), step.timerMinutes, s), step.temperatureC)
    }

/** The lines a step calls for, in the step's order. */
fun stepIngredients(
    step: RecipeStepRead,
    lines: List<RecipeIngredientRead>,
    servings: Int,
    recipeServings: Int,
    s: Strings = FrStrings,
): List<StepIngredientCard> {
    val byKey = lines.mapNotNull { line -> line.lineKey?.let { it to line } }.toMap()
    return step.ingredientLineKeys.orEmpty().mapNotNull { key ->
        byKey[key]?.let { line ->
            val card = ingredientCard(line, servings, recipeServings, s)
            StepIngredientCard(card.name, card.quantity, line.iconUrl)
        }
    }
}

fun progressLabel(index: Int, total: Int, s: Strings = FrStrings): String =
    s.recipes.progress(index, total)

/** Whether the same timer of this step is still counting down. */
fun timerAlreadyRunning(timers: List<RunningTimer>, timer: StepPart.Timer, step: Int, nowMillis: Long): Boolean =
    timers.any { it.step == step && it.label == timer.label && remainingSeconds(it, nowMillis) > 0 }

/** The same id for the same meal, step and label. */
fun timerNotificationId(mealKey: String, step: Int, label: String): String =
    "timer-$mealKey-$step-$label"

fun startTimer(timer: StepPart.Timer, step: Int, nowMillis: Long): RunningTimer =
    RunningTimer(timer.label, step, nowMillis + timer.seconds * 1000L)

/** Rounded up, so a fresh 2:00 reads 2:00 rather than 1:59. */
fun remainingSeconds(timer: RunningTimer, nowMillis: Long): Int {
    val millis = timer.endsAtMillis - nowMillis
    if (millis <= 0L) return 0
    return ((millis + 999L) / 1000L).toInt()
}

fun countdownLabel(seconds: Int): String {
    val total = seconds.coerceAtLeast(0)
    return if (total >= 3600) "${total / 3600}:${(total % 3600 / 60).pad()}:${(total % 60).pad()}"
    else "${total / 60}:${(total % 60).pad()}"
}

private fun Int.pad(): String = toString().padStart(2, '0')

fun phoneTimerMessage(recipeTitle: String, step: Int, s: Strings = FrStrings): String = s.recipes.phoneTimer(recipeTitle, step)

private fun String.clean(): String = replace("|", " ").replace("\n", " ").trim()

/** Writes the step, the ticked ingredients and the running timers, one per line.
 *  Timers are written as end times. */
fun progressText(progress: CookProgress): String = StringBuilder().apply {
    appendLine(PROGRESS_HEADER)
    appendLine("step=${progress.step}")
    appendLine("checked=${progress.checked.map { it.clean() }.filter { it.isNotEmpty() }.joinToString("|")}")
    progress.timers.forEach { appendLine("timer=${it.endsAtMillis}|${it.step}|${it.label.clean()}") }
}.toString()

/** null when there is no text or its first line is not the header. */
fun progressFromText(text: String?): CookProgress? {
    if (text == null) return null
    val lines = text.lines().map { it.trim() }.filter { it.isNotEmpty() }
    if (lines.firstOrNull() != PROGRESS_HEADER) return null
    var step = 0
    var checked = emptySet<String>()
    val timers = mutableListOf<RunningTimer>()
    for (line in lines.drop(1)) {
        val key = line.substringBefore('=')
        val value = line.substringAfter('=', "")
        when (key) {
            "step" -> step = value.toIntOrNull()?.coerceAtLeast(0) ?: 0
            "checked" -> checked = value.split('|').filter { it.isNotEmpty() }.toSet()
            "timer" -> {
                val parts = value.split('|', limit = 3)
                val endsAt = parts.getOrNull(0)?.toLongOrNull()
                val timerStep = parts.getOrNull(1)?.toIntOrNull()
                val label = parts.getOrNull(2)
                if (endsAt != null && timerStep != null && !label.isNullOrBlank()) {
                    timers += RunningTimer(label, timerStep, endsAt)
                }
            }
        }
    }
    return CookProgress(step, checked, timers)
}

/** Clamped into the steps actually on screen. */
fun resumeStep(progress: CookProgress?, stepCount: Int): Int =
    if (stepCount <= 0) 0 else (progress?.step ?: 0).coerceIn(0, stepCount - 1)

fun progressFileName(mealPlanRecipeId: String): String =
    "cook_progress_${mealPlanRecipeId.filter { it.isLetterOrDigit() || it == '-' }}.txt"

/** The recipe's steps as pages, with the side's start steps before them and its end
 *  steps after; the first side page lists the side's ingredients. */
fun cookPages(
    steps: List<RecipeStepRead>,
    lines: List<RecipeIngredientRead>,
    servings: Int,
    recipeServings: Int,
    side: MealAccompanimentRead?,
    s: Strings = FrStrings,
): List<CookPage> {
    data class Draft(
        val parts: List<StepPart>,
        val temperatureC: Int?,
        val ingredients: List<StepIngredientCard>,
        val side: String?,
    )

    val recipePages = steps.sortedBy { it.order }.map { step ->
        Draft(
            stepParts(s.name(step.instructionFr, step.instructionEn), step.timerMinutes, s),
            step.temperatureC,
            stepIngredients(step, lines, servings, recipeServings, s),
            side = null,
        )
    }

    val section = side?.let { sideSection(it, servings, s) }
    val sidePage = side?.accompaniment?.let { s.name(it.nameFr, it.nameEn) }

    fun sideDrafts(position: AccompanimentStepPosition): List<Draft> {
        if (side == null || section == null || sidePage == null) return emptyList()
        return side.steps
            .filter { it.position == position }
            .map { step -> Draft(stepParts(s.name(step.instructionFr, step.instructionEn), step.durationMinutes, s), null, emptyList(), sidePage) }
    }

    val drafts = sideDrafts(AccompanimentStepPosition.start) + recipePages + sideDrafts(AccompanimentStepPosition.end)
    val firstSidePageIndex = drafts.indexOfFirst { it.side != null }
    val sideIngredients = section?.lines.orEmpty()
        .map { line -> StepIngredientCard(line.name, line.quantity, line.iconUrl) }

    return drafts.mapIndexed { index, draft ->
        val ingredients = if (index == firstSidePageIndex) sideIngredients else draft.ingredients
        CookPage(CookStep(index + 1, draft.parts, draft.temperatureC), ingredients, draft.side)
    }
}
