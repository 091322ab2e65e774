// Stand-in for the backend's groceries and pantry service: grocery lists built from validated weeks (minus
// the pantry), ticking, finishing and stocking the pantry, barcode scans in the shop, the pantry itself
// (add, edit, consume, move, clear, summary) and leftovers. Recognising food on a photo is a plain stand-in:
// each photo comes back as one unnamed proposal for the person to name, nothing is recognised.
package stubs.backend

import fr.brinelia.api.models.Aisle
import fr.brinelia.api.models.Confidence
import fr.brinelia.api.models.ConfirmConflict
import fr.brinelia.api.models.ExpiryStatus
import fr.brinelia.api.models.FinishShoppingRead
import fr.brinelia.api.models.FreezeSuggestionRead
import fr.brinelia.api.models.FridgeSummaryRead
import fr.brinelia.api.models.GroceryItemRead
import fr.brinelia.api.models.GroceryItemUpdate
import fr.brinelia.api.models.GroceryListRead
import fr.brinelia.api.models.GroceryListUpdate
import fr.brinelia.api.models.GroceryScanCreate
import fr.brinelia.api.models.GroceryScanOutcome
import fr.brinelia.api.models.GroceryScanRead
import fr.brinelia.api.models.GrocerySectionRead
import fr.brinelia.api.models.InStockChoice
import fr.brinelia.api.models.LeftoverRead
import fr.brinelia.api.models.LeftoverStatus
import fr.brinelia.api.models.MealPlanStatus
import fr.brinelia.api.models.PantryClearRead
import fr.brinelia.api.models.PantryConsume
import fr.brinelia.api.models.PantryConsumeRead
import fr.brinelia.api.models.PantryEventRead
import fr.brinelia.api.models.PantryItemCreate
import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.PantryItemUpdate
import fr.brinelia.api.models.PantryMove
import fr.brinelia.api.models.PantryMoveRead
import fr.brinelia.api.models.PantryOutcome
import fr.brinelia.api.models.PantryScanConfirm
import fr.brinelia.api.models.PantryScanConfirmRead
import fr.brinelia.api.models.PantryScanCreate
import fr.brinelia.api.models.PantryScanRead
import fr.brinelia.api.models.PantryStorage
import fr.brinelia.api.models.ScanProposalRead
import kotlin.math.round
import kotlin.time.Duration.Companion.days
import kotlin.time.Instant

/** The aisles' names, French and English, in shop order. */
private val AISLES = mapOf(
    Aisle.fruits_legumes to ("Fruits et légumes" to "Fruit & vegetables"), Aisle.boulangerie to ("Boulangerie" to "Bakery"),
    Aisle.boucherie to ("Boucherie" to "Butcher"), Aisle.poissonnerie to ("Poissonnerie" to "Fishmonger"),
    Aisle.cremerie to ("Crèmerie" to "Dairy"), Aisle.epicerie_salee to ("Épicerie salée" to "Savoury groceries"),
    Aisle.epices to ("Épices" to "Spices"), Aisle.epicerie_sucree to ("Épicerie sucrée" to "Sweet groceries"),
    Aisle.boissons to ("Boissons" to "Drinks"), Aisle.autres to ("Autres" to "Other"),
)

/** The unit an amount is counted in: grams for g/kg, millilitres for ml/cl/l, else the unit itself. */
internal fun baseUnit(unit: String?): String? = when (unit) { "kg" -> "g"; "cl", "l" -> "ml"; else -> unit }

/** How many base units one [unit] holds. */
private fun factor(unit: String?): Double = when (unit) { "kg", "l" -> 1000.0; "cl" -> 10.0; else -> 1.0 }

/** Rounds to one decimal, as quantities are shown. */
private fun tidy(x: Double) = round(x * 10) / 10

/** The list the household shops from now: this week's, else the nearest coming one. */
internal fun currentList(h: Household): GroceryList? = h.plans
    .filter { it.status == MealPlanStatus.active && it.groceryListId != null && it.days.last() >= today() }
    .minByOrNull { it.weekStart }?.let { p -> h.lists.firstOrNull { it.id == p.groceryListId } }

