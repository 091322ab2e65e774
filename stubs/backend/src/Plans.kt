// Stand-in for the backend's meal-plan service: drafts generated from the catalogue and the household's answers
// (days, dinner and lunch places, portions, diets, allergies and bans kept), the week board and its edits
// (replace, place, add, delete, move, sides, substitutes), validation into a grocery list, plan listings,
// and the public onboarding previews, which generate the same way without storing anything.
package stubs.backend

import fr.brinelia.api.models.AccompanimentLineRead
import fr.brinelia.api.models.AccompanimentOptionRead
import fr.brinelia.api.models.AccompanimentOptionsRead
import fr.brinelia.api.models.AccompanimentPut
import fr.brinelia.api.models.AccompanimentRead
import fr.brinelia.api.models.AccompanimentStepPosition
import fr.brinelia.api.models.AccompanimentStepRead
import fr.brinelia.api.models.AllergiesPut
import fr.brinelia.api.models.BannedFamiliesPut
import fr.brinelia.api.models.BannedIngredientsPut
import fr.brinelia.api.models.CuisinesPut
import fr.brinelia.api.models.DaySlotRead
import fr.brinelia.api.models.GeneratePlanRequest
import fr.brinelia.api.models.HouseholdUpdate
import fr.brinelia.api.models.MealAccompanimentRead
import fr.brinelia.api.models.MealAddRequest
import fr.brinelia.api.models.MealIngredientRead
import fr.brinelia.api.models.MealPlanPage
import fr.brinelia.api.models.MealPlanStatus
import fr.brinelia.api.models.MealPlanSummaryRead
import fr.brinelia.api.models.MealRole
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.MealSubstitutionsPut
import fr.brinelia.api.models.MealSubstitutionsRead
import fr.brinelia.api.models.MealType
import fr.brinelia.api.models.MemberRole
import fr.brinelia.api.models.MoveNightRequest
import fr.brinelia.api.models.NightRecipePut
import fr.brinelia.api.models.SlotMealRead
import fr.brinelia.api.models.SubstitutionChoiceRead
import fr.brinelia.api.models.SwipeVerdict
import fr.brinelia.api.models.ValidatePlanRead
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One place of a week: its date and whether it is the lunch. */
internal data class Place(val date: LocalDate, val lunch: Boolean)

/** The meal at a place, if any. */
internal fun Plan.at(p: Place): Meal? = if (p.lunch) lunches[p.date] else dinners[p.date]

/** Puts a meal at a place (null frees it). */
internal fun Plan.put(p: Place, meal: Meal?) {
    if (p.lunch) { if (meal == null) lunches.remove(p.date) else lunches[p.date] = meal } else dinners[p.date] = meal
}

/** A recipe for one place: one the diners can eat, not yet in the week, best liked first; [turn] varies the weeks. */
internal fun World.pick(d: Diners, lunch: Boolean, taken: Collection<String>, turn: Int, householdId: String?): Recipe? {
    val slot = if (lunch) MealType.lunch else MealType.dinner
    val ok = recipes.values.filter {
        !it.deleted && (it.householdId == null || it.householdId == householdId) && it.role == MealRole.main && slot in it.slots && d.allows(it)
    }
    if (ok.isEmpty()) return null
    return List(ok.size) { ok[(it + turn) % ok.size] }.sortedWith(compareBy({ it.id in taken }, { -d.score(it) })).first()
}

/** Fills one place with a new pick, or notes in the plan's warnings that none fits. */
internal fun World.fill(plan: Plan, p: Place, d: Diners, servings: Int, turn: Int, except: String? = null): Meal? {
    val taken = plan.meals.map { it.third.recipeId } + plan.dropped + listOfNotNull(except)
    val r = pick(d, p.lunch, taken, turn, plan.householdId)?.takeIf { it.id != except }
    if (r == null) {
        plan.warnings += "Aucune autre recette compatible pour le ${p.date}."
        return null
    }
    return Meal(if (plan.householdId == PREVIEW) "$PREVIEW-${p.date}-${p.lunch}" else id("mpr"), r.id, servings).also { plan.put(p, it) }
}

