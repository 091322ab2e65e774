// Stand-in for the backend's household service: households and their settings, members and invitations,
// each member's tastes, utensils, the next-week window, clearing weeks, the bell's alerts, and the public
// reference lists with the ingredient search.
package stubs.backend

import fr.brinelia.api.models.AllergiesPut
import fr.brinelia.api.models.AllergyRead
import fr.brinelia.api.models.BannedFamiliesPut
import fr.brinelia.api.models.BannedIngredientRead
import fr.brinelia.api.models.BannedIngredientsPut
import fr.brinelia.api.models.CuisineRead
import fr.brinelia.api.models.CuisinesPut
import fr.brinelia.api.models.DietRead
import fr.brinelia.api.models.DietsPut
import fr.brinelia.api.models.ExpiringFoodRead
import fr.brinelia.api.models.GoalsPut
import fr.brinelia.api.models.GoalsRead
import fr.brinelia.api.models.HouseholdAlertsRead
import fr.brinelia.api.models.HouseholdCreate
import fr.brinelia.api.models.HouseholdMemberCreate
import fr.brinelia.api.models.HouseholdMemberRead
import fr.brinelia.api.models.HouseholdRead
import fr.brinelia.api.models.HouseholdUpdate
import fr.brinelia.api.models.IngredientFamilyRead
import fr.brinelia.api.models.IngredientSearchRead
import fr.brinelia.api.models.InvitableRole
import fr.brinelia.api.models.InvitationCreate
import fr.brinelia.api.models.InvitationCreated
import fr.brinelia.api.models.LikedIngredientRead
import fr.brinelia.api.models.LikedIngredientsPut
import fr.brinelia.api.models.MealPlanStatus
import fr.brinelia.api.models.MemberPreferencesRead
import fr.brinelia.api.models.MemberRole
import fr.brinelia.api.models.MemberUpdate
import fr.brinelia.api.models.NextWeekRead
import fr.brinelia.api.models.ReferenceItemRead
import fr.brinelia.api.models.SharedAllergiesRead
import fr.brinelia.api.models.UtensilRead
import fr.brinelia.api.models.UtensilsPut
import fr.brinelia.api.models.WeeksClearRead
import kotlin.time.Duration.Companion.days
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

/** A member as the app reads it. */
internal fun memberRead(h: Household, m: Member) = HouseholdMemberRead(
    calorieTarget = m.calorieTarget, countsForServings = m.countsForServings, displayName = m.displayName,
    fitnessGoal = m.fitnessGoal, householdId = h.id, id = m.id, isActive = m.active,
    onboardingComplete = m.onboardingComplete, proteinTargetG = m.proteinTarget, role = m.role,
    streakCurrent = h.streakWeeks(), userId = m.userId, xpTotal = m.xp, carbTargetG = m.carbTarget,
    fatTargetG = m.fatTarget, learnsFromChoices = m.learns, sharesAllergies = m.sharesAllergies,
)

/** A household as the app reads it, members embedded. */
internal fun householdRead(h: Household) = HouseholdRead(
    budgetPerWeekEur = h.budget, createdAt = h.createdAt, currency = "EUR", defaultServings = h.defaultServings,
    id = h.id, isActive = true, language = h.language, maxCookTimeMinutes = h.maxCook,
    members = h.members.map { memberRead(h, it) }, name = h.name, timezone = h.timezone,
    cookingLevel = h.cookingLevel, dinnerWeekdays = h.dinnerDays, lunchWeekdays = h.lunchDays,
    mealTimes = h.mealTimes, minCookTimeMinutes = h.minCook, varietyLevel = h.variety,
)

/** A member's allergies, with the reference names. */
private fun World.allergyReads(m: Member) = m.allergies.mapNotNull { (id, severity) ->
    seed.ref.allergens.firstOrNull { it.id == id }?.let { AllergyRead(id, it.code, it.fr, severity, it.en) }
}

/** One ingredient family as the app reads it, with how many foods it holds. */
private fun World.familyRead(f: Family) = IngredientFamilyRead(f.code, f.en, f.fr, seed.ingredients.values.count { it.fam == f.code })

