/*
 * Lists the media categories, each carrying the string used on the wire, with helpers that map
 * loosely typed values to and from entries.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = MediaKindSerializer::class) 
enum class MediaKind(val value: String) {

    avatar(value = "avatar"),
    recipe_photo(value = "recipe_photo"),
    recipe_video(value = "recipe_video"),
    meal_photo(value = "meal_photo"),

    /**
     * This entry is what MediaKindSerializer returns when no other value matches.
     */
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        
        /**
         * Any argument that is not a MediaKind gives null.
         */
        fun encode(data: Any?): String? = (data as? MediaKind)?.toString()

        fun decode(data: Any?): MediaKind? = when (data) {
            null -> null
            else -> {
                // Comparison ignores case, so "AVATAR" finds avatar; a string with no match yields
                // null, not the fallback entry.
                val string = data.toString().lowercase()
                MediaKind.entries.firstOrNull { data === it || string == it.toString().lowercase() }
            }
        }
    }
}
