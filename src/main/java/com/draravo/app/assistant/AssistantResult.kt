package com.draravo.app.assistant

import fr.brinelia.api.models.AssistantReplyRead

/** Outcome of an assistant turn — either a [AssistantReplyRead] or a failure,
 * with its status when there is one. */
sealed interface AssistantResult {
    data class Reply(
        val read: AssistantReplyRead,
    ) : AssistantResult

    /**
     * A null status means the failure came with no status to report.
     */
    data class Failed(
        val status: Int?,
    ) : AssistantResult
}
