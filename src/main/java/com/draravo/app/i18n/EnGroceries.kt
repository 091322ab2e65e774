/*
 * Supplies the English wording for the groceries screens by implementing GroceriesTexts as a
 * stateless singleton, so members can be read in any order. Fixed labels are plain string
 * properties. Anything that depends on a count, a name or a distance is a function that builds its
 * sentence when called. Most count functions test `count == 1` for the singular, so in those zero
 * or negative counts get the plural wording.
 */
package com.draravo.app.i18n

object EnGroceries : GroceriesTexts {
    /**
     * The singular form is used only for exactly 1, so 0 gives "0 products". confirmFinish reuses
     * this function, so changing the wording here changes that dialog too.
     */
    override fun products(count: Int): String = if (count == 1) "1 product" else "$count products"
    override fun alreadyHaveSection(count: Int): String = "Already at home ($count)"
    override val alreadyHave = "Already have"
    override val putBack = "Put back"
    override fun removedUndo(name: String): String = "Removed: $name"
    override val listIntro =
        "Tap \u201cAlready have\u201d for what you have: it will go in your fridge. Then shop with in-store mode."
    override fun inCart(count: Int): String = "In the basket ($count)"
    override val finishedTitle = "Your shopping is done"
    override fun bought(count: Int): String = if (count == 1) "1 product bought" else "$count products bought"
    override val myList = "My shopping list"
    override val listNotLoaded = "Your list couldn't be loaded."
    override val chooseMyStore = "Choose my shop"
    override val orderOnline = "Order online"
    override val storeMode = "In-store mode"
    override val optimiseProducts = "Optimise my products"
    override val optimiseSoon = "Optimise my products is coming soon."
    override val unfoldAll = "Expand all"
    override val foldAll = "Collapse all"
    override val emptyListFridgeHasAll = "Your list is empty: the fridge already has everything!"
    override val allInCartFinishInStore =
        "Everything is in the basket! Finish your shopping with in-store mode."
    override fun untick(name: String): String = "Untick $name"
    override fun storedInFridge(what: String): String = "$what: all put away in your fridge."
    override val nextListWithNextWeek = "Your next list will come with your next week."
    override val whatsLeft = "Here's what wasn't bought:"
    override val changeQuantity = "Change the quantity"
    override val removedFromList = "Removed from the list"
    override val offlineBanner = "Offline: your ticks will be sent as soon as you're back online."
    override val lineChanged = "A line changed in the meantime: the list shows the latest version."
    override val piece = "piece"
    override val pieces = "pieces"
    override val aisleDone = "Done"
    override fun remaining(count: Int): String = "$count left"
    /**
     * The two counts are shown as a fraction with no singular case. For example, inCart 3 and
     * total 10 give "3 / 10 products in the basket".
     */
    override fun productsInCart(inCart: Int, total: Int): String = "$inCart / $total products in the basket"
    override val allInCart = "Everything is in the basket!"
    /**
     * The singular case spells out "one" instead of using the digit, so 1 gives "Just one product
     * to go!" and 4 gives "Just 4 products to go!".
     */
    override fun onlyLeft(count: Int): String = if (count == 1) "Just one product to go!" else "Just $count products to go!"
    override fun productsBought(count: Int): String = if (count == 1) "1 product bought" else "$count products bought"
    override fun productsNotBought(count: Int): String = if (count == 1) "1 product not bought" else "$count products not bought"
    /**
     * The verb is chosen to agree with left, and the noun phrase comes from products(left). For
     * example, left 1 gives "There is still 1 product on your list." and left 3 gives "There are
     * still 3 products…". The \n puts the question on its own line.
     */
    override fun confirmFinish(left: Int): String =
        "There ${if (left == 1) "is" else "are"} still ${products(left)} on your list.\nFinish your shopping anyway?"

