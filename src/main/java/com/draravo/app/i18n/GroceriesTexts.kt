/*
 * Declares the wording of the shopping list, the in-store checklist, the barcode scanner, store
 * and retailer choice, and the basket validation card. Plain labels are String properties.
 * Messages built from counts, product or line names, retailer names or distances are functions
 * returning a String. Every member is abstract, so each implementing class must define all of
 * them. noCamera also appears in FridgeTexts and nothingTicked in OnboardingTexts with the same
 * type. A class implementing both interfaces of such a pair satisfies it with a single override,
 * so both screens then show one shared text.
 */
package com.draravo.app.i18n

/**
 * The shopping list, the scanner and the screens around the store.
 */
public interface GroceriesTexts {

    public val myShopping: String
    public val shoppingFinished: String
    public val storeMode: String
    public val whatsLeft: String
    public val yourRetailers: String
    public val finishedTitle: String
    public val finishShopping: String
    /**
     * left is a bare Int. The caller decides what it counts and passes zero as it is, since the
     * type puts no floor on it.
     */
    public fun confirmFinish(left: Int): String
    public fun remaining(count: Int): String
    public val backToShopping: String
    public val backToList: String

    // The closing card.
    public fun productsBought(count: Int): String
    public val productNotChecked: String
    public fun productsNotBought(count: Int): String
    public val validate: String
    public val barcodeRead: String
    /**
     * product and line are both Strings, so a swapped call compiles. Keep product first and line
     * second.
     */
    public fun tickedAs(product: String, line: String): String
    public fun wasAlreadyTicked(line: String): String
    /**
     * Takes both numbers without comparing them, so the type does not reject inCart above total.
     * The caller must pass a consistent pair, such as 3 and 8.
     */
    public fun productsInCart(inCart: Int, total: Int): String
    public val noCamera: String
    public fun inCart(count: Int): String
    public val everythingInCart: String
    public fun onlyLeft(count: Int): String
    public val toFreeze: String
    public val letsGo: String

    // The cart.
    public val alreadyInCart: String
    public val cartNotCreated: String
    public val allInCart: String
    public val allInCartFinishInStore: String
    public val inTheCart: String
    /**
     * products arrives as one String, so any listing of several products is assembled by the
     * caller before the call.
     */
    public fun autoCartSoon(retailer: String, products: String): String

    // Finding the stores.
    public val locating: String
    public val chooseRetailer: String
    public val needLocation: String
    public val noStoreNearby: String
    public val storesNotLoaded: String

    public val chooseBestOption: String
    public val whereDoYouShop: String
    public fun storesNearby(count: Int): String

    public val chooseOneRetailer: String
    public val seeListWithoutStore: String
    public val retailersNotSaved: String
    public val searchingStores: String

    public val inYourCart: String
    public val notInList: String
    public val wouldExpire: String

    // The validation card.
    public val orderOnline: String
    /**
     * Takes the names as a List, so joining, separators and the empty-list case fall to the
     * implementation. An empty list must still yield some String.
     */
    public fun notEntered(names: List<String>): String
    public val orderDrive: String
    public val ok: String
    public val unfoldAll: String
    public val scanProduct: String
    public val estimatedBasket: String
    public val dontStock: String
    public val chooseMyStore: String
    public val shopWithoutStore: String
    public val favouriteNotSaved: String
    public val compareOptions: String
    public val editMyRetailers: String
    public val howToShop: String
    public val shopInStore: String

    public val shopInStoreText: String
    public val orderDriveText: String
    public val emptyListNothingToOrder: String
    public val emptyListFridgeHasAll: String
    public val nothingToBuy: String

    // The services available, so the card can say what is actually on offer.
    public val serviceInStore: String
    public val serviceDrive: String
    public val serviceDriveAvailable: String
    public val servicePickup: String
    public val servicePickupInStore: String
    public val serviceDelivery: String

    public val chosen: String
    public val myList: String
    public val lessThan1Km: String
    public val lessThan50m: String

    // Distances to the stores.
    public fun km(km: String): String
    public fun metres(m: Long): String
    public fun aboutKm(km: Long): String
    /**
     * name is nullable, so every implementation must return a sentence when it receives null and
     * cannot assume a value is present.
     */
    public fun favouriteFirst(name: String?): String
    public val favourite: String

    public val searchingProduct: String
    public val unknownProduct: String
    public val checkLabel: String

    public val frozen: String
    public val freeze: String
    public val freezeFailed: String

    // Removing a line, and putting it back.
    public fun removedUndo(name: String): String
    public val removedFromList: String
    public val putBack: String
    public fun untick(name: String): String

    public val foldAll: String
    public val scannerPremium: String
    public val torchOn: String
    public val torchOff: String

    public val unknownBarcode: String
    public val lineChanged: String
    public val changeQuantity: String
    /**
     * The singular and plural words are separate properties, so callers choose between them by
     * count. products and bought take the count instead and leave that choice to the
     * implementation.
     */
    public val piece: String
    public val pieces: String
    public fun products(count: Int): String
    public fun bought(count: Int): String

    public val mightNotSuit: String

    public val validateShopping: String
    public val createMyBasket: String
    public val shoppingValidated: String

    public val optimiseProducts: String
    public val optimiseSoon: String
    public val pricesSoon: String
    public val soon: String
    public val oneMoment: String

    // What is already in the fridge, kept out of the basket.
    public fun stockedInFridge(count: Int): String
    public fun toStockInFridge(count: Int): String
    /**
     * Unlike stockedInFridge and toStockInFridge, which take counts, this takes a String. The
     * caller decides whether it describes one item or several.
     */
    public fun storedInFridge(what: String): String
    public val alreadyHave: String
    public fun alreadyHaveSection(count: Int): String
    public val alreadyHadConfirm: String
    public val alreadyHadStocked: String
    public val close: String

    public val useFavouriteRetailer: String
    public val nothingTicked: String
    public val nearbySubtitle: String
    public val aisleDone: String
    public val waitingForBarcode: String
    public val placeBarcode: String
    public val listIntro: String
    public val listNotLoaded: String
    public val checkConnection: String
    public val offlineBanner: String
    public val nextListWithNextWeek: String
    public val seeMyShoppingList: String
    public val tickAsYouGo: String
    public val tickByHand: String
}
