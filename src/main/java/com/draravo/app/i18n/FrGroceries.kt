/*
 * Supplies the French user-facing text for the grocery features as one stateless singleton that
 * implements GroceriesTexts. Fixed labels are plain string properties. Anything that depends on a
 * count, a name or a distance is a function that builds the sentence when it is called. Several
 * functions pick singular or plural wording from the count, and confirmFinish reuses products so
 * the count phrase reads the same in both places. No state is shared, so the members can be read
 * or called in any order.
 */
package com.draravo.app.i18n

/** French texts for the Groceries module. */
object FrGroceries : GroceriesTexts {
    override val alreadyHave = "J'ai déjà"
    override val putBack = "Remettre"
    /**
     * The two halves are joined with +, and the first ends in a space so the two sentences stay
     * apart; without that space "frigo." would run straight into "Puis".
     */
    override val listIntro =
        "Touche « J'ai déjà » pour ce que tu as : ça ira dans ton frigo. " +
            "Puis fais tes courses en mode magasin."
    override val finishedTitle = "Tes courses sont terminées"

    // Lists
    override val myList = "Ma liste de courses"
    override val listNotLoaded = "Ta liste n'a pas pu être chargée."
    override val chooseMyStore = "Choisir mon magasin"
    override val orderOnline = "Commander en ligne"
    override val storeMode = "Mode magasin"
    override val optimiseProducts = "Optimiser mes produits"
    override val optimiseSoon = "Optimiser mes produits arrive bientôt."
    override val unfoldAll = "Tout déplier"
    override val foldAll = "Tout replier"
    override val emptyListFridgeHasAll = "Ta liste est vide : le frigo a déjà tout !"
    override val allInCartFinishInStore = "Tout est dans le panier ! Termine tes courses en mode magasin."
    override val nextListWithNextWeek = "Ta prochaine liste arrivera avec ta prochaine semaine."
    override val whatsLeft = "Il te reste ce qui n'a pas été acheté :"
    /**
     * Only exactly 1 takes the singular, so 0 gives "0 produits" and 12 gives "12 produits"; any
     * other value, negative included, is inserted unchanged.
     */
    override fun products(count: Int): String = if (count == 1) "1 produit" else "$count produits"
    /**
     * No plural rule here: the count just sits in parentheses, so 3 gives "Déjà chez moi (3)".
     */
    override fun alreadyHaveSection(count: Int): String = "Déjà chez moi ($count)"
    override val changeQuantity = "Modifier la quantité"
    override val removedFromList = "Enlevé de la liste"
    /**
     * The name is inserted exactly as passed; nothing trims or shortens it.
     */
    override fun removedUndo(name: String): String = "Retiré : $name"
    override fun inCart(count: Int): String = "Dans le panier ($count)"
    override val offlineBanner = "Hors connexion : tes coches partent dès que le réseau revient."
    override val lineChanged = "Une ligne a changé entre-temps : la liste montre la version à jour."
    override val piece = "pièce"
    override val pieces = "pièces"
    override val aisleDone = "Terminé"
    override val allInCart = "Tout est dans le panier !"
    /**
     * Same rule as products: 1 gives "1 produit acheté", while 0 and 2 give "0 produits achetés"
     * and "2 produits achetés".
     */
    override fun bought(count: Int): String = if (count == 1) "1 produit acheté" else "$count produits achetés"

    // Store mode
    override val myShopping = "Mes courses"
    override val tickAsYouGo = "Coche les produits au fur et à mesure"
    override val finishShopping = "Terminer mes courses"

    // Already-have (J'ai déjà)
    override fun untick(name: String): String = "Décocher $name"
    override fun storedInFridge(what: String): String = "$what : c'est rangé dans ton frigo."
    /**
     * 1 gives "1 restant" and 4 gives "4 restants"; every count other than 1 takes the s.
     */
    override fun remaining(count: Int): String = if (count == 1) "1 restant" else "$count restants"