/** Generates a plan's meals: a dinner on each of [dinners] and a lunch on each of [lunches], within the week. */
internal fun World.generate(plan: Plan, d: Diners, dinners: List<LocalDate>, lunches: List<LocalDate>, servings: Int, lunchServings: Int, turn: Int) {
    plan.days.forEach { plan.dinners[it] = null }
    plan.days.forEachIndexed { i, day ->
        if (day in lunches) fill(plan, Place(day, true), d, lunchServings, turn + i)
        if (day in dinners) fill(plan, Place(day, false), d, servings, turn + i + 7)
    }
}

/** The side dishes the diners can eat with a meal, in seed order; the first is the suggested one. */
internal fun World.sides(d: Diners): List<Side> = seed.catalogue.sides.filter { d.allows(it.ing) }

/** A side as the board reads it. */
internal fun World.sideRead(key: String): AccompanimentRead? = seed.catalogue.sides.firstOrNull { it.key == key }?.let {
    AccompanimentRead(seed.nutrition(it.ing, 1).kcal, it.minutes, 1.0, it.key, it.fr, it.phraseFr, it.en, it.phraseEn)
}

/** The side options of one meal, the chosen one flagged. */
internal fun World.sideOptions(meal: Meal, d: Diners): AccompanimentOptionsRead = AccompanimentOptionsRead(
    meal.side, sides(d).mapIndexed { i, s ->
        AccompanimentOptionRead(seed.nutrition(s.ing, 1).kcal, s.minutes, 1.0, s.key, s.fr, s.phraseFr, i == 0, s.en, s.phraseEn)
    },
)

/** Sets (or, with null, removes) a meal's side; an unknown or unsuitable side is SUBSTITUTE_INCOMPATIBLE. */
internal fun World.setSide(meal: Meal, key: String?, d: Diners) {
    if (key != null && sides(d).none { it.key == key }) fail(422, "SUBSTITUTE_INCOMPATIBLE", "This side doesn't suit the household")
    meal.side = key
}

/** One planned meal as the board reads it. */
internal fun World.slotMeal(meal: Meal, h: Household?, viewer: Member?, d: Diners): SlotMealRead {
    val r = recipe(meal.recipeId)
    val lines = seed.linesWith(r, meal.subs)
    val n = seed.nutrition(lines, r.serv)
    val side = meal.side?.let { sideRead(it) }
    return SlotMealRead(
        n.kcal + (side?.caloriesPerServing ?: 0.0), seed.cost(lines, r.serv) * meal.servings, meal.id, r.id, r.fr,
        r.total + (side?.extraMinutes ?: 0), side, r.imageUrl, !d.allows(lines), meal.cooked != null, meal.leftoverId,
        viewer?.swipes?.get(r.id) == SwipeVerdict.loved, h?.let { missingIn(it, r) }, n.protein, r.en,
    )
}

/** The whole week as the app reads it: seven dinner places (free ones empty) and the planned lunches. */
internal fun World.board(plan: Plan, h: Household?, viewer: Member?, d: Diners): WeekBoardRead {
    val maxMinutes = h?.maxCook ?: 30
    fun slot(date: LocalDate, meal: Meal?, lunch: Boolean) = DaySlotRead(
        date, date.weekday(), maxMinutes, meal?.let { slotMeal(it, h, viewer, d) }, meal?.servings ?: h?.servings ?: 1,
        isFree = meal == null, mealSlot = if (lunch) MealSlot.lunch else MealSlot.dinner,
    )
    val slots = plan.days.map { slot(it, plan.dinners[it], false) }
    val lunches = plan.lunches.map { (date, meal) -> slot(date, meal, true) }
    return WeekBoardRead(
        plan.groceryListId, plan.householdId, plan.id, slots, plan.shownStatus, plan.warnings.toList(), plan.weekStart,
        lunchSlots = lunches, totalCostEur = (slots + lunches).sumOf { it.meal?.estimatedCostEur ?: 0.0 },
    )
}

