package com.draravo.app.recipes

/** A removable filter chip: its label and how removing it changes the filters. */
data class FilterChip(
    val label: String,
    val remove: (DiscoverFilters) -> DiscoverFilters,
)