/** A member's whole taste profile. */
internal fun World.preferencesRead(m: Member) = MemberPreferencesRead(
    allergies = allergyReads(m),
    bannedIngredients = m.banned.map { b ->
        seed.ingredient(b.ingredientId).let { BannedIngredientRead(it.id, it.fr, b.reason, nameEn = it.en, wholeGroup = b.wholeGroup) }
    },
    cuisines = m.cuisines.map { CuisineRead(it) },
    diets = m.diets.mapNotNull { id -> seed.ref.diets.firstOrNull { it.id == id }?.let { DietRead(it.code, id, it.fr, it.en) } },
    dislikedIngredients = emptyList(), displayName = m.displayName,
    goals = GoalsRead(m.goals, m.primaryGoal, m.secondaryGoals), memberId = m.id,
    bannedFamilies = m.families.map { code -> familyRead(seed.ref.families.first { it.code == code }) },
    likedIngredients = m.liked.map { id -> seed.ingredient(id).let { LikedIngredientRead(id, it.fr, it.en) } },
)

/** Keeps only ids the reference knows; an unknown id is a 422, as a validating server answers. */
private fun known(ids: List<String>, refs: List<Ref>): List<String> =
    ids.distinct().onEach { id -> if (refs.none { it.id == id }) fail(422, "VALIDATION_ERROR", "Unknown id $id") }

/** Whether the caller may manage the members of [h]: owners and adults. */
internal fun Call.canManage(h: Household) = me(h).role.let { it == MemberRole.owner || it == MemberRole.adult }

/** The next week to plan: from the day after the last current or coming validated week, else from today. */
internal fun nextWeek(h: Household): NextWeekRead {
    val last = h.plans.filter { it.status == MealPlanStatus.active && it.days.last() >= today() }.maxOfOrNull { it.days.last() }
    val start = last?.plusDays(1) ?: today()
    return NextWeekRead(earliestStart = start, endDate = start.plusDays(6), latestStart = start.plusDays(6), startDate = start)
}

/** Lower case without accents, for searching names. */
internal fun String.folded(): String = java.text.Normalizer.normalize(lowercase().trim(), java.text.Normalizer.Form.NFD)
    .replace(Regex("\\p{M}"), "")

