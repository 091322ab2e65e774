package com.draravo.app.home

/** Un accompagnement présentable dans le sélecteur. */
internal data class SideChoice(
    /** Clé passée à la pose ; `null` = aucun accompagnement. */
    val key: String?,
    val label: String,
    /** Complément affiché, ou `null`. */
    val detail: String?,
    val selected: Boolean,
    /** Mis en avant comme suggestion. */
    val suggested: Boolean,
)
