package com.draravo.app.fridge

import fr.brinelia.api.models.InStockChoice

/** What to do, line by line, about an item that is already in stock. */
enum class StockChoice(val api: InStockChoice) {
    /** Replace the existing stock with the new one. */
    REPLACE(InStockChoice.replace),

    /** Leave the stock you already have untouched. */
    KEEP(InStockChoice.skip),
}
