package com.draravo.app.recipes

import fr.brinelia.api.models.RecipeLinkPlatform

/** Résultat de la vérification d'un lien : statut, plateforme et URL. */
data class LinkCheck(val status: LinkStatus, val platform: RecipeLinkPlatform? = null, val url: String? = null)
