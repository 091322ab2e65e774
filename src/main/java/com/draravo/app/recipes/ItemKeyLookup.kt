/*
 * Turns an index into the key of the item there.
 */
package com.draravo.app.recipes

class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
