/*
 * Animates an integer-offset Animatable to a target with PLACE_SPRING, suspending until the
 * animation ends.
 */
package com.draravo.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.unit.IntOffset

suspend fun animateToPlace(anim: Animatable<IntOffset, AnimationVector2D>, at: IntOffset) = anim.animateTo(at, PLACE_SPRING)
