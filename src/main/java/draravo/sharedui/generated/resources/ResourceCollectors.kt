@file:OptIn(InternalResourceApi::class)

package draravo.sharedui.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Every drawable of this module under its accessor name ("retailer_lidl" → `Res.drawable.retailer_lidl`), so a
 * caller that only knows a name, like the store screens with a retailer's logo, can find its resource. Built once,
 * on the first read, from the three drawable files' collectors.
 */
internal val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    val map = mutableMapOf<String, DrawableResource>()
    _collectCommonMainDrawable0Resources(map)
    _collectCommonMainDrawable1Resources(map)
    _collectCommonMainDrawable2Resources(map)
    map
}
