package com.draravo.app.recipes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import org.jetbrains.compose.resources.DrawableResource

// This file shows the last part of the create-recipe screen. It holds small state setters
// and the restart wrappers that re-invoke the screen's composables. The listed members
// are declared elsewhere in the screen and are used here:
//
// @Composable fun CreateRecipeHost(calls: CreateRecipeCalls, onBack: () -> Unit, onResult: (String) -> Unit)
// @Composable fun Label(text: String)
// @Composable fun Field(label: String, onValueChange: (String) -> Unit, value: String, singleLine: Boolean, height: Dp)
// @Composable fun StepField(label: String, onValueChange: (String) -> Unit, value: String, visualTransformation: VisualTransformation, onFocusChange: (Boolean) -> Unit)
// @Composable fun PhotoButton(resource: DrawableResource, text: String, modifier: Modifier, onClick: () -> Unit)
// @Composable fun Stepper(label: String, value: String, caption: String, onDecrement: () -> Unit, onIncrement: () -> Unit)
// @Composable fun StepButton(label: String, contentDescription: String, onClick: () -> Unit)
// @Composable fun IngredientLine(ingredient: DraftIngredient, selected: Boolean, onNameChange: (String) -> Unit, onDelete: () -> Unit, onQuantityChange: (String) -> Unit, onSelect: () -> Unit)
@Composable
internal fun IngredientLineRestart(
    ingredient: DraftIngredient,
    selected: Boolean,
    onNameChange: (String) -> Unit,
    onDelete: () -> Unit,
    onQuantityChange: (String) -> Unit,
    onSelect: () -> Unit,
) = IngredientLine(ingredient, selected, onNameChange, onDelete, onQuantityChange, onSelect)

@Composable
internal fun PhotoButtonRestart(resource: DrawableResource, text: String, modifier: Modifier, onClick: () -> Unit) =
    PhotoButton(resource, text, modifier, onClick)

@Composable
private fun StepButtonRestart(label: String, contentDescription: String, onClick: () -> Unit) =
    StepButton(label, contentDescription, onClick)

@Composable
internal fun StepperRestart(label: String, value: String, caption: String, onDecrement: () -> Unit, onIncrement: () -> Unit) =
    Stepper(label, value, caption, onDecrement, onIncrement)

@Composable
internal fun LabelRestart(text: String) = Label(text)

@Composable
internal fun CreateRecipeHostRestart(calls: CreateRecipeCalls, onBack: () -> Unit, onResult: (String) -> Unit) =
    CreateRecipeHost(calls, onBack, onResult)

/**
 * Arguments go to Field in its own parameter order. label and value are both String, so a swap
 * would still compile; keep the two lists in step.
 */
@Composable
internal fun FieldRestart(
    label: String,
    onValueChange: (String) -> Unit,
    value: String,
    singleLine: Boolean,
    height: Dp,
) = Field(label, onValueChange, value, singleLine, height)

/**
 * label and value are both String here too, so keep the order matching StepField.
 */
@Composable
internal fun StepFieldRestart(
    label: String,
    onValueChange: (String) -> Unit,
    value: String,
    visualTransformation: VisualTransformation,
    onFocusChange: (Boolean) -> Unit,
) = StepField(label, onValueChange, value, visualTransformation, onFocusChange)

/**
 * Assigning state.value tells the Compose readers of this state to recompose. The whole draft is
 * replaced in one step.
 */
private fun setDraft(state: MutableState<RecipeDraft>, draft: RecipeDraft) { state.value = draft }

private fun setTitleValue(state: MutableState<String>, value: String) { state.value = value }

/**
 * TextFieldValue holds the selection and composition as well as the text. Storing the whole value
 * keeps the cursor where the user left it.
 */
private fun setFieldValue(state: MutableState<TextFieldValue>, value: TextFieldValue) { state.value = value }

private fun setNoteValue(state: MutableState<String>, value: String) { state.value = value }

internal fun setTextValue(state: MutableState<String>, value: String) { state.value = value }

/**
 * Only assignment is observed. The List is read-only, so a change means building a new list and
 * passing it here.
 */
private fun setIngredients(state: MutableState<List<IngredientPick>>, value: List<IngredientPick>) { state.value = value }

/**
 * As with the list, a changed map must be a new instance to be seen.
 */
private fun setPicks(state: MutableState<Map<String, IngredientPick>>, value: Map<String, IngredientPick>) { state.value = value }

private fun setSearchValue(state: MutableState<String>, value: String) { state.value = value }

/**
 * Being a Set, repeated tags collapse into one entry.
 */
private fun setTags(state: MutableState<Set<String>>, value: Set<String>) { state.value = value }

/**
 * null is accepted and stored as is.
 */
private fun setPrepMinutes(state: MutableState<Int?>, value: Int?) { state.value = value }

/**
 * No bound is checked here, so zero or negative values are stored unchanged.
 */
private fun setServings(state: MutableState<Int>, value: Int) { state.value = value }
