package com.draravo.app.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.draravo.app.ui.getTexts

/**
 * Texts are read inside each lambda, so they follow the language active at composition.
 */
private val notedText: @Composable RowScope.() -> Unit = { Text(getTexts().profile.noted) }

private val cancelButtonText: @Composable RowScope.() -> Unit = { Text(getTexts().cancel) }

private val inviteCodeText: @Composable () -> Unit = { Text(getTexts().profile.inviteCode) }
