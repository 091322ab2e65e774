/*
 * Renders a full-screen assistant chat and drives its conversation, its voice input and the
 * confirmation of proposed fridge changes. AssistantHost keeps the conversation, draft, busy flag
 * and listening flag as remembered state. It passes the holders of the first three to sendMessage
 * and answerChange, which assign them new lists built by helpers and run the API calls in the
 * composition's coroutine scope. Bubble draws each ChatLine with its recipe and change cards, and
 * routes a Yes or No back by line index and change index. InputBar collects typed or dictated
 * text, and its send button is gated by the same canSend check that sendMessage applies.
 */
package com.draravo.app.assistant

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.Lang
import com.draravo.app.i18n.Strings
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.RemotePhoto
import com.draravo.app.ui.SmallPillButton
import com.draravo.app.ui.SpeechEvent
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.rememberSpeechInput
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.RecipeSummaryRead
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

/**
 * RoundedCornerShape(50) rounds each corner by 50 percent, so the No button gets fully round ends.
 */
private val Pill = RoundedCornerShape(50)

/**
 * The assistant chat overlay. A full-screen conversation driven by:
 *  - [AssistantCalls] — the API hooks (ask the assistant, persist an accepted change).
 *  - [onOpenRecipe] — open a recipe card the reply attached.
 *  - [onClose] — dismiss the overlay (close button / Android system back).
 *  - [onFridgeChanged] — an accepted change was persisted; refresh the fridge.
 *
 * The user is prompted **before** anything changes: a change line carries a Yes/No pair and
 * is only persisted once the user accepts it.
 */
@Composable
fun AssistantHost(
    calls: AssistantCalls,
    onClose: () -> Unit,
    onOpenRecipe: (String) -> Unit,
    onFridgeChanged: () -> Unit,
) {
    val palette = MadeleineTheme.colors
    val t = texts
    val scope = rememberCoroutineScope()

    // The conversation never includes the thinking placeholder; the typing indicator renders it in-memory.
    val linesState = remember { mutableStateOf(welcomeLines(t)) }
    // The MutableState holders are kept as values, not only as delegates, so that sendMessage and
    // answerChange can write them after a suspending call returns.
    var lines by linesState
    val draftState = remember { mutableStateOf("") }
    var draft by draftState
    val busyState = remember { mutableStateOf(false) }
    var busy by busyState
    // Only the speech callbacks and the mic button use this flag, so it stays a plain delegate and
    // is never passed out.
    var listening by remember { mutableStateOf(false) }
    // The recognizer locale follows the UI language: English uses "en-GB", and every other
    // language falls back to "fr-FR".
    val speech = rememberSpeechInput(if (t.lang == Lang.EN) "en-GB" else "fr-FR")
    val listState = rememberLazyListState()

    // Auto-scroll to the newest message when the conversation grows or the assistant replies.
    LaunchedEffect(lines, busy) {
        // Keyed on busy as well as lines, because busy adds the typing bubble as the last item.
        // coerceAtLeast(0) keeps an empty list from asking for index -1.
        listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
    }

    // This local wrapper captures the remembered holders, so callers only supply the text.
    fun send(text: String) = sendMessage(scope, busyState, linesState, draftState, calls, t, text)

    // lineIndex is the chat line's position in lines, and index is the change's position within
    // that line's changes.
    fun answer(lineIndex: Int, index: Int, accept: Boolean) =
        answerChange(scope, linesState, calls, onFridgeChanged, lineIndex, index, accept)

    // A second tap only calls stop. The listening flag is cleared by a Final, Denied or
    // Unavailable event, never here.
    fun listen() {
        if (listening) {
            speech.stop()
            return
        }
        listening = true
        speech.start { event ->
            when (event) {
                is SpeechEvent.Partial -> draft = event.text
                is SpeechEvent.Final -> {
                    // spokenMessage returning null means nothing usable was heard, so an error
                    // line is added instead. A non-null result still passes through canSend inside
                    // send, so it is dropped while a reply is pending.
                    listening = false
                    spokenMessage(event.text)
                        ?.let { send(it) }
                        ?: run { lines = withError(lines, t.assistant.micNothingHeard) }
                }
                SpeechEvent.Denied -> {
                    listening = false
                    lines = withError(lines, t.assistant.micDenied)
                }
                SpeechEvent.Unavailable -> {
                    listening = false
                    lines = withError(lines, t.assistant.micUnavailable)
                }
            }
        }
    }

    // Android back closes the overlay.
    SystemBackHandler(onClose)

    // imePadding lifts the whole column above the keyboard, which keeps the input bar visible
    // while typing.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(palette.background)
            .statusBarsPadding()
            .imePadding(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This is the visible close control, and it calls the same onClose as the system back
            // handler.
            Box(
                modifier = Modifier
                    .roundButton(onClick = onClose)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(palette.surface)
                    .semantics { contentDescription = t.assistant.close },
                contentAlignment = Alignment.Center,
            ) {
                Icon(painterResource(AppIcons.close), contentDescription = null, modifier = Modifier.size(22.dp), tint = palette.title)
            }
            Spacer(Modifier.width(12.dp))
            // The mascot as the assistant's avatar — Running while it works, Happy at rest.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(palette.surface)
                    .padding(4.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The avatar shows the RUNNING state exactly while busy is true, which covers the
                // whole ask request.
                Mascot(if (busy) MascotState.RUNNING else MascotState.HAPPY, modifier = Modifier.fillMaxSize())
            }
            Spacer(Modifier.width(10.dp))
            // weight(1f) lets the title block take the rest of the row after the two fixed 40dp
            // circles.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    t.assistant.title,
                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.ExtraBold),
                    color = palette.title,
                )
                Text(t.assistant.subtitle, style = MaterialTheme.typography.bodySmall, color = palette.muted)
            }
        }

        // weight(1f) gives the list all the height between the header row and the input bar.
        LazyColumn(
            state = listState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // These items come first in the list, so index matches the position in lines that
            // answerChange looks up.
            itemsIndexed(lines) { index, line ->
                Bubble(
                    line,
                    onOpenRecipe = onOpenRecipe,
                    onAnswer = { changeIndex, yes -> answer(index, changeIndex, yes) },
                )
            }

            // Conversation starters — only before the user has said anything.
            if (lines.size == 1 && !busy) {
                // Tapping a starter sends its text exactly as if it had been typed.
                itemsIndexed(t.assistant.suggestions) { _, suggestion ->
                    Suggestion(suggestion) { send(suggestion) }
                }
            }

            // In-memory typing indicator while the request is in flight.
            if (busy) {
                // The thinking bubble is never added to lines, so calls.ask never receives it, and
                // its callbacks do nothing.
                item { Bubble(ChatLine(ChatRole.ASSISTANT, t.assistant.thinking, thinking = true), {}, { _, _ -> }) }
            }
        }

        // Sending reads the current draft. sendMessage clears the draft only once the send is
        // accepted.
        InputBar(
            draft = draft,
            listening = listening,
            busy = busy,
            onDraft = { draft = it },
            onSend = { send(draft) },
            onMic = ::listen,
        )
    }
}

