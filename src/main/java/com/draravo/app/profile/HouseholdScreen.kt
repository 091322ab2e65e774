package com.draravo.app.profile

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.banChipLabel
import com.draravo.app.onboarding.goalOptions

import fr.brinelia.api.apis.HouseholdsApi
import fr.brinelia.api.apis.InvitationsApi
import fr.brinelia.api.apis.PreferencesApi
import fr.brinelia.api.models.HouseholdMemberCreate
import fr.brinelia.api.models.HouseholdMemberRead
import fr.brinelia.api.models.InvitableRole
import fr.brinelia.api.models.InvitationCreate
import fr.brinelia.api.models.InvitationCreated
import fr.brinelia.api.models.MemberPreferencesRead
import fr.brinelia.api.models.MemberRole
import fr.brinelia.api.models.MemberUpdate
import fr.brinelia.api.models.SharedAllergiesRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlinx.datetime.LocalDate

/**
 * Household screen logic: member cards with a plain-language summary per member, adding a child or guest
 * without an account, inviting an adult, editing and removing a member. Network calls return `null` on
 * failure instead of throwing.
 */

/** Display order of roles on member cards. */
private val ROLE_ORDER = listOf(MemberRole.owner, MemberRole.adult, MemberRole.child, MemberRole.guest)

private val BASE_DIETS = setOf("vegetarian", "vegan", "pescatarian")

/** The member's role in plain language. */
fun roleLabel(role: MemberRole, s: Strings = FrStrings): String = when (role) {
    // Owners are labelled the same as adults.
    MemberRole.owner, MemberRole.adult -> s.profile.roleAdult
    MemberRole.child -> s.profile.roleChild
    MemberRole.guest -> s.profile.roleGuest
    else -> s.profile.roleMember
}

/** Trims the text and capitalises its first letter. */
private fun capital(text: String): String {
    val trimmed = text.trim()
    if (trimmed.isEmpty()) {
        return trimmed
    }
    // Locale.ROOT keeps casing independent of the device locale.
    return trimmed.substring(0, 1).uppercase(java.util.Locale.ROOT) + trimmed.substring(1)
}

/** Capitalised, de-duplicated names joined by commas, or [none] when the list is empty. */
private fun listOrNone(names: List<String>, none: String): String = if (names.isEmpty()) {
    none
} else {
    // Capitalising happens before de-duplication, so "peanut" and " Peanut" merge into one entry.
    names.map { capital(it) }.distinct().joinToString(", ")
}

/**
 * The diet line: base diet capitalised (omnivore when there is none), additional diets in lowercase,
 * joined by middle dots.
 */
fun dietLine(prefs: MemberPreferencesRead, s: Strings = FrStrings): String {
    // Only the first base diet is shown. Any further base diet is dropped, and only non-base diets
    // become additional items.
    val base = prefs.diets.firstOrNull { it.code in BASE_DIETS }
    val baseLabel = base?.let { capital(name(s, it.nameFr, it.nameEn)) } ?: s.omnivore
    val additional = prefs.diets
        .filter { it.code !in BASE_DIETS }
        .map { name(s, it.nameFr, it.nameEn).trim().lowercase(java.util.Locale.ROOT) }
    // For example, base "vegan" plus additional "Gluten Free" gives "Vegan · gluten free".
    return (listOf(baseLabel) + additional).joinToString(" \u00B7 ")
}

/** Goal line: declared goals and daily calorie target, or the no-goal text when both are missing. */
private fun goalLine(
    prefs: MemberPreferencesRead,
    calorieTarget: Int?,
    strings: Strings,
): String {
    // Goal codes with no matching option are silently dropped.
    val goalLabels = prefs.goals.goals.mapNotNull { code ->
        goalOptions(strings).firstOrNull { it.first == code }?.second
    }
    val goals = goalLabels.joinToString(", ")
    val pieces = buildList {
        if (goals.isNotEmpty()) {
            add(goals)
        }
        calorieTarget?.let { add(strings.profile.kcalPerDayTarget(thousands(it.toLong(), strings))) }
    }
    // The no-goal text appears only when there are no known goals and no calorie target.
    return pieces.joinToString(" \u00B7 ").ifEmpty { strings.profile.noGoal }
}

