// Stand-in for the backend's cooking and progress service: marking meals cooked (journal entries, XP, streak,
// leftovers, pantry use) and taking it back, nutrition computed from the cooked recipes, household stats and
// activity, and the badges, weekly missions, XP history and mascot that follow from what happened.
package stubs.backend

import fr.brinelia.api.models.BadgeCode
import fr.brinelia.api.models.BadgeRead
import fr.brinelia.api.models.BadgesRead
import fr.brinelia.api.models.CookedMealRead
import fr.brinelia.api.models.CookedResult
import fr.brinelia.api.models.CookedUndoResult
import fr.brinelia.api.models.HouseholdActiveDaysRead
import fr.brinelia.api.models.HouseholdActivityRead
import fr.brinelia.api.models.HouseholdStatsRead
import fr.brinelia.api.models.JournalMealType
import fr.brinelia.api.models.LeftoverStatus
import fr.brinelia.api.models.LeftoverStorage
import fr.brinelia.api.models.MarkCookedRequest
import fr.brinelia.api.models.MascotRead
import fr.brinelia.api.models.MealPlanStatus
import fr.brinelia.api.models.MealTypeAverageRead
import fr.brinelia.api.models.MemberNutritionDailyRead
import fr.brinelia.api.models.MemberNutritionDayRead
import fr.brinelia.api.models.MissionCode
import fr.brinelia.api.models.MissionRead
import fr.brinelia.api.models.MissionsClaimRead
import fr.brinelia.api.models.MissionsRead
import fr.brinelia.api.models.NutritionDayRead
import fr.brinelia.api.models.NutritionEntryRead
import fr.brinelia.api.models.NutritionIngredientRead
import fr.brinelia.api.models.PantryOutcome
import fr.brinelia.api.models.XpEventPage
import fr.brinelia.api.models.XpEventRead
import fr.brinelia.api.models.XpEventType
import kotlin.math.abs
import kotlin.time.Duration.Companion.days
import kotlinx.datetime.LocalDate

/** XP for cooking a planned meal. */
private const val COOK_XP = 20

/** What a meal out would cost per portion, against which home cooking saves. */
private const val MEAL_OUT_EUR = 12.0

/** The mascot's stages: first level, code and names. */
private val STAGES = listOf(
    listOf("1", "pate", "Pâte", "Dough"), listOf("4", "petite", "Petite", "Little"), listOf("9", "doree", "Dorée", "Golden"),
    listOf("15", "gourmande", "Gourmande", "Gourmet"), listOf("22", "etoilee", "Étoilée", "Starred"),
)

/** Each weekly mission: what it counts, its target and XP. */
private val MISSIONS = listOf(
    Triple(MissionCode.cook_3, 3, 30), Triple(MissionCode.cook_new, 1, 20), Triple(MissionCode.cook_seasonal, 2, 20),
    Triple(MissionCode.list_finished, 1, 20), Triple(MissionCode.items_checked_10, 10, 20),
    Triple(MissionCode.swipes_10, 10, 15), Triple(MissionCode.week_validated, 1, 20),
)

/** Every cooked meal of the household: date, lunch or not, meal. */
private fun Household.cookedMeals() = plans.flatMap { p -> p.meals.filter { it.third.cooked != null } }

/** One journal entry as the app reads it, with one portion's nutrition. */
private fun World.entryRead(e: Entry): NutritionEntryRead {
    val n = seed.nutrition(e.lines, e.servings)
    return NutritionEntryRead(n.kcal, n.carbs, n.fat, n.fiber, e.id, e.type, n.protein, e.recipeId, recipe(e.recipeId).fr, e.lines.size)
}

/** The member's weekly missions and what they count so far. */
private fun World.missions(h: Household, m: Member): List<MissionRead> {
    val monday = today().monday()
    val week = h.acts.filter { it.at.day() >= monday }
    val cooks = week.filter { it.kind == "cook" }
    return MISSIONS.map { (code, target, xp) ->
        val current = when (code) {
            MissionCode.cook_3 -> cooks.size
            MissionCode.cook_new -> cooks.count { it.flag }
            MissionCode.cook_seasonal -> cooks.count { a -> recipe(a.recipeId!!).season?.contains(a.at.day().month.ordinal + 1) == true }
            MissionCode.list_finished -> week.count { it.kind == "grocery_list_finished" }
            MissionCode.items_checked_10 -> week.count { it.kind == "grocery_item_checked" }
            MissionCode.swipes_10 -> week.count { it.kind == "swipe" && it.memberId == m.id }
            else -> week.count { it.kind == "plan_validated" }
        }
        val claimed = week.any { it.kind == "mission_completed" && it.mission == code && it.memberId == m.id }
        MissionRead(claimed, code, current.coerceAtMost(target), current >= target, target, xp)
    }
}

