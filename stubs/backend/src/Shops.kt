// Stand-in for the backend's outside-facing services: retailers and stores by distance, the household's
// shops and favourite store, products by barcode, media upload and download, usage events, the status root
// and the assistant. Two parts are plain stand-ins: a retailer's cart is only a link to the retailer's site
// with the list's lines, and the assistant answers one fixed short reply (no language model here), or proposes a
// pantry addition when asked to "add 2 eggs".
package stubs.backend

import fr.brinelia.api.models.AdditiveRead
import fr.brinelia.api.models.AdditiveRiskLevel
import fr.brinelia.api.models.AlternativeRead
import fr.brinelia.api.models.AssistantChatCreate
import fr.brinelia.api.models.AssistantLanguage
import fr.brinelia.api.models.AssistantReplyRead
import fr.brinelia.api.models.AssistantRole
import fr.brinelia.api.models.CartExportRead
import fr.brinelia.api.models.CartExportRequest
import fr.brinelia.api.models.CartLineRead
import fr.brinelia.api.models.CartStrategy
import fr.brinelia.api.models.EventBatchIn
import fr.brinelia.api.models.EventBatchRead
import fr.brinelia.api.models.FavoriteStorePut
import fr.brinelia.api.models.FavoriteStoreRead
import fr.brinelia.api.models.HouseholdRetailersPut
import fr.brinelia.api.models.HouseholdRetailersRead
import fr.brinelia.api.models.MediaKind
import fr.brinelia.api.models.MediaRead
import fr.brinelia.api.models.MediaStatus
import fr.brinelia.api.models.NearbyStoreRead
import fr.brinelia.api.models.NearbyStoresRead
import fr.brinelia.api.models.NearbyStoresRequest
import fr.brinelia.api.models.NutrientLevelRead
import fr.brinelia.api.models.NutriScoreGrade
import fr.brinelia.api.models.NutritionAnalysis
import fr.brinelia.api.models.PantryChangeKind
import fr.brinelia.api.models.PantryChangeRead
import fr.brinelia.api.models.PersonalAnalysis
import fr.brinelia.api.models.PersonalScoreStatus
import fr.brinelia.api.models.ProductAnalysisRead
import fr.brinelia.api.models.ProductEventName
import fr.brinelia.api.models.ProductHeader
import fr.brinelia.api.models.RecipeCard
import fr.brinelia.api.models.RetailerRead
import fr.brinelia.api.models.UploadRequest
import fr.brinelia.api.models.UploadTicket
import java.net.URLEncoder
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Stores further than this are not offered. */
private const val NEARBY_KM = 30.0

/** Where the seed's store and product data is said to come from. */
private const val ATTRIBUTION = "Données d'exemple du serveur de remplacement"

/** Kilometres between two points on the globe. */
private fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    fun rad(d: Double) = Math.toRadians(d)
    val a = sin(rad(lat2 - lat1) / 2).pow(2) + cos(rad(lat1)) * cos(rad(lat2)) * sin(rad(lon2 - lon1) / 2).pow(2)
    return 2 * 6371 * asin(sqrt(a))
}

/** A retailer as the app reads it; logos are the app's own pictures, found by slug. */
private fun retailerRead(r: Retailer) = RetailerRead(r.strategy, r.id, null, r.name, r.slug, r.web, r.color, r.services, r.deeplink)

/**
 * One nutrient's level per 100 g: for fat, saturated fat, sugars and salt high is bad (eleve/moyen/bon), for
 * fiber and protein low is (bon/moyen/faible); energy has no level.
 */
private fun level(key: String, value: Double): NutrientLevelRead {
    val (label, low, high) = when (key) {
        "fat_g" -> Triple("Matières grasses", 3.0, 17.5)
        "saturated_fat_g" -> Triple("Acides gras saturés", 1.5, 5.0)
        "sugars_g" -> Triple("Sucres", 5.0, 22.5)
        "salt_g" -> Triple("Sel", 0.3, 1.5)
        "fiber_g" -> Triple("Fibres", 3.0, 6.0)
        "protein_g" -> Triple("Protéines", 4.0, 8.0)
        else -> Triple("Énergie", 0.0, 0.0)
    }
    val good = key == "fiber_g" || key == "protein_g"
    val lvl = when {
        key == "energy_kcal" -> null
        value > high -> if (good) "bon" else "eleve"
        value <= low -> if (good) "faible" else "bon"
        else -> "moyen"
    }
    val lvlLabel = mapOf("eleve" to "Élevé", "moyen" to "Modéré", "bon" to "Bon", "faible" to "Faible")[lvl]
    return NutrientLevelRead(key, label, lvl, lvlLabel, if (key == "energy_kcal") "kcal" else "g", value)
}

