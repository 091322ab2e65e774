package com.draravo.app.auth

/** Issue mono-valeur du reset. */
enum class PasswordReset { DONE, WRONG_CODE, INVALID, NO_SERVER }
