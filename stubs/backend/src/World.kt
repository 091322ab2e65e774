// Stand-in for the backend's database: the in-memory state of the stub server (accounts, households, plans,
// lists, pantry, logs) and the rules shared by its groups (access, premium, diets, nutrition, XP).
package stubs.backend

import fr.brinelia.api.models.AgeRange
import fr.brinelia.api.models.AllergySeverity
import fr.brinelia.api.models.BannedIngredientItem
import fr.brinelia.api.models.CookingLevel
import fr.brinelia.api.models.DayOfWeek
import fr.brinelia.api.models.DietTag
import fr.brinelia.api.models.FitnessGoal
import fr.brinelia.api.models.IngredientFamily
import fr.brinelia.api.models.JournalMealType
import fr.brinelia.api.models.LeftoverStatus
import fr.brinelia.api.models.LeftoverStorage
import fr.brinelia.api.models.MealPlanStatus
import fr.brinelia.api.models.MealTime
import fr.brinelia.api.models.MemberGoal
import fr.brinelia.api.models.MemberRole
import fr.brinelia.api.models.MissionCode
import fr.brinelia.api.models.PantryOutcome
import fr.brinelia.api.models.PantryStorage
import fr.brinelia.api.models.Sex
import fr.brinelia.api.models.SwipeVerdict
import fr.brinelia.api.models.TokenPairRead
import fr.brinelia.api.models.VarietyLevel
import java.util.UUID
import kotlin.time.Clock
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/** The zone the server reads calendar days in: the machine's, as the app's. */
internal val zone: TimeZone get() = TimeZone.currentSystemDefault()

/** The current instant. */
internal fun now(): Instant = Clock.System.now()

/** Today's date in [zone]. */
internal fun today(): LocalDate = now().toLocalDateTime(zone).date

/** The calendar day of an instant in [zone]. */
internal fun Instant.day(): LocalDate = toLocalDateTime(zone).date

/** The Monday of the week holding this date. */
internal fun LocalDate.monday(): LocalDate = minus(DatePeriod(days = dayOfWeek.ordinal))

/** The API's weekday for this date. */
internal fun LocalDate.weekday(): DayOfWeek = DayOfWeek.entries[dayOfWeek.ordinal]

/** The date [n] days later. */
internal fun LocalDate.plusDays(n: Int): LocalDate = plus(DatePeriod(days = n))

/** Access tokens live this long, as the app's fallback expects. */
internal const val ACCESS_SECONDS = 900L

/** One account. */
internal class User(val id: String, var email: String, var password: String?, var displayName: String?) {
    val createdAt = now()
    var ageRange: AgeRange? = null
    var sex: Sex? = null
    var region: String? = null
    var mealReminder = 15
    var planReminders = false
}

/** One household and everything it owns. */
internal class Household(val id: String, var name: String) {
    val createdAt = now()
    var paid = false
    var budget: Double? = null
    var defaultServings: Int? = null
    var cookingLevel: CookingLevel? = null
    var minCook = 0
    var maxCook = 30
    var dinnerDays: List<DayOfWeek>? = null
    var lunchDays: List<DayOfWeek>? = null
    var mealTimes: List<MealTime>? = null
    var variety: VarietyLevel? = null
    var language = "fr"
    var timezone = "Europe/Paris"
    var utensils = setOf<String>()
    var vendorIds = listOf<String>()
    var favoriteStore: String? = null
    val members = mutableListOf<Member>()
    val plans = mutableListOf<Plan>()
    val lists = mutableListOf<GroceryList>()
    val pantry = mutableListOf<PantryItem>()
    val leftovers = mutableListOf<Leftover>()
    val acts = mutableListOf<Act>()
    val entries = mutableListOf<Entry>()
    val pantryEvents = mutableListOf<PantryEvent>()
    val imports = mutableListOf<Import>()

    /** The members still in the household. */
    val active: List<Member> get() = members.filter { it.active }

    /** Portions a meal is planned for: the set default, else the members who count. */
    val servings: Int get() = defaultServings ?: active.count { it.countsForServings }.coerceAtLeast(1)
}

/** One member: a person of the household, with or without an account, and their tastes. */
internal class Member(val id: String, val householdId: String, val userId: String?, var displayName: String, var role: MemberRole) {
    var active = true
    var countsForServings = true
    var onboardingComplete = false
    var calorieTarget: Int? = null
    var proteinTarget: Double? = null
    var carbTarget: Double? = null
    var fatTarget: Double? = null
    var fitnessGoal: FitnessGoal? = null
    var learns: Boolean? = null
    var sharesAllergies = false
    var allergies = mapOf<String, AllergySeverity?>()
    var banned = listOf<BannedIngredientItem>()
    var families = listOf<IngredientFamily>()
    var cuisines = listOf<String>()
    var diets = listOf<String>()
    var goals = listOf<MemberGoal>()
    var primaryGoal: MemberGoal? = null
    var secondaryGoals = listOf<MemberGoal>()
    var liked = listOf<String>()
    val swipes = mutableMapOf<String, SwipeVerdict>()
    var xp = 0
}