/** What a week still needs to buy: each food's amount (in its base unit) over the uncooked meals, less the pantry. */
private fun World.needs(h: Household, plan: Plan): Map<Pair<String, String?>, Double> =
    plan.meals.filter { it.third.cooked == null }.flatMap { mealLines(it.third) }.filter { !it.optional && it.q != null }
        .groupBy { it.i to baseUnit(it.u) }
        .mapValues { (key, lines) ->
            val have = h.pantry.filter { it.ingredientId == key.first && baseUnit(it.unit) == key.second }.sumOf { (it.quantity ?: 0.0) * factor(it.unit) }
            tidy(lines.sumOf { it.q!! * factor(it.u) } - have)
        }.filterValues { it > 0 }

/** Builds a validated week's grocery list. */
internal fun World.buildList(h: Household, plan: Plan): GroceryList {
    val list = GroceryList(id("list"), h.id, plan.id)
    needs(h, plan).forEach { (key, q) -> list.items += GroceryItem(id("item"), key.first, q, key.second) }
    h.lists += list
    return list
}

/** Brings a validated week's list in line after an edit: lines still to buy follow the week, ticked or struck ones stay. */
internal fun World.refreshList(h: Household, plan: Plan) {
    val list = h.lists.firstOrNull { it.id == plan.groceryListId } ?: return
    val need = needs(h, plan)
    list.items.removeAll { !it.checked && !it.removed && (it.ingredientId to it.unit) !in need }
    need.forEach { (key, q) ->
        val item = list.items.firstOrNull { (it.ingredientId to it.unit) == key }
        if (item == null) list.items += GroceryItem(id("item"), key.first, q, key.second) else if (!item.checked) item.quantity = q
    }
}

/** One grocery line as the app reads it. */
private fun World.itemRead(i: GroceryItem): GroceryItemRead {
    val ing = i.ingredientId?.let { seed.ingredient(it) }
    val aisle = ing?.aisle ?: Aisle.autres
    return GroceryItemRead(
        null, i.id, i.ingredientId, i.checked, ing?.fr ?: "?", i.notes, i.quantity, i.unit, aisle, AISLES.getValue(aisle).first,
        AISLES.getValue(aisle).second, ing?.let { "/media/ingredients/${it.id}.png" }, i.removed, null, i.moved, ing?.en,
        if (i.checked) i.quantity else null,
    )
}

/** A grocery list as the app reads it, sections in shop order. */
private fun World.listRead(l: GroceryList): GroceryListRead {
    val items = l.items.map { itemRead(it) }
    val plan = households.getValue(l.householdId).plans.firstOrNull { it.id == l.planId }
    return GroceryListRead(
        l.id, l.householdId, l.completed, items, l.planId, plan?.let { "Semaine du ${it.weekStart}" },
        AISLES.keys.mapNotNull { a ->
            items.filter { it.aisle == a }.takeIf { it.isNotEmpty() }?.let { GrocerySectionRead(a.value, it, AISLES.getValue(a).first, AISLES.getValue(a).second) }
        },
    )
}

/** The list of the path, in one of the caller's households. */
private fun Call.list(): Pair<Household, GroceryList> {
    val h = stub.world.households.values.firstOrNull { h -> h.lists.any { it.id == p("grocery_list_id") } } ?: fail(404, "NOT_FOUND", "Unknown list")
    return household(h.id) to h.lists.first { it.id == p("grocery_list_id") }
}

/** The freshness of a pantry food: expired, soon (within two days) or fine. */
private fun expiry(at: Instant?): ExpiryStatus? = at?.let {
    when { it < now() -> ExpiryStatus.expired; it < now() + 2.days -> ExpiryStatus.soon; else -> ExpiryStatus.ok }
}

/** One pantry food as the app reads it. */
internal fun World.pantryRead(p: PantryItem): PantryItemRead {
    val ing = seed.ingredient(p.ingredientId)
    return PantryItemRead(
        p.expiresAt, p.id, p.ingredientId, ing.fr, p.quantity, p.storage, p.unit, ing.aisle, AISLES.getValue(ing.aisle).first,
        AISLES.getValue(ing.aisle).second, expiry(p.expiresAt), "/media/ingredients/${ing.id}.png", ing.en, p.storedAt,
    )
}

