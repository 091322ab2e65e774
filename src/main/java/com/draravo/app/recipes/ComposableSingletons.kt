package com.draravo.app.recipes

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.draravo.app.ui.texts

/** Stateless composable lambdas of the recipes screen. */
internal object ComposableSingletons {
    /** The delete prompt's text. */
    val deleteText: @Composable () -> Unit = { Text(texts.recipes.deleteText) }

    /** Label of the cancel button. */
    val cancelLabel: @Composable RowScope.() -> Unit = { Text(texts.cancel) }
}