/** The plan of the path, which must belong to one of the caller's households. */
private fun Call.plan(): Pair<Household, Plan> {
    val h = stub.world.households.values.firstOrNull { h -> h.plans.any { it.id == p("meal_plan_id") } } ?: fail(404, "NOT_FOUND", "Unknown plan")
    return household(h.id) to h.plans.first { it.id == p("meal_plan_id") }
}

/** The place a path's date and `slot` query name. */
private fun Call.place(dateParam: String): Place =
    Place(runCatching { LocalDate.parse(p(dateParam)) }.getOrElse { fail(422, "VALIDATION_ERROR", "Bad date") }, q("slot") == MealSlot.lunch.value)

/** Refuses edits of an archived plan and by children; an edit's warnings replace the last one's. */
private fun Call.editable(h: Household, plan: Plan) {
    if (plan.status == MealPlanStatus.archived) fail(403, "PLAN_ARCHIVED")
    if (me(h).role == MemberRole.child) fail(403, "ROLE_NOT_ALLOWED")
    plan.warnings.clear()
}

/** The board of a stored plan for the caller. */
private fun Call.boardOf(h: Household, plan: Plan) = ok(stub.world.board(plan, h, me(h), stub.world.diners(h)))

/** The board after an edit, the week's grocery list brought in line first. */
private fun Call.edited(h: Household, plan: Plan): Reply {
    stub.world.refreshList(h, plan)
    return boardOf(h, plan)
}

/** The meal a meal_plan_recipe id names, in one of the caller's households. */
internal fun Call.plannedMeal(id: String): Triple<Household, Plan, Meal> {
    val found = stub.world.meal(id) ?: fail(404, "NOT_FOUND", "Unknown planned meal")
    household(found.first.id)
    return found
}

/** A meal's lines, substitutes in, scaled to its portions. */
internal fun World.mealLines(meal: Meal): List<Line> {
    val r = recipe(meal.recipeId)
    val side = meal.side?.let { k -> seed.catalogue.sides.firstOrNull { it.key == k } }
    return seed.linesWith(r, meal.subs).map { Line(it.i, it.q?.times(meal.servings)?.div(r.serv), it.u, it.optional) } +
        side?.ing.orEmpty().map { Line(it.i, it.q?.times(meal.servings), it.u) }
}

/** The substitutes of one meal, with its lines and (when any is chosen) its rewritten steps. */
private fun World.substitutionsRead(meal: Meal): MealSubstitutionsRead = MealSubstitutionsRead(
    meal.subs.map { (key, id) -> SubstitutionChoiceRead(id, key) },
    mealLines(meal).map { l -> seed.ingredient(l.i).let { MealIngredientRead(l.i, l.optional, it.fr, l.q, l.u, it.en) } },
    meal.id, if (meal.subs.isEmpty()) null else renderSteps(recipe(meal.recipeId), meal.subs),
)

/** The household and plan id previews are generated under. */
internal const val PREVIEW = "preview"

/** The onboarding answers a preview posts, with the edited week when there is one. */
@Serializable
private class PreviewBody(
    val household: HouseholdUpdate = HouseholdUpdate(),
    val members: List<PreviewMember> = emptyList(),
    @SerialName("banned_families") val bannedFamilies: BannedFamiliesPut = BannedFamiliesPut(),
    val cuisines: CuisinesPut = CuisinesPut(emptyList()),
    val draft: PreviewDraft? = null,
    val meals: List<PreviewMeal> = emptyList(),
    val night: LocalDate? = null,
    val slot: String? = null,
    val key: String? = null,
)

/** One person of a preview: allergies, banned foods and diets. */
@Serializable
private class PreviewMember(
    val allergies: AllergiesPut = AllergiesPut(),
    @SerialName("banned_ingredients") val banned: BannedIngredientsPut = BannedIngredientsPut(),
    val diets: PreviewDiets = PreviewDiets(),
)

/** A preview person's diets, by reference id. */
@Serializable
private class PreviewDiets(@SerialName("diet_type_ids") val ids: List<String> = emptyList())

/** The week a preview asks for. */
@Serializable
private class PreviewDraft(
    @SerialName("week_start_date") val start: LocalDate,
    @SerialName("dinner_dates") val dinners: List<LocalDate> = emptyList(),
    @SerialName("lunch_dates") val lunches: List<LocalDate> = emptyList(),
)

