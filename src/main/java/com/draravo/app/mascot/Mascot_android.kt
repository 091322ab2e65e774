package com.draravo.app.mascot

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.rive.Fit
import app.rive.Rive
import app.rive.RiveFile
import app.rive.RiveFileSource
import app.rive.RivePointerInputMode
import app.rive.ViewModelSource
import app.rive.rememberRiveFile
import app.rive.rememberRiveWorkerOrNull
import app.rive.rememberViewModelInstanceResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import draravo.sharedui.generated.resources.Res

/**
 * The null default makes LiveMascot fall back to the still cat when no MascotRuntime is above it.
 */
private val LocalMascotFile = staticCompositionLocalOf<RiveFile?> { null }

/** Eye line and artboard size of the Rive mascot, in artboard units. */
private const val EYES_Y = 452f
private const val ARTBOARD_W = 520f
private const val ARTBOARD_H = 620f

/**
 * Loads the Rive mascot once and hands it to the [LiveMascot]s in [content]; without a Rive worker
 * or the file they show the still cat.
 */
@Composable
fun MascotRuntime(content: @Composable () -> Unit) {
    // Previews get no Rive runtime; the content falls back to the still cat.
    if (LocalInspectionMode.current) {
        content()
        return
    }
    val worker = rememberRiveWorkerOrNull()
    var bytes by remember { mutableStateOf<ByteArray?>(null) }
    LaunchedEffect(Unit) {
        bytes = try {
            Res.readBytes("files/mascot.riv")
        } catch (_: Throwable) {
            null
        }
    }
    val b = bytes
    val file = if (worker != null && b != null) {
        (rememberRiveFile(RiveFileSource.Bytes(b), worker) as? app.rive.Result.Success)?.value
    } else {
        null
    }
    CompositionLocalProvider(LocalMascotFile provides file, content)
}

/**
 * The animated cat in [state]: its eyes follow the finger and a tap on it pokes it. [still] stands in
 * until the Rive file and its view model are there.
 */
@Composable
fun LiveMascot(
    state: MascotState,
    description: String,
    modifier: Modifier,
    still: @Composable () -> Unit,
) {
    val file = LocalMascotFile.current
    val vm = file?.let { rememberViewModelInstanceResult(it, ViewModelSource.Named("Mascot").defaultInstance()) }
        ?.let { (it as? app.rive.Result.Success)?.value }
    if (vm == null) {
        // No Rive file or view model yet: show the still cat instead.
        Box(modifier) { still() }
        return
    }
    val touch = LocalMascotTouch.current
    val density = LocalDensity.current
    // The reach is converted to pixels so it shares units with the window-space finger offset.
    val reach = with(density) { 140.dp.toPx() }
    var frame by remember { mutableStateOf<Rect?>(null) }

    // Mood follows the mascot state.
    LaunchedEffect(vm, state) { vm.setNumber("mood", state.riveMood.toFloat()) }

    // Eyes follow the finger; when it lifts they hold for a moment, then recentre.
    LaunchedEffect(vm) {
        // Both the finger and the frame are read, so moving or resizing the cat re-aims the eyes
        // too.
        snapshotFlow { touch.finger to frame }.collectLatest { (finger, box) ->
            if (box == null) return@collectLatest
            if (finger == null) {
                // The wait runs inside collectLatest, so a new touch within 900 ms cancels the
                // recentre and the eyes keep tracking.
                delay(900)
                vm.setNumber("lookX", 0f)
                vm.setNumber("lookY", 0f)
                return@collectLatest
            }
            val eyes = eyesIn(box)
            val (x, y) = mascotLook(finger.x - eyes.x, finger.y - eyes.y, reach)
            vm.setNumber("lookX", x)
            vm.setNumber("lookY", y)
        }
    }

    // A tap on the cat pokes the state machine; the Rive view passes
    // pointer input through, so taps elsewhere still reach the app.
    LaunchedEffect(vm) {
        touch.taps.collect { point ->
            val box = frame
            // Taps before the first layout, or outside the measured frame, never poke.
            if (box != null && box.contains(point)) vm.fireTrigger("poke")
        }
    }

    Rive(
        file = file,
        modifier = modifier
            // Measure the cat where it actually sits, so the eye position stays correct.
            .onGloballyPositioned { frame = it.boundsInWindow() }
            .semantics { contentDescription = description },
        viewModelInstance = vm,
        fit = Fit.Contain(),
        // Drawing only: gestures are handled outside the Rive view.
        pointerInputMode = RivePointerInputMode.PassThrough,
    )
}

/** Maps a screen-space box to the cat's eye point under Fit.Contain: the
 *  artboard is scaled uniformly by min(w/W, h/H) and centred, so the eyes
 *  sit at the box's horizontal centre and EYES_Y scaled below the
 *  artboard's top. */
private fun eyesIn(box: Rect): Offset {
    // With a 260×400 box, s is min(0.5, 0.645) = 0.5, so the drawn artboard is 310 tall, starts 45
    // below box.top, and the eyes sit at box.top + 271.
    val s = minOf(box.width / ARTBOARD_W, box.height / ARTBOARD_H)
    val top = box.top + (box.height - s * ARTBOARD_H) / 2f
    return Offset(box.center.x, top + s * EYES_Y)
}
