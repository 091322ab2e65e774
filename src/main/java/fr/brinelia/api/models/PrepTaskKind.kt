package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * The kind of a prep task; no caller names a value.
 */
@Serializable(with = PrepTaskKindSerializer::class)
enum class PrepTaskKind(val value: String) {
    /**
     * Catch-all for strings that PrepTaskKindSerializer does not recognise.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Returns the wire value rather than the constant's name.
     */
    override fun toString(): String = value
}