/** When a food put in [storage] now goes off: its shelf life, three months frozen. */
private fun World.expiresIn(ingredientId: String, storage: PantryStorage): Instant =
    now() + (if (storage == PantryStorage.freezer) 90 else seed.ingredient(ingredientId).days).days

/**
 * Puts a food in the pantry, adding to the same food in the same place when the units count alike; units
 * that can't be added up are a 409, as the app expects.
 */
internal fun World.stock(h: Household, ingredientId: String, quantity: Double?, unit: String?, storage: PantryStorage?, expires: Instant? = null): PantryItem {
    val ing = seed.ingredient(ingredientId)
    val place = storage ?: ing.store
    val same = h.pantry.firstOrNull { it.ingredientId == ingredientId && it.storage == place }
    if (same != null) {
        if (baseUnit(same.unit) != baseUnit(unit ?: ing.unit)) fail(409, "PANTRY_UNITS_INCOMPATIBLE", "${ing.fr} is counted in ${same.unit}")
        if (quantity != null) same.quantity = tidy((same.quantity ?: 0.0) + quantity * factor(unit) / factor(same.unit))
        return same
    }
    return PantryItem(id("pantry"), ingredientId, quantity, unit ?: ing.unit, place, expires ?: expiresIn(ingredientId, place)).also { h.pantry += it }
}

/** Takes an amount of a food out of the pantry (all of it without an amount); the food's name, or null if absent. */
internal fun World.take(h: Household, ingredientId: String, quantity: Double?, unit: String?, outcome: PantryOutcome, source: String, item: PantryItem? = null): String? {
    val p = item ?: h.pantry.filter { it.ingredientId == ingredientId && baseUnit(it.unit) == baseUnit(unit) }.minByOrNull { it.expiresAt ?: Instant.DISTANT_FUTURE }
        ?: return null
    val taken = quantity?.let { it * factor(unit) / factor(p.unit) }
    val left = if (taken == null || p.quantity == null) 0.0 else p.quantity!! - taken
    if (left <= 0) h.pantry.remove(p) else p.quantity = tidy(left)
    h.pantryEvents += PantryEvent(id("event"), p.ingredientId, taken ?: p.quantity, p.unit, outcome, source)
    return seed.ingredient(p.ingredientId).fr
}

/** Stocks the given list lines in the pantry; the result the shopping screens read. */
private fun World.stockLines(h: Household, list: GroceryList, lines: List<GroceryItem>, xp: Int): FinishShoppingRead {
    val stocked = mutableListOf<PantryItem>()
    val clashes = mutableListOf<String>()
    for (i in lines) {
        try {
            stocked += stock(h, i.ingredientId!!, i.quantity, i.unit, null)
            i.moved = true
        } catch (r: Refusal) {
            clashes += seed.ingredient(i.ingredientId!!).fr
        }
    }
    val freeze = stocked.distinct().filter { it.storage == PantryStorage.fridge && seed.ingredient(it.ingredientId).days <= 3 }.map {
        val ing = seed.ingredient(it.ingredientId)
        FreezeSuggestionRead(ing.id, ing.fr, it.id, it.quantity, it.unit, ing.en)
    }
    return FinishShoppingRead(freeze, list.id, clashes, list.completed, lines.size - clashes.size, xp)
}

/** A pantry item of the path's household. */
private fun Call.pantryItem(h: Household): PantryItem = h.pantry.firstOrNull { it.id == p("item_id") } ?: fail(404, "NOT_FOUND")

