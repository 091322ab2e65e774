/*
 * Loads the member's progression and stores its weekly streak in homeStreak.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.profile.Locked
import com.draravo.app.profile.ProfileCalls

internal suspend fun updateHomeStreak(
    profileCalls: ProfileCalls,
    myMemberId: MutableState<String?>,
    homeStreak: MutableState<Int?>,
) {
    // With no member id, homeStreak keeps its old value.
    val id = myMemberId.value ?: return
    // Any result other than Locked.No, or a null value, sets homeStreak to null.
    homeStreak.value = (profileCalls.progression(id) as? Locked.No)?.value?.streakWeeks
}
