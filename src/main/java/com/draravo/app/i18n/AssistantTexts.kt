package com.draravo.app.i18n

/** Assistant chat screen: messages typed or spoken. */
interface AssistantTexts {
    val title: String
    val subtitle: String
    val welcome: String
    val suggestions: List<String>
    val placeholder: String
    val send: String
    val speak: String
    val stopListening: String
    val listening: String
    val thinking: String
    val close: String

    val micDenied: String
    val micUnavailable: String
    val micNothingHeard: String
    val tooMany: String
    val premiumOnly: String
    val unavailable: String
    val refused: String
    /**
     * Implementations turn the count into a label; in English, 15 gives "15 min".
     */
    fun minutes(minutes: Int): String

    /** Title of a proposed change to the fridge, freezer or cupboard. */
    fun changeTitle(kind: String, place: String, thrown: Boolean): String
    /**
     * Label for the whole quantity of an item; in English it is "all".
     */
    val wholeItem: String
    val yes: String
    val no: String
    val changeDone: String
    val changeDeclined: String
    val changeFailed: String
}
