/*
 * Holds one phone calendar's id, display name and account name.
 */
package com.draravo.app.ui

public data class PhoneCalendarInfo(val id: String, val name: String, val account: String)
