/*
 * Lists the sex choices, each paired with its lowercase snake_case string code.
 */
package com.draravo.app.onboarding

enum class Sex(val code: String) {
    FEMALE("female"),
    MALE("male"),
    OTHER("other"),
    PREFER_NOT_TO_SAY("prefer_not_to_say"),
}
