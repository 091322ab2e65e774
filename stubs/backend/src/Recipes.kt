// Stand-in for the backend's recipe service: the seeded catalogue and the households' own recipes, search
// with the app's filters, counts, picks for a household, step previews with substitutes, swipes (loves) and
// link imports. Reading a recipe from a web link is a plain stand-in: the import is recorded and listed as
// pending, nothing is fetched.
package stubs.backend

import fr.brinelia.api.models.DietTag
import fr.brinelia.api.models.MealRole
import fr.brinelia.api.models.MealStepRead
import fr.brinelia.api.models.MealType
import fr.brinelia.api.models.PublicationState
import fr.brinelia.api.models.RecipeBatchCookingRead
import fr.brinelia.api.models.RecipeBudget
import fr.brinelia.api.models.RecipeCountRead
import fr.brinelia.api.models.RecipeCraving
import fr.brinelia.api.models.RecipeCreate
import fr.brinelia.api.models.RecipeCuisineGroup
import fr.brinelia.api.models.RecipeDifficulty
import fr.brinelia.api.models.RecipeDifficultyLevel
import fr.brinelia.api.models.RecipeImportCreate
import fr.brinelia.api.models.RecipeImportPage
import fr.brinelia.api.models.RecipeImportRead
import fr.brinelia.api.models.RecipeImportStatus
import fr.brinelia.api.models.RecipeIngredientRead
import fr.brinelia.api.models.RecipeLinkPlatform
import fr.brinelia.api.models.RecipeMealFilter
import fr.brinelia.api.models.RecipeNutritionGoal
import fr.brinelia.api.models.RecipeRead
import fr.brinelia.api.models.RecipeSeasonStatus
import fr.brinelia.api.models.RecipeSort
import fr.brinelia.api.models.RecipeSourceType
import fr.brinelia.api.models.RecipeStepRead
import fr.brinelia.api.models.RecipeStepsPreview
import fr.brinelia.api.models.RecipeStepsPreviewRead
import fr.brinelia.api.models.RecipeStorageRead
import fr.brinelia.api.models.RecipeSubstitutionRead
import fr.brinelia.api.models.RecipeSummaryRead
import fr.brinelia.api.models.RecipeVisibility
import fr.brinelia.api.models.SubstitutionOrigin
import fr.brinelia.api.models.SwipeCreate
import fr.brinelia.api.models.SwipeRead
import fr.brinelia.api.models.SwipeVerdict

/** The cuisine group each cuisine code belongs to, for the cuisine filter. */
private val GROUPS = mapOf(
    "francaise" to RecipeCuisineGroup.french, "italienne" to RecipeCuisineGroup.italian,
    "japonaise" to RecipeCuisineGroup.asian, "chinoise" to RecipeCuisineGroup.asian,
    "thailandaise" to RecipeCuisineGroup.asian, "coreenne" to RecipeCuisineGroup.asian,
    "indienne" to RecipeCuisineGroup.indian, "mexicaine" to RecipeCuisineGroup.mexican,
    "grecque" to RecipeCuisineGroup.mediterranean, "espagnole" to RecipeCuisineGroup.mediterranean,
    "libanaise" to RecipeCuisineGroup.mediterranean, "marocaine" to RecipeCuisineGroup.mediterranean,
)

/** The ingredient's name as found in a step: folded, each word maybe plural. */
private fun nameIn(ing: Ingredient) = Regex("\\b" + ing.fr.folded().split(' ').joinToString(" ") { Regex.escape(it) + "[sx]?" } + "\\b")

/** Whether a step's text names the ingredient. */
private fun uses(step: String, ing: Ingredient) = nameIn(ing).containsMatchIn(step.folded())

/** The substitutes a recipe offers that the diners can eat (all of them when nobody is known). */
internal fun World.offeredSubs(r: Recipe, diners: Diners?) = r.subs.mapValues { (_, subs) ->
    subs.filter { s -> diners?.allows(listOf(Line(s.i))) != false }
}

