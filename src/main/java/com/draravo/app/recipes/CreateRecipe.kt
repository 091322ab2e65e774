package com.draravo.app.recipes

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.IngredientRef

import com.draravo.app.onboarding.SEARCH_MIN_LETTERS
import fr.brinelia.api.apis.MediaApi
import fr.brinelia.api.apis.RecipesApi
import fr.brinelia.api.apis.ReferenceApi
import fr.brinelia.api.models.MediaKind
import fr.brinelia.api.models.PublicationState
import fr.brinelia.api.models.RecipeCreate
import fr.brinelia.api.models.RecipeDifficulty
import fr.brinelia.api.models.RecipeIngredientWrite
import fr.brinelia.api.models.RecipeStepWrite
import fr.brinelia.api.models.UploadRequest

import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.isSuccess

import java.util.concurrent.CancellationException

import kotlin.io.encoding.Base64

/**
 * Saisie d'une nouvelle recette : brouillon, contrôles avant envoi,
 * ingrédients cités dans les étapes et envois au serveur.
 */

/** Bornes et pas des réglages de la saisie. */
const val MAX_MINUTES = 600
const val MAX_SERVINGS = 20
const val MINUTES_STEP = 5
const val MIN_SERVINGS = 1

/** Réglages de la recherche d'ingrédients depuis le texte des étapes. */
const val STEP_LOOKUPS = 6
const val STEP_LOOKUP_DELAY_MS = 700L
const val STEP_MENU_DELAY_MS = 300L
const val STEP_SUGGESTIONS = 4

/** Les degrés de difficulté proposés. */
val DIFFICULTY_CHOICES: List<RecipeDifficulty> = listOf(
    RecipeDifficulty.easy,
    RecipeDifficulty.medium,
    RecipeDifficulty.hard,
)

/** Les codes d'unité proposés à la saisie. */
val UNIT_CHOICES: List<String> = listOf(
    "g", "kg", "ml", "cl", "l",
    "piece", "tsp", "tbsp", "pinch", "clove", "slice", "can", "bunch",
)

/** Les formes reconnues pour chaque code d'unité. */
private val UNIT_ALIASES: Map<String, List<String>> = mapOf(
    "g" to listOf("gr", "gramme", "grammes"),
    "kg" to listOf("kilo", "kilos", "kilogramme", "kilogrammes"),
    "ml" to listOf("millilitre", "millilitres"),
    "cl" to listOf("centilitre", "centilitres"),
    "l" to listOf("litre", "litres"),
    "piece" to listOf("pièce", "pièces", "unité", "unités", "u", "pc", "pcs"),
    "tsp" to listOf("c. à café", "cc", "cuillère à café", "cuillères à café"),
    "tbsp" to listOf("c. à soupe", "cs", "cuillère à soupe", "cuillères à soupe"),
    "pinch" to listOf("pincée", "pincées"),
    "clove" to listOf("gousse", "gousses"),
    "slice" to listOf("tranche", "tranches"),
    "can" to listOf("boîte", "boîtes", "boite", "boites"),
    "bunch" to listOf("botte", "bottes", "bouquet", "bouquets"),
)

/**
 * Chaque forme reconnue (synonymes, code, code au pluriel) vers son code :
 * "gr" -> "g", "tranches" -> "slice"…
 */
private val UNIT_CODES: Map<String, String> = UNIT_ALIASES.flatMap { (code, forms) ->
    (forms + code + "${code}s").map { it to code }
}.toMap()

/** Un entier ou un décimal, avec `.` ou `,`. */
private val NUMBER = Regex("""\d+([.,]\d+)?""")

/** Un brouillon vierge. */
fun blankRecipeDraft(): RecipeDraft = RecipeDraft()

/**
 * L'unité proposée pour un ingrédient choisi : son unité par défaut si elle
 * se lit dans nos formes reconnues, sinon « g ».
 */
