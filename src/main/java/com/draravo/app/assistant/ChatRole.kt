/*
 * Marks which side of the conversation each ChatLine came from.
 */
package com.draravo.app.assistant

enum class ChatRole { USER, ASSISTANT }
