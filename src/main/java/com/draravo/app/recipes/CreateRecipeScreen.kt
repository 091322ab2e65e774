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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.CheckCircle
import com.draravo.app.onboarding.IngredientSearchField
import com.draravo.app.onboarding.choice
import com.draravo.app.recipe.IngredientCircle
import com.draravo.app.recipe.difficultyLabel
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.rememberPhotoPicker
import com.draravo.app.ui.rememberPhotoTaker
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
fun CreateRecipeHost(
    calls: CreateRecipeCalls,
    onClose: () -> Unit,
    onCreated: (String) -> Unit,
) {
    val colors = MadeleineTheme.colors
    val texts = com.draravo.app.ui.texts
    val scope = rememberCoroutineScope()
    // The draft is replaced on every edit, never changed in place. Each with call returns the next
    // draft.
    var draft by remember { mutableStateOf(RecipeDraft()) }
    // Local photo path, previewed as a thumbnail.
    var photoPath by remember { mutableStateOf<String?>(null) }
    // Camera-permission error, shown under the photo buttons.
    var photoError by remember { mutableStateOf<String?>(null) }
    var saving by remember { mutableStateOf(false) }
    var serverError by remember { mutableStateOf<String?>(null) }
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
    // One requester is shared by all steps and is attached to whichever step is focused.
    val focus = remember { BringIntoViewRequester() }

    // A null path leaves the current photo and error as they are. Only the denied callback sets
    // photoError.
    val takePhoto = rememberPhotoTaker(
        { path ->
            if (path != null) {
                photoPath = path
                photoError = null
            }
        },
        { photoError = texts.recipes.create.cameraDenied },
    )
    // The picker has no error callback, so photoError only ever comes from the camera.
    val pickPhoto = rememberPhotoPicker(
        { path ->
            if (path != null) {
                photoPath = path
                photoError = null
            }
        },
    )
    // The system back gesture closes the screen the same way as the arrow button.
    SystemBackHandler(onClose)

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
        // Decoded once per path. Choosing a new photo gives a new key and a new thumbnail.
        val image = photoPath?.let { path -> remember(path) { thumbnail(path) } }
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
                    .tappable { photoPath = null }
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
            // Servings step by one. Prep and cook step by five minutes below.
            Stepper(
                texts.recipes.create.servings,
                texts.recipes.create.servingsHint,
                draft.servings.toString(),
                { draft = draft.withServings(-1) },
                { draft = draft.withServings(1) },
            )
            Stepper(
                texts.recipes.create.prep,
                texts.recipes.create.prepHint,
                minutesLabel(draft.prepMinutes, texts),
                { draft = draft.withPrep(-5) },
                { draft = draft.withPrep(5) },
            )
            Stepper(
                texts.recipes.create.cook,
                texts.recipes.create.cookHint,
                cookTimeLabel(draft.cookMinutes, texts),
                { draft = draft.withCook(-5) },
                { draft = draft.withCook(5) },
            )
        }
        Spacer(Modifier.height(8.dp))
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
        IngredientSearchField(
            ingredientQuery,
            { ingredientQuery = it },
            draft.ingredients.map { line -> line.pick.ref.id }.toSet(),
            { query ->
                val found = calls.search(query)
                // Search results are stored by id so the onPick below can reuse the full pick, not
                // a bare reference.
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
            noResultText = { query -> texts.recipes.create.noIngredientFound(query) },
        )
        draft.ingredients.forEachIndexed { index, line ->
            Spacer(Modifier.height(8.dp))
            IngredientLine(
                line,
                focusedIngredient == index,
                { text -> draft = draft.withIngredientText(index, text) },
                { focusedIngredient = if (focusedIngredient == index) null else index },
                { text ->
                    draft = draft.withIngredientAmount(index, text)
                    // The selection is cleared once an amount is entered.
                    focusedIngredient = null
                },
                {
                    draft = draft.withoutIngredient(index)
                    // Removal shifts later lines up one index. A kept selection would then point
                    // at the next line, so it is cleared.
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
        // Joined with newlines into a single key, so the effect below restarts on any change to
        // any step.
        val stepsText = draft.steps.joinToString("\n")
        // Once the steps settle, search a few unchecked words and add the ingredient they match.
        LaunchedEffect(stepsText) {
            // Keyed on stepsText, so every edit cancels this block and starts it again. The
            // searches only run after 700 ms without a change to any step.
            delay(700)
            // At most six words are searched per pass. Words already in looked are skipped, so a
            // later pass picks up the rest.
            for (word in stepWordsToLookUp(stepsText, draft.ingredients, looked).take(6)) {
                val found = calls.search(stepSearchQuery(word))
                // The word is marked only after its search returns. If an edit cancels the block
                // mid-search, that word is tried again on the next pass.
                looked = looked + word
                // Results are merged into chosen so that a later pick of the same id reuses this
                // pick. A newer result for an id replaces the older one.
                chosen = chosen + found.associateBy { it.ref.id }
                // The steps are read again here rather than taken from stepsText, because draft
                // may have changed while the search was suspended.
                stepMatch(draft.steps.joinToString("\n"), found)?.let { pick ->
                    draft = draft.withIngredient(pick)
                }
            }
        }
        // The word being typed in the focused step, if any.
        val typing = sheetStep?.let { index ->
            draft.steps.getOrNull(index)?.let { step -> typedWord(step, draft.ingredients) }
        }
        LaunchedEffect(typing) {
            // The old list is cleared first, so suggestions for the previous word never show next
            // to a new one. They also stay empty once no word is being typed.
            suggestions = emptyList()
            if (typing == null) return@LaunchedEffect
            // A 300 ms pause before searching. Each keystroke changes typing, which cancels the
            // pending search.
            delay(300)
            // The typed word is lowercased before the query is built. A step word found by the
            // effect above is passed to stepSearchQuery unchanged.
            val found = calls.search(stepSearchQuery(typing.lowercase()))
            chosen = chosen + found.associateBy { it.ref.id }
            suggestions = stepSuggestions(found, draft.ingredients)
        }
        // Highlights the ingredient mentions inside each step.
        val ingredients = draft.ingredients
        // The transformation captures the ingredient list, so it is rebuilt whenever that list or
        // the highlight colour changes.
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
                // OffsetMapping.Identity holds because only span styles are added and the text
                // itself is never changed.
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
                    StepField(
                        step,
                        { draft = draft.withStep(index, it) },
                        stepPlaceholder(index + 1, texts),
                        transformation,
                        { focused ->
                            if (focused) {
                                // A step that loses focus clears sheetStep only if it is still the
                                // current one. A blur from another step must not undo a newer
                                // focus.
                                sheetStep = index
                            } else if (sheetStep == index) {
                                sheetStep = null
                            }
                        },
                    )
                }
                // The remove button is hidden only for a lone empty step.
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
            // Computed for every step, not just the focused one. The chips below show the
            // ingredients each step names.
            val used = stepIngredientsUsed(step, draft.ingredients)
            if (sheetStep == index) {
                // Scrolls the focused step's block back into view whenever its height can change:
                // a new suggestion list or a different number of used chips.
                LaunchedEffect(suggestions, used.size) {
                    focus.bringIntoView()
                }
            }
            Column(
                modifier = if (sheetStep == index) Modifier.bringIntoViewRequester(focus) else Modifier,
            ) {
                // typing is checked as well. Suggestions left from an earlier word are not shown
                // once the caret is off a word.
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
                                        // Adds the ingredient and writes its mention into this
                                        // step. Clearing suggestions hides the panel at once,
                                        // before the typing effect runs again.
                                        draft = draft.withIngredient(pick)
                                            .withStep(index, withMention(step, pick, texts))
                                        suggestions = emptyList()
                                    }
                                    .padding(horizontal = 12.dp, vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                IngredientCircle(pick.iconUrl, shown, 28)
                                Spacer(Modifier.width(10.dp))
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
        // false comes first, so the private option is listed above the public one.
        listOf(false, true).forEach { isPublic ->
            val selected = draft.isPublic == isPublic
            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .choice(selected, RoundedCornerShape(20.dp)) { draft = draft.withVisibility(isPublic) }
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
        // A non-null hint disables saving and is shown above the button.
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
                // Guards against a second tap landing before recomposition disables the button.
                if (!saving) {
                    saving = true
                    serverError = null
                    scope.launch {
                        // Any failure becomes serverError. A failure without a message falls back
                        // to saveFailed.
                        runCatching { calls.create(draft, photoPath) }
                            .onSuccess { id -> onCreated(id) }
                            .onFailure { serverError = it.message ?: texts.recipes.create.saveFailed }
                        // Reset after both outcomes, so a failed save can be retried.
                        saving = false
                    }
                }
            },
            Modifier.fillMaxWidth().height(58.dp),
            enabled = hint == null && !saving,
        )

        Spacer(Modifier.height(28.dp))
    }
}
