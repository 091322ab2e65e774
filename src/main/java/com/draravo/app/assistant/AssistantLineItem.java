/*
 * Draws one row of the assistant chat list: for the given index it takes that ChatLine from items
 * and hands it to Bubble with an answer callback. The callback is remembered across passes and
 * rebuilt only when the scope, calls, fridge callback or index change. When invoked, it passes the
 * coroutine scope, the lines state, calls, onFridgeChanged, the row index and the chosen option
 * and its correctness to answerChange. If neither the item scope nor the index changed, the body
 * is skipped.
 */
package com.draravo.app.assistant;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

/** Item content for one chat line: draws its bubble with a remembered answer callback. */
public final class AssistantLineItem implements Function4 {
    private final List<ChatLine> items;
    private final Function1 onOpenRecipe;
    private final CoroutineScope coroutineScope;
    private final AssistantCalls calls;
    private final Function0<Unit> onFridgeChanged;
    private final MutableState<List<ChatLine>> lines;

    public AssistantLineItem(List<ChatLine> items, Function1 onOpenRecipe, CoroutineScope coroutineScope,
            AssistantCalls calls, Function0<Unit> onFridgeChanged, MutableState<List<ChatLine>> lines) {
        this.items = items;
        this.onOpenRecipe = onOpenRecipe;
        this.coroutineScope = coroutineScope;
        this.calls = calls;
        this.onFridgeChanged = onFridgeChanged;
        this.lines = lines;
    }

    @Override
    public Object invoke(Object itemScope, Object index, Object composer, Object changed) {
        // Untyped entry point: unboxes the index and change flags and delegates to the typed
        // overload.
        invoke((LazyItemScope) itemScope, ((Number) index).intValue(), (Composer) composer,
                ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope itemScope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "CN(it)214@10668L26:LazyDsl.kt#428nma");
        // Bits telling which of the parameters changed since the last composition.
        int dirty;
        // When the caller left the scope bits (mask 6) unset, the scope is compared here: 4 means
        // changed, 2 means same.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The index gets the 0x30 bits in the same way: 32 if it changed, for example from 3 to 4,
        // and 16 if it stayed the same.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The body is skipped only when the masked bits equal 146. That means scope and index are
        // both marked same (2 and 16), bit 0x80 is set and bit 1 is clear. A 4 or a 32 forces the
        // body to run.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1,
                        "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            ChatLine line = items.get(index);
            composer.startReplaceGroup(-2065703505);
            ComposerKt.sourceInformation(composer, "CN(index,line)*158@7845L45,158@7792L99:AssistantScreen.kt#jxi2z4");
            ComposerKt.sourceInformationMarkerStart(composer, 1041744702, "CC(remember):AssistantScreen.kt#9igjgp");
            // The non-short-circuit | makes every comparison run on each pass. For the index term,
            // bits of 32 rebuild the callback and 16 keeps it. Unset bits give 0 xor 0x30 = 48 >
            // 32, so the index is compared directly.
            boolean invalid = composer.changedInstance(coroutineScope) | composer.changedInstance(calls)
                    | composer.changed(onFridgeChanged)
                    | (((dirty & 0x70) ^ 0x30) > 32 && composer.changed(index) || (dirty & 0x30) == 32);
            Object it = composer.rememberedValue();
            // Empty means nothing is remembered yet, so the first pass always builds the callback.
            if (invalid || it == Composer.Companion.getEmpty()) {
                Function2<Integer, Boolean, Unit> onAnswer = (optionIndex, correct) -> {
                    AssistantScreenKt.answerChange(coroutineScope, lines, calls, onFridgeChanged, index,
                            optionIndex, correct);
                    return Unit.INSTANCE;
                };
                it = onAnswer;
                composer.updateRememberedValue(it);
            }
            Function2 onAnswer = (Function2) it;
            ComposerKt.sourceInformationMarkerEnd(composer);
            AssistantScreenKt.Bubble(line, onOpenRecipe, onAnswer, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        // Nothing relevant changed, so the content this group emitted last time is kept.
        composer.skipToGroupEnd();
    }
}