fun unitFor(pick: IngredientPick): String {
    // A missing default unit looks up null and falls back to "g". Synonyms and plural codes
    // ("grammes", "gs") map to their code.
    val known = pick.defaultUnit?.trim()?.lowercase()
    return UNIT_CODES[known] ?: "g"
}

/** Le libellé d'un code d'unité ; le code lui-même si aucun nom n'est connu. */
fun unitChoiceLabel(unit: String, s: Strings = FrStrings): String =
    if (unit == "piece") s.recipes.create.unitPiece else s.unitName(unit, false) ?: unit

/**
 * Lit une quantité telle qu'on la tape : un entier, un décimal (avec `.`
 * ou `,`) ou une fraction (`1/2`). Seules valent les quantités au-dessus
 * de zéro et jusqu'à 100 000.
 */
fun parseQuantity(text: String): Double? {
    val value = text.trim()
    // Only one slash is allowed. "1/2" gives 0.5 and "1,5/3" gives 0.5, while "1/2/3" and "1 1/2"
    // give null.
    val parsed = if ('/' in value) {
        val parts = value.split('/')
        if (parts.size != 2) return null
        val numerator = parts[0].parseQuantityNumber() ?: return null
        val denominator = parts[1].parseQuantityNumber() ?: return null
        // A denominator of "0" matches NUMBER, so it must be refused here before the division.
        if (denominator <= 0) return null
        numerator / denominator
    } else {
        value.parseQuantityNumber() ?: return null
    }
    // Zero and anything above 100 000 are refused. "0" and "0/5" give null.
    return parsed.takeIf { it > 0 && it <= 100_000 }
}

private fun String.parseQuantityNumber(): Double? {
    val value = trim()
    // The whole string must be digits with at most one "." or "," part. Signs, exponents, "1." and
    // ".5" are refused.
    if (!NUMBER.matches(value)) return null
    return value.replace(',', '.').toDoubleOrNull()
}

/** Ce qui empêche d'enregistrer, dans l'ordre du formulaire. */
fun draftProblems(draft: RecipeDraft): List<DraftProblem> = listOfNotNull(
    DraftProblem.TITLE.takeIf { draft.title.isBlank() },
    DraftProblem.INGREDIENTS.takeIf { draft.ingredients.isEmpty() },
    DraftProblem.STEPS.takeIf { draft.steps.all { it.isBlank() } },
    DraftProblem.QUANTITY.takeIf {
        // A blank quantity is allowed. Only text that is filled in but unreadable blocks saving,
        // and createBody then sends a null quantity.
        draft.ingredients.any { ingredient ->
            ingredient.quantity.isNotBlank() && parseQuantity(ingredient.quantity) == null
        }
    },
)

/** Tout est-il prêt à envoyer ? */
fun canSave(draft: RecipeDraft): Boolean = draftProblems(draft).isEmpty()

/** Le mot qui dit ce qui manque. `null` quand on peut enregistrer. */
fun saveHint(draft: RecipeDraft, s: Strings = FrStrings): String? = when (draftProblems(draft).firstOrNull()) {
    // Only the first problem, in form order, gets a hint. A missing title hides every later
    // problem.
    null -> null
    DraftProblem.TITLE -> s.recipes.create.missingTitle
    DraftProblem.INGREDIENTS -> s.recipes.create.missingIngredient
    DraftProblem.STEPS -> s.recipes.create.missingStep
    // This is the same test that raised QUANTITY, so a matching ingredient always exists.
    DraftProblem.QUANTITY -> draft.ingredients.first {
        it.quantity.isNotBlank() && parseQuantity(it.quantity) == null
    }.let { s.recipes.create.badQuantity(name(s, it.pick.ref.name, it.pick.ref.nameEn)) }
}

/** Le texte montré dans le champ d'une étape vierge. */
fun stepPlaceholder(number: Int, s: Strings = FrStrings): String = s.recipes.create.stepPlaceholder(number)