/** A product's score out of 100, from its grade and processing. */
private fun score(p: Product): Double? = p.grade?.let { g ->
    (mapOf(NutriScoreGrade.a to 90, NutriScoreGrade.b to 70, NutriScoreGrade.c to 50, NutriScoreGrade.d to 30).getOrDefault(g, 10) -
        if (p.nova == 4) 10 else 0).toDouble()
}

/** The product analysed for one member: nutrition, additives, what suits them, better choices and recipes. */
private fun World.analysis(p: Product, h: Household, m: Member): ProductAnalysisRead {
    val risks = p.additives.map { AdditiveRiskLevel.entries.first { r -> r.value == it.risk } }
    val allergens = Diners(seed, listOf(m), h.maxCook)
    val hit = p.al.filter { !allergens.allowsAllergens(listOf(it)) }
    val dietOk = p.ing?.let { allergens.allows(listOf(Line(it))) } ?: true
    val s = score(p)
    val band = when {
        hit.isNotEmpty() -> "pas_recommande"
        !dietOk -> "peu_adapte"
        s == null -> null
        s >= 80 -> "tres_bon"; s >= 60 -> "bon"; s >= 40 -> "correct"; s >= 20 -> "peu_adapte"
        else -> "pas_recommande"
    }
    val names = mapOf("tres_bon" to "Très bon", "bon" to "Bon", "correct" to "Correct", "peu_adapte" to "Peu adapté", "pas_recommande" to "Pas recommandé")
    val reasons = hit.map { code -> "Contient : " + (seed.ref.allergens.firstOrNull { it.code == code }?.fr ?: code) } +
        listOfNotNull("Ne convient pas à tes régimes".takeIf { !dietOk })
    val uses = recipes.values.filter { r -> !r.deleted && r.householdId == null && r.ing.any { it.i == p.ing } }
    return ProductAnalysisRead(
        alternatives = seed.products.filter { it.barcode != p.barcode && it.ing == p.ing && (score(it) ?: 0.0) > (s ?: 0.0) }
            .map { AlternativeRead(it.barcode, it.brand, "/media/products/${it.barcode}.png", it.name, score(it) ?: 0.0) },
        attribution = ATTRIBUTION,
        nutritionAnalysis = NutritionAnalysis(
            p.additives.zip(risks).map { (a, r) -> AdditiveRead(a.code, null, a.fr, r) },
            risks.maxByOrNull { it.ordinal }?.value ?: "none", p.n["carbs_g"], p.n["energy_kcal"], p.n["fat_g"], p.n["fiber_g"],
            p.text, p.n.map { (k, v) -> level(k, v) }, p.nova, p.grade, p.n["protein_g"], p.n["salt_g"], p.n["saturated_fat_g"], s,
            p.n["sugars_g"],
        ),
        personalAnalysis = PersonalAnalysis(
            band, band?.let { names.getValue(it) } ?: "Données insuffisantes", reasons,
            if (hit.isNotEmpty()) 0 else s?.roundToInt(),
            when { hit.isNotEmpty() -> PersonalScoreStatus.allergen; s == null -> PersonalScoreStatus.insufficient_data; else -> PersonalScoreStatus.ok },
        ),
        product = ProductHeader(p.barcode, p.brand, "/media/products/${p.barcode}.png", p.name, p.qty),
        recipes = uses.take(5).map { r ->
            val missing = missingIn(h, r)
            RecipeCard(r.ing.size - missing, seed.nutrition(r.ing, r.serv).kcal, r.imageUrl, r.id, r.fr, missing, r.ing.size, r.total)
        },
        recipesTotal = uses.size,
    )
}

