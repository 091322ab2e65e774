package com.draravo.app.onboarding

import fr.brinelia.api.models.MemberRole

/**
 * Which profile the step writes: [Create] makes a new member with ([displayName], [role]);
 * [Existing] updates the member identified by [memberId].
 */
sealed interface ProfileTarget {
    data class Create(val displayName: String, val role: MemberRole) : ProfileTarget
    /**
     * Holds only the member id, unlike Create, which carries a name and role.
     */
    data class Existing(val memberId: String) : ProfileTarget
}
