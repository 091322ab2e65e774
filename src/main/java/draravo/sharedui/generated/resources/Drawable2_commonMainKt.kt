/*
 * Registers twenty-three drawable resources, each backed by one file under a common path prefix:
 * seventeen PNG files with a retailer_ prefix, four XML files with a saison_ prefix and two WebP
 * files with a welcome_ prefix. Each resource is built on first use by a private Lazy delegate and
 * exposed through an internal extension property on Res.drawable, so loading the file constructs
 * nothing. The collecting function at the end reads every property into a caller's map under its
 * bare name, which forces all the delegates at once.
 */
@file:OptIn(InternalResourceApi::class)

package draravo.sharedui.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Path prefix put in front of each resource's file, so retailer_g20 resolves to
 * composeResources/draravo.sharedui.generated.resources/drawable/retailer_g20.png. It is private,
 * so the font file below keeps its own copy of the same string.
 */
private const val MD = "composeResources/draravo.sharedui.generated.resources/"

/**
 * Kotlin's lazy runs this block once, on the first read, and caches the result; in its default
 * synchronized mode, concurrent first reads from several threads still share one DrawableResource
 * instance.
 */
private val retailer_g20Delegate: Lazy<DrawableResource> = lazy {
        // The id carries a drawable: prefix, unlike the bare key used by the collecting function.
        // The single ResourceItem has an empty qualifier set, so this resource has no locale,
        // theme or density variants and this one file serves every environment; the two -1
        // arguments fill the item's offset and size slots.
        DrawableResource("drawable:retailer_g20",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_g20.png", -1, -1)))
    }

/**
 * Reading this property goes through the delegate's getValue, which returns the cached instance
 * after the first call. Every entry below repeats this pattern, so adding an image means adding a
 * delegate, a property and a put, all with matching names.
 */
internal val Res.drawable.retailer_g20: DrawableResource by retailer_g20Delegate

private val retailer_grand_fraisDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_grand_frais",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_grand_frais.png", -1, -1)))
    }

internal val Res.drawable.retailer_grand_frais: DrawableResource by retailer_grand_fraisDelegate

private val retailer_huit_a_huitDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_huit_a_huit",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_huit_a_huit.png", -1, -1)))
    }

internal val Res.drawable.retailer_huit_a_huit: DrawableResource by retailer_huit_a_huitDelegate

private val retailer_intermarcheDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_intermarche",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_intermarche.png", -1, -1)))
    }

internal val Res.drawable.retailer_intermarche: DrawableResource by retailer_intermarcheDelegate

private val retailer_la_vie_claireDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_la_vie_claire",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_la_vie_claire.png", -1, -1)))
    }

internal val Res.drawable.retailer_la_vie_claire: DrawableResource by retailer_la_vie_claireDelegate

private val retailer_leader_priceDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_leader_price",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_leader_price.png", -1, -1)))
    }

internal val Res.drawable.retailer_leader_price: DrawableResource by retailer_leader_priceDelegate

private val retailer_leclercDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_leclerc",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_leclerc.png", -1, -1)))
    }

internal val Res.drawable.retailer_leclerc: DrawableResource by retailer_leclercDelegate

private val retailer_lidlDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_lidl",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_lidl.png", -1, -1)))
    }

internal val Res.drawable.retailer_lidl: DrawableResource by retailer_lidlDelegate

private val retailer_matchDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_match",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_match.png", -1, -1)))
    }

internal val Res.drawable.retailer_match: DrawableResource by retailer_matchDelegate

private val retailer_monoprixDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_monoprix",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_monoprix.png", -1, -1)))
    }

internal val Res.drawable.retailer_monoprix: DrawableResource by retailer_monoprixDelegate

private val retailer_naturaliaDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_naturalia",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_naturalia.png", -1, -1)))
    }

internal val Res.drawable.retailer_naturalia: DrawableResource by retailer_naturaliaDelegate

private val retailer_nettoDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_netto",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_netto.png", -1, -1)))
    }

internal val Res.drawable.retailer_netto: DrawableResource by retailer_nettoDelegate

private val retailer_picardDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_picard",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_picard.png", -1, -1)))
    }

internal val Res.drawable.retailer_picard: DrawableResource by retailer_picardDelegate

private val retailer_proxiDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_proxi",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_proxi.png", -1, -1)))
    }

internal val Res.drawable.retailer_proxi: DrawableResource by retailer_proxiDelegate

private val retailer_systeme_uDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_systeme_u",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_systeme_u.png", -1, -1)))
    }

internal val Res.drawable.retailer_systeme_u: DrawableResource by retailer_systeme_uDelegate