/** One week plan: a dinner place on each of its seven days (null = free) and the planned lunches. */
internal class Plan(val id: String, val householdId: String, val weekStart: LocalDate) {
    val createdAt = now()
    var status = MealPlanStatus.draft
    var groceryListId: String? = null
    val dinners = sortedMapOf<LocalDate, Meal?>()
    val lunches = sortedMapOf<LocalDate, Meal>()
    val warnings = mutableListOf<String>()

    /** Recipes replaced away, offered again only once the others have been. */
    val dropped = mutableSetOf<String>()

    /** The seven days of the week. */
    val days: List<LocalDate> get() = List(7) { weekStart.plusDays(it) }

    /** Its status as read today: an active week that is over reads completed. */
    val shownStatus: MealPlanStatus
        get() = if (status == MealPlanStatus.active && days.last() < today()) MealPlanStatus.completed else status

    /** Every planned meal with its date and whether it is a lunch. */
    val meals: List<Triple<LocalDate, Boolean, Meal>>
        get() = dinners.mapNotNull { (d, m) -> m?.let { Triple(d, false, it) } } + lunches.map { (d, m) -> Triple(d, true, m) }
}

/** One planned recipe (a meal_plan_recipe): its recipe, portions, side, substitutes and cooked record. */
internal class Meal(val id: String, var recipeId: String, var servings: Int) {
    var side: String? = null
    val subs = mutableMapOf<String, String>()
    var cooked: Cooked? = null
    var leftoverId: String? = null
}

/** What marking a meal cooked did, so un-cooking can take it back. */
internal class Cooked(val date: LocalDate, val memberId: String, val servings: Int, val act: Act, val entries: List<Entry>, val leftoverId: String?)

/** One grocery list, built from a validated plan. */
internal class GroceryList(val id: String, val householdId: String, val planId: String?) {
    var completed = false
    val items = mutableListOf<GroceryItem>()
}

/** One grocery line. */
internal class GroceryItem(val id: String, val ingredientId: String?, var quantity: Double?, var unit: String?) {
    var checked = false
    var removed = false
    var notes: String? = null
    var moved = false
}

/** One food in the pantry. */
internal class PantryItem(val id: String, val ingredientId: String, var quantity: Double?, var unit: String?, var storage: PantryStorage, var expiresAt: Instant?) {
    var storedAt = now()
}

/** One leftover dish kept after cooking. */
internal class Leftover(val id: String, val recipeId: String, var portions: Int, val storage: LeftoverStorage, val expiresAt: Instant) {
    val createdAt = now()
    var status = LeftoverStatus.available
}

/** One thing that happened, feeding XP, badges, missions and stats; kind is an XpEventType value or "swipe"/"scan". */
internal class Act(val id: String, val kind: String, val memberId: String?, val xp: Int, val recipeId: String? = null, val mission: MissionCode? = null, val flag: Boolean = false) {
    val at = now()
}

/** One nutrition journal entry: one portion of a cooked recipe for one member. */
internal class Entry(val id: String, val memberId: String, val date: LocalDate, val type: JournalMealType, val recipeId: String, val lines: List<Line>, val servings: Int)

/** One food that left the pantry, and how. */
internal class PantryEvent(val id: String, val ingredientId: String, val quantity: Double?, val unit: String?, val outcome: PantryOutcome, val source: String) {
    val at = now()
}

/** One recipe-import request, recorded as the real server would queue it. */
internal class Import(val id: String, val url: String) {
    val createdAt = now()
}

/** One uploaded (or awaited) media file. */
internal class Media(val id: String, val contentType: String, val targetId: String) {
    var bytes: ByteArray? = null
    var ready = false
}

/** Everything the server knows, from one [Seed]. */
internal class World(val seed: Seed) {
    private var seq = 0
    val users = linkedMapOf<String, User>()
    val access = mutableMapOf<String, Pair<String, Instant>>()
    val refresh = mutableMapOf<String, String>()
    val resetCodes = mutableMapOf<String, String>()
    val households = linkedMapOf<String, Household>()
    val recipes = linkedMapOf<String, Recipe>().apply { seed.catalogue.recipes.forEach { put(it.id, it) } }
    val media = mutableMapOf<String, Media>()
    val events = mutableSetOf<String>()
    val scans = mutableMapOf<String, Pair<String, PantryStorage>>()

