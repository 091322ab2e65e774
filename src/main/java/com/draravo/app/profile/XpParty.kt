package com.draravo.app.profile

import fr.brinelia.api.models.BadgeCode

/** What to celebrate when the Profil tab comes back to life. Pure — the screen composes
 *  the celebration from this. */
data class XpParty(
    val gained: Int,
    val level: Int,
    val newLevel: Boolean,
    val badge: BadgeCode?,         // the first badge earned since `before`
    val progressFrom: Double,      // level progress the ring draws FROM (0 on a level-up)
    val progressTo: Double,        // level progress it animates TO
    val toNext: String,
    val away: Boolean,
    /** Why each milestone was earned — the XP-history events since [before.lastEventId]. */
    val reasons: List<XpReason> = emptyList(),
)