/** One planned meal of a preview being edited. */
@Serializable
private class PreviewMeal(
    val date: LocalDate, val slot: String = "dinner", @SerialName("recipe_id") val recipeId: String,
    @SerialName("accompaniment_key") val side: String? = null,
)

/** A preview request read: the diners, portions, the week (rebuilt from its meals) and the edited place. */
private class Preview(val diners: Diners, val servings: Int, val plan: Plan, val place: Place?)

/** Reads a preview body into diners and a transient week. */
private fun Call.preview(): Preview {
    val body = read<PreviewBody>()
    val seed = stub.world.seed
    val people = body.members.mapIndexed { i, pm ->
        Member(PREVIEW, PREVIEW, null, "", MemberRole.adult).apply {
            allergies = pm.allergies.items.orEmpty().associate { it.allergenId to it.severity }
            banned = pm.banned.items.orEmpty()
            diets = pm.diets.ids
            if (i == 0) { families = body.bannedFamilies.codes.orEmpty(); cuisines = body.cuisines.cuisineIds }
        }
    }
    val servings = body.household.defaultServings ?: people.size.coerceAtLeast(1)
    val start = body.draft?.start ?: (body.meals.map { it.date } + listOfNotNull(body.night)).minOrNull() ?: today().plusDays(2)
    val plan = Plan(PREVIEW, PREVIEW, start)
    plan.days.forEach { plan.dinners[it] = null }
    for (m in body.meals) {
        stub.world.recipe(m.recipeId)
        plan.put(Place(m.date, m.slot == MealSlot.lunch.value), Meal("$PREVIEW-${m.date}-${m.slot == "lunch"}", m.recipeId, servings).apply { side = m.side })
    }
    return Preview(Diners(seed, people, body.household.maxCookTimeMinutes ?: 30), servings, plan,
        body.night?.let { Place(it, body.slot == MealSlot.lunch.value) })
}

