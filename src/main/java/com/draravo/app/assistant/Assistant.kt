package com.draravo.app.assistant

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Lang
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.recipe.formatQuantity

import fr.brinelia.api.apis.AssistantApi
import fr.brinelia.api.apis.PantryApi
import fr.brinelia.api.models.AssistantChatCreate
import fr.brinelia.api.models.AssistantLanguage
import fr.brinelia.api.models.AssistantMessage
import fr.brinelia.api.models.AssistantReplyRead
import fr.brinelia.api.models.AssistantRole
import fr.brinelia.api.models.PantryChangeKind
import fr.brinelia.api.models.PantryChangeRead
import fr.brinelia.api.models.PantryConsume
import fr.brinelia.api.models.PantryItemCreate
import fr.brinelia.api.models.PantryItemUpdate
import fr.brinelia.api.models.PantryOutcome
import fr.brinelia.api.models.RecipeSummaryRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

const val MAX_MESSAGE_LENGTH = 2000
/**
 * The cut comes before the leading non-user lines are dropped. With 25 sendable lines, the last 20
 * are kept, and any assistant lines at their start are then removed, so fewer than 20 may go up.
 */
const val MAX_SENT_MESSAGES = 20

/** The opening line of a new conversation; local, so it is never sent. */
internal fun welcomeLines(s: Strings = FrStrings): List<ChatLine> =
    listOf(ChatLine(ChatRole.ASSISTANT, s.assistant.welcome, local = true))

/**
 * Blank text, or a request already in flight, keeps the send action disabled.
 */
internal fun canSend(text: String, busy: Boolean): Boolean = text.isNotBlank() && !busy

/** The recognized speech, trimmed and capped like a typed message, or null when empty. */
internal fun spokenMessage(recognized: String?): String? =
    recognized?.trim()?.take(MAX_MESSAGE_LENGTH)?.takeIf { it.isNotEmpty() }

/** The conversation with the user's question appended, trimmed and capped. */
internal fun withUserMessage(lines: List<ChatLine>, text: String): List<ChatLine> =
    lines + ChatLine(ChatRole.USER, text.trim().take(MAX_MESSAGE_LENGTH))

/** The chat as it goes up: no local lines and no blank ones, only the last
 *  MAX_SENT_MESSAGES, starting at the first user message, each text capped. */
internal fun messagesToSend(lines: List<ChatLine>): List<AssistantMessage> =
    lines.filter { !it.local && it.text.isNotBlank() }
        .takeLast(MAX_SENT_MESSAGES)
        .dropWhile { it.role != ChatRole.USER }
        .map { line ->
            AssistantMessage(
                role = if (line.role == ChatRole.USER) AssistantRole.user else AssistantRole.assistant,
                text = line.text.take(MAX_MESSAGE_LENGTH),
            )
        }

/** English when the interface is in English, French otherwise. */
internal fun assistantLanguage(s: Strings): AssistantLanguage =
    if (s.lang == Lang.EN) AssistantLanguage.en else AssistantLanguage.fr

/** A short title for a proposed pantry change, shown above its buttons. */
internal fun changeTitle(change: PantryChangeRead, s: Strings = FrStrings): String = s.assistant.changeTitle(
    kind = change.kind.value,
    place = change.storage.value,
    thrown = change.outcome == PantryOutcome.thrown,
)

internal fun changeDetail(change: PantryChangeRead, s: Strings = FrStrings): String {
    // Only the first character is uppercased, so "beurre doux" becomes "Beurre doux".
    val name = name(s, change.ingredientName, change.ingredientNameEn).replaceFirstChar { it.uppercase() }
    // A missing unit is formatted as "piece". Without a quantity, only a removal gets an amount
    // text; any other kind shows the name alone.
    val amount = change.quantity?.let { formatQuantity(it, change.unit ?: "piece", s) }
        ?: s.assistant.wholeItem.takeIf { change.kind == PantryChangeKind.remove }
    return if (amount == null) name else "$name · $amount"
}

/** The text shown once a proposal is settled; null while it is still asked. */
internal fun changeStatusText(status: ChangeStatus, s: Strings = FrStrings): String? = when (status) {
    ChangeStatus.DONE -> s.assistant.changeDone
    ChangeStatus.DECLINED -> s.assistant.changeDeclined
    ChangeStatus.FAILED -> s.assistant.changeFailed
    else -> null
}

/**
 * A failed proposal keeps its buttons so it can be tried again; done and declined are final.
 */
internal fun canAnswer(status: ChangeStatus): Boolean =
    status == ChangeStatus.ASKED || status == ChangeStatus.FAILED

