package fr.brinelia.api.infrastructure

/**
 * Turns a list query parameter into its values in the OpenAPI [collectionFormat]: "multi" keeps
 * one value per item (the key is repeated), "csv"/"ssv"/"tsv"/"pipes" join them into one value.
 * Items are written with toString(), which the enum models map to their wire value.
 */
fun <T> toMultiValue(items: List<T>, collectionFormat: String): List<String> {
    val values = items.map { "$it" }
    val separator = when (collectionFormat) {
        "csv" -> ","
        "ssv" -> " "
        "tsv" -> "\t"
        "pipes" -> "|"
        else -> return values
    }
    return listOf(values.joinToString(separator))
}
