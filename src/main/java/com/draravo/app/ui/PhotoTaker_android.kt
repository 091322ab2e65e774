package com.draravo.app.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File

/** The FileProvider authority of the manifest, whose `@xml/photo_paths` shares the cache "photos/" folder. */
private const val PHOTO_AUTHORITY = "com.draravo.app.fileprovider"

/** The longest side a photo keeps before it is sent; larger shots are scaled down. */
private const val PHOTO_MAX_SIDE = 1600

/** The file the camera writes each shot into, in the cache "photos/" folder that the FileProvider shares. */
private fun shotFile(context: Context): File =
    File(context.cacheDir, "photos").apply { mkdirs() }.resolve("shot.jpg")

/**
 * Reads the picture at [uri] as JPEG content in base64, the form the recipe upload and the fridge
 * scan send. The picture is scaled down to [PHOTO_MAX_SIDE] and re-encoded as JPEG, so a PNG or a
 * huge shot goes out the same way; `null` when it cannot be read.
 */
private fun jpegBase64(context: Context, uri: Uri): String? = runCatching {
    val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
    val scale = minOf(1f, PHOTO_MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height))
    val sized = if (scale < 1f) {
        Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    } else {
        bitmap
    }
    val out = ByteArrayOutputStream()
    sized.compress(Bitmap.CompressFormat.JPEG, 85, out)
    Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}.getOrNull()

/**
 * Takes a photo with the phone's camera app and hands it to [onTaken] as base64 JPEG content, or
 * `null` when the shot was cancelled. The camera permission is asked first when it is not granted;
 * a refusal, or a phone without a camera app, calls [onNoCamera]. Returns the function that starts it.
 */
@Composable
fun rememberPhotoTaker(onTaken: (String?) -> Unit, onNoCamera: () -> Unit): () -> Unit {
    val context = LocalContext.current
    val noCamera by rememberUpdatedState(onNoCamera)
    val take = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        onTaken(if (saved) jpegBase64(context, Uri.fromFile(shotFile(context))) else null)
    }
    // Opens the camera on a fresh FileProvider uri of the shot file.
    val openCamera: () -> Unit = remember(take) {
        {
            val file = shotFile(context).apply { delete() }
            try {
                take.launch(FileProvider.getUriForFile(context, PHOTO_AUTHORITY, file))
            } catch (_: ActivityNotFoundException) {
                noCamera()
            }
        }
    }
    val ask = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) openCamera() else noCamera()
    }
    return remember(openCamera, ask) {
        {
            if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                ask.launch(Manifest.permission.CAMERA)
            }
        }
    }
}

/**
 * Lets the user pick a picture from the phone (the system photo picker, or the document chooser
 * where there is none) and hands it to [onPicked] as base64 JPEG content, or `null` when nothing
 * was picked. Returns the function that opens the picker.
 */
@Composable
fun rememberPhotoPicker(onPicked: (String?) -> Unit): () -> Unit {
    val context = LocalContext.current
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        onPicked(uri?.let { jpegBase64(context, it) })
    }
    return remember(pick) {
        { pick.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }
    }
}
