package com.draravo.app.assistant

import fr.brinelia.api.models.PantryChangeRead

/** The assistant screen's two calls: asking for a reply to the chat so far,
 * and applying a proposed pantry change. */
class AssistantCalls(
    val ask: suspend (List<ChatLine>) -> AssistantResult,
    val apply: suspend (PantryChangeRead) -> Boolean,
)
