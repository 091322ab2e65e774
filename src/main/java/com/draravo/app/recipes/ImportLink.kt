/*
 * Validates a pasted recipe link, classifies it by platform, builds the UI text for it, and calls
 * the recipe-imports API. checkLink takes the first URL with a scheme from the text and keeps it
 * only if it is http or https with a public-looking host. It then checks the host against the
 * unsupported list before the supported platform list, and canImport lets only OK results go to
 * createRecipeImport. linkMessage and platformLabel turn a LinkCheck into text through Strings,
 * which defaults to FrStrings. Both suspend functions build a new RecipeImportsApi with the bearer
 * token on each call, rethrow cancellation, and turn any other exception into Failed or null.
 */
package com.draravo.app.recipes

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.apis.RecipeImportsApi
import fr.brinelia.api.models.RecipeImportCreate
import fr.brinelia.api.models.RecipeImportPage
import fr.brinelia.api.models.RecipeImportRead
import fr.brinelia.api.models.RecipeImportStatus
import fr.brinelia.api.models.RecipeLinkPlatform

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

/**
 * Matches a scheme (a letter, then letters, digits, +, . or -), then :// and everything up to the
 * first whitespace, so words typed after a pasted link are dropped.
 */
private val URL_IN_TEXT = Regex("""[A-Za-z][A-Za-z0-9+.-]*://\S+""")

/**
 * Order matters because checkLink takes the first matching entry; a host that matches none falls
 * back to website.
 */
private val PLATFORM_HOSTS: List<Pair<String, RecipeLinkPlatform>> = listOf(
    "tiktok.com" to RecipeLinkPlatform.tiktok,
    "youtube.com" to RecipeLinkPlatform.youtube,
    "youtu.be" to RecipeLinkPlatform.youtube,
    "instagram.com" to RecipeLinkPlatform.instagram,
    "marmiton.org" to RecipeLinkPlatform.marmiton,
)

/** Réseaux non supportés : détectés, jamais envoyés. */
private val NEVER_HOSTS: List<String> = listOf(
    "pinterest.com", "pinterest.fr", "pin.it",
    "facebook.com", "fb.watch", "",
    "", "twitter.com", "snapchat.com",
)

/**
 * Matches the exact domain or any subdomain, so "m.youtube.com" matches "youtube.com" but
 * "notyoutube.com" does not, because the leading dot is required.
 */
private fun matches(host: String, domain: String): Boolean =
    host == domain || host.endsWith(".$domain")

/** Hôte public plausible. */
private fun isPublicHost(host: String): Boolean {
    if (host.isEmpty() || '.' !in host || host == "localhost") return false
    if (host.endsWith(".local") || host.endsWith(".internal")) return false
    val v4 = host.split('.').mapNotNull { it.toIntOrNull() }
    if (v4.size == 4) {
        // Only the first two octets are needed for the 10, 127, 0, 169.254, 192.168 and 172.16–31
        // checks below.
        val (a, b) = v4
        if (a == 10 || a == 127 || a == 0) return false
        if (a == 169 && b == 254) return false
        if (a == 192 && b == 168) return false
        if (a == 172 && b in 16..31) return false
    }
    return true
}

/** Classifie une saisie de lien. */
fun checkLink(text: String): LinkCheck {
    if (text.isBlank()) return LinkCheck(LinkStatus.EMPTY)
    // Text without a scheme, such as "youtube.com/x", finds no match and is INVALID.
    val url = URL_IN_TEXT.find(text.trim())?.value
        ?: return LinkCheck(LinkStatus.INVALID)
    val scheme = url.substringBefore("://").lowercase()
    if (scheme != "http" && scheme != "https") return LinkCheck(LinkStatus.INVALID)
    val host = url.substringAfter("://")
        .substringBefore('/').substringBefore('?').substringBefore('#')
        .substringBefore('@').substringBefore(':')
        .lowercase()
    if (!isPublicHost(host)) return LinkCheck(LinkStatus.INVALID)
    // The unsupported check runs before platform matching, and its result keeps the URL but has no
    // platform.
    if (NEVER_HOSTS.any { matches(host, it) }) return LinkCheck(LinkStatus.UNSUPPORTED, null, url)
    val platform = PLATFORM_HOSTS.firstOrNull { matches(host, it.first) }?.second
        ?: RecipeLinkPlatform.website
    // Instagram is recognised but marked COMING_SOON, so canImport refuses it.
    val status = if (platform == RecipeLinkPlatform.instagram) LinkStatus.COMING_SOON else LinkStatus.OK
    return LinkCheck(status, platform, url)
}

/** L'import est envoyé au backend ? (OK seulement.) */
fun canImport(check: LinkCheck): Boolean = check.status == LinkStatus.OK

/**
 * A null platform or the website platform uses the localized generic site label.
 */
fun platformLabel(platform: RecipeLinkPlatform?, s: Strings = FrStrings): String =
    when (platform) {
        RecipeLinkPlatform.tiktok -> "TikTok"
        RecipeLinkPlatform.youtube -> "YouTube"
        RecipeLinkPlatform.instagram -> "Instagram"
        RecipeLinkPlatform.marmiton -> "Marmiton"
        else -> s.recipes.recipeSite
    }

/** Message d'état du lien sous le champ (null si rien à dire). */
fun linkMessage(check: LinkCheck, s: Strings = FrStrings): String? = when (check.status) {
    LinkStatus.EMPTY -> null
    LinkStatus.OK -> s.recipes.detected(platformLabel(check.platform, s))
    LinkStatus.COMING_SOON -> s.recipes.instagramSoon
    LinkStatus.UNSUPPORTED -> s.recipes.siteUnsupported
    LinkStatus.INVALID -> s.recipes.linkInvalid
}

/**
 * Any status other than approved or rejected is shown as preparing.
 */
fun importStatusLabel(status: RecipeImportStatus, s: Strings = FrStrings): String =
    when (status) {
        RecipeImportStatus.approved -> s.recipes.importApproved
        RecipeImportStatus.rejected -> s.recipes.importRejected
        else -> s.recipes.importPreparing
    }

/** Lien raccourci pour l'affichage. */
fun shortLink(url: String): String =
    url.substringAfter("://").removePrefix("www.").trimEnd('/')

/**
 * Crée un import. Succès → import ; premium → 402 ; site non supporté → 422 ;
 * toute autre issue (timeout, erreur, hors-ligne) → Failed.
 */
suspend fun createRecipeImport(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    url: String,
): ImportResult = try {
    val r = RecipeImportsApi(baseUrl, client).apply {
        setBearerToken(accessToken)
    }.createImport(RecipeImportCreate(householdId, url))
    // Success is checked first; 402 and 422 are the only failure codes with their own result.
    when {
        r.success -> ImportResult.Sent(r.body())
        r.status == 402 -> ImportResult.Premium
        r.status == 422 -> ImportResult.Unsupported
        else -> ImportResult.Failed
    }
} catch (e: CancellationException) {
    // Rethrows cancellation so coroutine cancellation propagates instead of being reported as
    // Failed.
    throw e
} catch (_: Exception) {
    ImportResult.Failed
}

/**
 * Imports du foyer. null = échec (hors-ligne, erreur…).
 */
suspend fun loadRecipeImports(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
): List<RecipeImportRead>? = try {
    val r = RecipeImportsApi(baseUrl, client).apply {
        setBearerToken(accessToken)
    }.listImports(householdId, 50)
    // Returns only the page's items, and null for any response that is not a success.
    if (r.success) r.body().items else null
} catch (e: CancellationException) {
    throw e
} catch (_: Exception) {
    null
}