/** The caller's member row in their first household, with that household. */
private fun Call.myMember(): Pair<Household, Member> = firstHousehold()?.let { it to me(it) } ?: fail(404, "NOT_FOUND", "No household yet")

/** The member of the path, for the premium nutrition reads. */
private fun Call.paidMember(): Pair<Household, Member> = member().also { requirePaid(it.first) }

/** Totals of entries: kcal, protein, carbs, fat, fiber, or nulls for none. */
private fun World.totals(entries: List<Entry>): List<Double?> {
    if (entries.isEmpty()) return List(5) { null }
    val ns = entries.map { seed.nutrition(it.lines, it.servings) }
    return listOf(ns.sumOf { it.kcal }, ns.sumOf { it.protein }, ns.sumOf { it.carbs }, ns.sumOf { it.fat }, ns.sumOf { it.fiber })
}

/** The cooking, nutrition, stats and progress operations. */
internal fun Routes.cookingRoutes() {
    on("POST", "/meal-plan-recipes/{meal_plan_recipe_id}/cooked") {
        val (h, plan, meal) = plannedMeal(p("meal_plan_recipe_id"))
        val body = read<MarkCookedRequest>()
        val w = stub.world
        val cook = h.active.firstOrNull { it.id == body.memberId } ?: fail(422, "VALIDATION_ERROR", "Unknown member")
        if (plan.status == MealPlanStatus.archived) fail(409, "PLAN_ARCHIVED")
        if (meal.cooked != null) fail(409, "MEAL_ALREADY_COOKED")
        val r = w.recipe(meal.recipeId)
        val lines = w.seed.linesWith(r, meal.subs)
        if (!w.diners(h).allows(lines)) fail(409, "PLAN_INCOMPATIBLE_MEALS", "Someone can't eat this meal any more")
        val date = body.cookedOn ?: today()
        if (date > today()) fail(422, "COOKED_DATE_INVALID")
        val servings = body.servingsCooked ?: meal.servings
        val lunch = plan.meals.first { it.third === meal }.second
        val entries = h.active.filter { it.countsForServings }.take(servings).map {
            Entry(w.id("entry"), it.id, date, if (lunch) JournalMealType.lunch else JournalMealType.dinner, r.id, lines, r.serv)
        }
        h.entries += entries
        val levelBefore = levelOf(cook.xp)
        val act = w.act(h, "cook", cook, COOK_XP, r.id, flag = h.acts.none { it.kind == "cook" && it.recipeId == r.id })
        val leftover = (body.leftoverPortions ?: 0).takeIf { it > 0 }?.let { portions ->
            val storage = body.leftoverStorage ?: LeftoverStorage.fridge
            Leftover(w.id("leftover"), r.id, portions, storage, now() + (if (storage == LeftoverStorage.freezer) 60 else 3).days)
                .also { h.leftovers += it }
        }
        val used = w.mealLines(meal).mapNotNull { l -> w.take(h, l.i, l.q, l.u, PantryOutcome.eaten, "cooking") }
        meal.cooked = Cooked(date, cook.id, servings, act, entries, leftover?.id)
        ok(CookedResult(
            meal.id, entries.isNotEmpty(), r.id, servings, h.streakWeeks(), r.fr, COOK_XP, cook.xp,
            leftoverId = leftover?.id, level = levelOf(cook.xp), levelsGained = levelOf(cook.xp) - levelBefore,
            pantryToCheck = used.distinct(), titleEn = r.en,
        ))
    }
    on("DELETE", "/meal-plan-recipes/{meal_plan_recipe_id}/cooked") {
        val (h, plan, meal) = plannedMeal(p("meal_plan_recipe_id"))
        if (plan.status == MealPlanStatus.archived) fail(409, "PLAN_ARCHIVED")
        val cooked = meal.cooked ?: fail(409, "CONFLICT", "This meal isn't cooked")
        val cook = h.members.first { it.id == cooked.memberId }
        cook.xp -= cooked.act.xp
        h.acts.remove(cooked.act)
        h.entries.removeAll(cooked.entries)
        h.leftovers.removeAll { it.id == cooked.leftoverId && it.status == LeftoverStatus.available }
        meal.cooked = null
        ok(CookedUndoResult(meal.id, h.streakWeeks(), cooked.act.xp, cook.xp, levelOf(cook.xp)))
    }
    on("GET", "/members/{member_id}/nutrition/day") {
        val (_, m) = paidMember()
        val date = q("date")?.let { LocalDate.parse(it) } ?: today()
        val w = stub.world
        val entries = w.households.getValue(m.householdId).entries.filter { it.memberId == m.id && it.date == date }
        val t = w.totals(entries)
        ok(MemberNutritionDayRead(
            m.calorieTarget, t[0], t[2], m.carbTarget?.toInt(), date, entries.map { w.entryRead(it) }, t[3],
            m.fatTarget?.toInt(), t[4], m.id, t[1], m.proteinTarget,
        ))
    }
    on("GET", "/members/{member_id}/nutrition/daily") {
        val (h, m) = paidMember()
        val w = stub.world
        val count = (q("days")?.toIntOrNull() ?: 7).coerceIn(1, 366)
        val start = today().plusDays(1 - count)
        val mine = h.entries.filter { it.memberId == m.id && it.date >= start }
        val days = (0 until count).map { start.plusDays(it) }.map { d ->
            val t = w.totals(mine.filter { it.date == d })
            NutritionDayRead(t[0], t[2], d, t[3], t[4], t[1])
        }
        val logged = days.filter { it.calories != null }
        ok(MemberNutritionDailyRead(
            m.calorieTarget, m.carbTarget?.toInt(), days, m.fatTarget?.toInt(), logged.size, m.id,
            m.calorieTarget?.let { target -> logged.count { abs(it.calories!! - target) <= target * 0.1 } },
            today(), start, m.proteinTarget,
            meals = mine.groupBy { it.type }.map { (type, es) ->
                val ns = es.map { w.seed.nutrition(it.lines, it.servings) }
                MealTypeAverageRead(ns.map { it.kcal }.average(), ns.map { it.carbs }.average(), ns.map { it.fat }.average(), ns.map { it.fiber }.average(), ns.map { it.protein }.average(), es.size, type)
            },
        ))
    }
    on("GET", "/members/{member_id}/nutrition/entries/{entry_id}/ingredients") {
        val (h, m) = paidMember()
        val e = h.entries.firstOrNull { it.id == p("entry_id") && it.memberId == m.id } ?: fail(404, "NOT_FOUND")
        ok(e.lines.map { l -> stub.world.seed.ingredient(l.i).let { NutritionIngredientRead(l.i, it.fr, l.q?.div(e.servings), l.u, it.en) } })
    }
    on("GET", "/households/{household_id}/stats") {
        val h = household()
        val w = stub.world
        val end = today()
        val start = end.plusDays(1 - (q("days")?.toIntOrNull() ?: 30))
        val planned = h.plans.filter { it.status == MealPlanStatus.active || it.status == MealPlanStatus.completed }
            .flatMap { it.meals }.filter { it.first in start..end }
        val cooked = h.cookedMeals().filter { it.third.cooked!!.date in start..end }.map { it.third }
        val saved = cooked.sumOf { m -> (MEAL_OUT_EUR - w.seed.cost(w.seed.linesWith(w.recipe(m.recipeId), m.subs), w.recipe(m.recipeId).serv)).coerceAtLeast(0.0) * m.cooked!!.servings }
        val events = h.pantryEvents.filter { it.source != "cooking" && it.at.day() in start..end }
        val eaten = events.count { it.outcome == PantryOutcome.eaten }
        val thrown = events.count { it.outcome == PantryOutcome.thrown }
        val leftovers = h.leftovers.filter { it.createdAt.day() in start..end }
        val leftEaten = leftovers.count { it.status == LeftoverStatus.eaten }
        val leftThrown = leftovers.count { it.status == LeftoverStatus.thrown }
        val waste = leftEaten * 300.0 + eaten * 100.0
        ok(HouseholdStatsRead(
            waste * 2.5, if (planned.isEmpty()) null else cooked.size.toDouble() / planned.size, saved, h.id, cooked.size,
            planned.size, 0, end, start, false, waste, true,
            foodWasteRate = if (eaten + thrown == 0) null else thrown.toDouble() / (eaten + thrown),
            leftoverWasteRate = if (leftEaten + leftThrown == 0) null else leftThrown.toDouble() / (leftEaten + leftThrown),
            leftoversEaten = leftEaten, leftoversThrown = leftThrown, pantryItemsEaten = eaten, pantryItemsThrown = thrown,
        ))
    }
    on("GET", "/households/{household_id}/active-days") {
        val end = today()
        val start = end.plusDays(1 - (q("days")?.toIntOrNull() ?: 30))
        ok(HouseholdActiveDaysRead(household().cookedMeals().map { it.third.cooked!!.date }.filter { it in start..end }.distinct().sorted(), end, start))
    }
    on("GET", "/households/{household_id}/activity") {
        val month = q("month") ?: today().toString().take(7)
        val w = stub.world
        val meals = household().cookedMeals().filter { it.third.cooked!!.date.toString().startsWith(month) }
            .sortedBy { it.third.cooked!!.date }
        ok(HouseholdActivityRead(meals.map { it.third.cooked!!.date }.distinct(), month, meals.map { (_, lunch, m) ->
            val r = w.recipe(m.recipeId)
            CookedMealRead(m.cooked!!.date, m.id, if (lunch) "lunch" else "dinner", r.id, r.fr, r.imageUrl, r.en)
        }))
    }
    on("GET", "/users/me/badges") {
        val (h, m) = myMember()
        val validated = h.acts.count { it.kind == "plan_validated" }
        val swipes = h.acts.count { it.kind == "swipe" && it.memberId == m.id }
        val streak = h.streakWeeks()
        val weeks = h.plans.filter { it.status != MealPlanStatus.draft && it.groceryListId != null }.map { it.weekStart }.distinct().size
        val counts = listOf(
            BadgeCode.first_plan to (validated to 1), BadgeCode.profile_complete to ((if (m.onboardingComplete) 1 else 0) to 1),
            BadgeCode.cooked_3 to (h.acts.count { it.kind == "cook" } to 3), BadgeCode.streak_3 to (streak to 3),
            BadgeCode.streak_7 to (streak to 7), BadgeCode.streak_30 to (streak to 30), BadgeCode.weeks_3 to (weeks to 3),
            BadgeCode.plans_5 to (validated to 5), BadgeCode.plans_10 to (validated to 10), BadgeCode.first_swipe to (swipes to 1),
            BadgeCode.swipes_50 to (swipes to 50), BadgeCode.first_fridge_scan to (h.acts.count { it.kind == "scan" } to 1),
            BadgeCode.xp_500 to (m.xp to 500), BadgeCode.xp_2000 to (m.xp to 2000), BadgeCode.beta_tester to (0 to 1),
        )
        ok(BadgesRead(counts.map { (code, c) -> BadgeRead(code, c.first.coerceAtMost(c.second), c.first >= c.second, c.second) }))
    }
    on("GET", "/users/me/xp-events") {
        val w = stub.world
        val mine = w.members.filter { it.userId == user.id }.map { it.id }.toSet()
        val acts = w.households.values.flatMap { it.acts }.filter { it.xp > 0 && it.memberId in mine }.sortedByDescending { it.at }
        ok(XpEventPage(acts.take(q("limit")?.toIntOrNull() ?: 50).map { a ->
            val r = a.recipeId?.let { w.recipe(it) }
            XpEventRead(a.at, XpEventType.entries.firstOrNull { it.value == a.kind } ?: XpEventType.unknown_default_open_api, a.id, a.xp, mission = a.mission, recipeTitle = r?.fr, recipeTitleEn = r?.en)
        }))
    }
    on("GET", "/users/me/missions") {
        val (h, m) = myMember()
        ok(MissionsRead(stub.world.missions(h, m), today().monday().plusDays(7), today().monday()))
    }
    on("POST", "/users/me/missions/claim") {
        val (h, m) = myMember()
        val w = stub.world
        val gained = w.missions(h, m).filter { it.done && !it.claimed }.sumOf { w.act(h, "mission_completed", m, it.xp, mission = it.code).xp }
        ok(MissionsClaimRead(w.missions(h, m), today().monday().plusDays(7), today().monday(), gained))
    }
    on("GET", "/members/{member_id}/mascot") {
        val (h, m) = paidMember()
        val level = levelOf(m.xp)
        val stage = STAGES.last { it[0].toInt() <= level }
        val next = STAGES.firstOrNull { it[0].toInt() > level }
        val start = (level - 1) * XP_PER_LEVEL
        val end = if (level < MAX_LEVEL) level * XP_PER_LEVEL else null
        val streak = h.streakWeeks()
        ok(MascotRead(
            emptyList(), null, "mascot_${stage[1]}", level,
            if (h.cookedMeals().any { it.third.cooked!!.date == today() }) "happy" else "calm", "Mado",
            end?.let { (m.xp - start).toDouble() / (it - start) } ?: 1.0, stage[1], stage[3], stage[2], stage[1], m.xp, start, end,
            streak, null, next?.get(1), next?.get(0)?.toInt(), next?.get(3), next?.get(2), streak,
        ))
    }
}