/** Le libellé d'un temps de cuisson ; un texte à part quand il n'y a pas de cuisson. */
fun cookTimeLabel(minutes: Int, s: Strings = FrStrings): String =
    if (minutes <= 0) s.recipes.create.noCook else s.duration(minutes)

/** Le temps total, préparation et cuisson. */
fun totalTimeText(draft: RecipeDraft, s: Strings = FrStrings): String =
    s.recipes.create.readyIn(s.duration(draft.prepMinutes + draft.cookMinutes))

// --- Les ingrédients cités dans une étape ---

/** Les lettres accentuées ramenées à leur lettre de base, et l'apostrophe typographique. */
private val FOLD = mapOf(
    'à' to 'a', 'â' to 'a', 'ä' to 'a',
    'é' to 'e', 'è' to 'e', 'ê' to 'e', 'ë' to 'e',
    'î' to 'i', 'ï' to 'i', 'ô' to 'o', 'ö' to 'o',
    'ù' to 'u', 'û' to 'u', 'ü' to 'u', 'ç' to 'c', '’' to '\'',
)

/** Minuscules sans accents, une lettre pour une lettre : les positions restent celles du texte. */
private fun String.fold(): String = map { char -> char.lowercaseChar().let { FOLD[it] ?: it } }.joinToString("")

/** Les formes sous lesquelles un nom se cache dans une étape. */
private fun nameForms(pick: IngredientPick): List<String> = listOfNotNull(pick.ref.name, pick.ref.nameEn)
    .map { it.trim().fold() }
    .filter { it.length >= 2 }
    .flatMap { listOf(it, it.replace("œ", "oe")) }
    .flatMap { listOf(it, "${it}s", "${it}x", "${it}es") }
    .distinct()

/** Les positions où [form] apparaît comme mot entier dans [folded]. */
private fun wholeMatches(folded: String, form: String): List<Int> {
    val starts = mutableListOf<Int>()
    var start = folded.indexOf(form)
    while (start >= 0) {
        val end = start + form.length
        // The word must have a non-letter, or the edge of the text, on both sides. "sel" is found
        // in "du sel," but not in "selle".
        val beforeOk = start == 0 || !folded[start - 1].isLetter()
        val afterOk = end == folded.length || !folded[end].isLetter()
        if (beforeOk && afterOk) starts.add(start)
        // The search restarts one past the last hit, not past its end. Overlapping hits are still
        // tried, and the whole-word test decides between them.
        start = folded.indexOf(form, start + 1)
    }
    return starts
}

/** Les mots que l'on ne va jamais chercher dans la table de référence. */
private val STEP_SMALL_WORDS = setOf(
    // Mots d'outils, liaisons et verbes de cuisine.
    "les", "des", "une", "dans", "avec", "pour", "puis", "sur", "sous", "par", "plus",
    "est", "son", "ses", "aux", "que", "qui", "bien", "tout", "tous", "toute", "jusqu",
    "minutes", "min", "heure", "heures", "feu", "four", "poele", "casserole",
    "ajouter", "mettre", "faire", "laisser", "cuire", "couper", "verser",
    "melanger", "servir", "remuer",
    // En anglais.
    "the", "and", "with", "into", "for", "then", "until", "from",
    "add", "mix", "cut", "cook", "stir", "serve", "pan", "oven",
)

/**
 * Les ingrédients cités dans le texte : noms en entier, les plus longs
 * d'abord (« beurre salé » avant « beurre »), sans chevauchement, triés
 * par position.
 */
private fun mentionsOf(text: String, picks: List<IngredientPick>): List<StepMention> {
    val folded = text.fold()
    // One flag per character of the original text. This works because fold keeps one character for
    // each character, so positions in folded and text line up.
    val taken = BooleanArray(text.length)
    val found = mutableListOf<StepMention>()
    val forms = picks.flatMap { pick -> nameForms(pick).map { form -> form to pick.ref.id } }
        .sortedByDescending { it.first.length }
    for ((form, id) in forms) {
        for (start in wholeMatches(folded, form)) {
            val end = start + form.length
            // Forms run longest first, so a shorter name inside a span already claimed is skipped.
            // With "beurre salé" taken, the "beurre" at the same place is not counted twice.
            if (taken.slice(start until end).any { it }) continue
            for (i in start until end) taken[i] = true
            found.add(StepMention(start = start, end = end, ingredientId = id))
        }
    }
    // Mentions were found in order of name length. This puts them back in text order.
    return found.sortedBy { it.start }
}

