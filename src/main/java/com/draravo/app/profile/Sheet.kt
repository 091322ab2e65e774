package com.draravo.app.profile

/**
 * Which sheet is open: edit or remove a member, the invite message, or the add sheet.
 */
internal sealed interface Sheet {
    /**
     * Edit and Remove carry the card they act on; Add needs none.
     */
    data class Edit(val card: MemberCard) : Sheet

    data class Remove(val card: MemberCard) : Sheet

    data class Invited(val message: String) : Sheet

    data object Add : Sheet
}
