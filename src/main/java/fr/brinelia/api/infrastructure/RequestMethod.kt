package fr.brinelia.api.infrastructure

/**
 * The HTTP verbs the Api classes send; ApiClient passes the name on as the request method.
 */
enum class RequestMethod {
    GET, DELETE, PATCH, POST, PUT
}
