/*
 * Wraps the authentication HTTP endpoints as suspend functions, each sending one POST with a JSON
 * body. Every method follows the same path: it builds a RequestConfig holding a fixed path, empty
 * query and header maps, and an authentication flag. It passes that config, the caller's payload
 * and a list of auth scheme names to the inherited jsonRequest. It then pairs the raw response
 * with a TypedBodyProvider for the declared result type inside an HttpResponse. Only logout names
 * an auth scheme and sets requiresAuthentication to true. The methods keep no state of their own,
 * so they can be called in any order.
 */
package fr.brinelia.api.apis

import fr.brinelia.api.infrastructure.ApiClient
import fr.brinelia.api.infrastructure.BodyProvider
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.infrastructure.RequestConfig
import fr.brinelia.api.infrastructure.RequestMethod
import fr.brinelia.api.infrastructure.TypedBodyProvider
import fr.brinelia.api.models.EmailStatusRead
import fr.brinelia.api.models.EmailStatusRequest
import fr.brinelia.api.models.LoginRequest
import fr.brinelia.api.models.LogoutRequest
import fr.brinelia.api.models.MessageRead
import fr.brinelia.api.models.PasswordResetConfirm
import fr.brinelia.api.models.PasswordResetRequest
import fr.brinelia.api.models.RefreshRequest
import fr.brinelia.api.models.SocialLoginRead
import fr.brinelia.api.models.SocialLoginRequest
import fr.brinelia.api.models.TokenPairRead

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.reflect.TypeInfo

import kotlin.reflect.KType
import kotlin.reflect.typeOf

import kotlinx.serialization.json.Json

/**
 * The class and every endpoint method are open, so a subclass can override single calls while
 * keeping the shared request plumbing inherited from ApiClient.
 */
