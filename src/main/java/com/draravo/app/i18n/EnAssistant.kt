/*
 * English implementation of the assistant texts: fixed strings for the chat screen, its microphone
 * and error states, and the yes/no prompt for a proposed fridge change. Only minutes and
 * changeTitle compute anything. changeTitle turns the place and kind codes it receives into an
 * English title.
 */
package com.draravo.app.i18n

object EnAssistant : AssistantTexts {

    override val title = "Ask Madeleine"
    override val subtitle = "Recipes and fridge, typed or spoken"
    override val welcome = "Hello! Tell me what you have to hand and I'll find you a recipe from the catalogue. You can also tell me what you bought or ate: I'll suggest updating your fridge."
    /**
     * Example prompts offered in the chat; their order in the list is the order they are declared
     * in.
     */
    override val suggestions = listOf(
        "I've got chicken and tomatoes, find me a recipe for tonight",
        "Add 3 tomatoes to the fridge",
        "What can I cook with what I have?",
    )
    override val placeholder = "Type or tap the mic…"
    override val send = "Send"
    override val speak = "Speak"
    override val stopListening = "Stop listening"
    override val listening = "Listening…"
    override val thinking = "Madeleine is thinking…"
    override val close = "Close"

    override val micDenied = "Allow the microphone in the phone's settings to talk to me."
    override val micUnavailable = "Dictation isn't available on this phone: type to me instead."
    override val micNothingHeard = "I didn't hear anything, try again."
    override val tooMany = "Easy! Try again in a minute."
    override val premiumOnly = "The assistant is part of Premium."
    override val unavailable = "Madeleine is unavailable, try again in a moment."
    override val refused = "I can't answer that. Let's talk cooking!"

    /**
     * Appends a fixed abbreviation without pluralising, so minutes(1) gives "1 min" and
     * minutes(45) gives "45 min".
     */
    override fun minutes(minutes: Int) = "$minutes min"

    override fun changeTitle(kind: String, place: String, thrown: Boolean): String {
        // Any place other than "freezer" or "cupboard", including an unrecognised or empty code,
        // reads as the fridge.
        val where = when (place) {
            "freezer" -> "the freezer"
            "cupboard" -> "the cupboard"
            else -> "the fridge"
        }
        // thrown changes only the "remove" title. changeTitle("remove", "cupboard", true) gives
        // "Take out of the cupboard (thrown away)". Any kind other than "add" or "remove" gives
        // "Update in …".
        return when (kind) {
            "add" -> "Add to $where"
            "remove" -> if (thrown) "Take out of $where (thrown away)" else "Take out of $where"
            else -> "Update in $where"
        }
    }

    /**
     * Lower-case word meant to stand in for a quantity, unlike the capitalised button labels
     * below.
     */
    override val wholeItem = "all"
    override val yes = "Yes"
    override val no = "No"
    override val changeDone = "Done"
    override val changeDeclined = "Nothing changed"
    override val changeFailed = "That didn't work, try again."
}
