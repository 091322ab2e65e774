package com.draravo.app.ui

/**
 * A device-local store of text payloads under file names.
 *
 * A read returns `null` when nothing has been written under that name.
 */
internal interface LocalStore {
    /**
     * Names are compared exactly with [KEPT_AFTER_SIGN_OUT], so kept settings must be written
     * under those constants.
     */
    fun read(name: String): String?

    fun write(name: String, text: String)

    /** Deletes everything except the files in [KEPT_AFTER_SIGN_OUT]. */
    fun eraseAccountData()
}

/** Device-level language setting, kept by [LocalStore.eraseAccountData]. */
internal const val LANGUAGE_FILE = "language.txt"

/** Usage-sharing setting, kept by [LocalStore.eraseAccountData]. */
internal const val USAGE_SHARING_FILE = "usage_sharing.txt"

/** What [LocalStore.eraseAccountData] keeps: device preferences, not account data. */
internal val KEPT_AFTER_SIGN_OUT =
    setOf(
        LANGUAGE_FILE,
        USAGE_SHARING_FILE,
    )
