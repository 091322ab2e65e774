/*
 * Draws one suggestion of the assistant list: it takes the text at the given index and passes it
 * to Suggestion with a click callback. The callback is remembered and rebuilt only when the scope,
 * calls, strings or suggestion text change. On click it calls sendMessage with the busy, lines and
 * draft states, the calls, the strings and the suggestion text. Change bits from the caller,
 * filled in here when unset, decide whether the body runs or the earlier output is kept.
 */
package com.draravo.app.assistant;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.draravo.app.i18n.Strings;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

/** Item content for one suggestion: tapping it sends the suggestion as a message. */
public final class AssistantSuggestionItem implements Function4 {
    private final List<String> items;
    private final CoroutineScope coroutineScope;
    private final AssistantCalls calls;
    private final Strings t;
    private final MutableState<Boolean> busy;
    private final MutableState<List<ChatLine>> lines;
    private final MutableState<String> draft;

    public AssistantSuggestionItem(List<String> items, CoroutineScope coroutineScope, AssistantCalls calls,
            Strings t, MutableState<Boolean> busy, MutableState<List<ChatLine>> lines,
            MutableState<String> draft) {
        this.items = items;
        this.coroutineScope = coroutineScope;
        this.calls = calls;
        this.t = t;
        this.busy = busy;
        this.lines = lines;
        this.draft = draft;
    }

    @Override
    public Object invoke(Object itemScope, Object index, Object composer, Object changed) {
        // Unboxes the boxed arguments and forwards them to the typed overload; the result is
        // always Unit.
        invoke((LazyItemScope) itemScope, ((Number) index).intValue(), (Composer) composer,
                ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope itemScope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "CN(it)214@10668L26:LazyDsl.kt#428nma");
        // Bits telling which of the parameters changed since the last composition.
        int dirty;
        // Scope bits left unset by the caller are filled in here, with 4 for changed and 2 for
        // same.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Index bits are filled in the same way: 32 for changed, 16 for same.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The body runs unless the masked bits are exactly 146, which needs both the scope and the
        // index marked same.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1,
                        "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            String suggestion = items.get(index);
            composer.startReplaceGroup(1070707089);
            ComposerKt.sourceInformation(composer, "CN(suggestion)*161@8046L20,161@8023L43:AssistantScreen.kt#jxi2z4");
            ComposerKt.sourceInformationMarkerStart(composer, -242555013, "CC(remember):AssistantScreen.kt#9igjgp");
            // Unlike the chat row, the index is not a key here. The suggestion text is compared
            // instead, so a different text at the same position gets a fresh callback.
            boolean invalid = composer.changedInstance(coroutineScope) | composer.changedInstance(calls)
                    | composer.changedInstance(t) | composer.changed(suggestion);
            Object it = composer.rememberedValue();
            // On first composition rememberedValue is Empty, so the callback is built.
            if (invalid || it == Composer.Companion.getEmpty()) {
                Function0<Unit> onClick = () -> {
                    AssistantScreenKt.sendMessage(
                            coroutineScope,
                            busy,
                            lines,
                            draft,
                            calls,
                            t,
                            suggestion);
                    return Unit.INSTANCE;
                };
                it = onClick;
                composer.updateRememberedValue(it);
            }
            Function0 onClick = (Function0) it;
            ComposerKt.sourceInformationMarkerEnd(composer);
            AssistantScreenKt.Suggestion(suggestion, onClick, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        // Skipping keeps what this group emitted on the previous pass.
        composer.skipToGroupEnd();
    }
}