open class AuthApi : ApiClient {

    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json=JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)
    
    /**
     * Accepts an already built HttpClient instead of an engine and configuration. Both values go
     * straight to the matching ApiClient constructor.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl, httpClient)


    /**
    * Confirm a password reset.
    * @param passwordResetConfirm  The PasswordResetConfirm payload
    * @return [MessageRead]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun confirmPasswordReset(passwordResetConfirm: PasswordResetConfirm) : HttpResponse<MessageRead> {
        // An empty list names no auth scheme for jsonRequest. This matches the
        // requiresAuthentication = false set below.
        val localVariableAuthNames = listOf<String>()

        // The payload is passed to jsonRequest as the request body without any change here.
        val localVariableBody = passwordResetConfirm

        // The query and header maps are created empty and nothing is added to them. They are
        // mutable only to fit the RequestConfig parameter types.
        val localVariableQuery: MutableMap<String, List<String?>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // The path is fixed, with no placeholders or query parameters. Callers cannot change the
        // target beyond the baseUrl chosen at construction.
        val localVariableRequest = RequestConfig(
            method = RequestMethod.POST,
            path = "/auth/password-reset/confirm",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // jsonRequest returns the raw response, and let wraps it. typeOf is guarded by try/catch
        // so that a failure to build the KType leaves type null instead of aborting the call.
        // TypeInfo then carries only the class.
        return jsonRequest(
            localVariableRequest,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { response ->
            val type: KType? = try { typeOf<MessageRead>() } catch (e: Throwable) { null }
            // The provider records MessageRead as the target type. HttpResponse keeps it next to
            // the raw response, so the result can be read as that type.
            val provider: BodyProvider<MessageRead> = TypedBodyProvider(TypeInfo(MessageRead::class, type))
            HttpResponse(response, provider)
        }
    }


    /**
    * Check email status.
    * @param emailStatusRequest  The EmailStatusRequest payload
    * @return [EmailStatusRead]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun emailStatus(emailStatusRequest: EmailStatusRequest) : HttpResponse<EmailStatusRead> {
        // This endpoint is unauthenticated, like the password reset pair. The list is empty and
        // requiresAuthentication is false below.
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = emailStatusRequest

        val localVariableQuery: MutableMap<String, List<String?>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // POST to "/auth/email-status". The result type EmailStatusRead differs from the
        // MessageRead returned by the reset endpoints.
        val localVariableRequest = RequestConfig(
            method = RequestMethod.POST,
            path = "/auth/email-status",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        return jsonRequest(
            localVariableRequest,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { response ->
            val type: KType? = try { typeOf<EmailStatusRead>() } catch (e: Throwable) { null }
            // The same fallback applies here: if typeOf threw, the TypeInfo holds
            // EmailStatusRead::class with a null KType.
            val provider: BodyProvider<EmailStatusRead> = TypedBodyProvider(TypeInfo(EmailStatusRead::class, type))
            HttpResponse(response, provider)
        }
    }


    /**
    * Login.
    * @param loginRequest  The LoginRequest payload
    * @return [TokenPairRead]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun login(loginRequest: LoginRequest) : HttpResponse<TokenPairRead> {
        // Login names no auth scheme, since it is the call that yields a TokenPairRead in the
        // first place.
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = loginRequest

        val localVariableQuery: MutableMap<String, List<String?>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // Same shape as the other POST builders; only the path "/auth/login" and the response type
        // set this call apart.
        val localVariableRequest = RequestConfig(
            method = RequestMethod.POST,
            path = "/auth/login",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        return jsonRequest(
            localVariableRequest,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { response ->
            val type: KType? = try { typeOf<TokenPairRead>() } catch (e: Throwable) { null }
            // TokenPairRead is also the result type of refresh, so both calls yield the same
            // response model.
            val provider: BodyProvider<TokenPairRead> = TypedBodyProvider(TypeInfo(TokenPairRead::class, type))
            HttpResponse(response, provider)
        }
    }


    /**
    * Login with Apple.
    * @param socialLoginRequest  The SocialLoginRequest payload
    * @return [SocialLoginRead]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loginApple(socialLoginRequest: SocialLoginRequest) : HttpResponse<SocialLoginRead> {
        // loginApple and loginGoogle take the same SocialLoginRequest and return the same
        // SocialLoginRead. They differ only in the path used below.
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = socialLoginRequest

        val localVariableQuery: MutableMap<String, List<String?>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // POST to "/auth/apple" with no authentication required.
        val localVariableRequest = RequestConfig(
            method = RequestMethod.POST,
            path = "/auth/apple",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        return jsonRequest(
            localVariableRequest,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { response ->
            val type: KType? = try { typeOf<SocialLoginRead>() } catch (e: Throwable) { null }
            val provider: BodyProvider<SocialLoginRead> = TypedBodyProvider(TypeInfo(SocialLoginRead::class, type))
            HttpResponse(response, provider)
        }
    }


    /**
    * Login with Google.
    * @param socialLoginRequest  The SocialLoginRequest payload
    * @return [SocialLoginRead]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun loginGoogle(socialLoginRequest: SocialLoginRequest) : HttpResponse<SocialLoginRead> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = socialLoginRequest

        val localVariableQuery: MutableMap<String, List<String?>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // POST to "/auth/google". Apart from this path, the method matches loginApple line for
        // line.
        val localVariableRequest = RequestConfig(
            method = RequestMethod.POST,
            path = "/auth/google",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        return jsonRequest(
            localVariableRequest,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { response ->
            val type: KType? = try { typeOf<SocialLoginRead>() } catch (e: Throwable) { null }
            // SocialLoginRead rather than TokenPairRead is the declared result of both social
            // logins.
            val provider: BodyProvider<SocialLoginRead> = TypedBodyProvider(TypeInfo(SocialLoginRead::class, type))
            HttpResponse(response, provider)
        }
    }


    /**
    * Logout.
    * @param logoutRequest  The LogoutRequest payload
    * @return [Unit]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun logout(logoutRequest: LogoutRequest) : HttpResponse<Unit> {
        // This is the only method in this class that names a scheme, "HTTPBearer". It is handed to
        // jsonRequest as authNames.
        val localVariableAuthNames = listOf<String>("HTTPBearer")

        val localVariableBody = logoutRequest

        val localVariableQuery: MutableMap<String, List<String?>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // requiresAuthentication is true here, in line with the non-empty auth name list. Every
        // other endpoint in this class sets it to false.
        val localVariableRequest = RequestConfig(
            method = RequestMethod.POST,
            path = "/auth/logout",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return jsonRequest(
            localVariableRequest,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { response ->
            val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
            // The declared result is Unit, so the provider is built from Unit::class and
            // typeOf<Unit>(). No response model is defined for logout.
            val provider: BodyProvider<Unit> = TypedBodyProvider(TypeInfo(Unit::class, type))
            HttpResponse(response, provider)
        }
    }


    /**
    * Refresh tokens.
    * @param refreshRequest  The RefreshRequest payload
    * @return [TokenPairRead]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun refresh(refreshRequest: RefreshRequest) : HttpResponse<TokenPairRead> {
        // Unlike logout, refresh names no auth scheme. Whatever the server needs to issue new
        // tokens must come from refreshRequest or from the client's own setup.
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = refreshRequest

        val localVariableQuery: MutableMap<String, List<String?>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // POST to "/auth/refresh" with requiresAuthentication false, the same settings as login.
        val localVariableRequest = RequestConfig(
            method = RequestMethod.POST,
            path = "/auth/refresh",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        return jsonRequest(
            localVariableRequest,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { response ->
            val type: KType? = try { typeOf<TokenPairRead>() } catch (e: Throwable) { null }
            // Returns the same TokenPairRead type as login, so callers can handle both results the
            // same way.
            val provider: BodyProvider<TokenPairRead> = TypedBodyProvider(TypeInfo(TokenPairRead::class, type))
            HttpResponse(response, provider)
        }
    }


    /**
    * Request a password reset.
    * @param passwordResetRequest  The PasswordResetRequest payload
    * @return [MessageRead]
    */
    @Suppress("UNCHECKED_CAST")
    open suspend fun requestPasswordReset(passwordResetRequest: PasswordResetRequest) : HttpResponse<MessageRead> {
        // The reset request, like its confirm counterpart, is sent with no auth scheme and
        // requiresAuthentication false.
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = passwordResetRequest

        val localVariableQuery: MutableMap<String, List<String?>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // POST to "/auth/password-reset/request". confirmPasswordReset posts to the sibling path
        // "/auth/password-reset/confirm".
        val localVariableRequest = RequestConfig(
            method = RequestMethod.POST,
            path = "/auth/password-reset/request",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        return jsonRequest(
            localVariableRequest,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        ).let { response ->
            val type: KType? = try { typeOf<MessageRead>() } catch (e: Throwable) { null }
            // Both password reset calls return MessageRead and build the same provider for it.
            val provider: BodyProvider<MessageRead> = TypedBodyProvider(TypeInfo(MessageRead::class, type))
            HttpResponse(response, provider)
        }
    }

}
