/*
 * Holds the French strings for the assistant screen as a singleton that implements AssistantTexts.
 * Most members are fixed values. Only changeTitle and minutes build their text from their
 * arguments.
 */
package com.draravo.app.i18n

/** Textes français de l'assistant « Demande à Madeleine ». */
object FrAssistant : AssistantTexts {
    override val title = "Demande à Madeleine"
    override val subtitle = "Recettes et frigo, à l'écrit ou à voix haute"
    override val welcome = "Bonjour ! Dis-moi ce que tu as sous la main et je te trouve une recette du catalogue. " +
        "Tu peux aussi me dire ce que tu as acheté ou mangé : je te propose de mettre ton frigo à jour."
    override val suggestions = listOf(
        "J'ai du poulet et des tomates, trouve-moi une recette pour ce soir",
        "Ajoute 3 tomates au frigo",
        "Qu'est-ce que je peux cuisiner avec ce que j'ai ?",
    )
    override val placeholder = "Écris ou touche le micro…"
    override val send = "Envoyer"
    override val speak = "Parler"
    override val stopListening = "Arrêter d'écouter"
    override val listening = "Je t'écoute…"
    override val thinking = "Madeleine réfléchit…"
    override val close = "Fermer"
    override val micDenied = "Autorise le micro dans les réglages du téléphone pour me parler."
    override val micUnavailable = "La dictée n'est pas disponible sur ce téléphone : écris-moi."
    override val micNothingHeard = "Je n'ai rien entendu, réessaie."
    override val tooMany = "Doucement ! Réessaie dans une minute."
    override val premiumOnly = "L'assistant fait partie de Premium."
    override val unavailable = "Madeleine est indisponible, réessaie dans un moment."
    override val refused = "Je ne peux pas répondre à ça. Parlons cuisine !"
    override val wholeItem = "tout"
    override val yes = "Oui"
    override val no = "Non"
    override val changeDone = "C'est fait"
    override val changeDeclined = "Rien n'a changé"
    override val changeFailed = "Ça n'a pas marché, réessaie."

    /**
     * Builds a title for a proposed storage change from the place and the kind of change. Each
     * place has two forms because adding reads "to" the place and removing reads "from" it. Any
     * place other than "freezer" or "cupboard", unknown values included, falls back to the fridge.
     * For example, kind "remove", place "cupboard" and thrown true give "Retirer du placard
     * (jeté)".
     */
    override fun changeTitle(kind: String, place: String, thrown: Boolean): String {
        val onPlace = when (place) {
            "freezer" -> "au congélateur"
            "cupboard" -> "au placard"
            else -> "au frigo"
        }
        val ofPlace = when (place) {
            "freezer" -> "du congélateur"
            "cupboard" -> "du placard"
            else -> "du frigo"
        }
        // thrown only affects "remove". Any kind other than "add" or "remove" gets the update
        // wording.
        return when (kind) {
            "add" -> "Ajouter $onPlace"
            "remove" -> if (thrown) "Retirer $ofPlace (jeté)" else "Retirer $ofPlace"
            else -> "Mettre à jour $onPlace"
        }
    }

    /**
     * No pluralisation or range check is done: 0 gives "0 min" and a negative value passes through
     * unchanged.
     */
    override fun minutes(minutes: Int) = "$minutes min"
}
