package com.draravo.app.cache

/** What the last fetch of a [Page]'s value is worth. */
enum class Freshness {
    /** Younger than the page's TTL. Served without asking again. */
    FRESH,

    /** Older than the TTL, but present. Served at once, asked for again at the same time. */
    STALE,

    /** Never seen, or since emptied. The caller waits for the first answer. */
    MISSING,
}