private val retailer_thirietDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_thiriet",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_thiriet.png", -1, -1)))
    }

internal val Res.drawable.retailer_thiriet: DrawableResource by retailer_thirietDelegate

private val retailer_vivalDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:retailer_vival",
            setOf(ResourceItem(setOf(), "${MD}drawable/retailer_vival.png", -1, -1)))
    }

internal val Res.drawable.retailer_vival: DrawableResource by retailer_vivalDelegate

/**
 * From here the backing files change from .png to .xml; the extension in the path string is the
 * only place the file type is recorded, so it must match the asset file exactly.
 */
private val saison_automneDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:saison_automne",
            setOf(ResourceItem(setOf(), "${MD}drawable/saison_automne.xml", -1, -1)))
    }

internal val Res.drawable.saison_automne: DrawableResource by saison_automneDelegate

private val saison_eteDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:saison_ete",
            setOf(ResourceItem(setOf(), "${MD}drawable/saison_ete.xml", -1, -1)))
    }

internal val Res.drawable.saison_ete: DrawableResource by saison_eteDelegate

private val saison_hiverDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:saison_hiver",
            setOf(ResourceItem(setOf(), "${MD}drawable/saison_hiver.xml", -1, -1)))
    }

internal val Res.drawable.saison_hiver: DrawableResource by saison_hiverDelegate

private val saison_printempsDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:saison_printemps",
            setOf(ResourceItem(setOf(), "${MD}drawable/saison_printemps.xml", -1, -1)))
    }

internal val Res.drawable.saison_printemps: DrawableResource by saison_printempsDelegate

/**
 * The two welcome_ entries point at .webp files and are otherwise built the same way as the
 * entries above.
 */
private val welcome_heroDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:welcome_hero",
            setOf(ResourceItem(setOf(), "${MD}drawable/welcome_hero.webp", -1, -1)))
    }

internal val Res.drawable.welcome_hero: DrawableResource by welcome_heroDelegate

private val welcome_logoDelegate: Lazy<DrawableResource> = lazy {
        DrawableResource("drawable:welcome_logo",
            setOf(ResourceItem(setOf(), "${MD}drawable/welcome_logo.webp", -1, -1)))
    }

internal val Res.drawable.welcome_logo: DrawableResource by welcome_logoDelegate

/**
 * Adds each drawable to the caller's map under its name without the drawable: prefix, so the key
 * retailer_g20 maps to the resource whose id is drawable:retailer_g20. Because each value is read
 * through its property, one call builds all twenty-three lazy instances. MutableMap.put replaces
 * any entry already stored under the same key, so a collector that runs later with a matching key
 * would overwrite these.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable2Resources(map: MutableMap<String, DrawableResource>) {
  map.put("retailer_g20", Res.drawable.retailer_g20)
  map.put("retailer_grand_frais", Res.drawable.retailer_grand_frais)
  map.put("retailer_huit_a_huit", Res.drawable.retailer_huit_a_huit)
  map.put("retailer_intermarche", Res.drawable.retailer_intermarche)
  map.put("retailer_la_vie_claire", Res.drawable.retailer_la_vie_claire)
  map.put("retailer_leader_price", Res.drawable.retailer_leader_price)
  map.put("retailer_leclerc", Res.drawable.retailer_leclerc)
  map.put("retailer_lidl", Res.drawable.retailer_lidl)
  map.put("retailer_match", Res.drawable.retailer_match)
  map.put("retailer_monoprix", Res.drawable.retailer_monoprix)
  map.put("retailer_naturalia", Res.drawable.retailer_naturalia)
  map.put("retailer_netto", Res.drawable.retailer_netto)
  map.put("retailer_picard", Res.drawable.retailer_picard)
  map.put("retailer_proxi", Res.drawable.retailer_proxi)
  map.put("retailer_systeme_u", Res.drawable.retailer_systeme_u)
  map.put("retailer_thiriet", Res.drawable.retailer_thiriet)
  map.put("retailer_vival", Res.drawable.retailer_vival)
  map.put("saison_automne", Res.drawable.saison_automne)
  map.put("saison_ete", Res.drawable.saison_ete)
  map.put("saison_hiver", Res.drawable.saison_hiver)
  map.put("saison_printemps", Res.drawable.saison_printemps)
  map.put("welcome_hero", Res.drawable.welcome_hero)
  // Keys are added in the same alphabetical order as the declarations; whether iteration keeps
  // that order depends on the map implementation the caller passes in.
  map.put("welcome_logo", Res.drawable.welcome_logo)
}