/** Les ingrédients de la liste cités dans une étape. */
fun stepMentions(text: String, ingredients: List<DraftIngredient>): List<StepMention> =
    mentionsOf(text, ingredients.map { it.pick })

/**
 * Les mots d'une étape à chercher dans la table de référence : ni un
 * ingrédient déjà cité, ni un petit mot. Dans l'ordre du texte, une fois
 * chacun, en lettres repliées, sans ceux de [alreadyLooked].
 */
fun stepWordsToLookUp(text: String, ingredients: List<DraftIngredient>, alreadyLooked: Set<String>): List<String> {
    val mentioned = stepMentions(text, ingredients)
    // An ordered set keeps the first time each word appears and drops repeats.
    val words = linkedSetOf<String>()
    var index = 0
    while (index < text.length) {
        if (!text[index].isLetter()) {
            index++
            continue
        }
        val start = index
        while (index < text.length && text[index].isLetter()) index++
        val overlapsLinked = mentioned.any { start < it.end && index > it.start }
        if (!overlapsLinked) {
            val word = text.substring(start, index).fold()
            // Words under three letters are never looked up ("de", "un"). STEP_SMALL_WORDS holds
            // folded spellings, so "poêle" is matched as "poele".
            if (word.length >= 3 && word !in STEP_SMALL_WORDS && word !in alreadyLooked) {
                words.add(word)
            }
        }
    }
    return words.toList()
}

/**
 * Ramène un mot tapé à la forme qu'on cherche, au singulier : « oes » final
 * perd « es » (plus de quatre lettres), un « s » ou un « x » final tombe
 * (plus de trois lettres).
 */
fun stepSearchQuery(word: String): String = when {
    // "tomatoes" becomes "tomato". "tomates" falls to the next rule and becomes "tomate", and
    // "choux" becomes "chou". Words of three letters or fewer keep their ending.
    word.length > 4 && word.endsWith("oes") -> word.dropLast(2)
    word.length > 3 && (word.endsWith("s") || word.endsWith("x")) -> word.dropLast(1)
    else -> word
}

/** Le choix trouvé dont la citation dans le texte est la plus longue ; `null` si aucun n'est cité. */
fun stepMatch(text: String, found: List<IngredientPick>): IngredientPick? {
    // The id of the longest mention always comes from one of the picks in found, so first() finds
    // its pick.
    val mention = mentionsOf(text, found).maxByOrNull { it.end - it.start } ?: return null
    return found.first { it.ref.id == mention.ingredientId }
}

/** Le texte qui dit si la recette est publique ou privée. */
fun visibilityText(isPublic: Boolean, s: Strings = FrStrings): String = if (isPublic) s.recipes.create.publicText else s.recipes.create.privateText

/** Le libellé de l'état de relecture d'une recette ; `null` sans état connu. */
fun publicationLabel(state: PublicationState?, s: Strings = FrStrings): String? = when (state) {
    PublicationState.pending -> s.recipes.create.reviewPending
    PublicationState.approved -> s.recipes.create.reviewApproved
    PublicationState.rejected -> s.recipes.create.reviewRejected
    else -> null
}