/** The household, member, tastes and reference operations. */
internal fun Routes.householdRoutes() {
    on("POST", "/households") {
        val body = read<HouseholdCreate>()
        with(stub.world) {
            val h = Household(id("household"), body.name ?: "Mon foyer").apply {
                budget = body.budgetPerWeekEur; cookingLevel = body.cookingLevel; defaultServings = body.defaultServings
                language = body.language ?: "fr"; maxCook = body.maxCookTimeMinutes ?: 30; minCook = body.minCookTimeMinutes ?: 0
                timezone = body.timezone ?: "Europe/Paris"
            }
            h.members += Member(id("member"), h.id, user.id, body.ownerDisplayName, MemberRole.owner)
            households[h.id] = h
            ok(householdRead(h), 201)
        }
    }
    on("GET", "/households/{household_id}") { ok(householdRead(household())) }
    on("PATCH", "/households/{household_id}") {
        val h = household()
        val obj = read<JsonObject>()
        val u = stubJson.decodeFromJsonElement<HouseholdUpdate>(obj)
        // Only the keys sent change; an explicit null clears (the budget), an absent key leaves it alone.
        fun has(key: String) = key in obj
        if (has("budget_per_week_eur")) h.budget = u.budgetPerWeekEur
        if (has("default_servings")) h.defaultServings = u.defaultServings
        if (has("cooking_level")) h.cookingLevel = u.cookingLevel
        if (has("dinner_weekdays")) h.dinnerDays = u.dinnerWeekdays
        if (has("lunch_weekdays")) h.lunchDays = u.lunchWeekdays
        if (has("meal_times")) h.mealTimes = u.mealTimes
        if (has("variety_level")) h.variety = u.varietyLevel
        u.minCookTimeMinutes?.let { h.minCook = it }
        u.maxCookTimeMinutes?.let { h.maxCook = it }
        u.name?.let { h.name = it }
        u.language?.let { h.language = it }
        u.timezone?.let { h.timezone = it }
        if (h.minCook > h.maxCook) fail(422, "VALIDATION_ERROR", "min_cook_time_minutes above max_cook_time_minutes")
        ok(householdRead(h))
    }
    on("GET", "/households/{household_id}/members") { household().let { h -> ok(h.members.map { memberRead(h, it) }) } }
    on("POST", "/households/{household_id}/members") {
        val h = household()
        if (!canManage(h)) fail(403, "ROLE_NOT_ALLOWED")
        val body = read<HouseholdMemberCreate>()
        if (body.role == MemberRole.owner || body.displayName.isBlank()) fail(422, "VALIDATION_ERROR")
        val m = Member(stub.world.id("member"), h.id, null, body.displayName.trim(), body.role ?: MemberRole.adult).apply {
            countsForServings = body.countsForServings ?: true; calorieTarget = body.calorieTarget
            proteinTarget = body.proteinTargetG; carbTarget = body.carbTargetG; fatTarget = body.fatTargetG
            fitnessGoal = body.fitnessGoal
        }
        h.members += m
        ok(memberRead(h, m), 201)
    }
    on("DELETE", "/households/{household_id}/members/{member_id}") {
        val h = household()
        val m = h.active.firstOrNull { it.id == p("member_id") } ?: fail(404, "NOT_FOUND")
        if (m.role == MemberRole.owner) fail(409, "OWNER_CANNOT_BE_REMOVED")
        if (!canManage(h) && m.userId != user.id) fail(403, "ROLE_NOT_ALLOWED")
        m.active = false
        noContent()
    }
    on("GET", "/households/{household_id}/shared-allergies") {
        val h = household()
        ok(h.active.map { SharedAllergiesRead(stub.world.allergyReads(it), it.displayName, it.id) })
    }
    on("GET", "/households/{household_id}/utensils") { ok(household().utensils.map { UtensilRead(it) }) }
    on("PUT", "/households/{household_id}/utensils") {
        val h = household()
        h.utensils = known(read<UtensilsPut>().utensilIds, stub.world.seed.ref.utensils).toSet()
        ok(h.utensils.map { UtensilRead(it) })
    }
    on("POST", "/households/{household_id}/invitations") {
        val h = household()
        if (!canManage(h)) fail(403, "ROLE_NOT_ALLOWED")
        val code = (1..8).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
        ok(InvitationCreated(code, now() + 7.days, stub.world.id("invite"), read<InvitationCreate>().role ?: InvitableRole.adult), 201)
    }
    on("GET", "/households/{household_id}/next-week") { ok(nextWeek(household())) }
    on("DELETE", "/households/{household_id}/weeks") {
        // The current and coming weeks are archived, so a new week can be generated; past weeks stay.
        val cleared = household().plans.filter { it.status != MealPlanStatus.archived && it.days.last() >= today() }
        cleared.forEach { it.status = MealPlanStatus.archived }
        ok(WeeksClearRead(cleared.size))
    }
    on("GET", "/households/{household_id}/alerts") {
        val h = household()
        val seed = stub.world.seed
        fun food(i: PantryItem) = seed.ingredient(i.ingredientId).let { ExpiringFoodRead(i.expiresAt!!, it.fr, i.id, it.en) }
        val dated = h.pantry.filter { it.expiresAt != null }.sortedBy { it.expiresAt }
        val list = currentList(h)?.takeIf { !it.completed }
        ok(HouseholdAlertsRead(
            groceriesToBuy = list?.items?.count { !it.checked && !it.removed } ?: 0,
            fridgeExpired = dated.filter { it.expiresAt!! < now() }.map(::food),
            fridgeExpiring = dated.filter { it.expiresAt!! >= now() && it.expiresAt!! < now() + 2.days }.map(::food),
            groceryListId = list?.id,
        ))
    }
    on("GET", "/members/{member_id}/preferences") { ok(stub.world.preferencesRead(member().second)) }
    on("PATCH", "/members/{member_id}") {
        val (h, m) = member()
        val u = read<MemberUpdate>()
        u.displayName?.let { if (it.isBlank()) fail(422, "VALIDATION_ERROR"); m.displayName = it.trim() }
        u.countsForServings?.let { m.countsForServings = it }
        u.calorieTarget?.let { m.calorieTarget = it }
        u.proteinTargetG?.let { m.proteinTarget = it }
        u.carbTargetG?.let { m.carbTarget = it }
        u.fatTargetG?.let { m.fatTarget = it }
        u.fitnessGoal?.let { m.fitnessGoal = it }
        u.learnsFromChoices?.let { m.learns = it }
        u.onboardingComplete?.let { m.onboardingComplete = it }
        u.sharesAllergies?.let { m.sharesAllergies = it }
        ok(memberRead(h, m))
    }
    on("PUT", "/members/{member_id}/allergies") {
        val m = member().second
        val items = read<AllergiesPut>().items.orEmpty()
        known(items.map { it.allergenId }, stub.world.seed.ref.allergens)
        m.allergies = items.associate { it.allergenId to it.severity }
        ok(stub.world.allergyReads(m))
    }
    on("PUT", "/members/{member_id}/banned-ingredients") {
        val m = member().second
        m.banned = read<BannedIngredientsPut>().items.orEmpty().distinctBy { it.ingredientId }
            .onEach { stub.world.seed.ingredient(it.ingredientId) }
        ok(stub.world.preferencesRead(m).bannedIngredients)
    }
    on("PUT", "/members/{member_id}/banned-families") {
        val m = member().second
        m.families = read<BannedFamiliesPut>().codes.orEmpty().distinct()
            .onEach { c -> if (stub.world.seed.ref.families.none { it.code == c }) fail(422, "VALIDATION_ERROR") }
        ok(stub.world.preferencesRead(m).bannedFamilies.orEmpty())
    }
    on("PUT", "/members/{member_id}/cuisines") {
        val m = member().second
        m.cuisines = known(read<CuisinesPut>().cuisineIds, stub.world.seed.ref.cuisines)
        ok(m.cuisines.map { CuisineRead(it) })
    }
    on("PUT", "/members/{member_id}/diets") {
        val m = member().second
        m.diets = known(read<DietsPut>().dietTypeIds.orEmpty(), stub.world.seed.ref.diets)
        ok(stub.world.preferencesRead(m).diets)
    }
    on("PUT", "/members/{member_id}/goals") {
        val m = member().second
        val body = read<GoalsPut>()
        m.goals = body.goals.orEmpty().distinct()
        m.primaryGoal = body.primary ?: m.goals.firstOrNull()
        m.secondaryGoals = body.secondary ?: m.goals.drop(1)
        ok(GoalsRead(m.goals, m.primaryGoal, m.secondaryGoals))
    }
    on("PUT", "/members/{member_id}/liked-ingredients") {
        val m = member().second
        m.liked = read<LikedIngredientsPut>().ingredientIds.orEmpty().distinct().onEach { stub.world.seed.ingredient(it) }
        ok(stub.world.preferencesRead(m).likedIngredients.orEmpty())
    }
    val ref = { pick: (Reference) -> List<Ref> -> { c: Call -> ok(pick(c.stub.world.seed.ref).map { ReferenceItemRead(it.code, it.id, it.fr, it.en) }) } }
    on("GET", "/reference/allergens", public = true, ref { it.allergens })
    on("GET", "/reference/diets", public = true, ref { it.diets })
    on("GET", "/reference/cuisines", public = true, ref { it.cuisines })
    on("GET", "/reference/utensils", public = true, ref { it.utensils })
    on("GET", "/ingredient-families", public = true) { stub.world.let { w -> ok(w.seed.ref.families.map { w.familyRead(it) }) } }
    on("GET", "/ingredients", public = true) {
        val term = q("q")?.folded().orEmpty()
        val found = stub.world.seed.ingredients.values
            .filter { term.isNotEmpty() && (it.fr.folded().contains(term) || it.en.folded().contains(term)) }
            .sortedBy { if (it.fr.folded().startsWith(term) || it.en.folded().startsWith(term)) 0 else 1 }
            .take(q("limit")?.toIntOrNull() ?: 20)
        ok(found.map { IngredientSearchRead(it.aisle.value, it.unit, "/media/ingredients/${it.id}.png", it.id, null, it.fr, nameEn = it.en) })
    }
}
