/*
 * French texts for the fridge, freezer, cupboard and leftovers screens, supplied as one
 * implementation of FridgeTexts. Fixed labels and messages are plain string values. The functions
 * build sentences from values the caller passes in, such as counts, food names, place phrases and
 * dates that are already formatted. Most count-based functions choose the singular form only when
 * the count is exactly one. No member reads or changes shared state, so the members can be used in
 * any order.
 */
package com.draravo.app.i18n

/**
 * A single stateless object, so every screen that asks for FridgeTexts in French gets the same
 * strings.
 */
object FrFridge : FridgeTexts {

    override val tabFridge = "Réfrigérateur"
    override val tabFreezer = "Congélateur"
    override val tabCupboard = "Placards"
    override val tabLeftovers = "Restes"

    override val inMyFridge = "Dans mon réfrigérateur"
    override val inMyFreezer = "Dans mon congélateur"
    override val inMyCupboard = "Dans mes placards"
    override val myLeftovers = "Mes restes"
    override val otherAisle = "Autres"
    /**
     * Only a count of exactly 1 takes the singular, so foods(0) gives "0 aliments" and foods(3)
     * gives "3 aliments". The same rule applies in dishes, portions, leftovers and lockedCount.
     */
    override fun foods(count: Int) =
        if (count == 1) "1 aliment" else "$count aliments"
    override fun dishes(count: Int) =
        if (count == 1) "1 plat" else "$count plats"

    override val expired = "périmé"
    override val today = "aujourd'hui"
    override val tomorrow = "demain"
    override fun days(count: Int) = "$count jours"
    /**
     * The date is inserted exactly as the caller passes it, so the caller formats it before this
     * call.
     */
    override fun frozenOn(date: String) = "Congelé le $date"
    /**
     * The singular also changes the verb phrase: stillDays(1) gives "Encore 1 jour", and
     * stillDays(4) gives "Encore 4 jours".
     */
    override fun stillDays(count: Int) =
        if (count == 1) "Encore 1 jour" else "Encore $count jours"
    override fun stillMonths(count: Int) = "Encore $count mois"
    override fun bestBefore(date: String) = "À consommer avant le $date"

    override val eatSoon = "À consommer vite"
    override fun portions(count: Int) =
        if (count == 1) "1 portion" else "$count portions"
    override fun madeDaysAgo(days: Int) = "préparé il y a $days jours"
    override val madeToday = "préparé aujourd'hui"
    override val madeYesterday = "préparé hier"
    override val madeDayBefore = "préparé avant-hier"
    override fun eatWithin(days: Int) = "à manger sous $days jours"
    override val eatToday = "à manger aujourd'hui"
    override val eatTomorrow = "à manger demain"

    override val lockedEmpty =
        "Ton frigo se remplit tout seul quand tu valides tes courses"
    override fun lockedCount(count: Int) =
        if (count == 1) "1 aliment dans ton frigo"
        else "$count aliments dans ton frigo"

    override val eaten = "Mangé"
    override val thrown = "Jeté"
    override val remove = "Retirer"
    override fun notedEaten(name: String) = "$name : noté mangé."
    override fun notedThrown(name: String) = "$name : noté jeté."
    override fun removedFromFridge(name: String) = "$name retiré du frigo."
    override val alreadyEmpty = "Ton frigo était déjà vide."

    override fun leftovers(count: Int) =
        if (count == 1) "1 reste" else "$count restes"

    override val deleteAllTitle = "Tout supprimer ?"
    override val deleteAllText =
        "Frigo, congélateur, placards ET restes : tout est effacé, " +
            "sans compter dans l'anti-gaspi. Ce n'est pas réversible. " +
            "(Version de développement.)"
    override val deleteAll = "Tout supprimer"
    override val removeMistake = "Retirer (une erreur, rien n'est compté)"
    /**
     * The parts string is a summary the caller builds. The plural flag controls only the agreement
     * of the past participle: emptied("3 aliments et 1 reste", true) gives "Frigo vidé : 3
     * aliments et 1 reste supprimés."
     */
    override fun emptied(parts: String, plural: Boolean) =
        "Frigo vidé : $parts ${if (plural) "supprimés" else "supprimé"}."