/**
 * The five labelled lines of a card. The member's own preferences are used when available; otherwise
 * allergies come from the shared household declarations, and everything unknown shows as private.
 */
private fun linesOf(
    member: HouseholdMemberRead,
    prefs: MemberPreferencesRead?,
    shared: SharedAllergiesRead?,
    strings: Strings,
): List<Pair<String, String>> {
    val profile = strings.profile
    val privateText = profile.`private`
    // The member's own preferences take priority. Shared household allergies are used only when
    // those preferences are missing.
    val allergySummary = when {
        prefs != null -> listOrNone(prefs.allergies.map { name(strings, it.nameFr, it.nameEn) }, profile.noneDeclared)
        shared != null -> listOrNone(shared.allergies.map { name(strings, it.nameFr, it.nameEn) }, profile.noneDeclared)
        else -> privateText
    }
    // Refused ingredients have no shared fallback, so without preferences this row shows as
    // private.
    val refusedSummary = if (prefs != null) {
        listOrNone(
            prefs.bannedIngredients
                .map { banChipLabel(name(strings, it.nameFr, it.nameEn), it.wholeGroup ?: false, it.groupSize, strings) }
                .plus(prefs.bannedFamilies?.map { name(strings, it.labelFr, it.labelEn) } ?: emptyList()),
            profile.none,
        )
    } else {
        null
    }
    val dietSummary = if (prefs != null) dietLine(prefs, strings) else privateText
    val goalSummary = if (prefs != null) goalLine(prefs, member.calorieTarget, strings) else privateText
    return listOf(
        profile.rowAllergies to allergySummary,
        profile.rowRefused to (refusedSummary ?: privateText),
        profile.rowDiet to dietSummary,
        profile.rowPortions to if (member.countsForServings) profile.onePortion else profile.notInPortions,
        profile.rowGoal to goalSummary,
    )
}

/**
 * Member cards for the active members: the current user first, then by role, then by name, each with
 * its plain summary. Pure logic — no I/O.
 */
fun memberCards(
    members: List<HouseholdMemberRead>,
    meId: String,
    canManage: Boolean,
    prefs: Map<String, MemberPreferencesRead?>,
    shared: List<SharedAllergiesRead>,
    s: Strings = FrStrings,
): List<MemberCard> {
    val ordered = members
        .filter { it.isActive }
        .sortedWith(
            compareBy<HouseholdMemberRead> { it.id != meId }
                .thenBy { ROLE_ORDER.indexOf(it.role).takeIf { index -> index >= 0 } ?: 9 }
                .thenBy { it.displayName.lowercase(java.util.Locale.ROOT) },
        )
    // Removal needs manage rights and never applies to oneself or to the owner. Editing is also
    // allowed on one's own card.
    return ordered.map { member ->
        MemberCard(
            id = member.id,
            name = member.displayName.trim(),
            initial = member.displayName.trim().take(1).uppercase(java.util.Locale.ROOT),
            role = "${roleLabel(member.role, s)} \u00B7 " +
                if (member.id == meId) s.profile.you else s.profile.householdMember,
            countsForServings = member.countsForServings,
            lines = linesOf(member, prefs[member.id], shared.firstOrNull { it.memberId == member.id }, s),
            canEdit = canManage || member.id == meId,
            canRemove = canManage && member.id != meId && member.role != MemberRole.owner,
            canEditTastes = prefs[member.id] != null,
        )
    }
}

/** The top line summarising the number of active people and portions. */
fun householdSummary(members: List<HouseholdMemberRead>, s: Strings = FrStrings): String {
    val active = members.filter { it.isActive }
    // Only active members are counted, for both people and portions.
    val portions = active.count { it.countsForServings }
    return s.profile.householdSummary(active.size, portions)
}

