package com.draravo.app.assistant;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Content type function for the suggestions; every suggestion has the same (null) type. */
public final class AssistantSuggestionContentType implements Function1 {
    private final List<String> items;

    public AssistantSuggestionContentType(List<String> items) {
        this.items = items;
    }

    @Override
    public Object invoke(Object index) {
        return invoke(((Number) index).intValue());
    }

    public final Object invoke(int index) {
        // The lookup still throws for an out-of-range index even though its result is unused.
        items.get(index);
        return null;
    }
}
