package com.draravo.app.recipe

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Lang
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name

import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.apis.RecipesApi
import fr.brinelia.api.models.MealStepRead
import fr.brinelia.api.models.RecipeIngredientRead
import fr.brinelia.api.models.RecipeStepRead
import fr.brinelia.api.models.RecipeSubstitutionRead

import io.ktor.client.HttpClient
import io.ktor.client.statement.bodyAsText

import java.util.concurrent.CancellationException

/**
 * Whether an ingredient line is one this recipe swaps for the reader. Pure.
 */
fun isReplaceable(line: RecipeIngredientRead, replaceableKeys: List<String>): Boolean =
    line.lineKey != null && line.lineKey in replaceableKeys

/** Upper-case the first letter after trimming, leaving the rest as authored. */
private fun capitalized(text: String): String = text.trim().replaceFirstChar { it.uppercase() }

/**
 * The panel the ingredient at [line] shows, or null when that line is not a substitutable slot at all.
 *
 *  - No line key                                                  → null.
 *  - [locked]                                                     → [SubstitutePanel.Locked]: the slot is
 *    named but not selectable.
 *  - Otherwise                                                    → [SubstitutePanel.Open]: the
 *    alternatives for that slot as tiles, the [chosen] one flagged (null when there are none).
 *
 * Pure.
 */
fun substitutePanel(
    line: RecipeIngredientRead,
    substitutions: List<RecipeSubstitutionRead>,
    locked: Boolean,
    chosen: Map<String, String>,
    s: Strings = FrStrings,
): SubstitutePanel? {
    val key = line.lineKey ?: return null
    val replaceName = capitalized(name(s, line.nameFr, line.nameEn))
    // Returns before the alternatives are looked at, so a locked slot is still named even when it
    // has no alternatives.
    if (locked) return SubstitutePanel.Locked(key, replaceName)

    val tiles = substitutions
        .filter { it.targetLineKey == key }
        .map { sub ->
            SubstituteTile(sub.substituteIngredientId, capitalized(name(s, sub.nameFr, sub.nameEn)), sub.iconUrl, chosen = chosen[key] == sub.substituteIngredientId)
        }
    // A keyed line with no alternatives reads the same as an unkeyed one: no panel.
    if (tiles.isEmpty()) return null
    return SubstitutePanel.Open(key, replaceName, tiles)
}

/** Toggle the choice for one slot: selecting the currently-chosen substitute clears it (keep the default),
 * any other pick replaces it. Always a NEW map (immutable UI state). Pure. */
fun choicesAfter(current: Map<String, String>, lineKey: String, substituteId: String): Map<String, String> =
    if (current[lineKey] == substituteId) current - lineKey else current + (lineKey to substituteId)

/** The ingredient line ACTUALLY shown for [line]: the substitute instead (its names, icon and ratio-scaled
 * quantity), or [line] as-is when nothing is substituted. Pure. */
fun displayedLine(line: RecipeIngredientRead, substitutions: List<RecipeSubstitutionRead>, chosen: Map<String, String>): RecipeIngredientRead {
    // A line without a key never matches a choice, so it is shown unchanged.
    val substituteId = chosen[line.lineKey] ?: return line
    // A choice that matches no offered substitution for this slot also leaves the line unchanged.
    val sub = substitutions.firstOrNull { it.targetLineKey == line.lineKey && it.substituteIngredientId == substituteId } ?: return line
    // Quantity is scaled by the ratio, e.g. 200 with a ratio of 0.5 gives 100; a null quantity
    // stays null. The line key and other fields are kept, so later lookups by slot still find it.
    return line.copy(
        ingredientId = sub.substituteIngredientId,
        nameFr = sub.nameFr,
        iconUrl = sub.iconUrl,
        quantity = line.quantity?.let { it * sub.quantityRatio },
        nameEn = sub.nameEn,
    )
}

/** The notes of the chosen substitutions: name, core-temperature label, precautions and optional notes. Pure. */
fun chosenNotes(substitutions: List<RecipeSubstitutionRead>, chosen: Map<String, String>, s: Strings = FrStrings): List<ChosenNote> =
    substitutions
        .filter { chosen[it.targetLineKey] == it.substituteIngredientId }
        .map { sub ->
            val english = s.lang == Lang.EN
            // English precautions only when they cover every French one.
            val hygiene = if (english && (sub.hygieneEn ?: emptyList()).size == sub.hygieneFr.size) sub.hygieneEn ?: emptyList() else sub.hygieneFr
            ChosenNote(
                name = capitalized(name(s, sub.nameFr, sub.nameEn)),
                coreTemp = sub.coreTempC?.let { s.recipes.coreTemp(it) },
                hygiene = hygiene,
                advice = sub.notesFr?.let { name(s, it, sub.notesEn) },
            )
        }

