package com.draravo.app.auth

/** Les fournisseurs d'identité externes. */
enum class Provider { GOOGLE, APPLE }
