/*
 * Holds vector outlines for the app's drawn figures on a 24×24 grid. Each one is parsed from a
 * path-data string into a Compose Path when the object is first accessed. Every property goes
 * through the single helper below, so parsing happens once and callers share the same Path
 * instances. Several shapes are built as pairs: an open stroke outline and a closed fill that
 * follows the same corners.
 */
package com.draravo.app.ui

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.vector.PathParser

/**
 * Path data for the custom shapes on a 24×24 grid.
 * Each path is parsed once with [PathParser].
 */
object Shapes {

    /**
     * Uses a new parser for each string, so no parsing state carries over from one shape to the
     * next.
     */
    private fun p(d: String) = PathParser().parsePathString(d).toPath()

    // ── Maison ──
    val houseRoof = p("M3,11.2 L12,3.6 L21,11.2")
    val houseBody = p("M5.2,9.6 V20.4 H18.8 V9.6")
    /**
     * This closed outline joins the body and the roof. Its apex at y 3.9 sits just below the roof
     * stroke's apex at 3.6, and its base corners reuse houseBody's x edges, 5.2 and 18.8.
     */
    val houseFill = p("M5.2,9.6 L12,3.9 L18.8,9.6 V20.4 H5.2 Z")
    val houseDoor = p("M10,20.4 V15.6 C10,14.5 10.9,13.8 12,13.8 C13.1,13.8 14,14.5 14,15.6 V20.4")
    val chimney = p("M15.6,8.2 V4.4 H17.6 V9.6")
    /**
     * Covers the strip from the top edge down to y 11.2. It then follows houseRoof's three points
     * back, so its lower boundary is exactly the roof line.
     */
    val aboveRoof = p("M0,0 H24 V11.2 H21 L12,3.6 L3,11.2 H0 Z")
    val smoke = p("M16.6,3.4 C15.6,2.6 17.6,1.9 16.6,0.9")

    // ── Frigo ──
    val fridgeBody = p("M8.2,2.6 H15.8 C17,2.6 18,3.6 18,4.8 V19.2 C18,20.4 17,21.4 15.8,21.4 H8.2 C7,21.4 6,20.4 6,19.2 V4.8 C6,3.6 7,2.6 8.2,2.6 Z")
    val fridgeShelves = p("M7.4,12 H16.6")
    val fridgeJars = p("M8.6,12 V9 H10.8 V12 M12.2,12 V8.2 H14.8 V12")
    val fridgeFruit = p("M11.6,18.4 C10.4,18.4 9.9,17.3 10.4,16.4 C10.9,15.6 12.3,15.6 12.8,16.4 C13.3,17.3 12.8,18.4 11.6,18.4 Z")

    // ── Livre ──
    val bookClosed = p("M7,3.4 H18.6 V17.6 H7 C5.8,17.6 4.8,18.5 4.8,19.6 V5.6 C4.8,4.4 5.8,3.4 7,3.4 Z")
    val bookEdge = p("M4.8,19.6 C4.8,20.8 5.8,21.4 7,21.4 H18.6 V17.6")
    val toque = p("M9.9,12.8 H14.7 V11 C15.7,10.6 16.1,9.5 15.5,8.7 C15,8 14.1,7.9 13.5,8.3 C13.1,7.4 11.5,7.4 11.1,8.3 C10.5,7.9 9.6,8 9.1,8.7 C8.5,9.5 8.9,10.6 9.9,11 Z")
    /**
     * bookLeft and bookRight are mirror images about x = 12 (3.4 against 20.6, 10 against 14).
     * They share the spine edge from (12,6.6) to (12,20.1).
     */
    val bookLeft = p("M12,6.6 C10,5.1 7,4.7 3.4,5.1 V18.6 C7,18.2 10,18.6 12,20.1 Z")
    val bookRight = p("M12,6.6 C14,5.1 17,4.7 20.6,5.1 V18.6 C17,18.2 14,18.6 12,20.1 Z")
    /**
     * Six separate subpaths: three curved strokes per page at y 9, 12 and 15, with the right-hand
     * three mirrored about x = 12.
     */
    val bookLines = p(
        "M5.6,9 C7.4,8.8 8.9,9.1 10.1,9.8 " +
            "M5.6,12 C7.4,11.8 8.9,12.1 10.1,12.8 " +
            "M5.6,15 C7.4,14.8 8.9,15.1 10.1,15.8 " +
            "M18.4,9 C16.6,8.8 15.1,9.1 13.9,9.8 " +
            "M18.4,12 C16.6,11.8 15.1,12.1 13.9,12.8 " +
            "M18.4,15 C16.6,14.8 15.1,15.1 13.9,15.8",
    )

    // ── Glyphes ──
    val cart = p("M2.4,4 H5 L7.3,15.2 H17.8 L19.9,7.4 H6")
    /**
     * Closed version of the basket in cart, with the same four corners but without the handle
     * segment that starts at (2.4,4).
     */
    val cartFill = p("M6,7.4 H19.9 L17.8,15.2 H7.3 Z")
    val bag = p("M9.2,9.8 V6.6 C9.2,5.9 9.7,5.4 10.4,5.4 H12.4 C13.1,5.4 13.6,5.9 13.6,6.6 V9.8 M10.4,5.4 V4.6 C10.4,4 10.9,3.6 11.4,3.6 C11.9,3.6 12.4,4 12.4,4.6 V5.4")
    val fruit = p("M16.2,10.3 C15,10.3 14.4,9.2 14.9,8.2 C15.4,7.4 17,7.4 17.5,8.2 C18,9.2 17.4,10.3 16.2,10.3 Z M16.1,7.6 C16.2,6.4 17.1,5.6 18.3,5.7 C18.1,6.9 17.3,7.6 16.1,7.6")

    // ── Tête ──
    val head = p("M12,6.4 C13.8,6.4 15.2,7.8 15.2,9.6 C15.2,11.4 13.8,12.8 12,12.8 C10.2,12.8 8.8,11.4 8.8,9.6 C8.8,7.8 10.2,6.4 12,6.4 Z")
    /**
     * One closed rectangle, plus two open straps that rise outward from its top corners.
     */
    val apron = p("M8.9,20.6 V16.4 H15.1 V20.6 Z M8.9,16.4 L8.3,14.9 M15.1,16.4 L15.7,14.9")
    val shoulders = p("M4.6,20.6 C5.4,16.7 8.4,14.6 12,14.6 C15.6,14.6 18.6,16.7 19.4,20.6")

    // ── Portrait ──
    val profileToque = p("M8.4,7.1 H15.6 V5.2 C17,4.9 17.6,3.3 16.8,2.2 C16.1,1.2 14.8,1.1 13.9,1.7 C13.3,0.6 10.7,0.6 10.1,1.7 C9.2,1.1 7.9,1.2 7.2,2.2 C6.4,3.3 7,4.9 8.4,5.2 Z M8.4,5.2 H15.6")
}
