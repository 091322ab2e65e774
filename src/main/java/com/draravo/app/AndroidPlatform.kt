/*
 * Names the running platform as Android plus its SDK level.
 */
package com.draravo.app

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}
