package com.draravo.app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.drawscope.withTransform

/**
 * The bottom-nav icons, each drawn on a 24x24 grid and animated by a single
 * progress value.
 *
 * Home, fridge and recipes read [progress] clamped to 0..1. Groceries and
 * profile take it raw, so an overshoot past 1 still moves their elements;
 * [phase] clamps each element's own envelope locally.
 */

private const val STROKE = 1.7f

@Composable
fun TabIcon(
    tab: NavTab,
    progress: Float,
    tint: Color,
    fill: Color,
    ground: Color,
    modifier: Modifier = Modifier,
) {
    // The shared grid-space paths every icon draws from.
    remember { Shapes }
    Canvas(modifier) {
        // One grid unit is this many pixels. For a 48x36 box the scale is 1.5, the grid covers
        // 36x36 and sits 6px in from the left and 0px from the top.
        val scale = size.minDimension / 24f
        val ctx = drawContext
        val previousSize = ctx.size
        // Everything below changes the shared draw context, so it is saved here and put back in
        // the finally block, even if an icon throws.
        ctx.canvas.save()
        try {
            // Centre the 24x24 grid square inside the bounding box, so a size
            // with a different aspect ratio doesn't stretch it.
            ctx.transform.translate(
                left = (size.width - 24f * scale) / 2f,
                top = (size.height - 24f * scale) / 2f,
            )
            // Scale comes after the translate, so the centring offset stays in pixels while every
            // path and stroke width is in grid units.
            ctx.transform.scale(scale, scale, Offset.Zero)

            // The width is in grid units and scales with the canvas. At scale 2, STROKE gives a
            // 3.4px line.
            val pen = Stroke(
                width = STROKE,
                cap = StrokeCap.Round,
                join = StrokeJoin.Round,
            )
            val t = progress.coerceIn(0f, 1f)
            when (tab) {
                NavTab.HOME -> home(t, tint, fill, pen)
                NavTab.FRIDGE -> fridge(t, tint, fill, ground, pen)
                NavTab.RECIPES -> recipes(t, tint, fill, ground, pen)
                NavTab.GROCERIES -> groceries(progress, tint, fill, pen)
                NavTab.PROFILE -> profile(progress, tint, fill, ground, pen)
            }
        } finally {
            ctx.canvas.restore()
            // Puts the context size back as it was, so later drawing in this scope sees the
            // original bounds.
            ctx.size = previousSize
        }
    }
}

/**
 * Maps the part of the value between from and to onto 0..1. For example, 0.6.phase(0.35, 1) is
 * about 0.385. from and to must differ.
 */
private fun Float.phase(from: Float, to: Float): Float =
    ((this - from) / (to - from)).coerceIn(0f, 1f)

// --- 1. Home - chimney, then smoke ---------------------------------------------

private fun DrawScope.home(t: Float, tint: Color, fill: Color, pen: Stroke) {
    drawPath(Shapes.houseFill, fill) // floor rests inside the house

    // Chimney rises from behind the roofline, then smoke drifts up out of the
    // rising chimney's mouth.
    val chimney = t.phase(0f, 0.5f)
    if (chimney > 0f) {
        clipPath(Shapes.aboveRoof, ClipOp.Intersect) {
            // At chimney 0.5 the chimney sits 3.5 units below its rest place.
            val rise = 7f * (1f - chimney)
            // `translate` here is undone itself when the lambda returns - no
            // explicit reverse needed. The geometry is authored at rest (rise=0,
            // in frame); translate(0f, rise) paints it starting 7px below that,
            // so the clip above cuts it as it climbs out.
            translate(left = 0f, top = rise) {
                drawPath(Shapes.chimney, tint, style = pen)
            }
        }
    }
    // Starts at 0.35, while the chimney is still rising, and starts 2.5 units below its rest
    // place.
    val smoke = t.phase(0.35f, 1f)
    translate(left = 0f, top = 2.5f * (1f - smoke)) {
        drawPath(Shapes.smoke, tint.copy(alpha = tint.alpha * smoke), style = pen)
    }

    // The outline is drawn after the chimney and smoke so it sits on top of them.
    drawPath(Shapes.houseRoof, tint, style = pen)
    drawPath(Shapes.houseBody, tint, style = pen)
    drawPath(Shapes.houseDoor, tint, style = pen)
}

// --- 2. Fridge - interior fades in, then the door swings open ------------------

private fun DrawScope.fridge(t: Float, tint: Color, fill: Color, ground: Color, pen: Stroke) {
    drawPath(Shapes.fridgeBody, fill) // floor rests behind attached interiors

    // Shelves, jars and fruit fade in together over 0.2-0.8.
    val inside = tint.copy(alpha = tint.alpha * t.phase(0.2f, 0.8f))
    drawPath(Shapes.fridgeShelves, inside, style = pen)
    drawPath(Shapes.fridgeJars, inside, style = pen)
    drawPath(Shapes.fridgeFruit, inside, style = pen)

    drawPath(Shapes.fridgeBody, tint, style = pen)

    // The door narrows as its left edge slides right, keeping its two handles
    // at a fifth of its width; the divider line is dropped once it gets too narrow.
    val drawerLeft = 6f + t * 12f
    val drawerRight = 18f + t * 3.2f
    val drawer = Path().apply {
        addRoundRect(RoundRect(drawerLeft, 2.6f, drawerRight, 21.4f, radiusX = 2.2f, radiusY = 2.2f))
    }
    drawPath(drawer, ground) // knock out what's behind so the door reads as solid
    drawPath(drawer, fill)
    drawPath(drawer, tint, style = pen)
    // The width passes 3.5 at about t≈0.966, so the divider is hidden only near the end.
    if (drawerRight - drawerLeft > 3.5f) {
        drawLine(
            color = tint,
            start = Offset(drawerLeft, 9.4f),
            end = Offset(drawerRight, 9.4f),
            strokeWidth = STROKE,
            cap = StrokeCap.Round,
        )
    }
    // Runs from 8.4 at t=0 to about 18.64 at t=1.
    val pullX = drawerLeft + (drawerRight - drawerLeft) * 0.2f
    drawLine(tint, Offset(pullX, 4.8f), Offset(pullX, 7.2f), STROKE, StrokeCap.Round)
    drawLine(tint, Offset(pullX, 11.6f), Offset(pullX, 14.2f), STROKE, StrokeCap.Round)
}

