package com.draravo.app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin

/**
 * A card's pose: where it sits and how it's dressed. [atRest] is true when
 * the pose leaves the card untransformed.
 */
internal data class Pose(
    val offset: Offset = Offset.Zero,
    val scale: Float = 1f,
    val lift: Float = 0f,
    val origin: TransformOrigin = TransformOrigin.Center,
) {
    /**
     * Origin is not compared, so poses differing only in origin still count as at rest.
     */
    val atRest: Boolean get() = offset == Offset.Zero && scale == 1f && lift == 0f
}
