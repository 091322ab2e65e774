package com.draravo.app.profile

/** One labelled row of the profile menu. */
data class ProfileRow(
    val entry: ProfileEntry,
    val title: String,
    val subtitle: String,
)
