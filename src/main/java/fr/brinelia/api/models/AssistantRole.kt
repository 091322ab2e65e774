/*
 * Defines the conversation roles user and assistant, plus a fallback entry, each holding its wire
 * string. Serialization goes through AssistantRoleSerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = AssistantRoleSerializer::class)
enum class AssistantRole(val value: String) {
    user("user"),
    assistant("assistant"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        fun decode(data: Any?): AssistantRole? {
            val st = data?.toString()?.lowercase() ?: return null
            // Matching ignores case, so "User" decodes to user. Null or unmatched input returns
            // null rather than the fallback.
            return entries.firstOrNull { data == it || st == it.toString().lowercase() }
        }

        fun encode(data: Any?): String? = when (data) {
            is AssistantRole -> data.toString()
            else -> null
        }
    }
}
