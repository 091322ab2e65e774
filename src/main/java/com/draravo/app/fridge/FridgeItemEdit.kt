package com.draravo.app.fridge

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.apis.PantryApi
import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.PantryItemUpdate
import fr.brinelia.api.models.PantryMove
import fr.brinelia.api.models.PantryStorage

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/** Le pas d'une pression sur +/−, selon l'unité. */
fun quantityStep(unit: String?): Double = when (unit?.trim()?.lowercase()) {
    "g" -> 50.0
    "kg" -> 0.25
    "cl" -> 5.0
    "ml" -> 50.0
    "l" -> 0.25
    else -> 1.0
}

/** Quantité suivante (+) ou précédente (−) ; null donne un pas, jamais ≤ 0. */
fun nextQuantity(current: Double?, unit: String?, up: Boolean): Double {
    val step = quantityStep(unit)
    return when {
        current == null -> step
        up -> current + step
        // Lowering only happens when the result stays above zero. For example, 30 g with a 50 g
        // step stays at 30.
        current - step > 0 -> current - step
        else -> current
    }
}

/** La date limite de l'article, lue dans [zone]. */
fun expiryOf(item: PantryItemRead, zone: TimeZone): LocalDate? =
    item.expiresAt?.toLocalDateTime(zone)?.date

/** Décale une date limite d'un nombre de jours, jamais dans le passé. */
fun shiftExpiry(date: LocalDate?, today: LocalDate, days: Int): LocalDate {
    // With no date, the shift starts from today.
    val base = date ?: today
    val next = base.plus(days, DateTimeUnit.DAY)
    // A shift landing before today is clamped to today. For example, three days ago plus one day
    // gives today.
    return if (next < today) today else next
}

/** Le partial update, ne portant que ce qui a vraiment changé ; la nouvelle date limite tombe à 23 h 59. */
fun itemUpdate(
    item: PantryItemRead, quantity: Double?, expiry: LocalDate?, zone: TimeZone
): PantryItemUpdate? {
    // A value equal to the current one becomes null, so only changed fields are carried.
    val newQuantity = quantity.takeIf { it != item.quantity }
    // Expiries are compared as dates in zone, so another time on the same day counts as unchanged.
    val newExpiry = expiry.takeIf { it != expiryOf(item, zone) }
        ?.atTime(23, 59)?.toInstant(zone)
    // Null tells the caller there is nothing to send.
    if (newQuantity == null && newExpiry == null) return null
    return PantryItemUpdate(expiresAt = newExpiry, quantity = newQuantity)
}

/** Les autres lieux de rangement que [storage]. */
fun otherPlaces(storage: PantryStorage): List<PantryStorage> =
    listOf(PantryStorage.fridge, PantryStorage.freezer, PantryStorage.cupboard)
        .filter { it != storage }

/** Le nom du lieu. */
fun placeLabel(storage: PantryStorage, s: Strings = FrStrings): String = when (storage) {
    PantryStorage.freezer -> s.fridge.tabFreezer
    PantryStorage.cupboard -> s.fridge.tabCupboard
    else -> s.fridge.tabFridge
}

/** Le message « déplacé » : nom avec majuscule initiale, lieu en minuscules. */
fun movedMessage(name: String, storage: PantryStorage, s: Strings = FrStrings): String {
    val cleaned = name.trim()
        .replaceFirstChar { it.uppercase() }
    return s.fridge.movedTo(cleaned, placeLabel(storage, s).lowercase())
}

/** Runs [block]; any failure except cancellation gives null. */
private suspend fun <T : Any> tryCall(block: suspend () -> T?): T? = try {
    block()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    null
}

suspend fun updatePantryItem(
    client: HttpClient, baseUrl: String, accessToken: String,
    householdId: String, itemId: String, update: PantryItemUpdate,
): PantryItemRead? = tryCall {
    PantryApi(baseUrl, client).apply { setBearerToken(accessToken) }
        .updatePantryItem(householdId, itemId, update)
        .takeIf { it.success }?.body()
}

suspend fun movePantryItem(
    client: HttpClient, baseUrl: String, accessToken: String,
    householdId: String, itemId: String, storage: PantryStorage,
): Boolean? = tryCall {
    PantryApi(baseUrl, client).apply { setBearerToken(accessToken) }
        .movePantryItem(householdId, itemId, PantryMove(storage))
        .takeIf { it.success }?.let { true }
}

/** The quantity shown — same as the list's. */
fun quantityShown(item: PantryItemRead, quantity: Double?, s: Strings = FrStrings): String =
    fridgeQuantity(item.copy(quantity = quantity), s).ifEmpty { "—" }

/** La date-limite affichée. */
fun expiryLabel(date: LocalDate?, today: LocalDate): String =
    date?.let { shortDate(it, today) } ?: "—"