/**
 * Sends [text] as the user's message, then appends the assistant's reply or the error. It lives
 * outside [AssistantHost] so the suggestion items (AssistantSuggestionItem) send through it too.
 */
internal fun sendMessage(
    scope: CoroutineScope,
    busyState: MutableState<Boolean>,
    linesState: MutableState<List<ChatLine>>,
    draftState: MutableState<String>,
    calls: AssistantCalls,
    t: Strings,
    text: String,
) {
    // The delegates read and write the shared holders, so every assignment below recomposes
    // AssistantHost.
    var busy by busyState
    var lines by linesState
    var draft by draftState
    // canSend rejects the text while busy is true, so two requests never overlap from this path.
    if (!canSend(text, busy)) return
    // The user's message is appended before the request, so calls.ask receives the whole
    // conversation including it.
    lines = withUserMessage(lines, text)
    draft = ""
    // Setting busy here hides the suggestions, shows the typing bubble and disables the send
    // button until the reply arrives.
    busy = true
    scope.launch {
        // lines is read again after ask resumes, so a change answered during the request is kept
        // when the reply or error is appended.
        when (val r = calls.ask(lines)) {
            is AssistantResult.Reply -> lines = withReply(lines, r.read)
            is AssistantResult.Failed -> lines = withError(lines, assistantErrorMessage(r.status, t))
        }
        // This runs after either branch, so both a reply and a failure re-enable sending.
        busy = false
    }
}

/**
 * Accept (persist) or decline (dismiss) a pending change. It lives outside [AssistantHost] so the
 * chat line items (AssistantLineItem) answer through it too.
 */