/** The meal-plan and onboarding-preview operations. */
internal fun Routes.planRoutes() {
    on("POST", "/meal-plans/drafts") {
        val body = read<GeneratePlanRequest>()
        val h = household(body.householdId)
        val w = stub.world
        val start = body.weekStartDate ?: nextWeek(h).startDate
        val plan = Plan(w.id("plan"), h.id, start)
        val overlapping = h.plans.filter { it.status != MealPlanStatus.archived && it.days.any { d -> d in plan.days } }
        if (overlapping.any { it.status == MealPlanStatus.active }) fail(409, "PLAN_WEEKS_OVERLAP", "An active week covers these days")
        overlapping.forEach { it.status = MealPlanStatus.archived }
        val dinners = body.dinnerDates ?: plan.days.filter { d -> h.dinnerDays?.contains(d.weekday()) ?: true }
        val lunches = body.lunchDates ?: plan.days.filter { d -> h.lunchDays?.contains(d.weekday()) ?: false }
        val servings = body.servings ?: h.servings
        w.generate(plan, w.diners(h), dinners, lunches, servings, body.lunchServings ?: servings, h.plans.size * 5)
        h.plans += plan
        boardOf(h, plan).let { Reply(201, it.bytes) }
    }
    on("GET", "/households/{household_id}/meal-plans") {
        val h = household()
        val week = q("week")?.let { LocalDate.parse(it) }
        val plans = h.plans.filter { p ->
            (week == null || week in p.days) && (q("status") == null || p.shownStatus.value == q("status"))
        }.sortedBy { it.weekStart }.take(q("limit")?.toIntOrNull() ?: 20)
        ok(MealPlanPage(plans.map { MealPlanSummaryRead(it.createdAt, it.groceryListId, it.id, it.shownStatus, it.weekStart) }))
    }
    on("GET", "/meal-plans/{meal_plan_id}/week") { plan().let { (h, p) -> boardOf(h, p) } }
    on("POST", "/meal-plans/{meal_plan_id}/validate") {
        val (h, plan) = plan()
        editable(h, plan)
        val w = stub.world
        if (plan.status == MealPlanStatus.draft) {
            h.plans.filter { it !== plan && it.status == MealPlanStatus.active && it.days.any { d -> d in plan.days } }
                .forEach { it.status = MealPlanStatus.archived }
            plan.status = MealPlanStatus.active
            plan.groceryListId = w.buildList(h, plan).id
            val xp = w.act(h, "plan_validated", me(h), 30).xp
            return@on ok(ValidatePlanRead(plan.groceryListId!!, plan.id, plan.shownStatus, xp))
        }
        ok(ValidatePlanRead(plan.groceryListId ?: w.buildList(h, plan).id.also { plan.groceryListId = it }, plan.id, plan.shownStatus, 0))
    }
    on("POST", "/meal-plans/{meal_plan_id}/nights/{night}/replace") {
        val (h, plan) = plan()
        editable(h, plan)
        val place = place("night")
        val meal = plan.at(place)
        if (meal == null || meal.cooked != null || meal.leftoverId != null || place.date < today()) fail(403, "FORBIDDEN", "This meal can't be replaced")
        plan.dropped += meal.recipeId
        stub.world.fill(plan, place, stub.world.diners(h), meal.servings, plan.meals.size + place.date.day, except = meal.recipeId)
        edited(h, plan)
    }
    on("PUT", "/meal-plans/{meal_plan_id}/nights/{night}/recipe") {
        val (h, plan) = plan()
        editable(h, plan)
        val place = place("night")
        if (place.date !in plan.days) fail(422, "VALIDATION_ERROR", "Day outside the week")
        val old = plan.at(place)
        if (old?.cooked != null) fail(409, "MEAL_ALREADY_COOKED")
        val r = visibleRecipe(read<NightRecipePut>().recipeId)
        if (!stub.world.diners(h).allows(r)) fail(422, "RECIPE_INCOMPATIBLE", "Someone in the household can't eat this")
        plan.put(place, Meal(stub.world.id("mpr"), r.id, old?.servings ?: h.servings))
        edited(h, plan)
    }
    on("GET", "/meal-plans/{meal_plan_id}/nights/{night}/accompaniments") {
        val (h, plan) = plan()
        ok(stub.world.sideOptions(plan.at(place("night")) ?: fail(404, "NOT_FOUND"), stub.world.diners(h)))
    }
    on("PUT", "/meal-plans/{meal_plan_id}/nights/{night}/accompaniment") {
        val (h, plan) = plan()
        editable(h, plan)
        val meal = plan.at(place("night")) ?: fail(404, "NOT_FOUND")
        if (meal.cooked != null) fail(403, "MEAL_ALREADY_COOKED")
        stub.world.setSide(meal, read<AccompanimentPut>().key, stub.world.diners(h))
        edited(h, plan)
    }
    on("DELETE", "/meal-plans/{meal_plan_id}/meals/{day}") {
        val (h, plan) = plan()
        editable(h, plan)
        val place = place("day")
        val meal = plan.at(place) ?: fail(404, "NOT_FOUND")
        if (meal.cooked != null) fail(409, "MEAL_ALREADY_COOKED")
        if (place.date < today()) fail(409, "PLAN_MOVE_REFUSED", "Past meals stay")
        plan.put(place, null)
        edited(h, plan)
    }
    on("POST", "/meal-plans/{meal_plan_id}/meals") {
        val (h, plan) = plan()
        editable(h, plan)
        val body = read<MealAddRequest>()
        val place = Place(body.date, body.slot == MealSlot.lunch)
        if (place.date !in plan.days || place.date < today()) fail(422, "VALIDATION_ERROR", "Day outside the week or past")
        if (plan.at(place) != null) fail(409, "CONFLICT", "A meal is already there")
        stub.world.fill(plan, place, stub.world.diners(h), h.servings, plan.meals.size) ?: fail(422, "NO_CANDIDATE_RECIPES")
        edited(h, plan)
    }
    on("POST", "/meal-plans/{meal_plan_id}/moves") {
        val (h, plan) = plan()
        editable(h, plan)
        val body = read<MoveNightRequest>()
        val from = Place(body.fromNight, body.fromSlot == MealSlot.lunch)
        val to = Place(body.toNight, body.toSlot == MealSlot.lunch)
        if (to.date !in plan.days || to.date < today()) fail(422, "VALIDATION_ERROR", "Target outside the week or past")
        val moving = plan.at(from) ?: fail(404, "NOT_FOUND")
        val there = plan.at(to)
        if (listOfNotNull(moving, there).any { it.cooked != null || it.leftoverId != null }) fail(409, "PLAN_MOVE_REFUSED")
        plan.put(from, null)
        plan.put(to, moving)
        there?.let { plan.put(from, it) }
        edited(h, plan)
    }
    on("GET", "/meal-plan-recipes/{meal_plan_recipe_id}/accompaniment") {
        val meal = plannedMeal(p("meal_plan_recipe_id")).third
        val side = meal.side?.let { k -> stub.world.seed.catalogue.sides.firstOrNull { it.key == k } }
        ok(MealAccompanimentRead(
            meal.side?.let { stub.world.sideRead(it) },
            side?.ing.orEmpty().map { l -> stub.world.seed.ingredient(l.i).let { AccompanimentLineRead(l.i, it.fr, l.q, l.u, "/media/ingredients/${l.i}.png", it.en) } },
            meal.id, 1,
            side?.steps.orEmpty().map { AccompanimentStepRead(it.minutes, it.fr, if (it.at == "end") AccompanimentStepPosition.end else AccompanimentStepPosition.start, it.en) },
        ))
    }
    on("GET", "/meal-plan-substitutions") {
        ok(stub.world.run { substitutionsRead(plannedMeal(q("meal_plan_recipe_id") ?: fail(422, "VALIDATION_ERROR")).third) })
    }
    on("PUT", "/meal-plan-substitutions") {
        val body = read<MealSubstitutionsPut>()
        val (h, plan, meal) = plannedMeal(body.mealPlanRecipeId)
        requirePaid(h)
        if (me(h).role == MemberRole.child) fail(403, "ROLE_NOT_ALLOWED")
        if (plan.status == MealPlanStatus.archived) fail(409, "PLAN_ARCHIVED")
        if (meal.cooked != null) fail(409, "MEAL_ALREADY_COOKED")
        val choices = body.choices.orEmpty().associate { it.targetLineKey to it.substituteIngredientId }
        stub.world.checkChoices(stub.world.recipe(meal.recipeId), choices, stub.world.diners(h))
        meal.subs.clear()
        meal.subs.putAll(choices)
        stub.world.refreshList(h, plan)
        ok(stub.world.run { substitutionsRead(meal) })
    }
    on("POST", "/onboarding/preview-week", public = true) {
        val body = read<PreviewBody>()
        val pv = preview()
        val draft = body.draft ?: fail(422, "VALIDATION_ERROR", "draft is needed")
        stub.world.generate(pv.plan, pv.diners, draft.dinners, draft.lunches, pv.servings, pv.servings, 0)
        ok(stub.world.board(pv.plan, null, null, pv.diners))
    }
    for (edit in listOf("replace", "add")) on("POST", "/onboarding/preview-week/$edit", public = true) {
        val pv = preview()
        val place = pv.place ?: fail(422, "VALIDATION_ERROR", "night is needed")
        val old = pv.plan.at(place)
        if ((edit == "add") != (old == null)) fail(409, "CONFLICT")
        stub.world.fill(pv.plan, place, pv.diners, pv.servings, place.date.day, except = old?.recipeId)
        ok(stub.world.board(pv.plan, null, null, pv.diners))
    }
    on("POST", "/onboarding/preview-week/accompaniments", public = true) {
        val pv = preview()
        ok(stub.world.sideOptions(pv.place?.let { pv.plan.at(it) } ?: fail(404, "NOT_FOUND"), pv.diners))
    }
    on("POST", "/onboarding/preview-week/accompaniment", public = true) {
        val pv = preview()
        val meal = pv.place?.let { pv.plan.at(it) } ?: fail(404, "NOT_FOUND")
        stub.world.setSide(meal, read<PreviewBody>().key, pv.diners)
        ok(stub.world.board(pv.plan, null, null, pv.diners))
    }
}
