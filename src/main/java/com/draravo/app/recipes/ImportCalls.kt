package com.draravo.app.recipes

import fr.brinelia.api.models.RecipeImportRead

/** The calls the import screen uses. */
class ImportCalls(
    val create: suspend (String) -> ImportResult,
    val list: suspend () -> List<RecipeImportRead>?,
)