internal fun answerChange(
    scope: CoroutineScope,
    linesState: MutableState<List<ChatLine>>,
    calls: AssistantCalls,
    onFridgeChanged: () -> Unit,
    lineIndex: Int,
    index: Int,
    accept: Boolean,
) {
    var lines by linesState
    // Indices that no longer point at a change make the call a no-op instead of throwing.
    val pending = lines.getOrNull(lineIndex)?.changes?.getOrNull(index) ?: return
    // canAnswer is the same check that decides whether ChangeCard shows the Yes/No pair.
    if (!canAnswer(pending.status)) return
    if (!accept) {
        // Declining only updates the local status. No API call is made.
        lines = withChangeStatus(lines, lineIndex, index, ChangeStatus.DECLINED)
        return
    }
    // APPLYING is set before the launch, so the card shows the new status at once while
    // calls.apply is running.
    lines = withChangeStatus(lines, lineIndex, index, ChangeStatus.APPLYING)
    scope.launch {
        val ok = calls.apply(pending.change)
        // The status is written into the current lines, not the list captured before the call, so
        // messages added meanwhile are preserved.
        lines = withChangeStatus(lines, lineIndex, index, if (ok) ChangeStatus.DONE else ChangeStatus.FAILED)
        // The fridge refresh is requested only after a successful apply.
        if (ok) onFridgeChanged()
    }
}

/** A single message bubble plus any attached recipe / pending-change cards. */
@Composable
internal fun Bubble(line: ChatLine, onOpenRecipe: (String) -> Unit, onAnswer: (Int, Boolean) -> Unit) {
    // Rendering depends only on the line's role, its text and its attached cards.
    val palette = MadeleineTheme.colors
    // A user line is aligned to the end and filled with primary. Every other role is aligned to
    // the start on surface.
    val isUser = line.role == ChatRole.USER
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = if (isUser) Alignment.End else Alignment.Start) {
        // The tighter 6dp corner sits at the bottom on the speaker's side: bottom-end for the
        // user, bottom-start for the assistant.
        Box(
            modifier = Modifier
                .widthIn(max = 300.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 20.dp, topEnd = 20.dp,
                        bottomStart = if (isUser) 20.dp else 6.dp,
                        bottomEnd = if (isUser) 6.dp else 20.dp,
                    ),
                )
                .background(if (isUser) palette.primary else palette.surface)
                .padding(horizontal = 14.dp, vertical = 10.dp),
        ) {
            Text(
                line.text,
                style = MaterialTheme.typography.bodyMedium,
                color = if (isUser) palette.onPrimary else palette.body,
            )
        }
        // Each recipe card sits under the bubble, separated by an 8dp spacer.
        line.recipes.forEach { recipe ->
            Spacer(Modifier.height(8.dp))
            RecipeCard(recipe, onOpen = onOpenRecipe)
        }
        // The change's index within this line is what reaches onAnswer. Bubble's caller adds the
        // line index.
        line.changes.forEachIndexed { index, change ->
            Spacer(Modifier.height(8.dp))
            ChangeCard(change, onYes = { onAnswer(index, true) }, onNo = { onAnswer(index, false) })
        }
    }
}

/**
 * Shows one attached recipe as a tappable row that opens it by read.id. The row holds a 56dp photo
 * slot, a title of at most two lines, a meta line and a chevron. The trailing lambda given to
 * RemotePhoto draws a centred bowl icon in the photo slot.
 */
@Composable
private fun RecipeCard(read: RecipeSummaryRead, onOpen: (String) -> Unit) {
    val palette = MadeleineTheme.colors
    val t = texts
    Row(
        modifier = Modifier
            .widthIn(max = 300.dp)
            .fillMaxWidth()
            .tappable { onOpen(read.id) }
            .clip(RoundedCornerShape(18.dp))
            .background(palette.surface)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RemotePhoto(
            read.imageUrl,
            null,
            Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(palette.accentSoft),
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Icon(
                    painterResource(AppIcons.bowl),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = palette.primary,
                )
            }
        }
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                recipeTitle(read, t),
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                color = palette.title,
                maxLines = 2,
            )
            Text(recipeMeta(read, t), style = MaterialTheme.typography.bodySmall, color = palette.muted)
        }
        Icon(
            painterResource(AppIcons.chevron),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = palette.muted,
        )
    }
}

/**
 * Shows one proposed change with its title and detail. Below it comes a status line when
 * changeStatusText returns one, then the Yes/No pair while the status can still be answered.
 */
