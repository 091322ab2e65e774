/*
 * Lists product event names, each carrying its wire string, and serializes them through
 * ProductEventNameSerializer so unrecognised strings decode to unknown_default_open_api instead of
 * failing. The companion offers looser conversion helpers outside the serializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = ProductEventNameSerializer::class)
public enum class ProductEventName(public val value: kotlin.String) {
    app_session_started("app_session_started"),
    onboarding_step_viewed("onboarding_step_viewed"),
    grocery_list_viewed("grocery_list_viewed"),
    grocery_session_ended("grocery_session_ended"),
    cooking_view_opened("cooking_view_opened"),
    premium_offer_viewed("premium_offer_viewed"),
    app_session_ended("app_session_ended"),
    screen_viewed("screen_viewed"),
    action_tapped("action_tapped"),
    error_shown("error_shown"),
    email_verified("email_verified"),
    household_joined("household_joined"),
    onboarding_step_completed("onboarding_step_completed"),
    onboarding_completed("onboarding_completed"),
    plan_generation_finished("plan_generation_finished"),
    plan_activated("plan_activated"),
    draft_meal_withdrawn("draft_meal_withdrawn"),
    recipe_verdict_changed("recipe_verdict_changed"),
    grocery_item_check_changed("grocery_item_check_changed"),
    grocery_list_completion_changed("grocery_list_completion_changed"),
    pantry_stock_added("pantry_stock_added"),
    pantry_check_completed("pantry_check_completed"),
    plan_reminder_sent("plan_reminder_sent"),
    account_deleted("account_deleted"),
    subscription_activated("subscription_activated"),
    subscription_cancellation_scheduled("subscription_cancellation_scheduled"),
    subscription_ended("subscription_ended"),
    invoice_paid("invoice_paid"),
    invoice_payment_failed("invoice_payment_failed"),
    checkout_started("checkout_started"),
    /**
     * Catch-all entry that the serializer returns for any string matching no other entry's value.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Returning value makes templates such as "$data" yield the wire string, which encode and
     * decode rely on.
     */
    override fun toString(): kotlin.String = value

    public companion object {
        /**
         * Gives the wire string only for a ProductEventName; any other input, including a plain
         * string, yields null.
         */
        public fun encode(`data`: kotlin.Any?): kotlin.String? = if (data is ProductEventName) "$data" else null

        public fun decode(`data`: kotlin.Any?): ProductEventName? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull {
                // Matches the same enum instance or a case-insensitive string, so
                // "App_Session_Started" resolves to app_session_started; unmatched input yields
                // null, unlike the serializer's fallback.
                it == data || normalizedData == "$it".lowercase()
            }
        }
    }
}