internal fun recipeTitle(recipe: RecipeSummaryRead, s: Strings = FrStrings): String =
    name(s, recipe.titleFr, recipe.titleEn)

/** The total time of a cited recipe. */
internal fun recipeMeta(recipe: RecipeSummaryRead, s: Strings = FrStrings): String = s.assistant.minutes(recipe.totalTimeMinutes)

/** The message for a failed call: 402 premium-only, 422 refused, 429 too many, 502/503
 *  unavailable. Any other status is a server that did not answer. */
fun assistantErrorMessage(status: Int?, s: Strings = FrStrings): String = when (status) {
    402 -> s.assistant.premiumOnly
    422 -> s.assistant.refused
    429 -> s.assistant.tooMany
    502, 503 -> s.assistant.unavailable
    else -> s.serverNoAnswer
}

/** The conversation with the assistant's reply appended, with its cited recipes and
 *  proposed pantry changes. */
internal fun withReply(lines: List<ChatLine>, reply: AssistantReplyRead) = lines + ChatLine(
    role = ChatRole.ASSISTANT,
    text = reply.reply,
    recipes = reply.recipes.orEmpty(),
    changes = reply.pantryChanges.orEmpty().map { ChangeLine(it) },
)

/** An error shown as a local assistant line, so it is never sent back up. */
internal fun withError(lines: List<ChatLine>, message: String) =
    lines + ChatLine(ChatRole.ASSISTANT, message, local = true)

/** Sets the status of one proposal on one line of the conversation. */
internal fun withChangeStatus(lines: List<ChatLine>, line: Int, index: Int, status: ChangeStatus) =
    lines.mapIndexed { i, chatLine ->
        if (i != line) chatLine else chatLine.copy(changes = chatLine.changes.mapIndexed { j, change ->
            if (j == index) change.copy(status = status) else change
        })
    }

/** Sends the conversation to the assistant and returns its reply or the failure. */
suspend fun askAssistant(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    lines: List<ChatLine>,
    s: Strings = FrStrings,
): AssistantResult = try {
    val messages = messagesToSend(lines)
    if (messages.isEmpty()) {
        // Filtering can leave nothing to send, for example only the local welcome line, or no user
        // message among the last MAX_SENT_MESSAGES lines. That case is reported as 422, which
        // shows the refused message without any request being made.
        AssistantResult.Failed(422)
    } else {
        val api = AssistantApi(baseUrl, client)
        api.setBearerToken(accessToken)
        val response = api.chatWithAssistant(
            householdId,
            AssistantChatCreate(messages = messages, language = assistantLanguage(s)),
        )
        // The status of a refused call is kept so assistantErrorMessage can pick the matching
        // text.
        if (response.success) {
            AssistantResult.Reply(response.body())
        } else {
            AssistantResult.Failed(response.status)
        }
    }
} catch (e: CancellationException) {
    // Rethrown before the generic catch below so coroutine cancellation propagates instead of
    // turning into a network failure.
    throw e
} catch (_: Exception) {
    AssistantResult.Failed(null)
}

/** Applies a proposed pantry change; true when the server accepted it. */
suspend fun applyChange(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    change: PantryChangeRead,
): Boolean = try {
    val api = PantryApi(baseUrl, client)
    api.setBearerToken(accessToken)
    val itemId = change.itemId
    when (change.kind) {
        PantryChangeKind.add -> api.addToPantry(
            householdId,
            PantryItemCreate(
                ingredientId = change.ingredientId,
                storage = change.storage,
                quantity = change.quantity,
                unit = change.unit,
            ),
        ).success
        // A removal needs an item to consume; without one it fails without a call. The outcome
        // defaults to eaten. The unit is sent only alongside a quantity, and a removal with no
        // quantity is the one changeDetail shows as the whole item.
        PantryChangeKind.remove -> itemId != null && api.consumePantryItem(
            householdId,
            itemId,
            PantryConsume(
                outcome = change.outcome ?: PantryOutcome.eaten,
                quantity = change.quantity,
                unit = change.unit.takeIf { change.quantity != null },
            ),
        ).success
        // An update needs both an item and a new quantity; if either is missing, it fails without
        // a call.
        PantryChangeKind.update -> itemId != null && change.quantity != null && api.updatePantryItem(
            householdId,
            itemId,
            PantryItemUpdate(quantity = change.quantity, unit = change.unit),
        ).success
        else -> false
    }
} catch (e: CancellationException) {
    throw e
} catch (_: Exception) {
    false
}
