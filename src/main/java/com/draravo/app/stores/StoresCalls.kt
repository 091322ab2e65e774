package com.draravo.app.stores

import com.draravo.app.ui.PhonePosition

import fr.brinelia.api.models.CartExportRead
import fr.brinelia.api.models.NearbyStoresRead
import fr.brinelia.api.models.RetailerRead

/** The server calls the screen needs; each answers null when the call failed. */
public class StoresCalls(
    public val chosenRetailers: suspend () -> Set<String>?,
    public val allRetailers: suspend () -> List<RetailerRead>?,
    public val saveRetailers: suspend (Set<String>) -> Set<String>?,
    public val nearby: suspend (PhonePosition) -> NearbyStoresRead?,
    public val setFavorite: suspend (String) -> FavoriteResult?,
    public val createCart: suspend (String) -> CartExportRead?,
)
