package com.draravo.app.profile

import fr.brinelia.api.models.HouseholdRead
import fr.brinelia.api.models.MascotRead
import fr.brinelia.api.models.MemberNutritionRead
import fr.brinelia.api.models.MyHouseholdRead
import fr.brinelia.api.models.UserRead

/** Loaders for the profile screens, each with a synchronous cached counterpart that answers
 *  null by default. */
class ProfileCalls(
    val me: suspend () -> MyHouseholdRead?,
    val household: suspend (String) -> HouseholdRead?,
    val progression: suspend (String) -> Locked<MascotRead>?,
    val activity: suspend (String, year: Int, month: Int) -> CookedMonth?,
    val nutrition: suspend (String) -> Locked<MemberNutritionRead>?,
    val account: suspend () -> UserRead? = { null },
    val cachedMe: () -> MyHouseholdRead? = { null },
    val cachedHousehold: (String) -> HouseholdRead? = { null },
    val cachedProgression: (String) -> Locked<MascotRead>? = { null },
    val cachedActivity: (String, year: Int, month: Int) -> CookedMonth? = { _, _, _ -> null },
    val cachedNutrition: (String) -> Locked<MemberNutritionRead>? = { null },
    val cachedAccount: () -> UserRead? = { null },
)
