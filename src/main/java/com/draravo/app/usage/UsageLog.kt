package com.draravo.app.usage

import io.ktor.client.HttpClient
import kotlin.time.Clock
import kotlin.time.Instant
import kotlin.uuid.Uuid

/**
 * Glue entre la logique pure ([Usage]) et le monde : délivre la file et
 * l'efface **uniquement** une fois le serveur confirmé.
 */
class UsageLog(sharing: Boolean) {

    private var state: Usage = Usage(sharing)
    private var sending = false

    private val id: () -> String = { Uuid.random().toString() }

    private fun now(): Instant = Clock.System.now()

    val sharing: Boolean get() = state.sharing
    val pending: Int get() = state.queue.size

    fun foreground() { state = foreground(state, now = now(), id = id) }
    fun background() { state = background(state, now = now(), id = id) }
    fun screen(key: String) { state = screen(state, key, now = now(), id = id) }
    fun action(key: String) { state = action(state, key, now = now(), id = id) }
    fun error(code: String) { state = error(state, code, now = now(), id = id) }

    fun setSharing(on: Boolean) { state = sharing(state, on) }

    /** Délivre la file, efface ce qui a été confirmé. Concurrence bornée à un envoi. */
    suspend fun send(client: HttpClient, baseUrl: String, accessToken: String) {
        // A call made while a send is in flight returns at once, so overlapping calls never post
        // the same queue twice. An empty queue skips the network.
        if (sending || state.queue.isEmpty()) return
        sending = true
        try {
            // The snapshot is what gets sent. Events added during the suspension are not in it, so
            // they cannot be counted as delivered.
            val attempted = state
            val remaining = flush(attempted, client, baseUrl, accessToken)
            val delivered = attempted.queue.map { it.eventId }.toSet() -
                remaining.queue.map { it.eventId }.toSet()
            // On retire au plus ce qui a été confirmé, jamais ce qui s'est
            // ajouté entre-temps.
            state = state.copy(queue = state.queue.filterNot { it.eventId in delivered })
        } finally {
            // This is reset even when flush throws, or every later send would return early. On
            // failure the queue is left untouched.
            sending = false
        }
    }
}