    // Shopping progress
    override val scanProduct = "Scanner un produit"
    override val nothingToBuy = "Rien à acheter : tout est déjà à la maison !"
    override val everythingInCart = "Tout est dans le panier"
    /**
     * Both numbers are inserted raw, so 2 and 7 give "2 / 7 produits dans le panier"; nothing here
     * compares inCart with total.
     */
    override fun productsInCart(inCart: Int, total: Int): String =
        "$inCart / $total produits dans le panier"
    /**
     * The singular form spells the number out instead of showing "1", while 3 gives "Plus que 3
     * produits !".
     */
    override fun onlyLeft(count: Int): String =
        if (count == 1) "Plus qu'un produit !" else "Plus que $count produits !"
    override val inTheCart = "Dans le panier"
    /**
     * The threshold is count <= 1, so 0 and 1 stay singular, as in "0 produit acheté", and 2 gives
     * "2 produits achetés". The chosen suffix carries either a leading space or the "s", which is
     * why it is glued directly to "produit".
     */
    override fun productsBought(count: Int): String =
        "$count produit${if (count <= 1) " acheté" else "s achetés"}"
    /**
     * Same threshold and suffix scheme as productsBought: 1 gives "1 produit non acheté" and 5
     * gives "5 produits non achetés".
     */
    override fun productsNotBought(count: Int): String =
        "$count produit${if (count <= 1) " non acheté" else "s non achetés"}"
    override val shoppingFinished = "Courses terminées !"
    /**
     * The count phrase comes from products, so left = 1 gives "Il reste 1 produit dans ta liste."
     * The \n then moves the question onto its own line.
     */
    override fun confirmFinish(left: Int): String =
        "Il reste ${products(left)} dans ta liste.\nTu confirmes la fin de tes courses ?"
    override val validateShopping = "Valider mes courses"
    override val backToShopping = "Retour aux courses"
    override val close = "Fermer"

    // Choix du mode et clôture de la session de courses
    override val howToShop = "Comment souhaites-tu faire tes courses ?"
    override val chooseBestOption = "Choisis l'option qui te convient le mieux."
    override val orderDrive = "Commander en Drive"
    override val orderDriveText =
        "Prépare ton panier en ligne et récupère tes courses en magasin."
    override val shopInStore = "Faire mes courses en magasin"
    override val shopInStoreText =
        "Utilise ta liste interactive et coche tes produits au fur et à mesure."
    override val shoppingValidated = "Courses validées !"
    override val toFreeze = "À congeler ?"
    override val letsGo = "C'est parti !"
    override val alreadyHadStocked = "Rangé au frigo !"
    override val alreadyHadConfirm = "On range ça au frigo ?"
    override val dontStock = "Ne pas les ranger"
    /**
     * The singular sentence leaves the number out. Every other count, 0 included, uses the plural
     * sentence with the count, for example "ces 3 produits".
     */
    override fun toStockInFridge(count: Int): String =
        if (count == 1) "Tu as déjà ce produit : il va entrer dans ton frigo."
        else "Tu as déjà ces $count produits : ils vont entrer dans ton frigo."
    /**
     * There are three branches. 0 gets its own message with no number, 1 is singular, and anything
     * else is plural, so 2 gives "2 produits rangés dans ton frigo".
     */
    override fun stockedInFridge(count: Int): String = when (count) {
        0 -> "Rien de nouveau à ranger dans ton frigo"
        1 -> "1 produit rangé dans ton frigo"
        else -> "$count produits rangés dans ton frigo"
    }
    override val wouldExpire = "Ces produits seraient périmés avant d'être cuisinés."
    override val frozen = "Congelé ✓"
    override val freeze = "Congeler"
    override val freezeFailed = "Le produit n'a pas pu être congelé : réessaie."
    override val ok = "C'est bon"

    // Scanner
    override val scannerPremium = "Le scanner fait partie de Premium"
    /**
     * names[0] is read only in the size-1 branch. Every other size goes to the plural branch,
     * which joins the names with ", ", so ["A", "B"] gives "A, B ne sont pas entrés : …".
     */
    override fun notEntered(names: List<String>): String = when (names.size) {
        1 -> "${names[0]} n'est pas entré : il ne convient plus à ton foyer."
        else -> "${names.joinToString(", ")} ne sont pas entrés : ils ne conviennent plus à ton foyer."
    }
    override val tickByHand = "Tu peux toujours cocher les produits à la main."
    override val productNotChecked = "Le produit n'a pas pu être vérifié"
    override val checkConnection = "Vérifie ta connexion et réessaie."
    override val inYourCart = "Dans ton panier !"
    /**
     * The line text is wrapped in French guillemets with a space inside each mark, the same
     * quoting style as wasAlreadyTicked.
     */
    override fun tickedAs(product: String, line: String): String =
        "$product : « $line » est coché."
    override val alreadyInCart = "Déjà dans ton panier"
    override fun wasAlreadyTicked(line: String): String =
        "« $line » était déjà coché."
    override val checkLabel = "Vérifie l'étiquette"
    /**
     * aboutKm and metres take a Long and print it as-is. km takes a String, so any decimal
     * formatting is done by the caller before the value arrives here.
     */
    override fun aboutKm(km: Long): String = "à environ $km km"
    override fun metres(m: Long): String = "à $m m"
    override fun km(km: String): String = "à $km km"
    /**
     * The 15 km in the zero-store message is fixed text; no distance value is passed in or checked
     * here.
     */
    override fun storesNearby(count: Int): String = when (count) {
        0 -> "Aucun magasin à moins de 15 km"
        1 -> "1 magasin près de chez toi"
        else -> "$count magasins près de chez toi"
    }
    /**
     * A null name falls back to a generic sentence about the chosen store instead of printing
     * "null".
     */
    override fun favouriteFirst(name: String?): String =
        if (name != null) "$name sera proposé en priorité"
        else "Le magasin choisi sera proposé en priorité"
    override val mightNotSuit =
        "Ce produit pourrait ne pas convenir à ton foyer (allergies ou régimes). " +
            "Il n'a pas été coché."
    override val unknownProduct = "Produit inconnu"
    override val unknownBarcode =
        "On ne connaît pas encore ce code-barres. Coche le produit à la main."
    override val notInList = "Ce produit n'est pas dans ta liste"
    override val nothingTicked =
        "Aucun produit n'a été coché. Tu peux continuer tes courses depuis la liste."

