package com.draravo.app.home

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name

import fr.brinelia.api.apis.AlertsApi
import fr.brinelia.api.models.ExpiringFoodRead
import fr.brinelia.api.models.HouseholdAlertsRead

import io.ktor.client.HttpClient

import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.toLocalDateTime

/** Les sujets de la cloche : la semaine suivante (si donnée), puis frigo, périmé et courses. */
internal fun bellTopics(
    alerts: HouseholdAlertsRead?,
    nextWeek: LocalDate? = null,
): List<BellTopic> = listOfNotNull(nextWeek?.let(BellTopic::NextWeek)) + when (alerts) {
    // Without alerts, only the next-week topic can remain, when it is given.
    null -> emptyList()
    else -> listOfNotNull(
        alerts.fridgeExpiring?.takeIf(List<ExpiringFoodRead>::isNotEmpty)
            ?.let { BellTopic.Fridge(it) },
        alerts.fridgeExpired?.takeIf(List<ExpiringFoodRead>::isNotEmpty)?.let { BellTopic.Expired(it) },
        alerts.groceriesToBuy.takeIf { it > 0 }
            ?.let { BellTopic.Groceries(it, alerts.groceryListId) },
    )
}

/** Nombre de sujets dont les clefs n'ont pas toutes été vues.
 * @param seen les clefs déjà vues. */
internal fun bellCount(topics: List<BellTopic>, seen: Set<String>): Int = topics.count { !seen.containsAll(it.keys) }

/** Les clefs à mémoriser après ouverture du panneau : toutes celles des sujets affichés. */
internal fun seenAfterOpening(topics: List<BellTopic>): Set<String> = topics.flatMap { it.keys }.toSet()

/** La mémoire de cloche en texte : les clefs triées, une par ligne. */
internal fun bellSeenText(seen: Set<String>): String = seen.sorted().joinToString("\n")
/**
 * This reverses bellSeenText. Null gives an empty set, blank lines and surrounding spaces are
 * dropped, and repeated keys merge.
 */
internal fun bellSeenFromText(text: String?): Set<String> = text.orEmpty()
    .lines()
    .map { it.trim() }
    .filter { it.isNotEmpty() }
    .toSet()

/** L'en-tête de chaque panneau. */
internal fun bellTitle(topic: BellTopic, s: Strings = FrStrings): String = when (topic) {
    is BellTopic.Fridge -> s.home.bellFridge(topic.foods.size)
    is BellTopic.Expired -> s.home.bellExpired(topic.foods.size)
    is BellTopic.Groceries -> s.home.bellGroceries(topic.count)
    is BellTopic.NextWeek -> s.home.bellNextWeek
}

/** Le jour sous forme « Jeudi » / « Aujourd'hui » / « Demain ». */
private fun expiryDay(
    food: ExpiringFoodRead,
    today: LocalDate,
    zone: TimeZone,
    s: Strings,
): String {
    // The expiry instant becomes a calendar date in the given zone, so the same food can fall on
    // different days in different zones.
    val date = food.expiresAt.toLocalDateTime(zone).date
    return when (today.daysUntil(date)) {
        in Int.MIN_VALUE..0 -> s.home.bellToday
        1 -> s.home.bellTomorrow
        else -> s.weekdays[date.dayOfWeek.ordinal]
    }
}

/** Une ligne du panneau : les premiers aliments nommés (nom localisé, initiale en majuscule), puis le reste en « +n ». */
internal fun bellLine(
    topic: BellTopic,
    today: LocalDate,
    zone: TimeZone,
    s: Strings = FrStrings,
): String = when (topic) {
    is BellTopic.Fridge -> (topic.foods.take(NAMED_FOODS).map { food ->
        val raw = name(s, food.ingredientName, food.ingredientNameEn).trim()
        // An empty name stays empty because raw[0] would throw. The root locale keeps
        // capitalisation the same whatever the device language.
        val shown = if (raw.isEmpty()) raw else raw[0].toString().uppercase(Locale.ROOT) + raw.substring(1)
        shown + " " + expiryDay(food, today, zone, s)
    } +
        listOfNotNull((topic.foods.size - NAMED_FOODS).takeIf { it > 0 }?.let { "+$it" }))
        .joinToString(" · ")
    is BellTopic.Expired -> (topic.foods.take(NAMED_FOODS).map { food ->
        val raw = name(s, food.ingredientName, food.ingredientNameEn).trim()
        if (raw.isEmpty()) raw else raw[0].toString().uppercase(Locale.ROOT) + raw.substring(1)
    } +
        listOfNotNull((topic.foods.size - NAMED_FOODS).takeIf { it > 0 }?.let { "+$it" }))
        .joinToString(" · ")
    is BellTopic.Groceries -> s.home.bellGroceriesLine
    is BellTopic.NextWeek -> s.home.bellNextWeekLine(
        s.weekdays[topic.day.dayOfWeek.ordinal] + " " + topic.day.day + " " +
            s.months[topic.day.month.ordinal],
    )
}

/**
 * Five foods show three names then "+2". Three or fewer show no "+n" at all.
 */
private const val NAMED_FOODS = 3

/** Les pastilles des onglets, dérivées des alertes du foyer. Courses = articles à acheter ;
 * stock = ce qui tourne ou a expiré. */
internal fun tabBadges(alerts: HouseholdAlertsRead?): TabBadges = TabBadges(
    fridge = alerts?.let { a -> (a.fridgeExpiring?.size ?: 0) + (a.fridgeExpired?.size ?: 0) }
        ?.takeIf { count -> count > 0 },
    groceries = alerts?.groceriesToBuy?.takeIf { count -> count > 0 },
)

/** Le texte d'une pastille : le nombre jusqu'à 99, puis `99+`. */
internal fun badgeText(count: Int): String = if (count > 99) "99+" else count.toString()

/** Charge les alertes du foyer. Null si la réponse échoue ou en cas d'erreur. */
internal suspend fun loadAlerts(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
): HouseholdAlertsRead? = try {
    val api = AlertsApi(baseUrl = baseUrl, httpClient = client).apply { setBearerToken(accessToken) }
    val response = api.householdAlerts(householdId)
    // The body is read only on success. Any other status yields null.
    if (response.success) response.body() else null
} catch (cause: CancellationException) {
    // Cancellation must be rethrown so the coroutine actually stops; the generic catch below would
    // otherwise swallow it and return null.
    throw cause
} catch (_: Exception) {
    // Any other error also gives null, the same as a failed response.
    null
}

/** Le fichier mémoire de la cloche : une clef par ligne. */
internal const val BELL_SEEN_FILE = "bell-seen.txt"