/** The recipe's steps with chosen substitutes written in; a line the text doesn't name goes in the step's banner. */
internal fun World.renderSteps(r: Recipe, choices: Map<String, String>): List<MealStepRead> = r.steps.mapIndexed { i, text ->
    var out = text
    val banner = mutableListOf<String>()
    for ((key, subId) in choices) {
        val original = seed.ingredient(key)
        if (!uses(text, original)) continue
        // Folding keeps a precomposed text's length, so the match's range is the same in the original.
        val found = nameIn(original).find(out.folded())
        if (found != null && out.folded().length == out.length) out = out.replaceRange(found.range, seed.ingredient(subId).fr) else banner += key
    }
    MealStepRead(banner, out, i + 1)
}

/** Checks that each choice picks a substitute the recipe offers these diners; else SUBSTITUTE_INCOMPATIBLE. */
internal fun World.checkChoices(r: Recipe, choices: Map<String, String>, diners: Diners?) {
    val offered = offeredSubs(r, diners)
    if (choices.any { (key, id) -> offered[key].orEmpty().none { it.i == id } }) fail(422, "SUBSTITUTE_INCOMPATIBLE")
}

/** The whole recipe as the app reads it; substitutes are locked unless the viewer's household is paid. */
internal fun World.recipeRead(r: Recipe, viewer: Household?): RecipeRead {
    val n = seed.nutrition(r.ing, r.serv)
    val subs = offeredSubs(r, viewer?.let { diners(it) }).flatMap { (key, list) ->
        list.map { s ->
            val ing = seed.ingredient(s.i)
            RecipeSubstitutionRead(null, emptyList(), ing.fr, null, SubstitutionOrigin.recipe, s.ratio, null, false, false, null, s.i, key, iconUrl = "/media/ingredients/${s.i}.png", nameEn = ing.en)
        }
    }
    return RecipeRead(
        activeTimeMinutes = r.prep, batchCooking = RecipeBatchCookingRead(false, false, null, null, true),
        caloriesPerServing = n.kcal, carbsGPerServing = n.carbs, categoryId = null, cookTimeMinutes = r.cook,
        cuisineId = seed.ref.cuisines.firstOrNull { it.code == r.cuisine }?.id, descriptionFr = r.about,
        dietTags = seed.dietTags(r.ing), difficulty = r.diff, estimatedCostEur = seed.cost(r.ing, r.serv),
        fatGPerServing = n.fat, id = r.id, imageAltFr = r.fr, imageUrl = r.imageUrl, ingredientGroups = null,
        ingredients = r.ing.map { l ->
            val ing = seed.ingredient(l.i)
            RecipeIngredientRead(l.i, l.optional, ing.fr, l.q, l.u, "/media/ingredients/${l.i}.png", l.i, ing.en)
        },
        mainProteinId = null, mealRole = r.role, nutriScoreGrade = null, nutriScorePoints = null,
        prepTimeMinutes = r.prep, proteinGPerServing = n.protein, recipeKey = r.id, restTimeMinutes = r.rest,
        seasonMonths = r.season,
        seasonStatusToday = when {
            r.season == null -> RecipeSeasonStatus.year_round
            today().month.ordinal + 1 in r.season -> RecipeSeasonStatus.in_season
            else -> RecipeSeasonStatus.out_of_season
        },
        servingSizeG = n.grams, servings = r.serv, spiceLevel = null,
        steps = r.steps.mapIndexed { i, text ->
            RecipeStepRead(
                text, i + 1, ingredientLineKeys = r.ing.filter { uses(text, seed.ingredient(it.i)) }.map { it.i },
                timerMinutes = Regex("(\\d+) min").find(text)?.groupValues?.get(1)?.toInt(),
            )
        },
        storage = RecipeStorageRead(null, 60, true, 3, null), substitutionCount = subs.size,
        substitutionLineKeys = subs.map { it.targetLineKey }.distinct(), substitutions = subs,
        substitutionsLocked = viewer?.paid != true, suitableMealSlots = r.slots, titleFr = r.fr,
        totalTimeMinutes = r.total, videoUrl = null, titleEn = r.en,
        publication = if (r.householdId != null && r.public) PublicationState.pending else null,
        visibility = if (r.public) RecipeVisibility.public else RecipeVisibility.private,
    )
}

