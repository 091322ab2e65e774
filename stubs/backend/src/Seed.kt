// Stand-in for the backend's reference tables and catalogue: the seed data files of stubs/backend/data, read
// from the test class path (stub/*.json), which hold what the real server would have in its database.
package stubs.backend

import fr.brinelia.api.models.Aisle
import fr.brinelia.api.models.CartStrategy
import fr.brinelia.api.models.IngredientFamily
import fr.brinelia.api.models.MealRole
import fr.brinelia.api.models.MealType
import fr.brinelia.api.models.NutriScoreGrade
import fr.brinelia.api.models.PantryStorage
import fr.brinelia.api.models.RecipeDifficulty
import fr.brinelia.api.models.RetailService
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** One reference item (allergen, diet, cuisine, utensil): its id, stable code and names. */
@Serializable
internal class Ref(val id: String, val code: String, val fr: String, val en: String? = null)

/** One ingredient family, as the tastes screens ban them. */
@Serializable
internal class Family(val code: IngredientFamily, val fr: String, val en: String)

/**
 * One ingredient: names, aisle, default unit, kind (plant, dairy, egg, meat, pork, poultry, fish, seafood) for
 * the diets, family and allergen codes for the bans, nutrition per 100 g ([n]: kcal, protein, carbs, fat,
 * fiber), grams per piece, price per kg, where it keeps and for how many days.
 */
@Serializable
internal class Ingredient(
    val id: String, val fr: String, val en: String,
    val aisle: Aisle = Aisle.autres, val unit: String = "g", val kind: String = "plant",
    val fam: IngredientFamily? = null, val al: List<String> = emptyList(),
    val n: List<Double>, val pg: Double = 100.0, val price: Double = 5.0,
    val store: PantryStorage = PantryStorage.fridge, val days: Int = 7,
)

/** One ingredient line of a recipe or a side: ingredient id, quantity and unit. */
@Serializable
internal class Line(val i: String, val q: Double? = null, val u: String = "g", val optional: Boolean = false)

/** One substitute a recipe offers for one of its lines: ingredient id and quantity ratio. */
@Serializable
internal class Sub(val i: String, val ratio: Double = 1.0)

/**
 * One recipe, from the catalogue or written by a household ([householdId] set): names, cuisine code, role,
 * the meals it suits, times, servings, difficulty, season months, tags (e.g. pasta), utensil codes, lines,
 * steps, and the substitutes it offers per line (keyed by the line's ingredient id, its line key).
 */
@Serializable
internal class Recipe(
    val id: String, val fr: String, val en: String? = null, val about: String? = null,
    val cuisine: String? = null, val role: MealRole = MealRole.main,
    val slots: List<MealType> = listOf(MealType.dinner, MealType.lunch),
    val prep: Int = 10, val cook: Int = 20, val rest: Int = 0, val serv: Int = 4,
    val diff: RecipeDifficulty = RecipeDifficulty.easy, val season: List<Int>? = null,
    val tags: List<String> = emptyList(), val utensils: List<String> = emptyList(),
    val ing: List<Line>, val steps: List<String>, val subs: Map<String, List<Sub>> = emptyMap(),
) {
    /** The household that wrote it; null for the catalogue. */
    @Transient var householdId: String? = null

    /** Whether a household's recipe is shared with everyone. */
    @Transient var public: Boolean = true

    /** Whether it was imported from a link rather than typed in. */
    @Transient var imported: Boolean = false

    /** Whether its household deleted it; plans that hold it still read it. */
    @Transient var deleted: Boolean = false

    /** Its photo's path; catalogue photos are served as a placeholder. */
    @Transient var imageUrl: String? = "/media/recipes/$id.png"

    /** Total minutes, as the filters and cards read it. */
    val total: Int get() = prep + cook + rest
}

/** One side dish the meals offer: names, serving phrase, extra minutes, its lines for one serving and steps. */
@Serializable
internal class Side(
    val key: String, val fr: String, val en: String, val phraseFr: String, val phraseEn: String,
    val minutes: Int, val ing: List<Line>, val steps: List<SideStep>,
)

/** One step of a side: before the main dish (start) or after it (end). */
@Serializable
internal class SideStep(val at: String, val fr: String, val en: String, val minutes: Int? = null)

/** The reference lists the onboarding and tastes screens read. */
@Serializable
internal class Reference(
    val allergens: List<Ref>, val diets: List<Ref>, val cuisines: List<Ref>, val utensils: List<Ref>,
    val families: List<Family>,
)

/** One retailer a household may shop with. */
@Serializable
internal class Retailer(
    val id: String, val name: String, val slug: String, val web: String, val color: String,
    val services: List<RetailService>, val strategy: CartStrategy, val deeplink: Boolean = false,
)

/** One store of a retailer, with its position. */
@Serializable
internal class Store(
    val id: String, val v: String, val name: String, val street: String, val postcode: String, val city: String,
    val lat: Double, val lon: Double, val hours: String,
)

/** One additive of a product: E-code, name and risk level. */
@Serializable
internal class Additive(val code: String, val fr: String, val risk: String)

/** One packaged product by barcode: names, the ingredient it stands for, grade, nutrition per 100 g. */
@Serializable
internal class Product(
    val barcode: String, val name: String, val brand: String, val qty: String, val ing: String? = null,
    val grade: NutriScoreGrade? = null, val nova: Int? = null, val n: Map<String, Double>,
    val additives: List<Additive> = emptyList(), val al: List<String> = emptyList(), val text: String? = null,
)

/** The ingredients file. */
@Serializable
internal class Ingredients(val ingredients: List<Ingredient>)

/** The products file. */
@Serializable
internal class Products(val products: List<Product>)

/** The catalogue file: sides and recipes. */
@Serializable
internal class Catalogue(val sides: List<Side>, val recipes: List<Recipe>)

/** The stores file: retailers and their stores. */
@Serializable
internal class Stores(val retailers: List<Retailer>, val stores: List<Store>)

/** All seed data, read once per server. */
internal class Seed(
    val ingredients: Map<String, Ingredient>, val catalogue: Catalogue, val ref: Reference,
    val stores: Stores, val products: List<Product>, val placeholder: ByteArray,
) {
    companion object {
        /** Reads one seed file from the class path. */
        private fun bytes(name: String): ByteArray =
            Seed::class.java.getResourceAsStream("/stub/$name")?.use { it.readBytes() } ?: error("missing seed stub/$name")

        private inline fun <reified T> file(name: String): T = stubJson.decodeFromString(bytes(name).decodeToString())

        /** Reads the seed files of stubs/backend/data. */
        fun load() = Seed(
            file<Ingredients>("ingredients.json").ingredients.associateBy { it.id }, file("recipes.json"),
            file("reference.json"), file("stores.json"), file<Products>("products.json").products, bytes("placeholder.png"),
        )
    }
}
