@file:JvmName("ReplaceWaitKt")

package com.draravo.app.home

/**
 * L'attente après un changement de `busy` : marquée `started` quand l'occupation
 * commence ; close quand l'occupation est terminée et que l'image est absente ou
 * identique à [ReplaceWait.oldImage].
 */
internal fun ReplaceWait.afterBusy(
    busy: Boolean,
    imageUrl: String?,
): ReplaceWait? =
    if (busy && !started) {
        // Only the first busy signal marks the start. Later busy updates leave the wait unchanged.
        copy(started = true)
    } else if (started && !busy && (imageUrl == null || imageUrl == oldImage)) {
        // A different image keeps the wait open here. Only afterPhoto closes the wait on a
        // different image.
        null
    } else this

/**
 * L'attente après un changement d'image : close quand l'occupation a commencé puis
 * s'est terminée et que l'image diffère de [ReplaceWait.oldImage].
 */
internal fun ReplaceWait.afterPhoto(
    busy: Boolean,
    imageUrl: String?,
): ReplaceWait? =
    if (started && !busy && imageUrl != oldImage) null else this
