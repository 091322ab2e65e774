/*
 * Renders the create-recipe form as one scrolling column and keeps its data in Compose state owned
 * by CreateRecipeHost: a RecipeDraft that edits replace through its with... calls, plus the photo
 * as base64 text, the saving flag, a server error and search bookkeeping. Ingredient searches go
 * through calls.search, and the results are cached by id in a map so a later pick can reuse the
 * full result. Step text feeds two delayed effects: one searches words that stepWordsToLookUp
 * picks from all steps and adds matched ingredients, and the other offers a suggestion menu for
 * the word being typed in the focused step. Saving hands the state holders, not their values, to
 * submitIfValid, which launches createRecipeAndNotify on the screen's coroutine scope. Private
 * composables draw the labels, fields, steppers and ingredient rows, small helpers read and write
 * MutableState holders, and wrapper functions forward to the private composables with their
 * parameters reordered.
 */
package com.draravo.app.recipes

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.CheckCircle
import com.draravo.app.onboarding.IngredientSearchField
import com.draravo.app.onboarding.choice
import com.draravo.app.recipe.IngredientCircle
import com.draravo.app.recipe.difficultyLabel
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.rememberPhotoPicker
import com.draravo.app.ui.rememberPhotoTaker
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.RecipeDifficulty
import kotlin.io.encoding.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.decodeToImageBitmap
import org.jetbrains.compose.resources.painterResource

