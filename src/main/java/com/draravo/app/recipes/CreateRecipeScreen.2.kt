package com.draravo.app.recipes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.Strings
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.RecipeDifficulty
import kotlin.io.encoding.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.decodeToImageBitmap

private fun draftOf(state: MutableState<RecipeDraft>) = state.value

private fun readTitle(state: MutableState<String>) = state.value

private fun readSubtitle(state: MutableState<String>) = state.value

private fun readSaving(state: MutableState<Boolean>) = state.value

private fun writeSaving(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun readSearch(state: MutableState<String>) = state.value

private fun readIngredientMap(state: MutableState<Map<String, IngredientPick>>) = state.value

private fun readFilter(state: MutableState<String>) = state.value

private fun readSelectedIndex(state: MutableState<Int?>) = state.value

private fun readTags(state: MutableState<Set<String>>) = state.value

private fun readOpenStep(state: MutableState<Int?>) = state.value

private fun readPicks(state: MutableState<List<IngredientPick>>) = state.value

private fun chooseDifficulty(
    level: RecipeDifficulty,
    state: MutableState<RecipeDraft>,
) {
    writeDraft(state, draftOf(state).withDifficulty(level))
}

private fun changeQuantity(
    index: Int,
    state: MutableState<RecipeDraft>,
    value: String,
) {
    writeDraft(state, draftOf(state).withQuantity(index, value))
}

// Tapping the selected ingredient again closes it; any other tap selects it.
private fun toggleIngredientSelection(
    index: Int,
    state: MutableState<Int?>,
) {
    val current = readSelectedIndex(state)
    val next =
        if (current == null || current != index) {
            index
        } else {
            null
        }
    writeSelectedIndex(state, next)
}

private fun changeIngredientUnit(
    index: Int,
    state: MutableState<RecipeDraft>,
    expanded: MutableState<Int?>,
    unit: String,
) {
    writeDraft(state, draftOf(state).withUnit(index, unit))
    // Choosing a unit also closes the expanded ingredient.
    writeSelectedIndex(expanded, null)
}

private fun removeIngredient(
    index: Int,
    state: MutableState<RecipeDraft>,
    expanded: MutableState<Int?>,
) {
    writeDraft(state, draftOf(state).withoutIngredient(index))
    // Removal shifts the later ingredients down by one. A kept index would then point at a
    // different ingredient, so the selection is cleared.
    writeSelectedIndex(expanded, null)
}

private fun changeStepText(
    index: Int,
    state: MutableState<RecipeDraft>,
    value: String,
) {
    writeDraft(state, draftOf(state).withStep(index, value))
}

private fun removeStep(
    index: Int,
    state: MutableState<RecipeDraft>,
) {
    writeDraft(state, draftOf(state).withoutStep(index))
}

private fun pickIngredient(
    pick: IngredientPick,
    index: Int,
    typedText: String,
    strings: Strings,
    state: MutableState<RecipeDraft>,
    results: MutableState<List<IngredientPick>>,
) {
    val withIngredient = draftOf(state).withIngredient(pick)
    // The ingredient is added to the draft first. Then the step at index is rewritten to link the
    // typed text to it. Both changes go into one write, so no intermediate draft is ever stored.
    val withLink = withIngredient.withStep(index, withTypedIngredient(typedText, pick, strings))
    writeDraft(state, withLink)
    // Clearing the results closes the suggestion list once a pick is made.
    writePicks(results, emptyList())
}

private fun setPublic(
    enabled: Boolean,
    state: MutableState<RecipeDraft>,
) {
    writeDraft(state, draftOf(state).withPublic(enabled))
}

@Suppress("LongParameterList")
private fun submitIfValid(
    scope: CoroutineScope,
    saving: MutableState<Boolean>,
    draft: MutableState<RecipeDraft>,
    calls: CreateRecipeCalls,
    onCreated: (String) -> Unit,
    strings: Strings,
    images: MutableState<List<String>>,
    search: MutableState<String>,
) {
    // Both checks run before the coroutine starts. While saving is true, or while canSave rejects
    // the draft, a tap does nothing and no submit is launched.
    if (!readSaving(saving) && canSave(draftOf(draft))) {
        scope.launch {
            submitRecipe(calls, onCreated, strings, saving, images, draft, search)
        }
    }
}

/**
 * Returns null instead of throwing when the text is not valid Base64 or the bytes are not a
 * decodable image. runCatching catches both failures.
 */
private fun thumbnail(base64: String): ImageBitmap? =
    runCatching { Base64.decode(base64).decodeToImageBitmap() }.getOrNull()

@Composable
private fun Label(text: String) {
    Spacer(Modifier.height(22.dp))
    Text(
        text = text,
        color = MadeleineTheme.colors.title,
        style = MaterialTheme.typography.bodyLarge.copy(fontSize = 18.sp, fontWeight = FontWeight.ExtraBold),
    )
    Spacer(Modifier.height(10.dp))
}

@Composable
private fun Field(
    value: String,
    onChange: (String) -> Unit,
    placeholder: String,
    singleLine: Boolean = false,
    minHeight: Dp = 52.dp,
) {
    val colors = MadeleineTheme.colors
    val frame =
        Modifier
            .fillMaxWidth()
            .heightIn(min = minHeight)
            .clip(RoundedCornerShape(20.dp))
            .background(colors.surface)
            .border(1.dp, colors.border, RoundedCornerShape(20.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp)
    // Top-start alignment keeps the placeholder on the first text line when minHeight makes a
    // multi-line field taller than its text.
    Box(modifier = frame, contentAlignment = Alignment.TopStart) {
        // The Box stacks children in order, so the placeholder sits under the text field. It is
        // drawn only while the value is empty.
        if (value.isEmpty()) {
            Text(placeholder, color = colors.muted, style = MaterialTheme.typography.bodyLarge)
        }
        BasicTextField(
            value = value,
            onValueChange = onChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.bodyLarge.copy(color = colors.title),
            singleLine = singleLine,
            cursorBrush = SolidColor(colors.primary),
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
        )
    }
}
