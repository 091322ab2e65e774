package com.draravo.app.auth

/** Issue de la vérification d'email, à l'origine d'une décision pure ([emailNext]). */
enum class EmailStatus { NEW, HAS_PASSWORD, PROVIDER_ONLY, TOO_MANY, NO_SERVER }