/**
 * Owns the form's state. The draft, photo, saving flag and server error are each kept both as a
 * MutableState holder and as a delegated var: the composable body reads and writes the vars, while
 * the save path receives the holders so it can read and write current values from a coroutine
 * after the tap. onClose is wired to both the on-screen back button and the system back action;
 * onCreated is only passed through to the save path.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
fun CreateRecipeHost(
    calls: CreateRecipeCalls,
    onClose: () -> Unit,
    onCreated: (String) -> Unit,
) {
    val colors = MadeleineTheme.colors
    // Fully qualified, so this local reads the same top-level value that Stepper and
    // IngredientLine use directly; the local is what the callbacks below capture and what the
    // label helpers receive.
    val texts = com.draravo.app.ui.texts
    val scope = rememberCoroutineScope()
    val draftState = remember { mutableStateOf(RecipeDraft()) }
    var draft by draftState
    // The photo taken or picked, as base64 JPEG content, previewed as a thumbnail.
    val photoState = remember { mutableStateOf<String?>(null) }
    var photoBase64 by photoState
    // Camera-permission error, shown under the photo buttons.
    var photoError by remember { mutableStateOf<String?>(null) }
    // Switches the button label and disables the button; submitIfValid also checks it before
    // launching, so a tap that arrives while it is true starts nothing.
    val savingState = remember { mutableStateOf(false) }
    var saving by savingState
    val serverErrorState = remember { mutableStateOf<String?>(null) }
    var serverError by serverErrorState
    // Search results by ingredient id, reused when one of them is picked.
    var chosen by remember { mutableStateOf<Map<String, IngredientPick>>(emptyMap()) }
    // The ingredient search box text.
    var ingredientQuery by remember { mutableStateOf("") }
    // Which ingredient line is selected.
    var focusedIngredient by remember { mutableStateOf<Int?>(null) }
    // Step words already searched for ingredients.
    var looked by remember { mutableStateOf<Set<String>>(emptySet()) }
    // Which step is being typed in.
    var sheetStep by remember { mutableStateOf<Int?>(null) }
    // Ingredient suggestions for the word typed in the focused step.
    var suggestions by remember { mutableStateOf<List<IngredientPick>>(emptyList()) }
    // One requester is shared by all steps. It is attached only to the block under the focused
    // step, so bringIntoView targets that step's suggestion menu and ingredient chips.
    val focus = remember { BringIntoViewRequester() }

    // A null photo leaves the current photo and error as they are. Only the denied callback sets
    // photoError.
    val takePhoto = rememberPhotoTaker(
        { base64 ->
            if (base64 != null) {
                photoBase64 = base64
                photoError = null
            }
        },
        { photoError = texts.recipes.create.cameraDenied },
    )
    // Follows the same null rule as the camera, but there is no denied callback, so picking never
    // sets photoError; a successful pick does clear an earlier camera denial message.
    val pickPhoto = rememberPhotoPicker(
        { base64 ->
            if (base64 != null) {
                photoBase64 = base64
                photoError = null
            }
        },
    )
    // Receives onClose directly, so the system back action and the arrow button both leave without
    // any check of the draft.
    SystemBackHandler(onClose)

    // The inset paddings come before verticalScroll, so the scrolling viewport itself shrinks when
    // the keyboard opens; that is what lets bringIntoView lift the focused step above the
    // keyboard. The horizontal padding comes after, so it pads the scrolled content rather than
    // the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .roundButton(onClose)
                    .size(52.dp)
                    .clip(CircleShape)
                    .background(colors.surface),
                contentAlignment = Alignment.Center,
            ) {
                // The shared arrow icon, drawn turned by 180 degrees, serves as the back arrow.
                Icon(
                    painter = painterResource(AppIcons.arrow),
                    contentDescription = texts.back,
                    modifier = Modifier.size(22.dp).rotate(180f),
                    tint = colors.title,
                )
            }
            Spacer(Modifier.width(14.dp))
            Text(
                text = texts.recipes.title,
                color = colors.body,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        Spacer(Modifier.height(24.dp))
        Text(
            text = texts.recipes.createRecipe,
            color = colors.title,
            style = MaterialTheme.typography.headlineMedium.copy(
                fontWeight = FontWeight.ExtraBold,
                fontSize = 30.sp,
            ),
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = texts.recipes.create.intro,
            color = colors.body,
            style = MaterialTheme.typography.bodyLarge,
        )

        // PHOTO (optional).
        Label(texts.recipes.create.photo)
        // Decoded once per photo. Choosing a new photo gives a new key and a new thumbnail.
        val image = photoBase64?.let { base64 -> remember(base64) { thumbnail(base64) } }
        // image is null both when no photo is set and when thumbnail cannot decode the stored
        // string; in either case the take and choose buttons are offered instead of a preview.
        if (image != null) {
            Image(
                bitmap = image,
                contentDescription = draft.title.takeIf { it.isNotBlank() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .clip(RoundedCornerShape(24.dp)),
                contentScale = ContentScale.Crop,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = texts.recipes.create.removePhoto,
                modifier = Modifier
                    .tappable { photoBase64 = null }
                    .padding(vertical = 6.dp),
                color = colors.alert,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.ExtraBold,
                ),
            )
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                PhotoButton(
                    AppIcons.camera,
                    texts.recipes.create.takePhoto,
                    Modifier.weight(1f),
                    takePhoto,
                )
                PhotoButton(
                    AppIcons.add,
                    texts.recipes.create.choosePhoto,
                    Modifier.weight(1f),
                    pickPhoto,
                )
            }
        }
        // Shown under either the preview or the buttons, and it stays until a photo actually
        // arrives; removing the photo does not clear it.
        photoError?.let { message ->
            Spacer(Modifier.height(6.dp))
            Text(
                text = message,
                color = colors.alert,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // NAME.
        Label(texts.recipes.create.name)
        // The arguments are positional: value, change handler, placeholder and singleLine set to
        // true, so the name stays on one line. The description below keeps singleLine false and
        // asks for an 84 dp minimum height.
        Field(
            draft.title,
            { draft = draft.withTitle(it) },
            texts.recipes.create.namePlaceholder,
            true,
        )

        // ABOUT.
        Label(texts.recipes.create.descriptionTitle)
        Field(
            draft.about,
            { draft = draft.withDescription(it) },
            texts.recipes.create.descriptionPlaceholder,
            minHeight = 84.dp,
        )

        // TIMES: steppers and the live total.
        Label(texts.recipes.create.timesTitle)
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Servings move by one and both times move by MINUTES_STEP in either direction. No
            // limit is applied here: the signed delta goes straight to withServings, withPrep or
            // withCook, and the displayed value is read back from the new draft.
            Stepper(
                texts.recipes.create.servings,
                texts.recipes.create.servingsHint,
                draft.servings.toString(),
                { draft = draft.withServings(-1) },
                { draft = draft.withServings(1) },
            )
            // Prep and cook minutes are formatted by different helpers, minutesLabel and
            // cookTimeLabel, so each row uses its own formatter.
            Stepper(
                texts.recipes.create.prep,
                texts.recipes.create.prepHint,
                minutesLabel(draft.prepMinutes, texts),
                { draft = draft.withPrep(-MINUTES_STEP) },
                { draft = draft.withPrep(MINUTES_STEP) },
            )
            Stepper(
                texts.recipes.create.cook,
                texts.recipes.create.cookHint,
                cookTimeLabel(draft.cookMinutes, texts),
                { draft = draft.withCook(-MINUTES_STEP) },
                { draft = draft.withCook(MINUTES_STEP) },
            )
        }
        Spacer(Modifier.height(8.dp))
        // Recomputed from the whole draft on each recomposition, so either stepper updates the
        // total on the same tap.
        Text(
            text = totalTimeText(draft, texts),
            modifier = Modifier.fillMaxWidth(),
            color = colors.primary,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            textAlign = TextAlign.End,
        )

        // DIFFICULTY.
        Label(texts.recipes.create.difficulty)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // DIFFICULTY_CHOICES fixes the order of the buttons, and weight 1f makes them equal
            // width. Selection is plain equality with draft.difficulty; tapping the already
            // selected level calls withDifficulty with the same value again.
            DIFFICULTY_CHOICES.forEach { level ->
                val selected = level == draft.difficulty
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .choice(selected, RoundedCornerShape(50)) { draft = draft.withDifficulty(level) }
                        .height(44.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = difficultyLabel(level, texts),
                        color = colors.title,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.ExtraBold,
                        ),
                        maxLines = 1,
                    )
                }
            }
        }

        // INGREDIENTS, with the onboarding search field.
        Label(texts.recipes.create.ingredients)
        Text(
            text = texts.recipes.create.ingredientsHint,
            color = colors.body,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(10.dp))
        // The search lambda calls calls.search, merges the results into chosen keyed by ref id and
        // hands back only the refs. With Map plus, a later result for an id replaces the earlier
        // one. When a ref is picked, its cached IngredientPick is reused, and an id absent from
        // chosen yields IngredientPick(ref, null, null). The set of ids already in the draft is
        // rebuilt from draft.ingredients on every recomposition.
        IngredientSearchField(
            ingredientQuery,
            { ingredientQuery = it },
            draft.ingredients.map { line -> line.pick.ref.id }.toSet(),
            { query ->
                val found = calls.search(query)
                chosen = chosen + found.associateBy { it.ref.id }
                found.map { it.ref }
            },
            { ref ->
                // Reuse the pick the search returned; otherwise a bare pick.
                draft = draft.withIngredient(
                    chosen[ref.id] ?: IngredientPick(ref, null, null),
                )
            },
            texts.recipes.create.searchIngredient,
            AppIcons.search,
            48.dp,
            emptyText = { query -> texts.recipes.create.noIngredientFound(query) },
        )
        // The callbacks capture the row's position. Choosing a unit closes the unit row, and
        // removing a row also clears focusedIngredient. After row 1 of three is removed, the old
        // row 2 moves to index 1: a selection left at 1 would open the units of the row that moved
        // up, and one left at 2 would point past the last row.
        draft.ingredients.forEachIndexed { index, line ->
            Spacer(Modifier.height(8.dp))
            IngredientLine(
                line,
                focusedIngredient == index,
                { text -> draft = draft.withQuantity(index, text) },
                { focusedIngredient = if (focusedIngredient == index) null else index },
                { text ->
                    draft = draft.withUnit(index, text)
                    focusedIngredient = null
                },
                {
                    draft = draft.withoutIngredient(index)
                    focusedIngredient = null
                },
            )
        }

        // STEPS. Ingredients named in the steps are looked up and added.
        Label(texts.recipes.create.steps)
        Text(
            text = texts.recipes.create.stepsHint,
            color = colors.body,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(10.dp))
        // Joining all steps into one string gives a single key, so any edit in any step restarts
        // the lookup effect below.
        val stepsText = draft.steps.joinToString("\n")
        // Once the steps settle, search a few unchecked words and add the ingredient they match.
        LaunchedEffect(stepsText) {
            // Acts as a debounce: an edit during the wait restarts the effect and cancels this
            // delay, so searches start only once the steps have stayed unchanged for
            // STEP_LOOKUP_DELAY_MS.
            delay(STEP_LOOKUP_DELAY_MS)
            // At most STEP_LOOKUPS words are searched per run. Each searched word is added to
            // looked whether or not it matched, and looked goes back into stepWordsToLookUp on
            // later runs. The results also enter chosen, so a later manual pick of the same
            // ingredient reuses them.
            for (word in stepWordsToLookUp(stepsText, draft.ingredients, looked).take(STEP_LOOKUPS)) {
                val found = calls.search(stepSearchQuery(word))
                looked = looked + word
                chosen = chosen + found.associateBy { it.ref.id }
                // Reads draft through its state delegate after the suspending search, so the match
                // is checked against the draft as it is now, not as it was when the effect
                // started. Adding an ingredient changes draft.ingredients but not stepsText, so it
                // does not restart this effect.
                stepMatch(draft.steps.joinToString("\n"), found)?.let { pick ->
                    draft = draft.withIngredient(pick)
                }
            }
        }
        // The word being typed in the focused step, if any.
        val typing = sheetStep?.let { index ->
            draft.steps.getOrNull(index)?.let { step -> typedWord(step, draft.ingredients) }
        }
        // Keyed on the typed word. Suggestions are cleared first so the old menu vanishes at once.
        // Going from "tom" to "toma" cancels the pending search for "tom" and waits
        // STEP_MENU_DELAY_MS again before searching the lowercased word. stepSuggestions filters
        // the results against the draft's ingredients as they are when the search returns.
        LaunchedEffect(typing) {
            suggestions = emptyList()
            if (typing == null) return@LaunchedEffect
            delay(STEP_MENU_DELAY_MS)
            val found = calls.search(stepSearchQuery(typing.lowercase()))
            chosen = chosen + found.associateBy { it.ref.id }
            suggestions = stepSuggestions(found, draft.ingredients)
        }
        // Highlights the ingredient mentions inside each step.
        val ingredients = draft.ingredients
        // Rebuilt only when the ingredient list or the primary colour changes, so the highlights
        // follow added or removed ingredients. OffsetMapping.Identity holds because only spans are
        // added and the text is unchanged: a mention from 5 to 11 in the raw step covers the same
        // characters on screen.
        val transformation = remember(ingredients, colors.primary) {
            VisualTransformation { display ->
                val ranges = stepMentions(display.text, ingredients)
                    .map { mention ->
                        AnnotatedString.Range(
                            SpanStyle(
                                color = colors.primary,
                                fontWeight = FontWeight.ExtraBold,
                            ),
                            mention.start,
                            mention.end,
                        )
                    }
                TransformedText(
                    AnnotatedString(display.text, ranges),
                    OffsetMapping.Identity,
                )
            }
        }
        draft.steps.forEachIndexed { index, step ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Box(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .size(28.dp)
                        .clip(CircleShape)
                        .background(colors.primary),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = (index + 1).toString(),
                        color = colors.onPrimary,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.ExtraBold,
                        ),
                    )
                }
                Spacer(Modifier.width(10.dp))
                Box(Modifier.weight(1f)) {
                    // Gaining focus claims sheetStep, and losing focus clears it only if this step
                    // still owns it. Moving from step 1 to step 2 therefore ends with step 2
                    // selected, whichever of the two callbacks arrives first.
                    StepField(
                        step,
                        { draft = draft.withStep(index, it) },
                        stepPlaceholder(index + 1, texts),
                        transformation,
                        { focused ->
                            if (focused) {
                                sheetStep = index
                            } else if (sheetStep == index) {
                                sheetStep = null
                            }
                        },
                    )
                }
                // The remove control is hidden only for a lone empty step; a single step with
                // text, or any step among several, can be removed.
                if (draft.steps.size > 1 || step.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .padding(start = 6.dp, top = 12.dp)
                            .tappable { draft = draft.withoutStep(index) }
                            .padding(4.dp),
                    ) {
                        Icon(
                            painter = painterResource(AppIcons.close),
                            contentDescription = texts.recipes.create.removeStep,
                            modifier = Modifier.size(18.dp),
                            tint = colors.body,
                        )
                    }
                }
            }
            // Computed fresh for every step on each recomposition, from the step text and the
            // draft's ingredients; its size also keys the scroll effect for the focused step.
            val used = stepIngredientsUsed(step, draft.ingredients)
            if (sheetStep == index) {
                // Runs only for the focused step. It starts when the step gains focus and restarts
                // whenever the suggestion list or the number of used ingredients changes,
                // scrolling the menu and chip block into view as they grow.
                LaunchedEffect(suggestions, used.size) {
                    focus.bringIntoView()
                }
            }
            Column(
                modifier = if (sheetStep == index) Modifier.bringIntoViewRequester(focus) else Modifier,
            ) {
                // The menu needs three things at once: this step focused, a word being typed and a
                // non-empty result list. suggestions is shared by all steps, so the index check
                // keeps the menu under the focused step only.
                if (sheetStep == index && typing != null && suggestions.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .padding(start = 38.dp, end = 30.dp, bottom = 8.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(16.dp))
                            .background(colors.surface)
                            .border(1.dp, colors.border, RoundedCornerShape(16.dp)),
                    ) {
                        suggestions.forEach { pick ->
                            val shown = texts.name(pick.ref.name, pick.ref.nameEn)
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .tappable {
                                        // One write adds the ingredient and rewrites the step with
                                        // withTypedIngredient, using the step text captured in
                                        // this composition. Because the step text then differs
                                        // from StepField's local value, StepField replaces that
                                        // value and puts the cursor at the end. Clearing
                                        // suggestions hides the menu at once.
                                        draft = draft.withIngredient(pick)
                                            .withStep(index, withTypedIngredient(step, pick, texts))
                                        suggestions = emptyList()
                                    }
                                    .padding(horizontal = 12.dp, vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                IngredientCircle(pick.iconUrl, shown, 28)
                                Spacer(Modifier.width(10.dp))
                                // The plus sign and two spaces mark the row as an addition; only
                                // the first letter of the name chosen by texts.name is
                                // upper-cased.
                                Text(
                                    text = "+  " + shown.replaceFirstChar { it.uppercase() },
                                    color = colors.title,
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        fontWeight = FontWeight.Bold,
                                    ),
                                )
                            }
                        }
                    }
                }
                if (used.isNotEmpty()) {
                    FlowRow(
                        modifier = Modifier.padding(start = 38.dp, bottom = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        Text(
                            text = texts.recipes.create.inThisStep,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = colors.body,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        used.forEach { ingredient ->
                            val shown = texts.name(ingredient.pick.ref.name, ingredient.pick.ref.nameEn)
                            Row(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(50))
                                    .background(colors.secondary)
                                    .padding(start = 3.dp, top = 3.dp, end = 10.dp, bottom = 3.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                IngredientCircle(ingredient.pick.iconUrl, shown, 22)
                                Spacer(Modifier.width(6.dp))
                                Text(
                                    text = shown.replaceFirstChar { it.uppercase() },
                                    color = colors.title,
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.ExtraBold,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
        // Appends a step through withNewStep; this code moves no focus.
        Text(
            text = "+ " + texts.recipes.create.addStep,
            modifier = Modifier
                .tappable { draft = draft.withNewStep() }
                .padding(vertical = 6.dp),
            color = colors.primary,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
        )

        // WHO CAN SEE THIS.
        Label(texts.recipes.create.whoSees)
        // Private is listed first, then public. Each option is a full-width choice row, and it is
        // selected when its value equals draft.isPublic.
        listOf(false, true).forEach { isPublic ->
            val selected = draft.isPublic == isPublic
            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .choice(selected, RoundedCornerShape(20.dp)) { draft = draft.withPublic(isPublic) }
                    .padding(14.dp),
            ) {
                CheckCircle(selected)
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    Text(
                        text = if (isPublic) texts.recipes.create.publicTitle
                        else texts.recipes.create.privateTitle,
                        color = colors.title,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = FontWeight.ExtraBold,
                        ),
                    )
                    Text(
                        text = visibilityText(isPublic, texts),
                        color = colors.body,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
        }

        // THE SAVE.
        Spacer(Modifier.height(12.dp))
        // A non-null saveHint disables the button and is shown above it in the body colour. A
        // server error takes the message slot ahead of the hint and uses the alert colour. Because
        // the button is enabled only when hint is null and no save is running, a server error on
        // its own does not block a retry.
        val hint = saveHint(draft, texts)
        (serverError ?: hint)?.let { message ->
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = if (serverError != null) colors.alert else colors.body,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(10.dp))
        }
        PrimaryButton(
            if (saving) texts.recipes.create.saving else texts.recipes.create.save,
            {
                // Guards against a second tap landing before recomposition disables the button. A
                // refusal becomes serverError and lets the save be retried.
                submitIfValid(scope, savingState, draftState, calls, onCreated, texts, serverErrorState, photoState)
            },
            Modifier.fillMaxWidth().height(58.dp),
            enabled = hint == null && !saving,
        )

        Spacer(Modifier.height(28.dp))
    }
}

/**
 * Reads state.value at call time, so every helper built on it works on the latest draft rather
 * than on a value captured during composition.
 */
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