    override val myShopping = "My shopping"
    override val tickAsYouGo = "Tick off products as you go"
    override val finishShopping = "Finish my shopping"
    override val scanProduct = "Scan a product"
    override val nothingToBuy = "Nothing to buy: everything is already at home!"
    override val everythingInCart = "Everything is in the basket"
    override val inTheCart = "In the basket"
    override val shoppingFinished = "Shopping finished!"
    override val validateShopping = "Confirm my shopping"
    override val backToShopping = "Back to shopping"
    override val close = "Close"
    override val howToShop = "How would you like to do your shopping?"
    override val chooseBestOption = "Choose the option that suits you best."
    override val orderDrive = "Order for click & collect"
    override val orderDriveText = "Fill your basket online and collect your shopping at the shop."
    override val shopInStore = "Shop in store"
    override val shopInStoreText = "Use your interactive list and tick off products as you go."
    override val shoppingValidated = "Shopping confirmed!"
    override val toFreeze = "Freeze them?"
    override val letsGo = "Let's go!"
    override val alreadyHadStocked = "Put in the fridge!"
    override val alreadyHadConfirm = "Add these to your fridge?"
    override val dontStock = "Don't add them"
    /**
     * Unlike the plural form, the singular sentence does not include the number.
     */
    override fun toStockInFridge(count: Int): String =
        if (count == 1) "You already have this product: it will go in your fridge."
        else "You already have these $count products: they will go in your fridge."
    override val wouldExpire = "These products would go off before being cooked."
    override val frozen = "Frozen \u2713"
    override val freeze = "Freeze"
    override val freezeFailed = "The product couldn't be frozen: try again."
    override val ok = "All good"
    /**
     * Unlike the other count functions, this one has its own wording for zero. Every value other
     * than 0 and 1, including negatives, falls to the plural branch.
     */
    override fun stockedInFridge(count: Int): String =
        when (count) {
            0 -> "Nothing new to put away in your fridge"
            1 -> "1 product put away in your fridge"
            else -> "$count products put away in your fridge"
        }
    /**
     * A list of exactly one name takes the singular sentence. Any other size, including an empty
     * list, takes the plural branch, which joins the names with a comma and a space. For example,
     * ["Milk", "Eggs"] gives "Milk, Eggs weren't added: they no longer suit your household."
     */
    override fun notEntered(names: List<String>): String =
        when {
            names.size == 1 -> "${names[0]} wasn't added: it no longer suits your household."
            else -> "${names.joinToString(", ")} weren't added: they no longer suit your household."
        }
    override val scannerPremium = "The scanner is part of Premium"
    override val tickByHand = "You can always tick products by hand."
    override val productNotChecked = "The product couldn't be checked"
    override val checkConnection = "Check your connection and try again."
    override val inYourCart = "In your basket!"
    /**
     * The product name comes first and the list line follows in curly quotes. For example,
     * ("Milk", "2 L milk") gives "Milk: “2 L milk” is ticked."
     */
    override fun tickedAs(product: String, line: String): String = "$product: \u201c$line\u201d is ticked."
    override val alreadyInCart = "Already in your basket"
    /**
     * The line text goes inside the same curly quotes as tickedAs, so both messages quote list
     * lines the same way.
     */
    override fun wasAlreadyTicked(line: String): String = "\u201c$line\u201d was already ticked."
    override val checkLabel = "Check the label"
    override val mightNotSuit = "This product might not suit your household (allergies or diets). It hasn't been ticked."
    override val unknownProduct = "Unknown product"
    override val unknownBarcode = "We don't know this barcode yet. Tick the product by hand."
    override val notInList = "This product isn't on your list"
    override val nothingTicked = "No product was ticked. You can carry on shopping from the list."
    override val placeBarcode = "Place the barcode inside the frame"
    override val noCamera = "Without the camera, we can't read the barcode.\nYou can always tick by hand."
    override val searchingProduct = "Looking for the product\u2026"
    override val barcodeRead = "Barcode read"
    override val waitingForBarcode = "Waiting for a barcode"
    override val torchOff = "Turn the torch off"
    override val torchOn = "Turn the torch on"
    override val backToList = "Back to my list"
    override val serviceDriveAvailable = "Click & collect available"
    override val serviceDelivery = "Delivery"
    override val servicePickupInStore = "Collect in store"
    override val serviceInStore = "In store"
    override val serviceDrive = "Click & collect"
    override val servicePickup = "Collection"
    /**
     * The distance strings take different input types. aboutKm and metres take whole numbers as
     * Long. km takes an already formatted String, so any rounding or decimal separator for that
     * case is left to the caller.
     */
    override val lessThan1Km = "less than 1 km away"
    override fun aboutKm(km: Long): String = "about $km km away"
    override val lessThan50m = "less than 50 m away"
    override fun metres(m: Long): String = "$m m away"
    override fun km(km: String): String = "$km km away"
    /**
     * Zero has its own sentence that states a 15 km limit. noStoreNearby states the same figure.
     * Both are fixed text and are not computed from any value here.
     */
    override fun storesNearby(count: Int): String =
        when (count) {
            0 -> "No shop within 15 km"
            1 -> "1 shop near you"
            else -> "$count shops near you"
        }
    /**
     * When the name is null, the sentence falls back to a generic one instead of showing the word
     * "null".
     */
    override fun favouriteFirst(name: String?): String = if (name != null) "$name will be suggested first" else "The chosen shop will be suggested first"
    override val oneMoment = "One moment\u2026"
    override val locating = "Finding your location\u2026"
    override val searchingStores = "Looking for shops near you\u2026"
    override val emptyListNothingToOrder = "Your shopping list is empty: nothing to order."
    /**
     * Both arguments are placed into the sentence as given, so products should already include its
     * count and noun. For example, passing products(5) gives "…your list of 5 products is ready."
     */
    override fun autoCartSoon(retailer: String, products: String): String =
        "Automatic baskets at $retailer are coming soon: your list of $products is ready."
    override val cartNotCreated = "The basket couldn't be created: try again."
    override val retailersNotSaved = "Your supermarkets couldn't be saved: try again."
    override val favouriteNotSaved = "The favourite couldn't be saved."
    /**
     * This message states that the location is used only for the search and never stored. The text
     * should stay accurate to how the location is actually handled.
     */
    override val needLocation = "Without your location, we can't find shops near you. It's used for this search only and is never stored."
    override val storesNotLoaded = "The shops couldn't be loaded."
    override val chooseRetailer = "Choose your supermarket"
    override val shopWithoutStore = "Shop without choosing a shop"
    override val yourRetailers = "Your supermarkets"
    override val whereDoYouShop = "Where do you shop? We'll only show you these supermarkets' shops."
    override val chooseOneRetailer = "Choose at least one supermarket."
    override val validate = "Confirm"
    override val chosen = "Chosen"
    override val compareOptions = "Compare the options near you. Madeleine prepares the basket for you."
    override val estimatedBasket = "Estimated basket"
    override val noStoreNearby = "None of your supermarkets has a shop within 15 km. Add other supermarkets?"
    override val editMyRetailers = "Edit my supermarkets"
    override val pricesSoon = "Prices and slots coming soon \u00b7 you can check everything before paying"
    override val createMyBasket = "Create my basket"
    override val nearbySubtitle = "Shops from your supermarkets near you."
    override val seeMyShoppingList = "See my shopping list"
    override val seeListWithoutStore = "See my list without choosing a shop"
    override val favourite = "Favourite"
    override val soon = "soon"
    /**
     * This is the last member. Every new member of GroceriesTexts must also be overridden here, or
     * this object will not compile.
     */
    override val useFavouriteRetailer = "Use my favourite supermarket"
}
