package com.draravo.app.assistant;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Content type function for the chat lines; every line has the same (null) type. */
public final class AssistantLineContentType implements Function1 {
    private final List<ChatLine> items;

    public AssistantLineContentType(List<ChatLine> items) {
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
