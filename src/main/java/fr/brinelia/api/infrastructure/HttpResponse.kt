package fr.brinelia.api.infrastructure

import io.ktor.http.isSuccess
import io.ktor.util.reflect.TypeInfo

/**
 * The reply to one Api call. Every status reaches the caller (the client does not throw on
 * non-2xx ones): [status] and [success] say how it went, [body] reads the payload as [T] on
 * demand, and the raw Ktor [response] stays at hand to read an error body.
 */
class HttpResponse<T>(
    val response: io.ktor.client.statement.HttpResponse,
    val provider: BodyProvider<T>,
) {
    /** The HTTP status code, e.g. 200 or 404. */
    val status: Int get() = response.status.value

    /** True for a 2xx status. */
    val success: Boolean get() = response.status.isSuccess()

    /** Reads the body as [T]; only meaningful when [success] is true. */
    suspend fun body(): T = provider.body(response)
}

/**
 * Reads a typed value out of a raw response.
 */
interface BodyProvider<out T> {
    /** Decodes the body of [response]. */
    suspend fun body(response: io.ktor.client.statement.HttpResponse): T
}

/**
 * Decodes the body as [type] with the client's content negotiation (JSON).
 */
class TypedBodyProvider<T>(private val type: TypeInfo) : BodyProvider<T> {
    /** Decodes the body of [response] as [type]. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun body(response: io.ktor.client.statement.HttpResponse): T = response.call.body(type) as T
}

/**
 * A reply whose body is [block] applied to the decoded one: how the Api files unwrap the private
 * list wrappers they decode bare JSON arrays with. The block gets the value both as receiver and
 * as its argument, so `map { value }` and `map { it.value }` both read.
 */
fun <T, V> HttpResponse<T>.map(block: T.(T) -> V): HttpResponse<V> =
    HttpResponse(
        response,
        object : BodyProvider<V> {
            override suspend fun body(response: io.ktor.client.statement.HttpResponse): V =
                provider.body(response).let { it.block(it) }
        },
    )