/** The trimmed display name if it has 1 to 100 characters, else `null`. */
fun validName(raw: String): String? {
    val trimmed = raw.trim()
    // The length counts UTF-16 chars after trimming, so a name of only spaces is rejected.
    return if (trimmed.length in 1..100) trimmed else null
}

/** The invitation message for [code], with its expiry date. */
fun inviteMessage(code: String, expires: LocalDate, s: Strings = FrStrings): String =
    s.profile.inviteMessage(code, expires.day, s.months[expires.month.ordinal])

/** Runs [block], returning `null` on any failure except cancellation. */
private suspend fun <T> attempt(block: suspend () -> T): T? = try {
    block()
} catch (error: CancellationException) {
    throw error
} catch (_: Exception) {
    null
}

/**
 * Loads the household, its shared allergies and each active member's preferences. `null` as soon as the
 * household itself cannot be loaded. The client is not closed here.
 */
suspend fun loadHouseholdScreen(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
): HouseholdScreenData? = attempt {
    val housesApi = HouseholdsApi(baseUrl, client)
    housesApi.setBearerToken(accessToken)
    // An unsuccessful response is treated like an exception: without the household there is
    // nothing to show, so the whole load returns `null`.
    val household = housesApi.getHousehold(householdId).takeIf { it.success }?.body() ?: return@attempt null
    // Its own nested attempt, so a failed or unsuccessful shared-allergies call becomes an empty
    // list and does not fail the whole screen.
    val shared = attempt { housesApi.sharedAllergies(householdId).takeIf { it.success }?.body() } ?: emptyList()
    val api = PreferencesApi(baseUrl, client)
    api.setBearerToken(accessToken)
    // Each member's preferences load one after another in separate attempts. A failure leaves a
    // `null` entry, which the cards show as private, while the other members still load.
    val prefsByMember = household.members
        .filter { it.isActive }
        .associate { member ->
            member.id to attempt { api.getPreferences(member.id).takeIf { it.success }?.body() }
        }
    HouseholdScreenData(household, shared, prefsByMember)
}

/**
 * Updates a member's display name and whether they count for portions: `true` if it worked, `null` on
 * error. Preferences remain unchanged.
 */
suspend fun updateMemberBasics(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    memberId: String,
    name: String,
    countsForServings: Boolean,
): Boolean? = attempt {
    val api = PreferencesApi(baseUrl, client)
    api.setBearerToken(accessToken)
    val update = MemberUpdate(displayName = name, countsForServings = countsForServings)
    // There are three outcomes: `true`, `false` for a response that was not successful, and `null`
    // when the call threw.
    api.updateMember(memberId, update).success
}

/** Removes a member from the household: `true` if it worked. */
suspend fun removeHouseholdMember(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    memberId: String,
): Boolean? = attempt {
    val api = HouseholdsApi(baseUrl, client)
    api.setBearerToken(accessToken)
    api.removeMember(householdId, memberId).success
}

/** Adds a profile without an account (child or guest): returns the created member. */
suspend fun addProfile(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    name: String,
    role: MemberRole,
    countsForServings: Boolean,
): HouseholdMemberRead? = attempt {
    val api = HouseholdsApi(baseUrl, client)
    api.setBearerToken(accessToken)
    val request = HouseholdMemberCreate(
        displayName = name,
        role = role,
        countsForServings = countsForServings,
    )
    // A response that is not successful gives `null`, the same as an exception.
    api.addMember(householdId, request).takeIf { it.success }?.body()
}

/** Creates an invitation for an adult to join the household. */
suspend fun inviteAdult(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
): InvitationCreated? = attempt {
    val api = InvitationsApi(baseUrl, client)
    api.setBearerToken(accessToken)
    val request = InvitationCreate(role = InvitableRole.adult)
    api.createInvitation(householdId, request).takeIf { it.success }?.body()
}
