package com.draravo.app.profile

/**
 * Résultat de la suppression de compte : DELETED seulement si le serveur a confirmé,
 * FAILED sinon (réponse en échec ou erreur réseau).
 */
enum class AccountDeletion { DELETED, FAILED }
