/*
 * Bundles the badge screen's data sources as injectable lambdas, pairing suspend loaders with
 * synchronous cached readers. Every source except load and today defaults to returning null, so
 * callers supply only what they use.
 */
package com.draravo.app.profile

import fr.brinelia.api.models.BadgeRead
import fr.brinelia.api.models.MascotRead
import fr.brinelia.api.models.MissionsClaimRead
import fr.brinelia.api.models.MissionsRead

import kotlinx.datetime.LocalDate

class BadgesCalls(
    val load: suspend () -> List<BadgeRead>?,
    val cachedLoad: () -> List<BadgeRead>? = { null },
    val missions: suspend () -> MissionsRead? = { null },
    val cachedMissions: () -> MissionsRead? = { null },
    val claim: suspend () -> MissionsClaimRead? = { null },
    val progression: suspend () -> Locked<MascotRead>? = { null },
    val cachedProgression: () -> Locked<MascotRead>? = { null },
    val today: () -> LocalDate,
)
