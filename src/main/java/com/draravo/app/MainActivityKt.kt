/*
 * Shows App in IDE previews, passing only the build's API base URL.
 */
@file:JvmName("MainActivityKt")

package com.draravo.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun AppAndroidPreview() {
    App(apiBaseUrl = BuildConfig.API_BASE_URL)
}