/**
 * Each of these draft helpers reads the current draft, applies one with... call and writes the
 * result back through setDraft as a single assignment.
 */
private fun chooseDifficulty(
    level: RecipeDifficulty,
    state: MutableState<RecipeDraft>,
) {
    setDraft(state, draftOf(state).withDifficulty(level))
}

private fun changeQuantity(
    index: Int,
    state: MutableState<RecipeDraft>,
    value: String,
) {
    setDraft(state, draftOf(state).withQuantity(index, value))
}

// Tapping the selected ingredient again closes it; any other tap selects it.
private fun toggleIngredientSelection(
    index: Int,
    state: MutableState<Int?>,
) {
    val current = readSelectedIndex(state)
    // With row 2 selected, tapping row 2 gives null and tapping row 5 gives 5; with nothing
    // selected, any tap selects the tapped row.
    val next =
        if (current == null || current != index) {
            index
        } else {
            null
        }
    setSelectedIndex(state, next)
}

/**
 * Writes the unit first and then clears the selection, as the inline callback in CreateRecipeHost
 * does, so the unit row closes after each choice.
 */
private fun changeIngredientUnit(
    index: Int,
    state: MutableState<RecipeDraft>,
    expanded: MutableState<Int?>,
    unit: String,
) {
    setDraft(state, draftOf(state).withUnit(index, unit))
    setSelectedIndex(expanded, null)
}