/** Le corps envoyé au serveur ; une description vide n'est pas envoyée. */
fun createBody(draft: RecipeDraft, householdId: String): RecipeCreate = RecipeCreate(
    householdId = householdId,
    titleFr = draft.title.trim(),
    servings = draft.servings,
    difficulty = draft.difficulty,
    descriptionFr = draft.about.trim().ifEmpty { null },
    ingredients = draft.ingredients.map { ingredient ->
        RecipeIngredientWrite(
            ingredientId = ingredient.pick.ref.id,
            quantity = parseQuantity(ingredient.quantity),
            unit = ingredient.unit,
        )
    },
    isPublic = draft.isPublic,
    prepTimeMinutes = draft.prepMinutes,
    restTimeMinutes = 0,
    cookTimeMinutes = draft.cookMinutes,
    // Les étapes vides s'écartent, et le numéro court sans trou.
    steps = draft.steps
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .mapIndexed { index, instruction -> RecipeStepWrite(instructionFr = instruction, order = index + 1) },
)

/** Le message d'un échec d'envoi ; `null` quand la recette est créée. */
fun createErrorMessage(result: CreateResult, s: Strings = FrStrings): String? = when (result) {
    is CreateResult.Created -> null
    CreateResult.Premium -> s.recipes.create.premium
    CreateResult.Refused -> s.recipes.create.refused
    CreateResult.Failed -> s.serverNoAnswer
}

/** Envoie la recette : 402 donne Premium, 422 ou 409 Refused, toute autre panne Failed. */
suspend fun createRecipe(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    body: RecipeCreate,
): CreateResult = try {
    val api = RecipesApi(baseUrl, client)
    api.setBearerToken(accessToken)
    val response = api.createRecipe(body)
    when {
        // Any success status counts as Created before the status codes below are checked.
        response.success -> CreateResult.Created(response.body())
        response.status == 402 -> CreateResult.Premium
        response.status == 422 || response.status == 409 -> CreateResult.Refused
        else -> CreateResult.Failed
    }
} catch (cancelled: CancellationException) {
    throw cancelled
} catch (e: Exception) {
    CreateResult.Failed
}

/**
 * Téléverse la photo d'une recette qui vient d'être créée : demande
 * d'upload (kind `recipe_photo`, rattachée à la recette), envoi direct
 * à l'adresse reçue, puis confirmation.
 *
 * Toute panne de ce chemin rend `false` ; la recette créée reste sans image.
 */
