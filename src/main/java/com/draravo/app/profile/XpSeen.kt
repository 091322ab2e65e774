package com.draravo.app.profile

/** The XP, level, badges and last event that were last seen. */
data class XpSeen(val xp: Int, val level: Int, val badges: Set<String>, val lastEventId: String? = null)
