package com.draravo.app.profile

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name

import fr.brinelia.api.models.BadgeCode
import fr.brinelia.api.models.BadgeRead
import fr.brinelia.api.models.MascotRead
import fr.brinelia.api.models.XpEventRead
import fr.brinelia.api.models.XpEventType

/** The file holding the last-seen XP, one per member. */
fun xpSeenFile(memberId: String) = "xp-seen-$memberId.txt"

/** The codes of the badges already earned. */
private fun List<BadgeRead>.earned(): List<BadgeCode> = filter { it.earned }.map { it.code }

/** Pure, like [xpParty]: the file's text and the [XpSeen] it reads back. */
fun xpSeenText(seen: XpSeen): String =
    "${seen.xp}\n${seen.level}\n${seen.badges.sorted().joinToString(",")}\n${seen.lastEventId.orEmpty()}"

/** Lenient: unreadable numbers give null; blank badges and a blank event id are dropped. */
fun xpSeenFromText(text: String?): XpSeen? {
    val lines = text?.lines() ?: return null
    val xp = lines.getOrNull(0)?.toIntOrNull() ?: return null
    val level = lines.getOrNull(1)?.toIntOrNull() ?: return null
    // An empty third line gives an empty set, not one blank badge.
    val badges = lines.getOrNull(2).orEmpty().split(',').filter { it.isNotBlank() }.toSet()
    val sinceId = lines.getOrNull(3)?.takeIf { it.isNotBlank() }
    return XpSeen(xp, level, badges, sinceId)
}

fun xpParty(before: XpSeen?, mascot: MascotRead, badges: List<BadgeRead>?, away: Boolean,
            s: Strings = FrStrings,
            reasons: List<XpReason> = emptyList()): XpParty? {
    if (before == null) return null   // no baseline yet: set it, don't celebrate the past
    // If the stored XP is above the current XP, nothing counts as gained rather than a negative
    // number.
    val gained = (mascot.xp - before.xp).coerceAtLeast(0)
    // Only one badge is announced, the first in list order that the baseline lacks. A null list
    // never yields a badge.
    val newBadge = badges?.earned()?.firstOrNull { it.value !in before.badges }
    if (gained == 0 && newBadge == null) return null
    val newLevel = mascot.level > before.level
    // On a level-up the ring draws the whole climb fresh; inside one level it starts from the
    // stored number.
    val band = (mascot.xpNextLevel ?: mascot.xp) - mascot.xpLevelStart
    val progressFrom = if (newLevel || band <= 0) 0.0
        else ((before.xp - mascot.xpLevelStart).toDouble() / band).coerceIn(0.0, 1.0)
    return XpParty(
        gained = gained, level = mascot.level, newLevel = newLevel, badge = newBadge,
        progressFrom = progressFrom, progressTo = mascot.progress.coerceIn(0.0, 1.0),
        toNext = xpToNext(mascot, s), away = away, reasons = reasons,
    )
}

/** The baseline to remember: the mascot as read now, plus every badge seen so far. */
fun seenNow(mascot: MascotRead, badges: List<BadgeRead>?, before: XpSeen?, lastEventId: String? = null): XpSeen =
    XpSeen(mascot.xp, mascot.level, before?.badges.orEmpty() + badges?.earned()?.map { it.value }.orEmpty(),
           lastEventId ?: before?.lastEventId)

/** The title the celebration card shows. */
fun xpPartyTitle(party: XpParty, s: Strings = FrStrings): String = when {
    // A badge outranks a level-up, which outranks being away.
    party.badge != null -> s.profile.xpNewBadge
    party.newLevel -> s.profile.xpLevelUp(party.level)
    party.away -> s.profile.xpWhileAway
    else -> s.profile.xpBravo
}

fun xpGainedLabel(xp: Int): String = "+$xp XP"

private const val TICK_XP_PER_LIST = 30

/** The XP each checked list item earns. */
const val TICK_XP = 2

/** Whether another tick bubble may be shown: never twice for the same item, and at most
 *  15 in all. */
fun tickBubble(bubbled: Set<String>, itemId: String): Boolean =
    itemId !in bubbled && bubbled.size < 15

/** The celebration's fine print: which activities moved the XP, read from the history
 *  since [sinceId], oldest first. Pure. */
fun xpReasons(events: List<XpEventRead>, sinceId: String?, s: Strings = FrStrings): List<XpReason> {
    // Without a stored event id the history has no lower bound, so no reasons are given.
    if (sinceId == null) return emptyList()
    // History comes newest first: keep everything above the stored id, then flip it. If that id is
    // no longer in the list, every event is kept.
    val new = events.takeWhile { it.id != sinceId }.reversed()   // oldest first
    val p = s.profile
    // Checked and stored items each collapse into one row, placed at their first event.
    val out = ArrayList<XpReason>()
    var tickRow = -1; var ticks = 0; var tickXp = 0
    var storeTickRow = -1; var storedTicks = 0; var storedXp = 0
    for (e in new) when (e.eventType) {
        XpEventType.grocery_item_checked -> {
            // Reserve the row's place at the first checked item so the summary sits where the
            // ticks began; it is filled in once the totals are known, after the loop.
            if (tickRow < 0) { tickRow = out.size; out.add(XpReason("", 0)) }
            ticks++; tickXp += e.xp
        }
        XpEventType.pantry_item_added -> {
            if (storeTickRow < 0) { storeTickRow = out.size; out.add(XpReason("", 0)) }
            storedTicks++; storedXp += e.xp
        }
        else -> out.add(XpReason(eventLabel(e, s), e.xp, e.lines.orEmpty().map { p.xpLine(it.code.value) to it.xp }))
    }
    // The two placeholder rows are only replaced here, so no empty row is ever returned.
    if (tickRow >= 0) out[tickRow] = XpReason(p.xpItemsChecked(ticks), tickXp)
    if (storeTickRow >= 0) out[storeTickRow] = XpReason(p.xpStored(storedTicks), storedXp)
    return out
}

private fun eventLabel(e: XpEventRead, s: Strings): String {
    val p = s.profile
    return when (e.eventType) {
        XpEventType.cook, XpEventType.leftover_night ->
            e.recipeTitle?.let { p.xpCooked(s.name(it, e.recipeTitleEn)) } ?: p.xpLine(e.eventType.value)
        XpEventType.plan_validated -> p.xpWeekValidated
        XpEventType.grocery_list_finished -> p.xpListFinished
        XpEventType.mission_completed -> p.xpMission(e.mission?.let { missionName(it, s) }.orEmpty())
        XpEventType.first_product_scan -> p.xpFirstScan
        else -> p.xpLine(e.eventType.value)
    }
}

/** Why a badge was earned, told with the badge's own how-to text. */
fun badgeWhy(code: BadgeCode, s: Strings = FrStrings): String = s.profile.xpBadgeWhy(badgeHowTo(code, s))

fun xpBubbleLabel(s: Strings = FrStrings): String = "${xpGainedLabel(TICK_XP)} · ${s.profile.xpTickReason}"