    /** A new id, readable in logs. */
    fun id(prefix: String) = "$prefix-${++seq}"

    /** The user an unexpired access token names. */
    fun userOfToken(token: String): User? = access[token]?.takeIf { it.second > now() }?.let { users[it.first] }

    /** A fresh token pair for [user]; each refresh token is good once. */
    fun issue(user: User): TokenPairRead {
        val pair = TokenPairRead(UUID.randomUUID().toString(), ACCESS_SECONDS, UUID.randomUUID().toString())
        access[pair.accessToken] = user.id to now() + ACCESS_SECONDS.seconds
        refresh[pair.refreshToken] = user.id
        return pair
    }

    /** The account of an e-mail address. */
    fun userByEmail(email: String): User? = users.values.firstOrNull { it.email == email.trim().lowercase() }

    /** Every member of every household. */
    val members: Sequence<Member> get() = households.values.asSequence().flatMap { it.members }

    /** The household and meal a meal_plan_recipe id names. */
    fun meal(id: String): Triple<Household, Plan, Meal>? = households.values.firstNotNullOfOrNull { h ->
        h.plans.firstNotNullOfOrNull { p -> p.meals.firstOrNull { it.third.id == id }?.let { Triple(h, p, it.third) } }
    }

    /** The recipe an id names. */
    fun recipe(id: String): Recipe = recipes[id] ?: fail(404, "NOT_FOUND", "Unknown recipe")
}

/** The household of the path (or [id]), which the caller must belong to. */
internal fun Call.household(id: String = p("household_id")): Household {
    val h = stub.world.households[id] ?: fail(404, "NOT_FOUND", "Unknown household")
    if (h.active.none { it.userId == user.id }) fail(403, "FORBIDDEN", "Not a member of this household")
    return h
}

/** The member of the path (or [id]), in a household the caller belongs to, with that household. */
internal fun Call.member(id: String = p("member_id")): Pair<Household, Member> {
    val m = stub.world.members.firstOrNull { it.id == id && it.active } ?: fail(404, "NOT_FOUND", "Unknown member")
    return household(m.householdId) to m
}

/** The caller's own member row in [h]. */
internal fun Call.me(h: Household): Member = h.active.first { it.userId == user.id }

/** The caller's first household, if any (for operations that name none). */
internal fun Call.firstHousehold(): Household? =
    stub.world.households.values.firstOrNull { h -> h.active.any { it.userId == userOrNull?.id } }

/** Refuses with 402 unless [h] is paid: the premium operations. */
internal fun requirePaid(h: Household?) {
    if (h?.paid != true) fail(402, "PREMIUM_REQUIRED", "Premium required")
}

/** The ingredient an id names. */
internal fun Seed.ingredient(id: String): Ingredient = ingredients[id] ?: fail(422, "VALIDATION_ERROR", "Unknown ingredient $id")

/** Grams (or millilitres) of one line. */
internal fun Seed.grams(l: Line): Double = (l.q ?: 0.0) * when (l.u) {
    "kg", "l" -> 1000.0
    "cl" -> 10.0
    "piece" -> ingredient(l.i).pg
    "tbsp" -> 15.0
    "tsp" -> 5.0
    "pinch" -> 0.5
    "clove" -> 5.0
    "slice" -> 30.0
    "can" -> 400.0
    "bunch" -> 50.0
    else -> 1.0
}

/** Nutrition of one portion: kcal, protein, carbs, fat, fiber (g) and its weight. */
internal class Nutr(val kcal: Double, val protein: Double, val carbs: Double, val fat: Double, val fiber: Double, val grams: Double)

/** The nutrition of one portion of [lines] cooked for [servings], from the ingredients' values. */
internal fun Seed.nutrition(lines: List<Line>, servings: Int): Nutr {
    fun sum(k: Int) = lines.sumOf { grams(it) * ingredient(it.i).n[k] / 100 } / servings.coerceAtLeast(1)
    return Nutr(sum(0), sum(1), sum(2), sum(3), sum(4), lines.sumOf { grams(it) } / servings.coerceAtLeast(1))
}

/** The cost of one portion of [lines] cooked for [servings], from the ingredients' prices. */
internal fun Seed.cost(lines: List<Line>, servings: Int): Double =
    lines.sumOf { grams(it) / 1000 * ingredient(it.i).price } / servings.coerceAtLeast(1)