    override val itemQuantity = "Quantité"
    override val itemExpires = "À consommer avant"
    override val itemPlace = "Où le ranger"
    override val itemGone = "Il n'est plus là ?"
    override val saveChanges = "Enregistrer"
    override val itemSaved = "C'est noté."
    /**
     * A place that starts with "placard" gets its own fixed phrase, because it does not fit the
     * "au" contraction. Any other place follows "au", so movedTo("Lait", "congélateur") gives
     * "Lait : rangé au congélateur." The prefix test is case-sensitive, so "Placards" would take
     * the "au" branch.
     */
    override fun movedTo(name: String, place: String) =
        if (place.startsWith("placard")) "$name : rangé dans les placards."
        else "$name : rangé au $place."

    override val myFridge = "Mon frigo"
    override val fridgeNotLoaded = "Ton frigo n'a pas pu être chargé."
    override val deleteAllDev = "Tout supprimer (dév.)"
    override val searchFood = "Rechercher un aliment"
    override val useSoon = "À consommer bientôt"
    override val expiredToCheck = "Périmés : à vérifier"
    override val fridgeEmpty =
        "Ton réfrigérateur est vide. Il se remplit tout seul quand tu " +
            "valides tes courses."
    override val freezerEmpty = "Rien au congélateur pour l'instant."
    override val cupboardEmpty = "Tes placards sont vides pour l'instant."
    override val noLeftovers =
        "Pas de restes pour l'instant : quand un plat en laisse, il " +
            "arrive ici."
    override val eatFirst = "À manger en priorité"
    override val readyForNextMeals = "Prêt pour les prochains repas"
    override val eatTodayAction = "Manger aujourd'hui"
    override val eatTodaySoon =
        "« Manger aujourd'hui » arrive bientôt : le reste deviendra le " +
            "dîner de ce soir."
    override val editLeftoverSoon = "Modifier un reste arrive bientôt."

    override val premiumPitch =
        "Avec Premium, vois ce qu'il contient, ce qui périme bientôt et tes restes."
    override val discoverPremium = "Découvrir Premium"
    override val premiumSoon = "L'écran Premium arrive bientôt."

    override val takePhoto = "Prendre une photo"
    override val addManually = "Ajouter manuellement"
    override val addFoodTitle = "Ajouter un aliment"
    override val addFoodWhich = "Quel aliment ?"
    override val addFoodChange = "Changer"
    /**
     * The place is inserted right after "dans", so addFoodTo(placeFreezer) reads "Ajouter dans ton
     * congélateur".
     */
    override fun addFoodTo(place: String) = "Ajouter dans $place"
    override val addFoodHowMuch = "Combien ?"
    override val addFoodChooseFirst = "Choisis d'abord l'aliment."
    override val addFoodQuantityWrong =
        "Indique une quantité : 250, 1,5 ou 1/2."
    override val addFoodAdding = "Ajout…"
    override fun addedTo(name: String, place: String) =
        "$name : ajouté dans $place."
    override fun addFoodUnitsClash(name: String) =
        "$name est déjà rangé ici dans une autre unité : choisis la " +
            "même, ou corrige-le dans la liste."
    override val addFoodPremium = "Le frigo fait partie de Premium."
    /**
     * These place phrases include a possessive, so they fit after "dans" in addFoodTo, addedTo,
     * storeIn and stored.
     */
    override val placeFridge = "ton réfrigérateur"
    override val placeFreezer = "ton congélateur"
    override val placeCupboard = "tes placards"
    /**
     * The test is <= 1 rather than == 1, so a count of 0 also gives the singular "Lire ma photo".
     * A count of 2 gives "Lire mes 2 photos".
     */
    override fun readPhotos(count: Int) =
        if (count <= 1) "Lire ma photo" else "Lire mes $count photos"