/**
 * Clears the selection as well, since every row after the removed one moves down by one index.
 */
private fun removeIngredient(
    index: Int,
    state: MutableState<RecipeDraft>,
    expanded: MutableState<Int?>,
) {
    setDraft(state, draftOf(state).withoutIngredient(index))
    setSelectedIndex(expanded, null)
}

private fun changeStepText(
    index: Int,
    state: MutableState<RecipeDraft>,
    value: String,
) {
    setDraft(state, draftOf(state).withStep(index, value))
}

private fun removeStep(
    index: Int,
    state: MutableState<RecipeDraft>,
) {
    setDraft(state, draftOf(state).withoutStep(index))
}

/**
 * Has the same effect as tapping a suggestion in the host: the ingredient is added first, then the
 * step at index is rewritten from typedText, and both land in one write to the draft holder.
 * results is then emptied through setIngredients, which hides the suggestion list.
 */
private fun pickIngredient(
    pick: IngredientPick,
    index: Int,
    typedText: String,
    strings: Strings,
    state: MutableState<RecipeDraft>,
    results: MutableState<List<IngredientPick>>,
) {
    val withIngredient = draftOf(state).withIngredient(pick)
    val withLink = withIngredient.withStep(index, withTypedIngredient(typedText, pick, strings))
    setDraft(state, withLink)
    setIngredients(results, emptyList())
}

