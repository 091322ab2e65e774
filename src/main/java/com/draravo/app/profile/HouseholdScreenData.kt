/*
 * Bundles a household with its shared allergies and a map of member preferences whose values may
 * be null.
 */
package com.draravo.app.profile

import fr.brinelia.api.models.HouseholdRead
import fr.brinelia.api.models.MemberPreferencesRead
import fr.brinelia.api.models.SharedAllergiesRead

data class HouseholdScreenData(
    val household: HouseholdRead,
    val shared: List<SharedAllergiesRead>,
    val prefs: Map<String, MemberPreferencesRead?>,
)