// --- 3. Recipes - closed book with toque, then the open book -------------------

private fun DrawScope.recipes(t: Float, tint: Color, fill: Color, ground: Color, pen: Stroke) {
    // The closed book and toque squeeze shut horizontally over the first half.
    if (t.phase(0f, 0.5f) < 1f) {
        // The guard skips the closed book once its x scale would reach 0 at t≥0.5.
        withTransform({
            scale(1f - t.phase(0f, 0.5f), 1f, pivot = Offset(4.8f, 12f))
        }) {
            drawPath(Shapes.bookClosed, ground)
            drawPath(Shapes.bookClosed, fill)
            drawPath(Shapes.bookClosed, tint, style = pen)
            drawPath(Shapes.bookEdge, tint, style = pen)
            drawPath(Shapes.toque, tint, style = pen)
        }
    }

    // The open spread widens from half width and fades in from 0.4 on.
    val open = t.phase(0.4f, 1f)
    if (open > 0f) {
        withTransform({
            // Both books show together from 0.4 to 0.5.
            scale(0.5f + 0.5f * open, 1f, pivot = Offset(12f, 12f))
        }) {
            val lineColor = tint.copy(alpha = tint.alpha * open)
            drawPath(Shapes.bookLeft, fill.copy(alpha = fill.alpha * open))
            drawPath(Shapes.bookRight, fill.copy(alpha = fill.alpha * open))
            drawPath(Shapes.bookLeft, lineColor, style = pen)
            drawPath(Shapes.bookRight, lineColor, style = pen)
            drawPath(Shapes.bookLines, lineColor.copy(alpha = lineColor.alpha * 0.8f), style = pen)
        }
    }
}

// --- 4. Groceries - bag and fruit drop into the cart ----------------------------
// The drop offsets follow the raw progress, so [overshoot] past 1 carries the
// bag and fruit on past their resting place; their fades use the clamped value.

private fun DrawScope.groceries(progress: Float, tint: Color, fill: Color, pen: Stroke) {
    val t = progress.coerceIn(0f, 1f)
    // At progress 1.1 the overshoot is 0.1, so bagFill is 1.1 and the bag sits 0.6 units below
    // rest.
    val overshoot = (progress - 1f).coerceAtLeast(0f)
    val bagFill = progress.phase(0f, 0.7f) + overshoot
    val fruitFill = progress.phase(0.2f, 0.9f) + overshoot

    translate(left = 0f, top = -6f * (1f - bagFill)) {
        drawPath(Shapes.bag, tint.copy(alpha = tint.alpha * t.phase(0f, 0.3f)), style = pen)
    }
    translate(left = 0f, top = -7f * (1f - fruitFill)) {
        drawPath(Shapes.fruit, tint.copy(alpha = tint.alpha * t.phase(0.2f, 0.5f)), style = pen)
    }

    // The cart is painted after the bag and fruit, so its fill covers the parts that have dropped
    // inside it.
    drawPath(Shapes.cartFill, fill)
    drawPath(Shapes.cart, tint, style = pen)
    drawCircle(tint, radius = 1.5f, center = Offset(8.6f, 19f), style = pen)
    drawCircle(tint, radius = 1.5f, center = Offset(16.4f, 19f), style = pen)
}

// --- 5. Profile - face, then apron over the torso, then the toque ----------------

private fun DrawScope.profile(progress: Float, tint: Color, fill: Color, ground: Color, pen: Stroke) {
    val t = progress.coerceIn(0f, 1f)

    drawPath(Shapes.head, fill)
    drawPath(Shapes.head, tint, style = pen)
    drawPath(Shapes.shoulders, tint, style = pen) // torso, met by the apron at 0.25-1.0

    val apron = t.phase(0.25f, 1f)
    if (apron > 0f) {
        // Revealed by a clip whose top edge rises 7 units from y=21.4, so the
        // apron's edge visibly climbs rather than the shape fading in.
        val clipTop = 21.4f - 7f * apron
        clipRect(left = 0f, top = clipTop, right = 24f, bottom = 24f) {
            // Fill alpha 0.3 becomes 0.66. Any alpha of about 0.455 or more is capped at 1.
            drawPath(Shapes.apron, fill.copy(alpha = (fill.alpha * 2.2f).coerceAtMost(1f)))
            drawPath(Shapes.apron, tint, style = pen)
        }
    }

    // The toque scales in from nothing around its own centre, following the
    // raw progress so it overshoots its rest size along with it.
    val scale = progress.coerceAtLeast(0f)
    // Near-zero scales are skipped. At progress 1.08 the toque draws 8% larger than rest.
    if (scale > 0.02f) {
        withTransform({
            scale(scale, scale, pivot = Offset(12f, 7.1f))
        }) {
            drawPath(Shapes.profileToque, ground) // knocks out the head behind it
            drawPath(Shapes.profileToque, fill)
            drawPath(Shapes.profileToque, tint, style = pen)
        }
    }
}
