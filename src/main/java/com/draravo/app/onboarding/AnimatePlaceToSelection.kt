package com.draravo.app.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.runtime.MutableState

// Settles the thumb onto the selected index, unless the user is dragging it
// (following), in which case it stays attached to the finger.
internal suspend fun animatePlaceToSelection(
    place: Animatable<Float, AnimationVector1D>,
    selectedIndex: Int,
    springy: SpringSpec<Float>,
    following: MutableState<Boolean>,
) {
    // A negative selectedIndex means nothing is selected; the thumb then settles on segment 0
    // instead of past the left edge.
    val index = selectedIndex.coerceAtLeast(0)
    if (!following.value) place.animateTo(index.toFloat(), springy)
}
