package com.draravo.app.ui

import androidx.compose.ui.graphics.ImageBitmap

/**
 * A cache of decoded photos, keyed by path. Least recently used goes first once [capacity] is
 * exceeded.
 */
internal class PhotoCache(private val capacity: Int = 40) {
    // Insertion-ordered; get and set move a path to the end, so the first key is the least recently used.
    private val entries = LinkedHashMap<String, ImageBitmap>()

    fun get(path: String): ImageBitmap? {
        val hit = entries.remove(path) ?: return null
        entries[path] = hit // most recently used goes last
        return hit
    }

    fun set(path: String, image: ImageBitmap) {
        // Removing first moves an existing path to the end; a plain put would leave it where it
        // was.
        entries.remove(path)
        entries[path] = image
        // With capacity 40, the 41st distinct path evicts the front entry, which is the least
        // recently used.
        while (entries.size > capacity) entries.remove(entries.keys.first())
    }

    fun clear() = entries.clear()
}
