package com.draravo.app.home

import fr.brinelia.api.models.WeekBoardRead

/**
 * The state of the next week: whether it is [ready], and its [board] when there is one.
 * Either may be `null` when unknown or absent.
 */
data class FollowingWeek(
    val ready: Boolean?,
    val board: WeekBoardRead?,
)