/** A recipe card; [missing] is set in the fridge view, [loved] for the viewing member. */
internal fun World.summary(r: Recipe, loved: Boolean, missing: Int?): RecipeSummaryRead {
    val n = seed.nutrition(r.ing, r.serv)
    return RecipeSummaryRead(
        n.kcal, seed.cost(r.ing, r.serv), r.id, r.imageUrl, null,
        when { r.householdId == null -> RecipeSourceType.ai_batch; r.imported -> RecipeSourceType.imported; else -> RecipeSourceType.user_authored },
        r.fr, r.total, if (r.public) RecipeVisibility.public else RecipeVisibility.private,
        dietTags = seed.dietTags(r.ing), difficulty = r.diff, ingredientCount = r.ing.count { !it.optional },
        lovedByMe = loved, missingCount = missing, proteinGPerServing = n.protein, titleEn = r.en,
    )
}

/** Ingredients of the recipe that the household's pantry lacks. */
internal fun missingIn(h: Household, r: Recipe): Int = r.ing.count { l -> !l.optional && h.pantry.none { it.ingredientId == l.i } }

/** The values of a repeated query key, read as one of the API's enums. */
private inline fun <reified E : Enum<E>> Call.enums(name: String): List<E> =
    query[name].orEmpty().mapNotNull { v -> enumValues<E>().firstOrNull { it.toString() == v } }

/** The catalogue search shared by the list and the count: the filters the app sends, then the sort. */
private fun Call.search(): Pair<List<Recipe>, (Recipe) -> RecipeSummaryRead> {
    val w = stub.world
    val own = q("household_id")?.let { household(it) }
    val viewer = q("for_household_id")?.let { household(it) } ?: own
    val fridge = q("max_missing") != null || q("sort") == RecipeSort.missing.value
    if (fridge) requirePaid(viewer)
    val mine = w.households.values.filter { h -> h.active.any { it.userId == user.id } }.map { it.id }
    val diners = viewer?.let { w.diners(it) }
    // Loves are the caller's own: with no household named, those of their first household.
    val loved = (viewer ?: firstHousehold())?.let { me(it).swipes.filterValues { v -> v == SwipeVerdict.loved }.keys }.orEmpty()
    val term = q("q")?.folded()
    val maxMissing = q("max_missing")?.toIntOrNull()
    val n = { r: Recipe -> w.seed.nutrition(r.ing, r.serv) }
    val cost = { r: Recipe -> w.seed.cost(r.ing, r.serv) }
    val kinds = { r: Recipe -> r.ing.map { w.seed.ingredient(it.i).kind } }
    val group = { r: Recipe -> GROUPS[r.cuisine] ?: RecipeCuisineGroup.other }
    val meals = enums<RecipeMealFilter>("meals")
    val diets = enums<DietTag>("diets")
    val goals = enums<RecipeNutritionGoal>("goals")
    val cuisines = enums<RecipeCuisineGroup>("cuisines")
    val found = w.recipes.values.filter { r ->
        !r.deleted && (if (own != null) r.householdId == own.id else r.householdId == null || r.public || r.householdId in mine) &&
            (term == null || r.fr.folded().contains(term) || r.en?.folded()?.contains(term) == true) &&
            (q("max_minutes")?.toIntOrNull()?.let { r.total <= it } ?: true) &&
            (enums<MealRole>("meal_role").firstOrNull()?.let { r.role == it } ?: true) &&
            (q("in_season") != "true" || r.season == null || today().month.ordinal + 1 in r.season) &&
            when (enums<RecipeCraving>("craving").firstOrNull()) {
                RecipeCraving.quick -> r.total <= 30
                RecipeCraving.chicken -> "poultry" in kinds(r)
                RecipeCraving.fish -> kinds(r).any { it == "fish" || it == "seafood" }
                RecipeCraving.vegetarian -> DietTag.vegetarian in w.seed.dietTags(r.ing)
                RecipeCraving.pasta -> "pasta" in r.tags
                RecipeCraving.asian -> group(r) == RecipeCuisineGroup.asian
                RecipeCraving.high_protein -> n(r).protein >= 25
                RecipeCraving.low_budget -> cost(r) <= 2.5
                else -> true
            } &&
            (meals.isEmpty() || meals.any { f -> if (f == RecipeMealFilter.dessert) r.role == MealRole.dessert else r.slots.any { it.value == f.value } }) &&
            (diets.isEmpty() || w.seed.dietTags(r.ing).any { it in diets }) &&
            (goals.isEmpty() || goals.any { g ->
                val x = n(r)
                when (g) {
                    RecipeNutritionGoal.high_protein -> x.protein >= 25
                    RecipeNutritionGoal.low_calorie -> x.kcal <= 500
                    RecipeNutritionGoal.high_fiber -> x.fiber >= 6
                    else -> x.protein * 4 in x.kcal * 0.15..x.kcal * 0.30 && x.fat * 9 <= x.kcal * 0.35
                }
            }) &&
            when (enums<RecipeBudget>("budget").firstOrNull()) {
                RecipeBudget.low -> cost(r) <= 2.5
                RecipeBudget.medium -> cost(r) <= 5
                else -> true
            } &&
            (cuisines.isEmpty() || group(r) in cuisines) &&
            when (enums<RecipeDifficultyLevel>("difficulty").firstOrNull()) {
                RecipeDifficultyLevel.easy -> r.steps.size <= 8
                RecipeDifficultyLevel.intermediate -> r.steps.size in 9..11
                RecipeDifficultyLevel.advanced -> r.steps.size >= 12
                else -> true
            } &&
            (maxMissing == null || viewer == null || missingIn(viewer, r) <= maxMissing)
    }
    val sorted = when (enums<RecipeSort>("sort").firstOrNull()) {
        RecipeSort.time -> found.sortedBy { it.total }
        RecipeSort.missing -> found.sortedBy { r -> viewer?.let { missingIn(it, r) } ?: 0 }
        RecipeSort.favourites -> found.sortedBy { it.id !in loved }
        else -> found.sortedByDescending { r -> diners?.score(r) ?: 0 }
    }
    return sorted to { r -> w.summary(r, r.id in loved, if (fridge && viewer != null) missingIn(viewer, r) else null) }
}

