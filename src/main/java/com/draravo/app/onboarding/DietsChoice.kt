package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name

import fr.brinelia.api.models.ReferenceItemRead

/**
 * La réponse de l'étape « habitudes alimentaires », pour TOUS les profils :
 * un sous-état par profil et un profil « en cours » que la feuille de sélection
 * vise. Les pastilles d'habitude sont EXCLUSIVES au sein d'un profil
 * (Végétarien / Végan / …) ; l'intolérance s'ajoute en plus, un profil peut en
 * cumuler deux (intolérance + habitude). Tout est facultatif mais l'étape exige
 * explicitement le choix.
 *
 * @property profile index du profil actuellement édité
 * @property byProfile les choix de chaque profil, par index
 * @property concerned les index des profils concernés
 * @property openCards profils dont la carte est dépliée ; vide si aucun
 * @property noHabit « Aucune habitude » choisi
 */
data class DietsChoice(
    val profile: Int = 0,
    val byProfile: Map<Int, ProfileDiet> = emptyMap(),
    val concerned: Set<Int> = emptySet(),
    val openCards: Set<Int> = emptySet(),
    val noHabit: Boolean = false,
) {
    /**
     * A profile with no entry reads as an empty default diet; reading it never stores anything.
     */
    private val current: ProfileDiet get() = byProfile[profile] ?: ProfileDiet()
    private fun with(update: ProfileDiet): DietsChoice =
        copy(byProfile = byProfile + (profile to update), concerned = concerned + profile, noHabit = false)

    /**
     * Only moves the edited profile; it does not mark it as concerned.
     */
    fun withProfile(index: Int): DietsChoice = copy(profile = index)

    /** Choisit l'habitude [code] ou la retire ([code] null), pour le profil actuel. */
    fun select(code: String?): DietsChoice {
        // Retire l'habitude : si le profil a aussi une intolérance, il formule le
        // critère (Intolérant au lactose), sinon il n'est plus concerné (défaut).
        if (code == null && !current.lactoseFree) {
            // Without a habit or an intolerance, the profile's entry, its concerned flag and its
            // open card are all dropped, so it goes back to default.
            return copy(
                byProfile = byProfile - profile,
                concerned = concerned - profile,
                openCards = openCards - profile,
            )
        }
        // Any edit through with() marks the current profile as concerned and clears "no habit".
        return with(current.copy(habit = code))
    }

    /** Pastilles d'habitude : reclic = retire. */
    fun toggleHabit(code: String): DietsChoice =
        if (current.habit == code) with(current.copy(habit = null)) else select(code)

    fun toggleLactoseFree(): DietsChoice = with(current.copy(lactoseFree = !current.lactoseFree))

    /** Coche/décoche un profil comme concerné — une fois concerné il se déplie et
     * entre dans les critères ; un profil décoché repasse en défaut et se replie. */
    fun toggleConcerned(index: Int): DietsChoice {
        // Unchecking keeps the byProfile entry, so checking the profile again brings back its
        // earlier choices.
        if (index in concerned) return copy(concerned = concerned - index, openCards = openCards - index)
        // Cocher ajoute le profil (sans perdre les autres) et ouvre sa carte.
        return copy(profile = index, concerned = concerned + index, openCards = setOf(index), noHabit = false)
    }

    fun isConcerned(index: Int): Boolean = index in concerned

    /**
     * Sorted so profiles always come out by index.
     */
    fun concernedInOrder(): List<Int> = concerned.sorted()

    /** Déplie/replie la carte d'un profil concerné (accordéon, l'autre se replie). */
    fun toggleOpen(index: Int): DietsChoice =
        if (index in openCards) copy(openCards = openCards - index)
        else copy(profile = index, openCards = setOf(index))

    fun isOpen(index: Int): Boolean = index in openCards

    /** Déplie tout — mais seulement les concernés (un défaut n'a pas de carte). */
    fun openAll(): DietsChoice = copy(openCards = concerned)

    /** Replie tout. */
    fun closeAll(): DietsChoice = copy(openCards = emptySet())

    /**
     * False when nobody is concerned, even though openCards is then trivially complete.
     */
    val allOpen: Boolean get() = concerned.isNotEmpty() && openCards.containsAll(concerned)

    /** L'habitude alimentaire d'un profil (null s'il n'est pas concerné). */
    fun habitOf(index: Int): String? = if (index in concerned) byProfile[index]?.habit else null
    /**
     * Reads are gated on concerned, so entries kept for unchecked profiles never reach codes or
     * summaries.
     */
    fun lactoseFreeOf(index: Int): Boolean = index in concerned && byProfile[index]?.lactoseFree == true

    /**
     * Les codes de préférence/intolérance d'un seul profil : son habitude, son
     * intolérance au lactose, et la maladie cœliaque si [celiac].
     */
    fun codesOf(index: Int, celiac: Boolean): Set<String> =
        buildSet {
            habitOf(index)?.let(::add)
            if (lactoseFreeOf(index)) add(LACTOSE_FREE)
            // Gluten comes from the caller's flag, so it is added even when the profile is not
            // concerned.
            if (celiac) add(GLUTEN_FREE)
        }

    /** Phrase du résumé repliée d'un profil (« Végétarien, intolérant au lactose »). */
    fun summaryOf(index: Int, items: List<ReferenceItemRead>, s: Strings = FrStrings): String? {
        // Codes missing from items fall back to the raw code.
        val nameOf = items.associate { it.code to s.name(it.nameFr, it.nameEn) }
        val parts = listOfNotNull(
            habitOf(index)?.let { nameOf[it] ?: it },
            if (lactoseFreeOf(index)) nameOf[LACTOSE_FREE] ?: LACTOSE_FREE else null,
        )
        // No parts gives null. ["Végétarien", "Intolérant au lactose"] gives "Végétarien,
        // intolérant au lactose".
        return parts.takeIf { it.isNotEmpty() }
            ?.joinToString(", ")
            ?.lowercase()
            ?.replaceFirstChar { it.uppercase() }
    }

    /**
     * Choosing "no habit" discards every profile's choices and open cards.
     */
    fun toggleNoHabit(): DietsChoice = if (noHabit) copy(noHabit = false) else DietsChoice(noHabit = true)

    /** Il faut un choix clair — « Aucune habitude » ou au moins un profil avec une habitude ou l'intolérance. */
    fun canContinue(profiles: List<Profile>): Boolean =
        noHabit || concerned.any { habitOf(it) != null || lactoseFreeOf(it) }
}