private fun setPublic(
    enabled: Boolean,
    state: MutableState<RecipeDraft>,
) {
    setDraft(state, draftOf(state).withPublic(enabled))
}

/**
 * Checks at tap time that no save is flagged and that canSave accepts the current draft, then
 * launches createRecipeAndNotify on scope. It does not set the saving flag itself; the saving,
 * error, draft and photo holders are all passed on. A scope from rememberCoroutineScope is
 * cancelled when the host leaves composition, and that cancels the launched coroutine.
 */
@Suppress("LongParameterList")
private fun submitIfValid(
    scope: CoroutineScope,
    saving: MutableState<Boolean>,
    draft: MutableState<RecipeDraft>,
    calls: CreateRecipeCalls,
    onCreated: (String) -> Unit,
    strings: Strings,
    error: MutableState<String?>,
    photo: MutableState<String?>,
) {
    if (!readSaving(saving) && canSave(draftOf(draft))) {
        scope.launch {
            createRecipeAndNotify(calls, onCreated, strings, saving, error, draft, photo)
        }
    }
}

/**
 * Base64.decode throws on text that is not valid Base64, and decodeToImageBitmap throws on bytes
 * that are not a readable image; runCatching turns either failure into null, which the host treats
 * as no preview. It runs during composition, once per distinct string because of the remember key.
 */