/** A recipe the caller may see: the catalogue, public recipes and their own households'. */
internal fun Call.visibleRecipe(id: String): Recipe {
    val r = stub.world.recipe(id)
    if (r.deleted || !r.public && stub.world.households[r.householdId]?.active?.none { it.userId == userOrNull?.id } != false) fail(404, "NOT_FOUND")
    return r
}

/** The platform a link's host names. */
private fun platformOf(host: String) = when {
    "tiktok." in host -> RecipeLinkPlatform.tiktok
    "youtube." in host || "youtu.be" in host -> RecipeLinkPlatform.youtube
    "instagram." in host -> RecipeLinkPlatform.instagram
    "marmiton." in host -> RecipeLinkPlatform.marmiton
    else -> RecipeLinkPlatform.website
}

/** The recipe, swipe and import operations. */
internal fun Routes.recipeRoutes() {
    on("GET", "/recipes") {
        val (found, card) = search()
        val offset = q("offset")?.toIntOrNull() ?: 0
        ok(found.drop(offset).take(q("limit")?.toIntOrNull() ?: 30).map(card))
    }
    on("GET", "/recipes/count") { ok(RecipeCountRead(search().first.size)) }
    on("GET", "/households/{household_id}/recipes/for-you") {
        val h = household()
        val diners = stub.world.diners(h)
        val loved = me(h).swipes.filterValues { it == SwipeVerdict.loved }.keys
        val picks = stub.world.recipes.values.filter { !it.deleted && (it.householdId == null || it.householdId == h.id) && it.role == MealRole.main && diners.allows(it) }
            .sortedByDescending { diners.score(it) }.take(q("limit")?.toIntOrNull() ?: 10)
        ok(picks.map { stub.world.summary(it, it.id in loved, null) })
    }
    on("GET", "/recipes/{recipe_id}", public = true) { ok(stub.world.recipeRead(visibleRecipe(p("recipe_id")), firstHousehold())) }
    on("POST", "/recipes") {
        val body = read<RecipeCreate>()
        val h = household(body.householdId)
        requirePaid(h)
        val w = stub.world
        val steps = body.steps.orEmpty().sortedBy { it.order }.map { it.instructionFr.trim() }.filter { it.isNotEmpty() }
        if (body.titleFr.isBlank() || body.ingredients.isNullOrEmpty() || steps.isEmpty()) fail(422, "VALIDATION_ERROR", "Title, ingredients and steps are needed")
        if (w.recipes.values.any { it.householdId == h.id && it.fr.folded() == body.titleFr.folded() }) fail(409, "CONFLICT", "The household already has this recipe")
        val r = Recipe(
            w.id("recipe"), body.titleFr.trim(), null, body.descriptionFr,
            w.seed.ref.cuisines.firstOrNull { it.id == body.cuisineId }?.code, body.mealRole ?: MealRole.main,
            listOf(MealType.dinner, MealType.lunch), body.prepTimeMinutes ?: 10, body.cookTimeMinutes ?: 20,
            body.restTimeMinutes ?: 0, body.servings ?: 4, body.difficulty ?: RecipeDifficulty.easy,
            ing = body.ingredients.map { Line(w.seed.ingredient(it.ingredientId).id, it.quantity, it.unit ?: "g", it.isOptional == true) },
            steps = steps,
        ).apply { householdId = h.id; public = body.isPublic == true; imageUrl = null }
        w.recipes[r.id] = r
        ok(w.recipeRead(r, h), 201)
    }
    on("DELETE", "/recipes/{recipe_id}") {
        val r = stub.world.recipe(p("recipe_id"))
        household(r.householdId ?: fail(403, "FORBIDDEN", "Catalogue recipes can't be deleted"))
        r.deleted = true
        noContent()
    }
    on("POST", "/recipes/{recipe_id}/steps-preview") {
        val r = visibleRecipe(p("recipe_id"))
        val h = firstHousehold()
        requirePaid(h)
        val choices = read<RecipeStepsPreview>().choices.orEmpty().associate { it.targetLineKey to it.substituteIngredientId }
        stub.world.checkChoices(r, choices, stub.world.diners(h!!))
        ok(RecipeStepsPreviewRead(stub.world.renderSteps(r, choices)))
    }
    on("POST", "/swipes") {
        val body = read<SwipeCreate>()
        val (h, m) = member(body.memberId)
        val r = visibleRecipe(body.recipeId)
        if (body.verdict == SwipeVerdict.neutral) m.swipes.remove(r.id) else m.swipes[r.id] = body.verdict
        val act = stub.world.act(h, "swipe", m, 0, r.id)
        ok(SwipeRead(r.cuisine, body.dislikeReason, act.id, m.id, null, r.id, act.at, body.verdict), 201)
    }
    on("POST", "/recipe-imports") {
        val body = read<RecipeImportCreate>()
        val h = household(body.householdId)
        requirePaid(h)
        val host = Regex("^https?://([^/?#:]+)").find(body.sourceUrl.trim())?.groupValues?.get(1)?.lowercase()
        if (host == null || '.' !in host || platformOf(host) == RecipeLinkPlatform.instagram) fail(422, "IMPORT_LINK_UNSUPPORTED")
        val import = Import(stub.world.id("import"), body.sourceUrl.trim())
        h.imports.add(0, import)
        ok(importRead(import), 201)
    }
    on("GET", "/households/{household_id}/recipe-imports") {
        ok(RecipeImportPage(household().imports.take(q("limit")?.toIntOrNull() ?: 50).map(::importRead)))
    }
}

/** An import as the app lists it: pending, since no link is read here. */
private fun importRead(i: Import): RecipeImportRead {
    val host = i.url.substringAfter("://").substringBefore('/').lowercase()
    return RecipeImportRead(i.createdAt, i.id, null, i.url, RecipeImportStatus.pending, platform = platformOf(host), title = host)
}
