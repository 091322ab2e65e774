package com.draravo.app.groceries

/** Une carte de la feuille : le titre, le détail et un repère `good`. */
data class ScanCard(val title: String, val text: String, val good: Boolean)
