package fr.brinelia.api.infrastructure

/**
 * What one Api call sends besides its body: the [method], the [path] under the client's base URL,
 * the [query] parameters and extra [headers] (each value either one value or a list of values,
 * the key repeated once per element), and whether the call needs the bearer token.
 * [T] names the body type the call was written for; nothing reads it.
 */
class RequestConfig<T>(
    val method: RequestMethod,
    val path: String,
    val headers: Map<String, Any?> = emptyMap(),
    val query: Map<String, Any?> = emptyMap(),
    val requiresAuthentication: Boolean,
)

/**
 * Builds a [RequestConfig] for the Api files that name no body type, which Kotlin could not infer.
 */
fun RequestConfig(
    method: RequestMethod,
    path: String,
    headers: Map<String, Any?> = emptyMap(),
    query: Map<String, Any?> = emptyMap(),
    requiresAuthentication: Boolean,
): RequestConfig<Any?> = RequestConfig<Any?>(method, path, headers, query, requiresAuthentication)