suspend fun uploadRecipePhoto(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    recipeId: String,
    jpegBase64: String,
): Boolean {
    // Unreadable base64 or an empty image gives false before any request is made.
    val bytes = try {
        Base64.Default.decode(jpegBase64)
    } catch (invalid: IllegalArgumentException) {
        return false
    }
    if (bytes.isEmpty()) return false
    var contentType = "image/jpeg"
    return try {
        val media = MediaApi(baseUrl, client)
        media.setBearerToken(accessToken)
        // The upload is always requested as JPEG, but the ticket may name another Content-Type for
        // the transfer itself.
        val ticketResponse = media.requestUpload(
            UploadRequest(
                contentType = "image/jpeg",
                kind = MediaKind.recipe_photo,
                sizeBytes = bytes.size,
                targetId = recipeId,
            ),
        )
        if (!ticketResponse.success) return false
        val ticket = ticketResponse.body()

        // A Content-Type given by the ticket, whatever its case, replaces the default and goes
        // with the body.
        ticket.uploadHeaders.entries
            .firstOrNull { it.key.equals("Content-Type", ignoreCase = true) }
            ?.let { contentType = it.value }
        val put = client.put(ticket.uploadUrl) {
            // Content-Type is left out of the copied headers so the type is given once, through
            // the body.
            ticket.uploadHeaders
                .filterKeys { !it.equals("Content-Type", ignoreCase = true) }
                .forEach { (name, value) -> header(name, value) }
            setBody(ByteArrayContent(bytes, ContentType.parse(contentType)))
        }
        // A failed transfer stops here, so the media is never confirmed.
        if (!put.status.isSuccess()) return false

        // The photo counts only once the server confirms the upload. A refused confirmation also
        // gives false.
        media.completeUpload(ticket.mediaId).success
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (e: Exception) {
        false
    }
}

/**
 * Cherche des ingrédients dans la table de référence (au plus huit), avec
 * leur unité par défaut. Moins de deux lettres, ou toute panne : liste vide.
 */
suspend fun searchRecipeIngredients(
    client: HttpClient,
    baseUrl: String,
    accessToken: String?,
    query: String,
): List<IngredientPick> {
    val trimmed = query.trim()
    // One letter or less makes no request.
    if (trimmed.length < SEARCH_MIN_LETTERS) return emptyList()
    return try {
        val api = ReferenceApi(baseUrl, client)
        // The token is optional, so the search also runs without being signed in.
        if (accessToken != null) api.setBearerToken(accessToken)
        val response = api.searchIngredients(q = trimmed, limit = 8)
        if (response.success) {
            response.body().map { read ->
                IngredientPick(
                    ref = IngredientRef(
                        id = read.id,
                        name = read.nameFr,
                        nameEn = read.nameEn,
                    ),
                    iconUrl = read.iconUrl,
                    defaultUnit = read.defaultUnit,
                )
            }
        } else {
            emptyList()
        }
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (e: Exception) {
        emptyList()
    }
}

/** Où commence le mot que l'on tient, s'il y en a un. */
private fun trailingWordStart(text: String): Int? {
    // A text ending in a space or punctuation has no word being typed.
    if (text.isEmpty() || !text.last().isLetter()) return null
    var start = text.length
    while (start > 0 && text[start - 1].isLetter()) start--
    return start
}

/**
 * Le mot que l'on est en train de taper en fin d'étape. `null` s'il n'y en
 * a pas, s'il est court ou banal, ou si un ingrédient cité finit après son
 * début.
 */
fun typedWord(text: String, ingredients: List<DraftIngredient>): String? {
    val wordStart = trailingWordStart(text) ?: return null
    val word = text.substring(wordStart)
    // The folded word is checked, because the small-word list is written without accents.
    if (word.length < 3 || word.fold() in STEP_SMALL_WORDS) return null
    val mentioned = stepMentions(text, ingredients)
    // The typed word runs to the end of the text. Any mention ending after its start therefore
    // covers it, which means it is already cited.
    return word.takeIf { mentioned.none { mention -> mention.end > wordStart } }
}

/** Les choix proposés : les résultats trouvés sans les ingrédients déjà dans la recette, au plus quatre. */
fun stepSuggestions(found: List<IngredientPick>, ingredients: List<DraftIngredient>): List<IngredientPick> =
    found.filter { pick -> ingredients.none { it.pick.ref.id == pick.ref.id } }.take(STEP_SUGGESTIONS)

/**
 * L'étape réécrite quand on choisit un ingrédient : le mot tenu en fin de
 * texte est remplacé par le nom dont la forme commence par ce mot, sinon par
 * le nom affiché, en minuscules et suivi d'une espace.
 */
fun withTypedIngredient(text: String, pick: IngredientPick, s: Strings = FrStrings): String {
    // With no word being typed, the name is added at the end of the text and nothing is replaced.
    val wordStart = trailingWordStart(text) ?: text.length
    // fold leaves "œ" alone. Both sides replace it with "oe" so "oeu" and "œu" match the same
    // name.
    val typed = text.substring(wordStart).fold().replace("œ", "oe")
    val singular = listOfNotNull(pick.ref.name, pick.ref.nameEn)
        .firstOrNull { form -> form.fold().replace("œ", "oe").startsWith(typed) }
    // When neither name starts with what was typed, the name shown in the current language is
    // used.
    val chosen = singular ?: name(s, pick.ref.name, pick.ref.nameEn)
    return text.substring(0, wordStart) + chosen.lowercase() + " "
}

/** Les ingrédients cités dans une étape, dans l'ordre des mentions et sans doublon. */
fun stepIngredientsUsed(text: String, ingredients: List<DraftIngredient>): List<DraftIngredient> =
    stepMentions(text, ingredients).map { it.ingredientId }.distinct().mapNotNull { id ->
        ingredients.firstOrNull { it.pick.ref.id == id }
    }
