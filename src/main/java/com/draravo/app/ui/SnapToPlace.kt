/*
 * Jumps an integer-offset Animatable straight to a target, stopping any running animation, with no
 * spring.
 */
package com.draravo.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.unit.IntOffset

suspend fun snapToPlace(anim: Animatable<IntOffset, AnimationVector2D>, at: IntOffset) = anim.snapTo(at)
