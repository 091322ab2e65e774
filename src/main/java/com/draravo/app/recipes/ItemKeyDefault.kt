/*
 * Gives a null key for any item, whatever it holds.
 */
package com.draravo.app.recipes

object ItemKeyDefault : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
