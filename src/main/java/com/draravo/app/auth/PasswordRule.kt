package com.draravo.app.auth

/** Une règle de complexité du mot de passe ; [code] en est la clé. */
enum class PasswordRule(val code: String) {
    /**
     * The code string is the rule's key, independent of the constant's name.
     */
    LENGTH("length"), UPPERCASE("uppercase"), LOWERCASE("lowercase"), DIGIT("digit"), SPECIAL("special"),
}
