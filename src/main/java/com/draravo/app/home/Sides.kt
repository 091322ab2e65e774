package com.draravo.app.home

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.recipe.errorCode

import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.models.AccompanimentOptionsRead
import fr.brinelia.api.models.AccompanimentPut
import fr.brinelia.api.models.AccompanimentRead
import fr.brinelia.api.models.MealSlot

import io.ktor.client.HttpClient
import io.ktor.client.statement.bodyAsText

import java.util.concurrent.CancellationException

import kotlin.math.roundToLong

import kotlinx.datetime.LocalDate

/**
 * A null side gives a null line, not an empty "serve with" text.
 */
internal fun sideLine(side: AccompanimentRead?, s: Strings = FrStrings) =
    side?.let { s.home.serveWith(name(s, it.nameFr, it.nameEn)) }

/** The day's side options as picker choices, followed by a "no side" choice. */
internal fun sideChoices(options: AccompanimentOptionsRead, s: Strings = FrStrings): List<SideChoice> =
    options.options.map {
        // Calories are rounded to whole numbers, so 152.6 shows as "+153 kcal"; a null value shows
        // no calorie label.
        SideChoice(it.key, name(s, it.nameFr, it.nameEn), it.caloriesPerServing?.let { cal -> "+${cal.roundToLong()} kcal" }, it.key == options.currentKey, it.suggested)
    } + SideChoice(null, s.home.noSide, null, options.currentKey == null, false)

/** The day's side options for the side picker, or null when the read failed. */
internal suspend fun loadSides(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanId: String,
    night: LocalDate,
    lunch: Boolean = false,
): AccompanimentOptionsRead? = try {
    // Cancellation is rethrown; any other exception, like a non-success response, yields null.
    val api = MealPlansApi(baseUrl, client)
    api.setBearerToken(accessToken)
    api.getAccompaniments(mealPlanId, night, if (lunch) MealSlot.lunch else null).takeIf { it.success }?.body()
} catch (e: CancellationException) { throw e } catch (e: Exception) { null }

/** Why a side change was refused: "not allowed" (server 403), "unsafe", or no server connection
 *  for anything else. */
internal fun sideRefusedMessage(outcome: SideOutcome, s: Strings = FrStrings): String = when (outcome) {
    SideOutcome.NotAllowed -> s.home.sideNotAllowed
    SideOutcome.Unsafe -> s.home.sideUnsafe
    else -> s.home.noServerConnection
}

/** Swap the day's side on the server and hand back the fresh board. `key` null removes the side. */
internal suspend fun setSide(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanId: String,
    night: LocalDate,
    key: String?,
    lunch: Boolean = false,
): SideOutcome = try {
    // Cancellation is rethrown so a cancelled coroutine stops; any other exception becomes Failed.
    val api = MealPlansApi(baseUrl, client)
    api.setBearerToken(accessToken)
    // Only lunch passes a slot; otherwise the slot argument is null.
    val resp = api.putAccompaniment(mealPlanId, night, AccompanimentPut(key), if (lunch) MealSlot.lunch else null)
    when {
        resp.success -> SideOutcome.Changed(resp.body())
        // The 403 check comes before the body is read, so a refusal never depends on parsing an
        // error body.
        resp.status == 403 -> SideOutcome.NotAllowed
        // An error body carrying SUBSTITUTE_INCOMPATIBLE marks the side as unsafe.
        errorCode(resp.response.bodyAsText()) == "SUBSTITUTE_INCOMPATIBLE" -> SideOutcome.Unsafe
        else -> SideOutcome.Failed
    }
} catch (e: CancellationException) { throw e } catch (e: Exception) { SideOutcome.Failed }
