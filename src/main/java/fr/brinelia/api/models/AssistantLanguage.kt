/*
 * Defines the language codes fr and en, plus a fallback entry, each holding the string it uses on
 * the wire. JSON conversion goes through AssistantLanguageSerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = AssistantLanguageSerializer::class)
enum class AssistantLanguage(val value: String) {
    fr("fr"),
    en("en"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        fun decode(data: Any?): AssistantLanguage? {
            val st = data?.toString()?.lowercase() ?: return null
            // Matching ignores case, so "EN" decodes to en. Null or unmatched input returns null
            // rather than the fallback.
            return entries.firstOrNull { data == it || st == it.toString().lowercase() }
        }

        fun encode(data: Any?): String? = when (data) {
            is AssistantLanguage -> data.toString()
            else -> null
        }
    }
}
