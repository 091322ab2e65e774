/*
 * Sends the link through calls.create, then hands a created import to onSent, or says a localized
 * message through onSay for Premium, Unsupported or Failed; sending stays true during the call.
 */
package com.draravo.app.recipes

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings
import fr.brinelia.api.models.RecipeImportRead

/** Envoyer le lien au serveur, et dire comment ça s'est passé. */
internal class ImportSubmit(
    private val calls: ImportCalls,
    private val url: String,
    private val onSent: (RecipeImportRead) -> Unit,
    private val onSay: (String) -> Unit,
    private val strings: Strings,
    private val sending: MutableState<Boolean>,
) {
    suspend fun run(): Unit {
        sending.value = true
        when (val r = calls.create(url)) {
            is ImportResult.Sent -> onSent(r.import)
            ImportResult.Premium -> onSay(strings.recipes.importPremium)
            ImportResult.Unsupported ->
                onSay(strings.recipes.siteUnsupportedShort)
            ImportResult.Failed -> onSay(strings.serverNoAnswer)
        }
        // Reached after each of the four outcomes, so sending is cleared whichever message was
        // shown.
        sending.value = false
    }
}