/** The store, product, media, events, root and assistant operations. */
internal fun Routes.shopRoutes() {
    on("GET", "/", public = true) { Reply(200, buildJsonObject { put("message", "Stand-in backend up") }.toString().encodeToByteArray()) }
    on("GET", "/retailers") { ok(stub.world.seed.stores.retailers.map(::retailerRead)) }
    on("GET", "/households/{household_id}/retailers") { ok(HouseholdRetailersRead(household().vendorIds)) }
    on("PUT", "/households/{household_id}/retailers") {
        val h = household()
        val known = stub.world.seed.stores.retailers.map { it.id }
        h.vendorIds = read<HouseholdRetailersPut>().vendorIds.orEmpty().filter { it in known }.distinct()
        ok(HouseholdRetailersRead(h.vendorIds))
    }
    on("PUT", "/households/{household_id}/favorite-store") {
        val h = household()
        val id = read<FavoriteStorePut>().storeId
        if (id != null && stub.world.seed.stores.stores.none { it.id == id }) fail(404, "NOT_FOUND", "Unknown store")
        h.favoriteStore = id
        ok(FavoriteStoreRead(id))
    }
    on("POST", "/households/{household_id}/stores/nearby") {
        val h = household()
        val at = read<NearbyStoresRequest>()
        if (at.latitude !in -90.0..90.0 || at.longitude !in -180.0..180.0) fail(422, "VALIDATION_ERROR", "Bad coordinates")
        val seed = stub.world.seed.stores
        val near = seed.stores.filter { h.vendorIds.isEmpty() || it.v in h.vendorIds }
            .map { it to km(at.latitude, at.longitude, it.lat, it.lon) }.filter { it.second <= NEARBY_KM }.sortedBy { it.second }
        ok(NearbyStoresRead(ATTRIBUTION, h.favoriteStore, h.vendorIds.isNotEmpty(), near.take(20).map { (s, d) ->
            NearbyStoreRead(s.city, d, s.id, s.id == h.favoriteStore, s.name, s.hours, s.postcode, retailerRead(seed.retailers.first { it.id == s.v }), s.street, s.lat, s.lon)
        }))
    }
    on("POST", "/grocery-lists/{grocery_list_id}/cart-exports") {
        val w = stub.world
        val (h, list) = w.households.values.firstNotNullOfOrNull { h -> h.lists.firstOrNull { it.id == p("grocery_list_id") }?.let { h to it } }
            ?: fail(404, "NOT_FOUND")
        household(h.id)
        val vendor = read<CartExportRequest>().vendorId
        val r = w.seed.stores.retailers.firstOrNull { it.id == vendor } ?: fail(422, "VALIDATION_ERROR", "Unknown retailer")
        val lines = list.items.filter { !it.checked && !it.removed && it.ingredientId != null }.map { w.seed.ingredient(it.ingredientId!!).fr }
        val link = if (r.deeplink && lines.isNotEmpty()) r.web + "/?q=" + URLEncoder.encode(lines.joinToString(", "), Charsets.UTF_8) else null
        ok(CartExportRead(w.id("cart"), false, lines.map { CartLineRead(null, it, null, 1) }, true, null,
            if (link != null) CartStrategy.deeplink else CartStrategy.manual, null, emptyList(), r.id, link), 201)
    }
    on("GET", "/products/{barcode}/analysis") {
        val (h, m) = member(q("member_id") ?: fail(422, "VALIDATION_ERROR", "member_id is needed"))
        requirePaid(h)
        val product = stub.world.seed.products.firstOrNull { it.barcode == p("barcode") } ?: fail(404, "NOT_FOUND", "Unknown barcode")
        ok(stub.world.analysis(product, h, m))
    }
    on("POST", "/media/uploads") {
        val body = read<UploadRequest>()
        if (!body.contentType.startsWith("image/") || body.sizeBytes !in 1..10_000_000) fail(422, "VALIDATION_ERROR", "An image up to 10 MB")
        val media = Media(stub.world.id("media"), body.contentType, body.targetId).also { stub.world.media[it.id] = it }
        ok(UploadTicket(
            expiresAt = now() + 15.minutes, mediaId = media.id, objectKey = "${body.kind.value}/${body.targetId}/${media.id}",
            uploadHeaders = mapOf("Content-Type" to body.contentType), uploadUrl = "$origin/media/${media.id}/blob",
        ), 201)
    }
    on("PUT", "/media/{media_id}/blob", public = true) {
        val media = stub.world.media[p("media_id")] ?: fail(404, "NOT_FOUND")
        if (body.isEmpty()) fail(422, "VALIDATION_ERROR", "Empty upload")
        media.bytes = body
        Reply(200)
    }
    on("POST", "/media/{media_id}/complete") {
        val w = stub.world
        val media = w.media[p("media_id")] ?: fail(404, "NOT_FOUND")
        if (media.bytes == null) fail(409, "MEDIA_NOT_UPLOADED")
        w.recipes[media.targetId]?.let { r -> household(r.householdId ?: fail(403, "FORBIDDEN")); r.imageUrl = "/media/${media.id}/content" }
        media.ready = true
        ok(MediaRead(media.contentType, null, media.id, MediaKind.recipe_photo, media.bytes!!.size, MediaStatus.ready, "/media/${media.id}/content", null))
    }
    on("GET", "/media/{folder}/{file}", public = true) {
        when {
            p("folder") in setOf("recipes", "ingredients", "products") -> Reply(200, stub.world.seed.placeholder, "image/png")
            p("file") == "content" -> stub.world.media[p("folder")]?.takeIf { it.ready }?.let { Reply(200, it.bytes!!, it.contentType) } ?: fail(404, "NOT_FOUND")
            else -> fail(404, "NOT_FOUND")
        }
    }
    on("POST", "/events") {
        val events = read<EventBatchIn>().events
        if (events.isEmpty() || events.size > 100 || events.any { it.eventName == ProductEventName.unknown_default_open_api }) fail(422, "VALIDATION_ERROR")
        val fresh = events.count { stub.world.events.add(it.eventId) }
        ok(EventBatchRead(fresh, events.size - fresh))
    }
    on("POST", "/households/{household_id}/assistant/chat") {
        val h = household()
        requirePaid(h)
        val body = read<AssistantChatCreate>()
        if (body.messages.lastOrNull()?.role != AssistantRole.user || body.messages.any { it.text.isBlank() }) fail(422, "VALIDATION_ERROR")
        val en = body.language == AssistantLanguage.en
        val add = stub.world.proposedAdd(body.messages.last().text)
        ok(AssistantReplyRead(
            when {
                add != null && en -> "Shall I put it in your pantry?"
                add != null -> "Je le range dans ton garde-manger ?"
                en -> "I'm a stand-in here and can't answer questions yet."
                else -> "Je ne suis qu'un remplaçant ici et je ne sais pas encore répondre aux questions."
            },
            pantryChanges = listOfNotNull(add),
        ))
    }
}

