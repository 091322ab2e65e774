package com.draravo.app.mascot

import draravo.sharedui.generated.resources.Res
import draravo.sharedui.generated.resources.mascot_celebrating
import draravo.sharedui.generated.resources.mascot_cooking
import draravo.sharedui.generated.resources.mascot_happy
import draravo.sharedui.generated.resources.mascot_sad
import draravo.sharedui.generated.resources.mascot_thinking

/**
 * Any map passed to artworkFor must contain HAPPY. When both the requested state and HAPPY are
 * absent, getValue throws NoSuchElementException instead of returning null. The catalogue holds
 * HAPPY, so the default lookup never throws.
 */
object MascotArt {

    /** The shipped artwork for each state; the default source for [artworkFor]. */
    val catalogue: Map<MascotState, MascotArtwork> = mapOf(
        MascotState.HAPPY to MascotArtwork(Res.drawable.mascot_happy) { it.home.mascotHappy },
        MascotState.SAD to MascotArtwork(Res.drawable.mascot_sad) { it.home.mascotSad },
        MascotState.THINKING to MascotArtwork(Res.drawable.mascot_thinking) { it.home.mascotThinking },
        MascotState.COOKING to MascotArtwork(Res.drawable.mascot_cooking) { it.home.mascotCooking },
        MascotState.CELEBRATING to
            MascotArtwork(Res.drawable.mascot_celebrating) { it.home.mascotCelebrating },
        // RUNNING reuses the THINKING drawable but keeps its own RUNNING description.
        MascotState.RUNNING to
            MascotArtwork(Res.drawable.mascot_thinking) { it.home.mascotRunning },
    )

    /** Looks up [state] in [from], falling back to the HAPPY entry when it is missing. */
    fun artworkFor(
        state: MascotState,
        from: Map<MascotState, MascotArtwork> = catalogue,
    ): MascotArtwork = from[state] ?: from.getValue(MascotState.HAPPY)
}
