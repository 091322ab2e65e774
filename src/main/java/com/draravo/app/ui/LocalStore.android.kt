package com.draravo.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import java.io.File

@Composable
internal fun rememberLocalStore(): LocalStore {
    val context = LocalContext.current.applicationContext
    // Keyed on the application context, so the store survives recomposition. Files live in
    // filesDir/offline.
    return remember(context) { fileLocalStore(File(context.filesDir, "offline")) }
}

internal fun fileLocalStore(dir: File): LocalStore =
    object : LocalStore {
        // A missing file, a directory or a failed read all return null.
        override fun read(name: String): String? =
            runCatching { File(dir, name).takeIf { it.isFile }?.readText() }.getOrNull()

        override fun write(name: String, text: String) {
            // Best-effort: failures are ignored.
            runCatching {
                dir.mkdirs()
                // The temp file sits in the same directory, so the rename stays on one filesystem.
                val tmp = File(dir, "$name.tmp")
                tmp.writeText(text)
                // Write to a temp file and rename it over the target; if the rename
                // fails, the temp file is dropped.
                if (!tmp.renameTo(File(dir, name))) tmp.delete()
            }
        }

        // listFiles gives null when the directory is missing. Only top-level entries are checked,
        // so leftover .tmp files are deleted too.
        override fun eraseAccountData() {
            (dir.listFiles() ?: emptyArray())
                .filter { it.name !in KEPT_AFTER_SIGN_OUT }
                .forEach { runCatching { it.deleteRecursively() } }
        }
    }
