package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Retour de la réception d'une livraison.
 * added : liste des articles ajoutés au garde-manger.
 */
@Serializable
data class DeliveryReceiveRead (

    val added: List<PantryItemRead>,

    val conflicts: List<ConfirmConflict>,

    val delivery: DeliveryRead,

    @SerialName(value = "added_to_grocery_list")
    val addedToGroceryList: List<String>? = null,

    val incompatible: List<String>? = null
)