/**
 * The one request the stand-in assistant reads: "add 2 eggs" or "ajoute 2 œufs au frigo" (a verb, a count, then
 * a food the seed knows, singular or plural) proposes adding that count to the food's usual place in its own unit.
 */
private fun World.proposedAdd(text: String): PantryChangeRead? {
    val ask = Regex("""\b(?:add|ajoute[rz]?)\s+(\d+(?:[.,]\d+)?)\s+(?:d'|de )?(.+)""", RegexOption.IGNORE_CASE).find(text) ?: return null
    val rest = ask.groupValues[2].trim().lowercase()
    // The longest name that starts the rest, alone or plural: "tomatoes to the fridge" is tomato.
    val ing = seed.ingredients.values.flatMap { i -> listOf(i.fr, i.en).map { i to it } }
        .filter { (_, name) -> Regex("^${Regex.escape(name)}(?:s|es)?\\b").containsMatchIn(rest) }
        .maxByOrNull { it.second.length }?.first ?: return null
    return PantryChangeRead(
        ingredientId = ing.id, ingredientName = ing.fr, kind = PantryChangeKind.add, storage = ing.store,
        ingredientNameEn = ing.en, quantity = ask.groupValues[1].replace(',', '.').toDouble(), unit = ing.unit,
    )
}