private fun thumbnail(base64: String): ImageBitmap? =
    runCatching { Base64.decode(base64).decodeToImageBitmap() }.getOrNull()

/**
 * Carries its own spacing, 22 dp above and 10 dp below, so no section header in the host needs a
 * spacer before it.
 */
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

/**
 * The placeholder is drawn in the same top-start box underneath the text field while value is
 * empty, so it sits where typing begins and disappears with the first character. Sentence
 * capitalisation is requested from the keyboard. minHeight only sets a floor, and multi-line text
 * can grow past it.
 */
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
    Box(modifier = frame, contentAlignment = Alignment.TopStart) {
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

/**
 * Unlike Field, keeps a local TextFieldValue and forwards only text changes: a cursor move or
 * selection change updates the local value but does not call onChange. Focus changes go to
 * onFocus, and transform restyles the text without changing it.
 */
@Composable
private fun StepField(
    value: String,
    onChange: (String) -> Unit,
    placeholder: String,
    transform: VisualTransformation,
    onFocus: (Boolean) -> Unit,
) {
    val c = MadeleineTheme.colors
    // TextFieldValue conserve la sélection et la composition IME ; il n'est recréé
    // que lorsque le texte reçu de l'extérieur diffère.
    var fieldValue by remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    // Runs during composition when the parent's text differs, for example after a suggestion
    // rewrote the step or after a removal shifted another step into this position. The local value
    // is rebuilt with the cursor at the end: a parent value of "Boil water " puts it at 11.
    if (fieldValue.text != value) {
        fieldValue = TextFieldValue(value, TextRange(value.length))
    }
    Box(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 64.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(c.surface)
            .border(1.dp, c.border, RoundedCornerShape(20.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
    ) {
        // The placeholder test uses the parent's value, not the local one, so it follows the text
        // that has already been reported upward.
        if (value.isEmpty()) Text(placeholder, color = c.muted, style = MaterialTheme.typography.bodyLarge)
        BasicTextField(
            value = fieldValue,
            onValueChange = { next ->
                fieldValue = next
                if (next.text != value) onChange(next.text)
            },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { onFocus(it.isFocused) },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
            textStyle = MaterialTheme.typography.bodyLarge.copy(color = c.title),
            cursorBrush = SolidColor(c.primary),
            visualTransformation = transform,
        )
    }
}

/**
 * Always drawn as an unselected choice tile; choice receives onClick for the tap.
 */
@Composable
private fun PhotoButton(icon: DrawableResource, label: String, modifier: Modifier, onClick: () -> Unit) {
    val c = MadeleineTheme.colors
    Column(
        modifier
            .choice(false, RoundedCornerShape(22.dp), onClick)
            .height(96.dp)
            .padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(painterResource(icon), null, Modifier.size(28.dp), tint = c.primary)
        Spacer(Modifier.height(6.dp))
        Text(label, color = c.title, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold))
    }
}

/**
 * Labelled stepper row: a label and hint on the left, then a minus button,
 * the current value and a plus button.
 */
@Composable
private fun Stepper(
    label: String,
    hint: String,
    value: String,
    onLess: () -> Unit,
    onMore: () -> Unit
) {
    val colors = MadeleineTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(colors.surface)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                color = colors.title
            )
            Text(text = hint, style = MaterialTheme.typography.bodyMedium, color = colors.body)
        }
        Spacer(Modifier.width(8.dp))
        // The minus label is the Unicode minus sign rather than a hyphen. Both button descriptions
        // come from the top-level texts, not from parameters.
        StepButton("−", texts.recipes.create.less, onLess)
        // A fixed 92 dp single-line slot keeps the buttons in place as the value text changes
        // length.
        Text(
            text = value,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title,
            textAlign = TextAlign.Center,
            maxLines = 1,
            modifier = Modifier.width(92.dp)
        )
        StepButton("+", texts.recipes.create.more, onMore)
    }
}
/**
 * roundButton carries the click in the secondary colour, and the semantics description gives
 * accessibility services a word in place of the bare sign.
 */