    // Viewfinder
    override val placeBarcode = "Place le code-barres dans le cadre"
    /**
     * The \n puts the fallback advice on its own line below the camera explanation.
     */
    override val noCamera =
        "Sans la caméra, on ne peut pas lire le code-barres.\n" +
            "Tu peux toujours cocher à la main."
    override val searchingProduct = "On cherche le produit…"
    override val barcodeRead = "Code-barres lu"
    override val waitingForBarcode = "En attente d'un code-barres"
    override val torchOff = "Éteindre la lampe"
    override val torchOn = "Allumer la lampe"
    override val backToList = "Revenir à ma liste"

    // Ordering / retailers
    override fun autoCartSoon(retailer: String, products: String): String =
        "Le panier automatique chez $retailer arrive bientôt : ta liste de $products est prête."
    override val serviceDriveAvailable = "Drive disponible"
    override val serviceDelivery = "Livraison"
    override val servicePickupInStore = "Retrait en magasin"
    override val serviceInStore = "En magasin"
    override val serviceDrive = "Drive"
    override val servicePickup = "Retrait"
    override val lessThan1Km = "à moins d'1 km"
    override val lessThan50m = "à moins de 50 m"
    override val oneMoment = "Un instant…"
    override val locating = "On cherche ta position…"
    override val searchingStores = "On cherche les magasins près de chez toi…"
    override val emptyListNothingToOrder =
        "Ta liste de courses est vide : rien à commander."
    override val cartNotCreated = "Le panier n'a pas pu être créé : réessaie."
    override val retailersNotSaved = "Tes enseignes n'ont pas pu être enregistrées : réessaie."
    override val favouriteNotSaved = "Le favori n'a pas pu être enregistré."
    override val needLocation =
        "Sans ta position, on ne peut pas trouver les magasins près de chez toi. " +
            "Elle sert à cette recherche seulement et n'est jamais gardée."
    override val storesNotLoaded = "Les magasins n'ont pas pu être chargés."
    override val chooseRetailer = "Choisis ton enseigne"
    override val shopWithoutStore = "Faire mes courses sans choisir de magasin"
    override val yourRetailers = "Tes enseignes"
    override val whereDoYouShop =
        "Où fais-tu tes courses ? On ne te montrera que les magasins de ces enseignes."
    override val chooseOneRetailer = "Choisis au moins une enseigne."
    override val validate = "Valider"
    override val favourite = "Favori"
    override val chosen = "Choisie"
    override val compareOptions =
        "Compare les options près de chez toi. Madeleine prépare le panier pour toi."
    override val estimatedBasket = "Panier estimé"
    /**
     * The same fixed 15 km radius appears here as in the zero branch of storesNearby.
     */
    override val noStoreNearby =
        "Aucun magasin de tes enseignes à moins de 15 km. Ajoute d'autres enseignes ?"
    override val editMyRetailers = "Modifier mes enseignes"
    /**
     * The middle dot separates the two halves on a single line instead of using a line break.
     */
    override val pricesSoon = "Prix et créneaux bientôt · tu pourras tout vérifier avant paiement"
    override val createMyBasket = "Créer mon panier"
    override val nearbySubtitle = "Les magasins de tes enseignes près de chez toi."
    override val seeMyShoppingList = "Voir ma liste de courses"
    override val seeListWithoutStore = "Voir ma liste sans choisir de magasin"
    override val soon = "bientôt"
    override val useFavouriteRetailer = "Utiliser mon enseigne favorite"
}
