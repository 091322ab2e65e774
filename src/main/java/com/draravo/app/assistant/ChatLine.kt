package com.draravo.app.assistant

import fr.brinelia.api.models.RecipeSummaryRead

/**
 * One message in the conversation, as the screen shows it.
 */
data class ChatLine(
    val role: ChatRole,
    val text: String,
    val recipes: List<RecipeSummaryRead> = emptyList(),
    val changes: List<ChangeLine> = emptyList(),
    val local: Boolean = false,
    /** The typing bubble shown while a reply is awaited; it never joins the conversation. */
    val thinking: Boolean = false,
)
