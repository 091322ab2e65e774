package com.draravo.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.draravo.app.auth.Provider
import com.draravo.app.auth.ProviderAttempt

/**
 * Feeds alarm and calendar-link intents into Compose state so App reacts whether the app was
 * cold-launched or already running.
 */
class MainActivity : ComponentActivity() {

    // A meal alarm launched/foregrounded the app — the recipe id rides in the
    // intent extra. Null until an alarm fires.
    private val alarmMeal = mutableStateOf<String?>(null)

    // A Madeleine calendar link came in via a calendar custom event or a
    // madeleine:// link. The nano timestamp makes EVERY arrival a distinct
    // state change, so the same link twice still resolves twice instead of
    // equal-keyed no-oping.
    private val calendarLink = mutableStateOf<Pair<String, Long>?>(null)

    /**
     * Only fields present in the new intent overwrite state, so an unrelated intent keeps the last
     * alarm and link values.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra("meal_plan_recipe_id")?.let { alarmMeal.value = it }
        calendarLinkOf(intent)?.let { calendarLink.value = it to System.nanoTime() }
    }

    /** Pull a Madeleine calendar link out of a calendar custom-event intent or
     *  a `madeleine://` view intent. Null for everything else. */
    private fun calendarLinkOf(intent: Intent?): String? = when (intent?.action) {
        // Some calendar apps send the custom-event action with a customAppUri.
        android.provider.CalendarContract.ACTION_HANDLE_CUSTOM_EVENT ->
            intent?.getStringExtra("customAppUri")
        Intent.ACTION_VIEW -> intent?.data?.toString()
            ?.takeIf { it.startsWith("madeleine://") }
        else -> null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A cold launch from an alarm tap carries the extra in the launch intent.
        alarmMeal.value = intent?.getStringExtra("meal_plan_recipe_id")
        // Launch intent gets the same timestamp pairing as later arrivals.
        calendarLinkOf(getIntent())?.let { calendarLink.value = it to System.nanoTime() }
        setContent {
            // Reading the state values inside setContent makes App recompose when an alarm or link
            // arrives.
            App(
                apiBaseUrl = BuildConfig.API_BASE_URL,
                googleWebClientId = "",
                appleClientId = "",
                currentVersionName = "1.2.0",
                providers = listOf(Provider.GOOGLE),
                // GOOGLE ID-TOKEN PATH
                // The OAuth **Web** client ID is the `aud` claim of the
                // Google ID token.
                authMethod = remember(this) {
                    { provider ->
                        when (provider) {
                            // Google is served by the native Credential Manager flow; every other
                            // provider reports Unavailable.
                            Provider.GOOGLE ->
                                googleIdToken(this, "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                            else -> ProviderAttempt.Unavailable
                        }
                    }
                },
                alarmMealRecipeId = alarmMeal.value,
                calendarLink = calendarLink.value,
            )
        }
    }
}