/** The grocery, pantry and leftover operations. */
internal fun Routes.kitchenRoutes() {
    on("GET", "/grocery-lists/{grocery_list_id}") { ok(stub.world.listRead(list().second)) }
    on("PATCH", "/grocery-lists/{grocery_list_id}") {
        val (h, l) = list()
        val done = read<GroceryListUpdate>().isCompleted
        if (done && !l.completed) stub.world.act(h, "grocery_list_finished", me(h), 15)
        l.completed = done
        ok(stub.world.listRead(l))
    }
    on("PATCH", "/grocery-lists/{grocery_list_id}/items/{item_id}") {
        val (h, l) = list()
        val i = l.items.firstOrNull { it.id == p("item_id") } ?: fail(404, "NOT_FOUND")
        val u = read<GroceryItemUpdate>()
        if (u.quantity != null && u.quantity <= 0) fail(422, "VALIDATION_ERROR", "Quantity must be above zero")
        u.isChecked?.let { if (it && !i.checked) stub.world.act(h, "grocery_item_checked", me(h), 1); i.checked = it; if (it) i.removed = false }
        u.isRemoved?.let { i.removed = it; if (it) i.checked = false }
        u.quantity?.let { i.quantity = it }
        u.unit?.let { i.unit = it }
        u.notes?.let { i.notes = it }
        ok(stub.world.itemRead(i))
    }
    on("POST", "/grocery-lists/{grocery_list_id}/finish") {
        val (h, l) = list()
        val xp = if (!l.completed) stub.world.act(h, "grocery_list_finished", me(h), 15).xp else 0
        l.completed = true
        ok(stub.world.stockLines(h, l, l.items.filter { it.checked && !it.removed && !it.moved && it.ingredientId != null }, xp))
    }
    on("POST", "/grocery-lists/{grocery_list_id}/already-had") {
        val (h, l) = list()
        ok(stub.world.stockLines(h, l, l.items.filter { it.removed && !it.moved && it.ingredientId != null }, 0))
    }
    on("POST", "/grocery-lists/{grocery_list_id}/scans") {
        val (h, l) = list()
        requirePaid(h)
        val w = stub.world
        val product = w.seed.products.firstOrNull { it.barcode == read<GroceryScanCreate>().barcode }
            ?: return@on ok(GroceryScanRead(GroceryScanOutcome.unknown_product))
        val item = l.items.firstOrNull { it.ingredientId == product.ing && !it.removed }
            ?: return@on ok(GroceryScanRead(GroceryScanOutcome.not_in_list, productName = product.name))
        val diners = w.diners(h)
        val outcome = when {
            !diners.allows(listOf(Line(item.ingredientId!!))) || !diners.allowsAllergens(product.al) -> GroceryScanOutcome.check_label
            item.checked -> GroceryScanOutcome.already_in_cart
            else -> GroceryScanOutcome.added.also { w.act(h, "grocery_item_checked", me(h), 1); item.checked = true }
        }
        ok(GroceryScanRead(outcome, w.itemRead(item), product.name))
    }
    on("GET", "/households/{household_id}/pantry") {
        val h = household()
        requirePaid(h)
        ok(h.pantry.sortedBy { it.expiresAt ?: Instant.DISTANT_FUTURE }.map { stub.world.pantryRead(it) })
    }
    on("POST", "/households/{household_id}/pantry") {
        val h = household()
        requirePaid(h)
        val body = read<PantryItemCreate>()
        if (body.quantity != null && body.quantity <= 0) fail(422, "VALIDATION_ERROR")
        val item = stub.world.stock(h, body.ingredientId, body.quantity, body.unit, body.storage, body.expiresAt)
        stub.world.act(h, "pantry_item_added", me(h), 2)
        ok(stub.world.pantryRead(item), 201)
    }
    on("DELETE", "/households/{household_id}/pantry") {
        val h = household()
        val items = h.pantry.size
        val leftovers = h.leftovers.count { it.status == LeftoverStatus.available }
        h.pantry.clear()
        h.leftovers.removeAll { it.status == LeftoverStatus.available }
        ok(PantryClearRead(items, leftovers))
    }
    on("PATCH", "/households/{household_id}/pantry/{item_id}") {
        val h = household()
        val item = pantryItem(h)
        val u = read<PantryItemUpdate>()
        if (u.quantity != null && u.quantity <= 0) fail(422, "VALIDATION_ERROR")
        u.quantity?.let { item.quantity = it }
        u.unit?.let { item.unit = it }
        u.expiresAt?.let { item.expiresAt = it }
        u.storage?.let { item.storage = it }
        ok(stub.world.pantryRead(item))
    }
    on("DELETE", "/households/{household_id}/pantry/{item_id}") {
        val h = household()
        h.pantry.remove(pantryItem(h))
        noContent()
    }
    on("POST", "/households/{household_id}/pantry/{item_id}/consume") {
        val h = household()
        val item = pantryItem(h)
        val body = read<PantryConsume>()
        stub.world.take(h, item.ingredientId, body.quantity, body.unit ?: item.unit, body.outcome, "manual", item)
        val e = h.pantryEvents.last()
        val ing = stub.world.seed.ingredient(e.ingredientId)
        ok(PantryConsumeRead(
            PantryEventRead(e.at, e.id, e.ingredientId, ing.fr, e.outcome, e.quantity, e.source, e.unit, ing.en),
            item.takeIf { it in h.pantry }?.let { stub.world.pantryRead(it) },
        ))
    }
    on("POST", "/households/{household_id}/pantry/{item_id}/move") {
        val h = household()
        val item = pantryItem(h)
        val body = read<PantryMove>()
        if (body.storage == item.storage) fail(422, "VALIDATION_ERROR", "Already there")
        val w = stub.world
        val part = body.quantity?.let { it * factor(body.unit ?: item.unit) / factor(item.unit) }?.takeIf { q -> item.quantity?.let { q < it } == true }
        val moved = part ?: item.quantity
        if (part == null) h.pantry.remove(item) else item.quantity = tidy(item.quantity!! - part)
        val target = w.stock(h, item.ingredientId, moved, item.unit, body.storage, w.expiresIn(item.ingredientId, body.storage))
        ok(PantryMoveRead(item.takeIf { it in h.pantry }?.let { w.pantryRead(it) }, w.pantryRead(target)))
    }
    on("GET", "/households/{household_id}/fridge-summary") {
        val h = household()
        fun n(s: PantryStorage) = h.pantry.count { it.storage == s }
        ok(FridgeSummaryRead(n(PantryStorage.cupboard), n(PantryStorage.freezer), n(PantryStorage.fridge), h.leftovers.count { it.status == LeftoverStatus.available }))
    }
    on("POST", "/households/{household_id}/pantry/scans") {
        val h = household()
        requirePaid(h)
        val body = read<PantryScanCreate>()
        val zone = body.zone ?: fail(422, "VALIDATION_ERROR", "zone is needed")
        val images = body.images.orEmpty()
        if (images.isEmpty() || images.size > 4) fail(422, "VALIDATION_ERROR", "One to four photos")
        val storage = PantryStorage.entries.firstOrNull { it.value == zone.value } ?: PantryStorage.cupboard
        val scanId = stub.world.id("scan").also { stub.world.scans[it] = h.id to storage }
        stub.world.act(h, "scan", me(h), 0)
        ok(PantryScanRead(images.indices.map { ScanProposalRead(Confidence.low, "Photo ${it + 1}", null, null, null, storage, null, emptyList()) }, scanId, zone))
    }
    on("POST", "/households/{household_id}/pantry/scans/{scan_id}/confirm") {
        val h = household()
        requirePaid(h)
        // The scan's household, and its zone: where the items sent without a storage go.
        val (owner, zone) = stub.world.scans[p("scan_id")] ?: fail(404, "NOT_FOUND", "Unknown scan")
        if (owner != h.id) fail(404, "NOT_FOUND", "Unknown scan")
        val added = mutableListOf<PantryItemRead>()
        val conflicts = mutableListOf<ConfirmConflict>()
        for (c in read<PantryScanConfirm>().items) {
            val ing = stub.world.seed.ingredient(c.ingredientId)
            val storage = c.storage ?: zone
            val existing = h.pantry.firstOrNull { it.ingredientId == c.ingredientId && it.storage == storage }
            if (existing != null && c.ifInStock == InStockChoice.skip) continue
            if (existing != null && c.ifInStock == InStockChoice.replace) h.pantry.remove(existing)
            try {
                added += stub.world.pantryRead(stub.world.stock(h, c.ingredientId, c.quantity, c.unit, storage, c.expiresAt))
            } catch (r: Refusal) {
                conflicts += ConfirmConflict(r.message ?: r.code, ing.id, ing.fr, ing.en)
            }
        }
        ok(PantryScanConfirmRead(added, conflicts))
    }
    on("GET", "/households/{household_id}/leftovers") {
        val w = stub.world
        ok(household().leftovers.filter { it.status == LeftoverStatus.available }.sortedBy { it.expiresAt }.map {
            val r = w.recipe(it.recipeId)
            LeftoverRead(it.expiresAt, it.id, it.expiresAt < now(), r.fr, null, it.portions, r.id, it.status, it.storage, it.createdAt, r.imageUrl, r.en)
        })
    }
}