/** For each step (ordered), the chosen swaps of the lines it actually uses — the interpolation the result
 * shows under that step's instruction. Pure. */
fun stepSwaps(
    steps: List<RecipeStepRead>,
    lines: List<RecipeIngredientRead>,
    substitutions: List<RecipeSubstitutionRead>,
    chosen: Map<String, String>,
    s: Strings = FrStrings,
): List<List<StepSwap>> = keyedStepSwaps(steps, lines, substitutions, chosen, s).map { step -> step.map { it.second } }

/** [stepSwaps] with each swap paired with the line key it replaces. */
private fun keyedStepSwaps(
    steps: List<RecipeStepRead>,
    lines: List<RecipeIngredientRead>,
    substitutions: List<RecipeSubstitutionRead>,
    chosen: Map<String, String>,
    s: Strings,
): List<List<Pair<String, StepSwap>>> {
    // Lines without a key are skipped; with duplicate keys the last line's name wins.
    val lineNames = lines.mapNotNull { line -> line.lineKey?.let { it to capitalized(name(s, line.nameFr, line.nameEn)) } }.toMap()
    // Same ordering as stepViews uses for its index matching; the sort is stable, so steps with
    // equal orders keep their input order.
    return steps.sortedBy { it.order }.map { step ->
        (step.ingredientLineKeys ?: emptyList()).mapNotNull { key ->
            val substituteId = chosen[key] ?: return@mapNotNull null
            // A stale choice that matches no substitution yields no swap for this step.
            val sub = substitutions.firstOrNull { it.targetLineKey == key && it.substituteIngredientId == substituteId } ?: return@mapNotNull null
            // A key that no line carries yields no swap either.
            val stepLineName = lineNames[key] ?: return@mapNotNull null
            key to StepSwap(stepLineName, capitalized(name(s, sub.nameFr, sub.nameEn)), sub.coreTempC?.let { s.recipes.coreTemp(it) })
        }
    }
}

/** The step views with the chosen substitutions applied. A step the server [rendered] takes the rendered
 * instruction; its swaps are marked rewritten unless the rendered step lists the line among its banner
 * lines, and rewritten swaps without a core temperature are dropped. Other steps keep their row and all
 * swaps. Pure. */
fun stepViews(
    steps: List<RecipeStepRead>,
    lines: List<RecipeIngredientRead>,
    substitutions: List<RecipeSubstitutionRead>,
    chosen: Map<String, String>,
    rendered: List<MealStepRead>?,
    s: Strings = FrStrings,
): List<StepView> {
    val rows = stepRowsWithChoices(steps, lines, substitutions, chosen, s)
    val swaps = keyedStepSwaps(steps, lines, substitutions, chosen, s)
    // Rows and swaps are matched to the order-sorted steps by index.
    val ordered = steps.sortedBy { it.order }
    // Rendered steps are matched by their order value, not by position; with duplicate orders the
    // last one wins.
    val renderedByOrder = rendered?.associateBy { it.order }
    return rows.mapIndexed { i, row ->
        val renderedStep = renderedByOrder?.get(ordered[i].order)
        // A step with no rendered counterpart keeps its locally built row and every swap, with
        // none marked rewritten.
        if (renderedStep == null) StepView(row, swaps[i].map { it.second })
        else {
            // Each swap keeps the key of the line it replaces; a line missing from the banner lines is rewritten.
            val keyed = swaps[i].map { (key, sw) -> sw.copy(rewritten = key !in renderedStep.bannerLineKeys) }
            // A rewritten swap without a core temperature has nothing left to show.
            val bolded = keyed.filter { !(it.rewritten && it.coreTemp == null) }
            // Only the instruction comes from the server; the rest of the row is the one built
            // from the displayed lines.
            StepView(row.copy(text = name(s, renderedStep.instructionFr, renderedStep.instructionEn)), bolded)
        }
    }
}

/** The step rows built from the displayed lines, i.e. with the chosen substitutes in place. Pure. */
fun stepRowsWithChoices(
    steps: List<RecipeStepRead>,
    lines: List<RecipeIngredientRead>,
    substitutions: List<RecipeSubstitutionRead>,
    chosen: Map<String, String>,
    s: Strings = FrStrings,
): List<StepRow> = stepRows(steps, lines.map { displayedLine(it, substitutions, chosen) }, s)

/** The server's rejection code inside an error body (`{"error": ..., "code": "PREMIUM_REQUIRED"}`), or
 * null when there is none. */
internal fun errorCode(body: String): String? =
    Regex("\"code\"\\s*:\\s*\"([A-Z_]+)\"").find(body)?.groupValues?.get(1)