    override val replaceWithPhoto = "Remplacer par la photo"
    override val keepOld = "Garder l'ancien"
    override val notSure = "Pas sûre : vérifie"
    override val alreadyThere = "Déjà là"
    override val tickOneFood = "Coche au moins un aliment."
    override fun readPlace(zone: String) = "Lis $zone"
    override fun alreadyThereWith(amounts: String) = "Déjà là : $amounts"
    override fun storeIn(place: String) = "Ranger dans $place"
    override val sayReplaceOrKeep =
        "Dis pour chaque aliment déjà là : remplacer ou garder " +
            "l'ancien."
    override val photoPremium = "La photo du frigo fait partie de Premium."
    override val tooManyReadings =
        "Beaucoup de lectures d'un coup : réessaie dans une minute (20 " +
            "par jour au plus)."
    /**
     * The count and the noun are joined with a space, so foundFoods(1) gives "… a trouvé 1
     * aliment". A count of 0 takes the plural noun.
     */
    override fun foundFoods(count: Int) =
        "Madeleine a trouvé $count " +
            (if (count == 1) "aliment" else "aliments")
    override val couldNotRead =
        "Madeleine n'a pas réussi à lire cette photo. Essaie de plus " +
            "près, avec plus de lumière."
    override val readingUnavailable =
        "La lecture est indisponible pour le moment, réessaie dans un " +
            "moment."
    override val readingFailed = "La lecture a échoué, réessaie."
    override val alreadyStored =
        "Un aliment choisi à la main est déjà rangé : décoche-le ou réessaie."
    /**
     * Both the noun and the participle agree with the count, so stored(2, placeCupboard) gives "2
     * aliments rangés dans tes placards." A count of 1 gives "1 aliment rangé …".
     */
    override fun stored(count: Int, place: String): String {
        val what = if (count == 1) "aliment" else "aliments"
        val verb = if (count == 1) "rangé" else "rangés"
        return "$count $what $verb dans $place."
    }
    /**
     * The names are inserted as one preformatted string, so the caller joins the list before this
     * call.
     */
    override fun notAddedUnits(names: String) =
        "Pas ajouté (unités différentes) : $names."
    override val noFoodRecognised =
        "Madeleine n'a reconnu aucun aliment sur ces photos."
    override val nothingNewKeptOld = "Rien de nouveau : tu as gardé l'ancien."
    override val noCamera =
        "Sans l'appareil photo, Madeleine ne peut pas lire ton frigo."
    override val retakePhotos = "Reprendre des photos"
    override val storing = "Rangement…"

    /**
     * These forms carry a definite article and no preposition, so they can follow a verb directly:
     * readPlace(theFridge) gives "Lis le frigo".
     */
    override val theFridge = "le frigo"
    override val theFreezer = "le congélateur"
    override val theCupboard = "les placards"

    override val photosNotKept =
        "Madeleine reconnaît les aliments, puis tu vérifies : rien " +
            "n'entre sans toi. Les photos ne sont pas gardées."
    override val addPhoto = "Ajouter une photo"
    override val lookingAtPhotos = "Madeleine regarde tes photos…"
    override val fewSeconds = "Quelques secondes."
    override val untickWhatIsNot =
        "Décoche ce qui n'y est pas. Tu pourras corriger les quantités " +
            "dans ton frigo."
    override val ticked = "Coché"
    override val unknownFood = "Madeleine ne connaît pas encore cet aliment"
    override val chooseFood = "Choisir l'aliment…"

    override fun photoNumber(n: Int) = "Photo $n"
    override fun removePhoto(n: Int) = "Retirer la photo $n"
    /**
     * The lower bound of 1 is fixed text, and only the upper bound comes from the argument:
     * takeUpTo(5) gives "Prends 1 à 5 photos, une par étagère."
     */
    override fun takeUpTo(max: Int) =
        "Prends 1 à $max photos, une par étagère."
}
