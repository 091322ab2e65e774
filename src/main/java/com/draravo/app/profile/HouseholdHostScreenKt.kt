package com.draravo.app.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.draravo.app.ui.texts

/**
 * Texts are read inside each lambda, so they follow the language active at composition.
 */
private val notedText: @Composable RowScope.() -> Unit = { Text(texts.profile.noted) }

private val cancelButtonText: @Composable RowScope.() -> Unit = { Text(texts.cancel) }

private val inviteCodeText: @Composable () -> Unit = { Text(texts.profile.inviteCode) }