/** The message a rejected change reads as — the server's `code` first, then the HTTP status
 * (no status means the server did not answer). Pure. */
internal fun choiceErrorMessage(status: Int?, code: String?, s: Strings = FrStrings): String = when (code) {
    "PLAN_ARCHIVED" -> s.recipes.planArchived
    "MEAL_ALREADY_COOKED" -> s.recipes.mealAlreadyCooked
    "ROLE_NOT_ALLOWED" -> s.recipes.adultOnly
    "PREMIUM_REQUIRED" -> s.recipes.substitutePremium
    "SUBSTITUTE_INCOMPATIBLE" -> s.recipes.substituteIncompatible
    else -> when (status) {
        // Status only decides when the code is absent or unrecognised; 402 and 403 give the same
        // messages as PREMIUM_REQUIRED and ROLE_NOT_ALLOWED.
        402 -> s.recipes.substitutePremium
        403 -> s.recipes.adultOnly
        // Null status is what the exception path passes in.
        null -> s.serverNoAnswer
        else -> s.recipes.changeNotSaved
    }
}

/** The saved choices and the server-rendered steps of a meal, or null when the fetch fails. */
internal suspend fun loadMealChoices(
    client: HttpClient, baseUrl: String, accessToken: String, mealPlanRecipeId: String,
): MealChoices? {
    return try {
        val api = MealPlansApi(baseUrl = baseUrl, httpClient = client).apply { setBearerToken(accessToken) }
        val resp = api.getMealSubstitutions(mealPlanRecipeId)
        // Any non-success status gives null, the same as a failed request.
        if (!resp.success) return null
        val r = resp.body()
        // Duplicate target keys keep the last choice; absent steps become an empty list.
        MealChoices(r.choices.associate { it.targetLineKey to it.substituteIngredientId }, r.steps.orEmpty())
    }
    catch (e: CancellationException) { throw e }
    catch (e: Exception) { null }
}

/** Saves a meal's choices: the saved choices and rendered steps on success, otherwise the refusal
 * message (a no-answer message when the request fails). */
internal suspend fun saveMealChoices(
    client: HttpClient, baseUrl: String, accessToken: String, mealPlanRecipeId: String,
    choices: Map<String, String>,
    s: Strings = FrStrings,
): ChoiceResult {
    return try {
        val api = MealPlansApi(baseUrl = baseUrl, httpClient = client).apply { setBearerToken(accessToken) }
        // Each map entry becomes one choice; the substitute id is the first constructor argument
        // and the line key the second.
        val resp = api.putMealSubstitutions(
            fr.brinelia.api.models.MealSubstitutionsPut(
                mealPlanRecipeId = mealPlanRecipeId,
                choices = choices.map { (targetLineKey, substituteIngredientId) ->
                    fr.brinelia.api.models.SubstitutionChoice(substituteIngredientId, targetLineKey)
                },
            )
        )
        if (resp.success) {
            val r = resp.body()
            ChoiceResult.Saved(r.choices.associate { it.targetLineKey to it.substituteIngredientId }, r.steps.orEmpty())
        } else {
            // The body is read only on failure, and only an upper-case code with underscores is
            // recognised.
            ChoiceResult.Refused(choiceErrorMessage(resp.status, errorCode(resp.response.bodyAsText()), s))
        }
    }
    catch (e: CancellationException) { throw e }
    catch (e: Exception) { ChoiceResult.Refused(choiceErrorMessage(null, null, s)) }
}

/** Previews a recipe's steps for the given [choices] (target line key → substitute ingredient id).
 * On success [ChoiceResult.Saved.choices] echoes the input; refusals are handled as for saving. */
internal suspend fun previewSteps(
    client: HttpClient, baseUrl: String, accessToken: String, recipeId: String,
    choices: Map<String, String>,
    s: Strings = FrStrings,
): ChoiceResult {
    return try {
        val api = RecipesApi(baseUrl = baseUrl, httpClient = client).apply { setBearerToken(accessToken) }
        val resp = api.previewRecipeSteps(
            recipeId,
            fr.brinelia.api.models.RecipeStepsPreview(
                choices = choices.map { (targetLineKey, substituteIngredientId) ->
                    fr.brinelia.api.models.SubstitutionChoice(substituteIngredientId, targetLineKey)
                },
            ),
        )
        // The returned choices are the requested ones, not a server echo; only the steps come from
        // the response.
        if (resp.success) ChoiceResult.Saved(choices, resp.body().steps)
        else ChoiceResult.Refused(choiceErrorMessage(resp.status, errorCode(resp.response.bodyAsText()), s))
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being reported as a refusal.
        throw e
    } catch (e: Exception) {
        // Any other failure reads as the server not answering.
        ChoiceResult.Refused(choiceErrorMessage(null, null, s))
    }
}
