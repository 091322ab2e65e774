/*
 * Registers four font resources named nunito_, each backed by a single TTF file under the shared
 * resource prefix. Each one is built on first read by a private Lazy delegate and exposed as an
 * internal extension property on Res.font, and the collecting function copies all four into a
 * caller's map.
 */
@file:OptIn(InternalResourceApi::class)

package draravo.sharedui.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD = "composeResources/draravo.sharedui.generated.resources/"

/**
 * As with the drawables, the font: id prefix and the empty qualifier set mean one file serves
 * every environment. The numeric suffix appears in both the id and the path, so nunito_400 loads
 * font/nunito_400.ttf.
 */
private val nunito_400Delegate: Lazy<FontResource> = lazy {
        FontResource("font:nunito_400",
            setOf(ResourceItem(setOf(), "${MD}font/nunito_400.ttf", -1, -1)))
    }

internal val Res.font.nunito_400: FontResource by nunito_400Delegate

private val nunito_600Delegate: Lazy<FontResource> = lazy {
        FontResource("font:nunito_600",
            setOf(ResourceItem(setOf(), "${MD}font/nunito_600.ttf", -1, -1)))
    }

internal val Res.font.nunito_600: FontResource by nunito_600Delegate

private val nunito_700Delegate: Lazy<FontResource> = lazy {
        FontResource("font:nunito_700",
            setOf(ResourceItem(setOf(), "${MD}font/nunito_700.ttf", -1, -1)))
    }

internal val Res.font.nunito_700: FontResource by nunito_700Delegate

private val nunito_800Delegate: Lazy<FontResource> = lazy {
        FontResource("font:nunito_800",
            setOf(ResourceItem(setOf(), "${MD}font/nunito_800.ttf", -1, -1)))
    }

internal val Res.font.nunito_800: FontResource by nunito_800Delegate

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  // Keys drop the font: prefix, and reading each property here forces its lazy delegate.
  map.put("nunito_400", Res.font.nunito_400)
  map.put("nunito_600", Res.font.nunito_600)
  map.put("nunito_700", Res.font.nunito_700)
  map.put("nunito_800", Res.font.nunito_800)
}