/** The lines of a recipe with a meal's chosen substitutes in place. */
internal fun Seed.linesWith(r: Recipe, subs: Map<String, String>): List<Line> = r.ing.map { l ->
    val sub = subs[l.i]?.let { id -> r.subs[l.i]?.firstOrNull { it.i == id } } ?: return@map l
    Line(sub.i, l.q?.times(sub.ratio), l.u, l.optional)
}

/** The diets a recipe fits, from its ingredients' kinds and allergens. */
internal fun Seed.dietTags(lines: List<Line>): List<DietTag> {
    val ings = lines.map { ingredient(it.i) }
    val kinds = ings.map { it.kind }.toSet()
    val meat = setOf("meat", "pork", "poultry")
    return listOfNotNull(
        DietTag.vegetarian.takeIf { kinds.none { it in meat || it == "fish" || it == "seafood" } },
        DietTag.vegan.takeIf { kinds.all { it == "plant" } && ings.none { it.fam == IngredientFamily.honey } },
        DietTag.pescatarian.takeIf { kinds.none { it in meat } },
        DietTag.gluten_free.takeIf { ings.none { "en:gluten" in it.al } },
        DietTag.lactose_free.takeIf { ings.none { "en:milk" in it.al } },
        DietTag.pork_free.takeIf { "pork" !in kinds },
    )
}

/** What a group of diners can eat together and what they like: the union of their tastes. */
internal class Diners(val seed: Seed, members: List<Member>, val maxMinutes: Int) {
    private val allergens = members.flatMap { it.allergies.keys }.mapNotNull { id -> seed.ref.allergens.firstOrNull { it.id == id }?.code }.toSet()
    private val banned = members.flatMap { m -> m.banned.map { it.ingredientId } }.toSet()
    private val families = members.flatMap { it.families }.toSet()
    private val diets = members.flatMap { it.diets }.mapNotNull { id -> seed.ref.diets.firstOrNull { it.id == id }?.code }.toSet()
    private val cuisines = members.flatMap { it.cuisines }.mapNotNull { id -> seed.ref.cuisines.firstOrNull { it.id == id }?.code }.toSet()
    private val liked = members.flatMap { it.liked }.toSet()
    private val loved = members.flatMap { m -> m.swipes.filterValues { it == SwipeVerdict.loved }.keys }.toSet()
    private val refused = members.flatMap { m -> m.swipes.filterValues { it == SwipeVerdict.disliked || it == SwipeVerdict.banned }.keys }.toSet()

    /** Whether every diner can eat these lines: no allergen, banned food or family, and every diet kept. */
    fun allows(lines: List<Line>): Boolean = lines.none { l ->
        val ing = seed.ingredient(l.i)
        ing.al.any { it in allergens } || l.i in banned || ing.fam in families
    } && seed.dietTags(lines).map { it.value }.containsAll(diets)

    /** Whether none of these allergen codes is one a diner must avoid. */
    fun allowsAllergens(codes: List<String>): Boolean = codes.none { it in allergens }

    /** Whether every diner can eat the recipe. */
    fun allows(r: Recipe): Boolean = allows(r.ing)

    /** How much the diners would like it: loved, liked foods, preferred cuisines, within the time set. */
    fun score(r: Recipe): Int = (if (r.id in loved) 4 else 0) + (if (r.id in refused) -6 else 0) +
        (if (r.cuisine in cuisines) 2 else 0) + r.ing.count { it.i in liked } + (if (r.total <= maxMinutes) 1 else 0)
}

/** The diners of a household: its active members. */
internal fun World.diners(h: Household) = Diners(seed, h.active, h.maxCook)

/** XP needed per level, and the last level. */
internal const val XP_PER_LEVEL = 250
internal const val MAX_LEVEL = 30

/** The level of an XP total. */
internal fun levelOf(xp: Int): Int = (1 + xp / XP_PER_LEVEL).coerceAtMost(MAX_LEVEL)

/** Records something that happened and gives its XP to the member. */
internal fun World.act(h: Household, kind: String, member: Member?, xp: Int, recipeId: String? = null, mission: MissionCode? = null, flag: Boolean = false): Act {
    member?.let { it.xp += xp }
    return Act(id("act"), kind, member?.id, xp, recipeId, mission, flag).also { h.acts += it }
}

/** Weeks in a row, up to this one (or the last), in which the household cooked. */
internal fun Household.streakWeeks(): Int {
    val weeks = plans.flatMap { p -> p.meals.mapNotNull { it.third.cooked?.date?.monday() } }.toSet()
    var week = today().monday().let { if (it in weeks) it else it.minus(DatePeriod(days = 7)) }
    var n = 0
    while (week in weeks) { n++; week = week.minus(DatePeriod(days = 7)) }
    return n
}