@Composable
private fun StepButton(sign: String, description: String, onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    Box(
        modifier = Modifier
            .roundButton(onClick, color = colors.secondary)
            .size(30.dp)
            .clip(CircleShape)
            .background(colors.secondary)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = sign,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title
        )
    }
}

// One editable ingredient row: photo circle, name, quantity field, unit tag and
// remove control. The unit tag toggles a row of unit choices below.
@Composable
private fun IngredientLine(
    ingredient: DraftIngredient,
    unitsShown: Boolean,
    onQuantity: (String) -> Unit,
    onUnitTap: () -> Unit,
    onUnit: (String) -> Unit,
    onRemove: () -> Unit
) {
    val colors = MadeleineTheme.colors
    val strings = texts
    val name = texts.name(ingredient.pick.ref.name, ingredient.pick.ref.nameEn)
    // A blank quantity is allowed and keeps the normal border; any non-blank text for which
    // parseQuantity returns null switches the border to the alert colour. The text itself is kept
    // as typed.
    val quantityInvalid = ingredient.quantity.isNotBlank() && parseQuantity(ingredient.quantity) == null
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(colors.surface)
            .padding(10.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IngredientCircle(
                ingredient.pick.iconUrl,
                name,
                44
            )
            Spacer(Modifier.width(10.dp))
            Text(
                // Capitalise the first letter for display.
                name.replaceFirstChar { c -> c.uppercase() },
                color = colors.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                maxLines = 2,
                modifier = Modifier.weight(1f)
            )
            Box(
                modifier = Modifier
                    .width(64.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.background)
                    .border(
                        1.dp,
                        if (quantityInvalid) colors.alert else colors.border,
                        RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                if (ingredient.quantity.isEmpty()) {
                    Text(
                        strings.recipes.create.quantity,
                        color = colors.muted,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                BasicTextField(
                    value = ingredient.quantity,
                    onValueChange = onQuantity,
                    textStyle = MaterialTheme.typography.bodyLarge.copy(
                        color = colors.title,
                        textAlign = TextAlign.Center
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                    cursorBrush = SolidColor(colors.primary),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Spacer(Modifier.width(6.dp))
            // The tag shows the label of the current unit and calls onUnitTap; the parent decides
            // whether that opens or closes the unit row.
            Box(
                modifier = Modifier
                    .raised(
                        RoundedCornerShape(50),
                        edgeOf(colors.secondary),
                        depth = CHOICE_DEPTH,
                        onClick = onUnitTap
                    )
                    .clip(RoundedCornerShape(50))
                    .background(colors.secondary)
                    .padding(horizontal = 12.dp, vertical = 9.dp)
            ) {
                Text(
                    unitChoiceLabel(ingredient.unit, strings),
                    color = colors.title,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                    maxLines = 1
                )
            }
            Box(
                modifier = Modifier
                    .tappable(onRemove)
                    .padding(6.dp)
            ) {
                Icon(
                    painterResource(AppIcons.close),
                    contentDescription = strings.recipes.create.removeIngredient,
                    tint = colors.body,
                    modifier = Modifier.size(18.dp)
                )
            }
        }
        if (unitsShown) {
            Spacer(Modifier.height(10.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // UNIT_CHOICES sets the chip order. A chip is marked selected when it equals the
                // row's unit, so a unit missing from the list leaves no chip marked. A tap only
                // reports the unit through onUnit.
                UNIT_CHOICES.forEach { unit ->
                    val selected = unit == ingredient.unit
                    Box(
                        modifier = Modifier
                            .choice(selected, RoundedCornerShape(50)) {
                                onUnit(unit)
                            }
                            .padding(horizontal = 12.dp, vertical = 7.dp)
                    ) {
                        Text(
                            unitChoiceLabel(unit, strings),
                            color = colors.title,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                }
            }
        }
    }
}

// This file shows the last part of the create-recipe screen. It holds small state setters
// and the restart wrappers that re-invoke the screen's composables. The listed members
// are declared elsewhere in the screen and are used here:
//
// @Composable fun CreateRecipeHost(calls: CreateRecipeCalls, onBack: () -> Unit, onResult: (String) -> Unit)
// @Composable fun Label(text: String)
// @Composable fun Field(value: String, onChange: (String) -> Unit, placeholder: String, singleLine: Boolean, minHeight: Dp)
// @Composable fun StepField(value: String, onChange: (String) -> Unit, placeholder: String, transform: VisualTransformation, onFocus: (Boolean) -> Unit)
// @Composable fun PhotoButton(resource: DrawableResource, text: String, modifier: Modifier, onClick: () -> Unit)
// @Composable fun Stepper(label: String, hint: String, value: String, onLess: () -> Unit, onMore: () -> Unit)
// @Composable fun StepButton(label: String, contentDescription: String, onClick: () -> Unit)
// @Composable fun IngredientLine(ingredient: DraftIngredient, unitsShown: Boolean, onQuantity: (String) -> Unit, onUnitTap: () -> Unit, onUnit: (String) -> Unit, onRemove: () -> Unit)
@Composable
internal fun IngredientLineRestart(
    ingredient: DraftIngredient,
    selected: Boolean,
    onQuantity: (String) -> Unit,
    onDelete: () -> Unit,
    onUnit: (String) -> Unit,
    onSelect: () -> Unit,
) = IngredientLine(ingredient, selected, onQuantity, onSelect, onUnit, onDelete)

/**
 * Forwards its arguments unchanged.
 */
@Composable
internal fun PhotoButtonRestart(resource: DrawableResource, text: String, modifier: Modifier, onClick: () -> Unit) =
    PhotoButton(resource, text, modifier, onClick)

/**
 * Forwards unchanged; the parameter names differ from StepButton's, but the order is the same.
 */
@Composable
private fun StepButtonRestart(label: String, contentDescription: String, onClick: () -> Unit) =
    StepButton(label, contentDescription, onClick)

/**
 * The parameter order differs from Stepper: caption becomes the hint under the label, and value
 * goes to the middle slot. StepperRestart("Prep", "15 min", "Before cooking", ...) shows "Before
 * cooking" under "Prep" and "15 min" between the buttons.
 */
@Composable
internal fun StepperRestart(label: String, value: String, caption: String, onDecrement: () -> Unit, onIncrement: () -> Unit) =
    Stepper(label, caption, value, onDecrement, onIncrement)

/**
 * Passes the text straight to Label.
 */
@Composable
internal fun LabelRestart(text: String) = Label(text)

/**
 * onBack becomes onClose and onResult becomes onCreated.
 */
@Composable
internal fun CreateRecipeHostRestart(calls: CreateRecipeCalls, onBack: () -> Unit, onResult: (String) -> Unit) =
    CreateRecipeHost(calls, onBack, onResult)

/**
 * Reorders for Field: label is shown as the placeholder, value moves to the first position and
 * height becomes the minimum height.
 */
@Composable
internal fun FieldRestart(
    label: String,
    onValueChange: (String) -> Unit,
    value: String,
    singleLine: Boolean,
    height: Dp,
) = Field(value, onValueChange, label, singleLine, height)

/**
 * Reorders for StepField in the same way: label becomes the placeholder, while
 * visualTransformation and onFocusChange pass through in their places.
 */
@Composable
internal fun StepFieldRestart(
    label: String,
    onValueChange: (String) -> Unit,
    value: String,
    visualTransformation: VisualTransformation,
    onFocusChange: (Boolean) -> Unit,
) = StepField(value, onValueChange, label, visualTransformation, onFocusChange)

/**
 * The setters assign state.value directly. A MutableState from mutableStateOf uses structural
 * equality by default, so writing a value equal to the current one does not invalidate its
 * readers.
 */
private fun setDraft(state: MutableState<RecipeDraft>, draft: RecipeDraft) { state.value = draft }

private fun setTitleValue(state: MutableState<String>, value: String) { state.value = value }

private fun setFieldValue(state: MutableState<TextFieldValue>, value: TextFieldValue) { state.value = value }

private fun setNoteValue(state: MutableState<String>, value: String) { state.value = value }

/**
 * Internal, unlike the other setters in this group, so any code in the same module can call it.
 */
internal fun setTextValue(state: MutableState<String>, value: String) { state.value = value }

/**
 * Writes the list holder that pickIngredient empties to hide the suggestions.
 */
private fun setIngredients(state: MutableState<List<IngredientPick>>, value: List<IngredientPick>) { state.value = value }

private fun setPicks(state: MutableState<Map<String, IngredientPick>>, value: Map<String, IngredientPick>) { state.value = value }

private fun setSearchValue(state: MutableState<String>, value: String) { state.value = value }

private fun setTags(state: MutableState<Set<String>>, value: Set<String>) { state.value = value }

/**
 * null means no ingredient row is selected; toggleIngredientSelection, changeIngredientUnit and
 * removeIngredient all write through here.
 */
private fun setSelectedIndex(state: MutableState<Int?>, value: Int?) { state.value = value }

/**
 * Writes the count as given, with no lower or upper bound applied here.
 */
private fun setServings(state: MutableState<Int>, value: Int) { state.value = value }
