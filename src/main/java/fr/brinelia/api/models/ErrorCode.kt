/*
 * Lists the machine-readable error codes the API can return, each with its wire string, and
 * converts between codes and text. The attached serializer handles JSON, while the companion's
 * encode and decode work on loosely typed values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Machine-readable error code. Open enum: when the server ships a code this client predates,
 * decoding yields `unknown_default_open_api`.
 */
@Serializable(with = ErrorCodeSerializer::class)
enum class ErrorCode(val value: String) {

    BAD_REQUEST("BAD_REQUEST"),

    UNAUTHORIZED("UNAUTHORIZED"),

    FORBIDDEN("FORBIDDEN"),

    NOT_FOUND("NOT_FOUND"),

    METHOD_NOT_ALLOWED("METHOD_NOT_ALLOWED"),

    CONFLICT("CONFLICT"),

    PAYLOAD_TOO_LARGE("PAYLOAD_TOO_LARGE"),

    UNPROCESSABLE("UNPROCESSABLE"),

    VALIDATION_ERROR("VALIDATION_ERROR"),

    RATE_LIMITED("RATE_LIMITED"),

    INTERNAL_ERROR("INTERNAL_ERROR"),

    BAD_GATEWAY("BAD_GATEWAY"),

    SERVICE_UNAVAILABLE("SERVICE_UNAVAILABLE"),

    ROLE_NOT_ALLOWED("ROLE_NOT_ALLOWED"),

    PRIVATE_DATA("PRIVATE_DATA"),

    APP_UPDATE_REQUIRED("APP_UPDATE_REQUIRED"),

    CODE_INVALID("CODE_INVALID"),

    WRONG_PASSWORD("WRONG_PASSWORD"),

    EMAIL_ALREADY_VERIFIED("EMAIL_ALREADY_VERIFIED"),

    TOKEN_ROTATED("TOKEN_ROTATED"),

    SOCIAL_LOGIN_UNAVAILABLE("SOCIAL_LOGIN_UNAVAILABLE"),

    SOCIAL_EMAIL_IN_USE("SOCIAL_EMAIL_IN_USE"),

    SOCIAL_EMAIL_MISSING("SOCIAL_EMAIL_MISSING"),

    SOCIAL_REAUTH_FAILED("SOCIAL_REAUTH_FAILED"),

    SOCIAL_TOKEN_EXPIRED("SOCIAL_TOKEN_EXPIRED"),

    OWNER_MUST_TRANSFER("OWNER_MUST_TRANSFER"),

    OWNER_CANNOT_BE_REMOVED("OWNER_CANNOT_BE_REMOVED"),

    TRANSFER_TARGET_INVALID("TRANSFER_TARGET_INVALID"),

    PLAN_NOT_DRAFT("PLAN_NOT_DRAFT"),

    PLAN_NOT_VALIDATED("PLAN_NOT_VALIDATED"),

    PLAN_ARCHIVED("PLAN_ARCHIVED"),

    PLAN_CONCURRENT_UPDATE("PLAN_CONCURRENT_UPDATE"),

    PLAN_SUPERSEDED("PLAN_SUPERSEDED"),

    PLAN_WEEKS_OVERLAP("PLAN_WEEKS_OVERLAP"),

    PLAN_MOVE_REFUSED("PLAN_MOVE_REFUSED"),

    NO_HOUSEHOLD_SUBSCRIPTION("NO_HOUSEHOLD_SUBSCRIPTION"),

    PREMIUM_REQUIRED("PREMIUM_REQUIRED"),

    HOUSEHOLD_FULL("HOUSEHOLD_FULL"),

    ALREADY_PREMIUM("ALREADY_PREMIUM"),

    BILLING_UNAVAILABLE("BILLING_UNAVAILABLE"),

    BILLING_PROVIDER_ERROR("BILLING_PROVIDER_ERROR"),

    NO_STRIPE_BILLING("NO_STRIPE_BILLING"),

    PLAN_LEFTOVER_UNAVAILABLE("PLAN_LEFTOVER_UNAVAILABLE"),

    PLAN_EMPTY("PLAN_EMPTY"),

    PLAN_INCOMPATIBLE_MEALS("PLAN_INCOMPATIBLE_MEALS"),

    NO_CANDIDATE_RECIPES("NO_CANDIDATE_RECIPES"),

    GROCERY_ITEM_EXISTS("GROCERY_ITEM_EXISTS"),

    PANTRY_CHECK_STALE("PANTRY_CHECK_STALE"),

    PANTRY_SCAN_IN_STOCK("PANTRY_SCAN_IN_STOCK"),

    IMPORT_LINK_UNSUPPORTED("IMPORT_LINK_UNSUPPORTED"),

    PANTRY_UNITS_INCOMPATIBLE("PANTRY_UNITS_INCOMPATIBLE"),

    MEDIA_NOT_UPLOADED("MEDIA_NOT_UPLOADED"),

    DELIVERY_EMPTY("DELIVERY_EMPTY"),

    DELIVERY_EXISTS("DELIVERY_EXISTS"),

    DELIVERY_CLOSED("DELIVERY_CLOSED"),

    DELIVERY_SLOT_UNREADABLE("DELIVERY_SLOT_UNREADABLE"),

    COOKED_DATE_INVALID("COOKED_DATE_INVALID"),

    LEFTOVER_EXPIRED("LEFTOVER_EXPIRED"),

    SUBSTITUTE_INCOMPATIBLE("SUBSTITUTE_INCOMPATIBLE"),

    MEAL_ALREADY_COOKED("MEAL_ALREADY_COOKED"),

    RECIPE_INCOMPATIBLE("RECIPE_INCOMPATIBLE"),

    GROCERY_ITEM_INCOMPATIBLE("GROCERY_ITEM_INCOMPATIBLE"),

    /**
     * Fallback entry; because its wire string equals its name, decode can also match it by text.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Returning the wire string means encode, decode and string templates all see the same text
     * the server sends.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Yields the wire string only for an ErrorCode instance; any other input, including a
         * plain String or null, gives null.
         */
        fun encode(value: Any?): String? = if (value is ErrorCode) value.toString() else null

        /**
         * Null input returns null, and unlike the serializer, unmatched input also returns null
         * rather than the fallback entry.
         */
        fun decode(value: Any?): ErrorCode? = value?.let {
            // Lowercasing both sides makes the match case-insensitive, so "rate_limited" and
            // "Rate_Limited" both resolve to RATE_LIMITED.
            val normalizedValue = it.toString().lowercase()
            // The first clause catches an ErrorCode passed in directly; otherwise the text
            // comparison decides, and entry order picks the first hit.
            entries.firstOrNull { candidate ->
                it == candidate || normalizedValue == candidate.toString().lowercase()
            }
        }
    }
}
