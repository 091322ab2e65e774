package com.draravo.app.api

/**
 * Détection d'une horloge système déréglée.
 *
 * Les certificats TLS portent une période de validité : hors de celle-ci ils sont refusés, et
 * le message d'erreur ne dit rien de la cause. Une horloge du téléphone qui a dérivé produit
 * exactement ce refus.
 */

/** La chaîne des causes de [error], elle comprise, limitée à 10 maillons (protège des cycles). */
fun causesOf(error: Throwable): Sequence<Throwable> =
    generateSequence(error) { it.cause }.take(10)