@Composable
private fun ChangeCard(line: ChangeLine, onYes: () -> Unit, onNo: () -> Unit) {
    val palette = MadeleineTheme.colors
    val t = texts
    Column(
        modifier = Modifier
            .widthIn(max = 300.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(palette.surface)
            .padding(horizontal = 14.dp, vertical = 12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painterResource(AppIcons.fridge),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = palette.primary,
            )
            Spacer(Modifier.width(8.dp))
            Column {
                Text(
                    changeTitle(line.change, t),
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                    color = palette.title,
                )
                Text(changeDetail(line.change, t), style = MaterialTheme.typography.bodySmall, color = palette.body)
            }
        }

        // When changeStatusText returns null, no spacer or status text is drawn. Only DONE uses
        // the success colour; every other status is muted.
        changeStatusText(line.status, t)?.let { status ->
            Spacer(Modifier.height(6.dp))
            Text(
                status,
                style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold),
                color = if (line.status == ChangeStatus.DONE) palette.success else palette.muted,
            )
        }

        // The buttons disappear as soon as the status moves past the answerable states, which
        // keeps the same change from being answered again from this card.
        if (canAnswer(line.status)) {
            Spacer(Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // Yes is the shared pill button. No is built inline with the local Pill shape so
                // it reads as the secondary action.
                SmallPillButton(t.assistant.yes, onClick = onYes)
                Box(
                    modifier = Modifier
                        .roundButton(onClick = onNo, shape = Pill)
                        .clip(Pill)
                        .background(palette.surface)
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        t.assistant.no,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                        color = palette.title,
                    )
                }
            }
        }
    }
}

/**
 * One conversation starter, drawn as a rounded surface chip whose whole area is the click target.
 */
@Composable
internal fun Suggestion(text: String, onClick: () -> Unit) {
    val palette = MadeleineTheme.colors
    Box(
        modifier = Modifier
            .roundButton(onClick = onClick, shape = RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .background(palette.surface)
            .padding(horizontal = 14.dp, vertical = 10.dp),
    ) {
        Text(text, style = MaterialTheme.typography.bodyMedium, color = palette.primary)
    }
}

/**
 * This bar is stateless: it draws from draft, listening and busy and reports every action through
 * the callbacks. It also pads for the navigation bar so it sits above the system bar.
 */
@Composable
private fun InputBar(
    draft: String,
    listening: Boolean,
    busy: Boolean,
    onDraft: (String) -> Unit,
    onSend: () -> Unit,
    onMic: () -> Unit,
) {
    val palette = MadeleineTheme.colors
    val t = texts
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(palette.background)
            .navigationBarsPadding()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(24.dp))
                .background(palette.surface)
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            // The hint is drawn in the same Box beneath the text field only while the draft is
            // empty. It switches to the listening prompt during dictation.
            if (draft.isEmpty()) {
                Text(
                    if (listening) t.assistant.listening else t.assistant.placeholder,
                    style = MaterialTheme.typography.bodyMedium,
                    color = palette.muted,
                )
            }
            // The field grows up to four lines before it scrolls. Partial speech results arrive
            // here through onDraft-driven state like typed text.
            BasicTextField(
                value = draft,
                onValueChange = onDraft,
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.bodyMedium.copy(color = palette.title),
                maxLines = 4,
                cursorBrush = SolidColor(palette.primary),
            )
        }
        Spacer(Modifier.width(8.dp))

        // Microphone — dictate a message instead of typing (tap again to stop).
        Box(
            modifier = Modifier
                .roundButton(onClick = onMic, color = if (listening) palette.primary else palette.surface)
                .size(46.dp)
                .clip(CircleShape)
                .background(if (listening) palette.primary else palette.surface)
                .semantics { contentDescription = if (listening) t.assistant.stopListening else t.assistant.speak },
            contentAlignment = Alignment.Center,
        ) {
            // When listening, the icon and background swap to onPrimary on primary, which marks
            // the mic as active.
            Icon(
                painterResource(AppIcons.mic),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = if (listening) palette.onPrimary else palette.primary,
            )
        }
        Spacer(Modifier.width(8.dp))

        // Send.
        val canSend = canSend(draft, busy)
        // The send button is enabled by the same canSend(draft, busy) rule that sendMessage
        // enforces. When disabled, it falls back to primaryLight.
        Box(
            modifier = Modifier
                .roundButton(onClick = onSend, color = palette.primary, enabled = canSend)
                .size(46.dp)
                .clip(CircleShape)
                .background(if (canSend) palette.primary else palette.primaryLight)
                .semantics { contentDescription = t.assistant.send },
            contentAlignment = Alignment.Center,
        ) {
            // The tint stays onPrimary in both states, because only the background signals whether
            // sending is possible.
            Icon(
                painterResource(AppIcons.send),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = palette.onPrimary,
            )
        }
    }
}
