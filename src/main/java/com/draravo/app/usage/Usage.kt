package com.draravo.app.usage

import fr.brinelia.api.models.EventIn
import kotlin.time.Instant

/**
 * État d'usage pur : la session en cours (sessionId + horodatage de
 * début + compteur d'écrans), le dernier écran vu et la file d'événements
 * à envoyer. Aucune émission n'a lieu directement ici : les fonctions de
 * réduction rendent le nouvel état, leur appelant décide de la propagation.
 */
data class Usage(
    val sharing: Boolean = true,
    val sessionId: String? = null,
    val sessionStart: Instant? = null,
    val screensViewed: Int = 0,
    val screen: String? = null,
    val screenStart: Instant? = null,
    val previousScreen: String? = null,
    val queue: List<EventIn> = emptyList(),
)
