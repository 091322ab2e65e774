/*
 * Turns a list position into a lazy-list key by passing the index and the suggestion string at
 * that index to the supplied key function.
 */
package com.draravo.app.assistant;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Item key function for the suggestions of the assistant list. */
public final class AssistantSuggestionKey implements Function1 {
    private final Function2 key;
    private final List<String> items;

    public AssistantSuggestionKey(Function2 key, List<String> items) {
        this.key = key;
        this.items = items;
    }

    @Override
    public Object invoke(Object index) {
        return invoke(((Number) index).intValue());
    }

    public final Object invoke(int index) {
        // An index outside items throws from List.get before the key function runs.
        return key.invoke(index, items.get(index));
    }
}
