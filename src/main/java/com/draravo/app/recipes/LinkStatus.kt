package com.draravo.app.recipes

/** État d'un lien saisi. */
enum class LinkStatus {
    /**
     * Declaration order sets ordinal and compareTo; add new states at the end.
     */
    EMPTY,
    OK,
    COMING_SOON,
    UNSUPPORTED,
    INVALID,
}
