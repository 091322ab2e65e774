/*
 * Shows one recipe full-screen: a header that is always shown, then the recipe body, a not-loaded
 * message or a running mascot. Which of the three appears depends on whether the recipe is present
 * and whether loading failed. Header and content scroll together above a bottom area that stays in
 * place. The variation, side-dish, servings and love callbacks are passed straight to Header and
 * Body.
 */
package com.draravo.app.recipe

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.recipes.priceSource
import com.draravo.app.recipes.publicationLabel
import com.draravo.app.recipes.servingPriceRange
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.FoodPhotos
import com.draravo.app.ui.LoveButton
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.RemotePhoto
import com.draravo.app.ui.SMALL_PRESSED_SCALE
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MealAccompanimentRead
import fr.brinelia.api.models.MealStepRead
import fr.brinelia.api.models.RecipeRead
import kotlin.Pair
import org.jetbrains.compose.resources.painterResource

// The recipe page: header, scrollable body, and a bottom action or spacer.
@Composable
fun RecipeScreen(
  recipe: RecipeRead?,
  failed: Boolean,
  initialServings: Int?,
  onClose: () -> Unit,
  // Optional bottom action: its label and click handler.
  action: Pair<String, () -> Unit>? = null,
  // Variation picks (group key → option key).
  choices: Map<String, String>? = null,
  onChoose: ((Map<String, String>) -> Unit)? = null,
  renderedSteps: List<MealStepRead>? = null,
  // Side dish for a menu item.
  side: MealAccompanimentRead? = null,
  onChangeSide: (() -> Unit)? = null,
  plannedServings: Int? = null,
  onServingsChange: ((Int) -> Unit)? = null,
  // Heart state and toggle shown in the header.
  loved: Boolean = false,
  onLove: (() -> Unit)? = null,
) {
  val c = MadeleineTheme.colors
  // The system back gesture calls onClose, the same as closing from the header.
  SystemBackHandler(onClose)
  Column(Modifier.fillMaxSize().background(c.background).statusBarsPadding()) {
    // weight(1f) gives this scrolling column all the height the bottom button or spacer leaves
    // free, so a long recipe scrolls while the button stays visible.
    Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
      Header(recipe, onClose, loved, onLove)
      // Order decides precedence: a non-null recipe is shown even when failed is true, and the
      // mascot appears only when neither holds.
      when {
        recipe != null ->
          Body(recipe, initialServings, choices, onChoose, renderedSteps, side, plannedServings, onServingsChange, onChangeSide)
        failed ->
          Text(
            texts.recipes.recipeNotLoaded,
            modifier = Modifier.padding(24.dp),
            color = c.body,
            style = MaterialTheme.typography.bodyMedium,
          )
        else -> {
          Mascot(
            MascotState.RUNNING,
            Modifier.fillMaxWidth().padding(32.dp).height(90.dp),
          )
        }
      }
    }
    // The button carries the navigation-bar inset so it sits above the system bar.
    if (action != null) {
      PrimaryButton(
        text = action.first,
        onClick = action.second,
        modifier =
          Modifier.navigationBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth()
            .height(52.dp),
      )
    } else {
      // With no action, this spacer still takes up the navigation-bar inset, so scrolled content
      // ends above the system bar.
      Spacer(Modifier.navigationBarsPadding())
    }
  }
}

private const val BAND_VISIBLE = 5

/*
 * Draws the top of the full-format recipe detail: a fixed-height photo area with a back control
 * and an optional love toggle layered over it. The caller owns all state: isLoved and both
 * callbacks are passed in, and the header only reports taps through onBack and onLove.
 */
/**
 * Détail recette plein-format.
 */

// ============================================================
// Header photo + back + love
// ============================================================

@Composable
private fun Header(recipe: RecipeRead?, onBack: () -> Unit, isLoved: Boolean, onLove: (() -> Unit)?) {
    // Theme colours are read once, so the background, the back circle and the icon tint all come
    // from the same palette.
    val colors = MadeleineTheme.colors
    // The height is fixed at 280 dp, and the accentSoft background shows wherever the photo leaves
    // the area uncovered. TopStart alignment puts the back circle top-left by default. A null
    // recipe still renders this frame.
    Box(Modifier.fillMaxWidth().height(280.dp).background(colors.accentSoft), contentAlignment = Alignment.TopStart) {
        // The photo is stacked first so the buttons drawn after it lie on top. The local fallback
        // prefers a bundled photo looked up by recipe id, cropped to fill. With no recipe or no
        // match, it centres a 170 dp cooking mascot instead.
        RemotePhoto(
            path = recipe?.imageUrl,
            contentDescription = recipe?.imageAltFr,
            modifier = Modifier.fillMaxSize(),
            fallback = {
                val local = recipe?.let { FoodPhotos.recipe(it.id) }
                if (local != null) Image(painterResource(local), recipe?.imageAltFr, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                else Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Mascot(MascotState.COOKING, Modifier.size(170.dp)) }
            },
        )
        // Back circle (top-left)
        Box(
            Modifier.padding(14.dp).roundButton(onBack).size(40.dp).clip(CircleShape).background(colors.surface),
            contentAlignment = Alignment.Center,
        ) { Icon(painterResource(AppIcons.close), texts.groceries.close, Modifier.size(22.dp), tint = colors.title) }
        // Love (top-right)
        if (onLove != null && recipe != null) {
            // The love button appears only when both a handler and a recipe exist, so a null
            // recipe gets none. align(TopEnd) overrides the Box's TopStart default, and the 14 dp
            // padding matches the back circle.
            LoveButton(
                loved = isLoved,
                onClick = onLove,
                modifier = Modifier.align(Alignment.TopEnd).padding(14.dp),
                size = 40.dp,
            )
        }
    }
}

/*
 * Renders the full recipe detail body in Compose: a centred title block, a band of time and
 * calorie chips, an optional estimated cost band, ingredients with a servings control, an optional
 * side dish, the steps and nutrition. The selected serving count lives in local state keyed on the
 * recipe id. That one value feeds both the ingredient list and the side section, so changing it
 * rescales both. Serving changes are clamped before they are stored, and only then reported
 * through onServingsChange. Ingredients receives the meal choices together with onChoose, and
 * Steps receives the same choices.
 */
// Recipe body: header, times, cost, ingredients with the serving count, side, steps and nutrition.
@Composable
private fun Body(
    read: RecipeRead,
    initialServings: Int?,
    choices: Map<String, String>?,
    onChoose: ((Map<String, String>) -> Unit)?,
    renderedSteps: List<MealStepRead>?,
    side: MealAccompanimentRead?,
    plannedServings: Int? = null,
    onServingsChange: ((Int) -> Unit)? = null,
    onChangeSide: (() -> Unit)? = null,
) {
    val colors = MadeleineTheme.colors
    // Keyed only on read.id, so the count resets when another recipe is shown, but a later change
    // to initialServings alone keeps the current value. A null initialServings falls back to the
    // recipe's own servings.
    var servings by remember(read.id) {
        mutableIntStateOf(clampServings(initialServings ?: read.servings))
    }
    // Only the header sits in this padded column. Everything after it is emitted straight into the
    // layout that calls Body, so those bands span the full width without the 16dp inset.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(18.dp))
        Text(
            name(texts, read.titleFr, read.titleEn),
            color = colors.title,
            style = MaterialTheme.typography.headlineSmall.copy(
                fontSize = 26.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 31.sp,
            ),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(10.dp))
        // This is the thin accent rule under the title. RoundedCornerShape(50) means 50 percent,
        // so the 5dp-high bar gets fully rounded ends.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(150.dp)
                .height(5.dp)
                .clip(RoundedCornerShape(50))
                .background(colors.accent),
        )
        // The description block appears only when the French text exists, and the English text is
        // passed alongside for name to choose from.
        read.descriptionFr?.let { description ->
            Spacer(Modifier.height(12.dp))
            Text(
                name(texts, description, read.descriptionEn),
                color = colors.body,
                style = MaterialTheme.typography.bodyMedium.copy(fontStyle = FontStyle.Italic),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        Spacer(Modifier.height(12.dp))
        // The difficulty pill swaps the usual colours: the title colour fills the pill and the
        // background colour is used for its text.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clip(RoundedCornerShape(50))
                .background(colors.title)
                .padding(horizontal = 14.dp, vertical = 5.dp),
        ) {
            Text(
                difficultyLabel(read.difficulty, texts),
                color = colors.background,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
            )
        }
        // The publication line is skipped entirely when publicationLabel returns null.
        publicationLabel(read.publication, texts)?.let { publication ->
            Spacer(Modifier.height(8.dp))
            Text(
                publication,
                color = colors.primary,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
    Spacer(Modifier.height(18.dp))
    // Prep time, cook time and calories per serving are turned into chips by timeChips and laid
    // out by TimesBand.
    TimesBand(
        timeChips(
            read.prepTimeMinutes,
            read.cookTimeMinutes,
            read.caloriesPerServing,
            texts,
        ),
    )
    // Estimated cost band with its price source.
    val priceRange = servingPriceRange(
        read.estimatedCostLowEur,
        read.estimatedCostHighEur,
        read.servings,
        texts,
    )
    // The range is built from read.servings rather than the selected count, so it stays the same
    // when the user changes servings. A null range drops the whole band, source line included.
    priceRange?.let { text ->
        Column(
            modifier = Modifier.fillMaxWidth().background(colors.surface)
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon has no content description because the price text beside it carries the
                // meaning.
                Icon(
                    painter = painterResource(AppIcons.wallet),
                    contentDescription = null,
                    tint = colors.title,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(Modifier.width(10.dp))
                Text(
                    text,
                    color = colors.title,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                )
            }
            Text(
                priceSource(texts),
                color = colors.muted,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    val shownServings = servings
    // This is the base for personalising quantities. The planned count wins, then the initial
    // count, then the recipe default: for example, plannedServings null and initialServings 6
    // gives 6. It is clamped like the live count.
    val personalizedBase = clampServings(plannedServings ?: initialServings ?: read.servings)
    Ingredients(
        read,
        shownServings,
        personalizedBase,
        { requested ->
            servings = clampServings(requested)
            // The state is assigned before the callback runs, so the caller receives the clamped
            // value rather than the raw request.
            onServingsChange?.invoke(servings)
        },
        choices,
        onChoose,
    )
    // The side section is built from the currently selected servings, so it follows the same count
    // as the ingredients.
    side?.let { chosenSide ->
        val section = sideSection(chosenSide, servings, texts)
        // When sideSection returns null and onChangeSide is present, an add-side button is shown
        // instead. With neither, nothing is drawn for the side.
        when {
            section != null -> SideCard(section, onChangeSide)
            // raised takes the same 22dp shape and the edge colour and handles the click. clip and
            // background then paint the soft accent inside that shape.
            onChangeSide != null -> Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .fillMaxWidth()
                    .raised(
                        RoundedCornerShape(22.dp),
                        edgeOf(colors.accentSoft),
                        depth = CHOICE_DEPTH,
                        onClick = onChangeSide,
                    )
                    .clip(RoundedCornerShape(22.dp))
                    .background(colors.accentSoft)
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "+  ${texts.home.addSide}",
                    color = colors.primary,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                    ),
                )
            }
        }
    }
    // choices may be null at this point. orEmpty hands Steps an empty map, while Ingredients still
    // gets the nullable value.
    Steps(read, choices.orEmpty(), renderedSteps)
    Nutrition(read)
    Spacer(Modifier.height(16.dp))
}

/*
 * Draws one recipe side section as a rounded, tinted card: a header row, an optional subtitle, an
 * ingredient grid three items wide, then labelled steps. SideCard takes the section data and a
 * nullable callback, and that callback alone decides whether the side can be swapped. Colours come
 * from MadeleineTheme and the button label from texts, so nothing here holds state.
 */
// Card presenting a recipe side section: title with an optional "change side" button,
// optional subtitle, ingredient lines and steps.
@Composable
private fun SideCard(section: SideSection, onChange: (() -> Unit)?) {
    val t = MadeleineTheme.colors
    // The first padding comes before clip and background, so it acts as an outer margin outside
    // the rounded tint, while the second padding insets the content inside it; swapping them would
    // paint the margin or let content touch the edge.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(22.dp))
            .background(t.accentSoft)
            .padding(16.dp)
    ) {
        // The title's weight(1f) makes it take whatever width the button leaves, so a long title
        // wraps instead of pushing the button off the row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                section.title,
                color = t.title,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 17.sp,
                    fontWeight = FontWeight.ExtraBold
                ),
                modifier = Modifier.weight(1f)
            )
            // A null callback removes the button entirely rather than showing a disabled one.
            if (onChange != null) {
                // RoundedCornerShape(50) means 50 percent corners, a pill; raised gets that same
                // shape, an edge colour derived from secondary and the click handler, so the whole
                // pill is the tap target.
                Box(
                    Modifier
                        .raised(
                            shape = RoundedCornerShape(50),
                            edge = edgeOf(t.secondary),
                            depth = CHOICE_DEPTH,
                            onClick = onChange
                        )
                        .clip(RoundedCornerShape(50))
                        .background(t.secondary)
                        .padding(horizontal = 14.dp, vertical = 7.dp)
                ) {
                    Text(
                        texts.recipes.changeSide,
                        color = t.title,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    )
                }
            }
        }
        // Passing section.subtitle straight to Text after this check relies on Kotlin
        // smart-casting it to non-null.
        if (section.subtitle != null) {
            Text(
                section.subtitle, color = t.body,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
            )
        }
        Spacer(Modifier.height(10.dp))

        // Ingredients as an icon grid: each line's photo in a circle with its
        // quantity + name beneath.
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The lines are split into rows of at most three, so seven lines give rows of 3, 3 and
            // 1, and an empty list gives no rows at all.
            section.lines.chunked(3).forEach { chunk ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    chunk.forEach { line ->
                        Column(
                            Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Each cell is weighted equally, so the three cells split the row
                            // width evenly around their 10 dp gaps.
                            IngredientCircle(line.iconUrl, line.name, 56)
                            Spacer(Modifier.height(6.dp))
                            // A blank quantity is skipped, so the name then sits directly under
                            // the photo spacer with no empty line.
                            if (line.quantity.isNotEmpty()) {
                                Text(
                                    line.quantity, color = t.title,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        fontSize = 13.sp, fontWeight = FontWeight.ExtraBold
                                    )
                                )
                            }
                            Text(
                                line.name, color = t.body, textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp)
                            )
                        }
                    }
                    // Keep a full row's columns even when the last one is short.
                    repeat(3 - chunk.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }

        // Each step is a pair destructured into a label and a body, and the spacer before each one
        // also separates the first step from the grid.
        for ((stepLabel, stepText) in section.steps) {
            Spacer(Modifier.height(10.dp))
            // uppercase() uses the default locale, so label casing can follow the device language.
            Text(
                stepLabel.uppercase(), color = t.primary,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 11.sp, fontWeight = FontWeight.ExtraBold
                )
            )
            Text(stepText, color = t.title, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/*
 * Draws a full-width band in the theme's primary color holding one column per time chip, in list
 * order. Each chip's kind picks its icon, and its value and label are stacked beneath in the
 * on-primary color.
 */
/** Evenly spaced row of time chips, each an icon over its value and label. */
@Composable
private fun TimesBand(chips: List<TimeChip>) {
    // Reading the palette once keeps the primary background and every on-primary tint and text
    // color from the same theme.
    val c = MadeleineTheme.colors
    // Top alignment lines up the icons across columns even when one column's text runs taller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(c.primary)
            .padding(vertical = 18.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        // An empty list still draws the colored band, 36 dp tall from the 18 dp top and bottom
        // padding.
        chips.forEach { chip ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    painter = painterResource(
                        when (chip.kind) {
                            TimeKind.PREP -> AppIcons.prep
                            TimeKind.COOK -> AppIcons.cook
                            TimeKind.KCAL -> AppIcons.kcal
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(26.dp),
                    tint = c.onPrimary,
                )
                // The value sits 6 dp below the 26 dp icon, in bold 15 sp above the 12 sp label.
                Spacer(Modifier.height(6.dp))
                Text(
                    chip.value,
                    color = c.onPrimary,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.ExtraBold,
                    ),
                )
                Text(
                    chip.label,
                    color = c.onPrimary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                )
            }
        }
    }
}

/*
 * Renders a recipe's ingredient section: a servings band, a grid of ingredient cards three to a
 * row, a replacement panel for the selected line, and note cards describing substitutions. Each
 * raw ingredient is first resolved through displayedLine against the effective substitutions, then
 * turned into a card scaled from the recipe's own servings to the displayed ones. Tapping a
 * replaceable card sets the local selection, which opens the panel. A tile picked there is either
 * merged into the choices and handed to onChoose, or, when onChoose is null, kept only as a local
 * preview. Both selection and preview reset whenever the recipe id changes.
 */
/**
 * Shows the ingredient grid for one recipe and lets replaceable lines be swapped, either for real
 * through onChoose or as a local preview when onChoose is null.
 */
@Composable
private fun Ingredients(
    recipe: RecipeRead,
    /** Portions affichées. */
    servings: Int,
    /** Portions prévues. */
    planned: Int,
    /** Ajuste les portions. */
    onServings: (Int) -> Unit,
    /**
     * Remplacements effectifs (lineKey → remplaçant). `null`/vide =
     * aucune substitution : la liste s'affiche telle qu'écrite.
     */
    choices: Map<String, String>?,
    /** Enregistre un choix ; `null` : le choix reste un aperçu. */
    onChoose: ((Map<String, String>) -> Unit)?,
) {
    val c = MadeleineTheme.colors
    // A null choices map is treated as empty, so the later lookups and merges never need a null
    // check.
    val effective = choices ?: emptyMap()

    // Ligne sélectionnée et aperçu d'un remplacement, remis à zéro à chaque recette.
    val selectedState = remember(recipe.id) { mutableStateOf<String?>(null) }
    // Holds one (lineKey, substitute id) pair at a time; a new pick overwrites it rather than
    // adding to it.
    val previewState = remember(recipe.id) { mutableStateOf<Pair<String, String>?>(null) }
    val selected = selectedIngredient(selectedState)
    val preview = selectedPair(previewState)
    val replaceable = recipe.substitutionLineKeys

    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(texts.recipes.ingredients, color = c.title, style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.ExtraBold))
        Spacer(Modifier.height(8.dp))

        // Bandeau d'ajustement des portions.
        ServingsBand(servings, planned, onServings)

        // The tap hint appears only when at least one line in the recipe is replaceable.
        if (replaceable.isNotEmpty()) {
            Spacer(Modifier.height(10.dp))
            Text(
                texts.recipes.tapIngredient, color = c.muted,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                textAlign = TextAlign.Center,
            )
        }
        Spacer(Modifier.height(16.dp))

        // Lignes affichées sous les substitutions (la ligne d'origine est
        // conservée pour sa clé et pour savoir si elle est remplaçable).
        val rows = recipe.ingredients.map { raw ->
            val line = displayedLine(raw, recipe.substitutions, effective)
            // The raw line is kept next to the displayed one because the key and the replaceable
            // check must use the line as written, not its substitute.
            Triple(raw, line, ingredientCard(line, servings, recipe.servings, texts))
        }
        // With seven ingredients, chunked gives rows of 3, 3 and 1.
        val perRow = 3
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            rows.chunked(perRow).forEach { rowItems ->
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    rowItems.forEach { (raw, line, card) ->
                        val key = raw.lineKey
                        val canChoose = isReplaceable(raw, replaceable)
                        // The null check matters because selected also starts as null; without it,
                        // every line that has no key would look selected at first.
                        val isSelected = key != null && key == selected
                        // Only saved choices count here; a preview never marks a card as replaced.
                        val persisted = key != null && effective.containsKey(key)
                        Column(
                            modifier = (
                                if (canChoose && key != null) Modifier.tappable {
                                    // Tapping the selected card deselects it, and any tap drops
                                    // the preview so that a pick made for another line does not
                                    // linger.
                                    clearSelection(isSelected, key, selectedState, previewState)
                                } else Modifier
                                )
                                .weight(1f)
                                .clip(RoundedCornerShape(18.dp))
                                .then(
                                    if (isSelected) Modifier
                                        .background(c.primaryLight.copy(alpha = 0.25f))
                                        .border(2.dp, c.primaryLight, RoundedCornerShape(18.dp))
                                    else Modifier,
                                )
                                .padding(vertical = 6.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Replaceable cards use a circle that also reflects whether a choice
                            // is saved, and other cards use a plain 64 circle.
                            if (canChoose) {
                                ReplaceableCircle(line.iconUrl, card.name, persisted)
                            } else {
                                IngredientCircle(line.iconUrl, card.name, 64)
                            }
                            Spacer(Modifier.height(6.dp))
                            if (card.quantity.isNotEmpty()) {
                                Text(card.quantity, color = c.title, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.ExtraBold), textAlign = TextAlign.Center)
                            }
                            Text(card.name, color = c.body, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp), textAlign = TextAlign.Center)
                            // The replaced label takes priority, so a replaced optional line does
                            // not also show the optional marker.
                            if (persisted) {
                                Text(texts.recipes.replaced, color = c.primary, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp, fontWeight = FontWeight.Bold))
                            } else if (card.optional) {
                                Text("facultatif", color = c.muted, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp, fontStyle = FontStyle.Italic))
                            }
                        }
                    }
                    // The last row is padded with empty weighted spacers, so a single card in it
                    // keeps a third of the width. For example, 3 minus 1 gives two spacers.
                    repeat(perRow - rowItems.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }

        // Panneau de remplacement de la ligne sélectionnée.
        val panel = recipe.ingredients
            .firstOrNull { it.lineKey != null && it.lineKey == selected }
            ?.let { substitutePanel(it, recipe.substitutions, recipe.substitutionsLocked, effective, texts) }
        // The panel is null when nothing is selected or when no ingredient carries the selected
        // key.
        if (panel != null) {
            Spacer(Modifier.height(16.dp))
            // A preview is shown in the panel only if it belongs to that panel's line.
            val chosen = preview?.takeIf { it.first == panel.lineKey }?.second
            ReplacePanel(
                panel,
                chosen,
                { clearSelection(true, panel.lineKey, selectedState, previewState) },
                // With onChoose the pick toggles the saved choice for this line; without it, the
                // pick becomes the single preview.
                { tile -> onTileSelected(onChoose, effective, panel, previewState, tile) },
            )
        }

        // Notes des remplacements : choix enregistrés, sinon l'aperçu en cours.
        val notes = if (onChoose != null) chosenNotes(recipe.substitutions, effective, texts)
        else preview?.let { chosenNotes(recipe.substitutions, mapOf(it), texts) } ?: emptyList()
        // Notes come from the saved choices when onChoose exists, and otherwise only from the
        // current preview, or none at all.
        notes.forEach { note ->
            Spacer(Modifier.height(12.dp))
            SubstituteNoteCard(note)
        }
    }
}

/*
 * Recipe-screen helpers read and write two Compose state holders: one holds a selected line key,
 * and the other holds a (line key, ingredient id) pair. clearSelection changes the line selection
 * and always empties the pair. onTileSelected either reports new substitution choices through a
 * callback or toggles the pair itself. ReplaceableCircle draws an ingredient in a ring with a
 * shuffle badge that marks whether it was replaced.
 */
private fun selectedIngredient(state: MutableState<String?>): String? = state.value

private fun selectedPair(state: MutableState<Pair<String, String>?>): Pair<String, String>? = state.value

/** Sets the selected line key; null closes the replacement panel. */
private fun setIngredientState(state: MutableState<String?>, lineKey: String?) {
    state.value = lineKey
}

/** Sets the previewed (line key, substitute id) pair; null drops the preview. */
private fun setIngredientPair(state: MutableState<Pair<String, String>?>, pair: Pair<String, String>?) {
    state.value = pair
}

/**
 * The pair is reset on both branches, so a tile pick never survives a change to the line
 * selection.
 */
private fun clearSelection(
    isTogglingOff: Boolean,
    lineKey: String,
    selectedIngredientState: MutableState<String?>,
    selectedIngredientPairState: MutableState<Pair<String, String>?>,
) {
    // True means the tapped line was already selected, so the state goes to null; otherwise
    // lineKey becomes the selection.
    setIngredientState(selectedIngredientState, if (isTogglingOff) null else lineKey)
    setIngredientPair(selectedIngredientPairState, null)
}

/**
 * When [onChooseSubstitute] is set, hands it the choices after picking the tile;
 * otherwise toggles the tile's selection.
 */
private fun onTileSelected(
    onChooseSubstitute: ((Map<String, String>) -> Unit)?,
    substitutionChoices: Map<String, String>,
    panel: SubstitutePanel,
    selectedIngredientPairState: MutableState<Pair<String, String>?>,
    tile: SubstituteTile,
) {
    if (onChooseSubstitute != null) {
        onChooseSubstitute(choicesAfter(substitutionChoices, panel.lineKey, tile.ingredientId))
    } else {
        // Pairs compare by value. If ("l1","i2") is stored, tapping tile i2 on line l1 again
        // clears it, while tile i3 replaces it.
        val isAlreadyActive =
            selectedPair(selectedIngredientPairState) == (panel.lineKey to tile.ingredientId)
        setIngredientPair(
            selectedIngredientPairState,
            if (isAlreadyActive) null else (panel.lineKey to tile.ingredientId)
        )
    }
}

@Composable
private fun ReplaceableCircle(iconUrl: String?, name: String, isReplaced: Boolean) {
    val colors = MadeleineTheme.colors

    Box(modifier = Modifier.size(70.dp)) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(70.dp)
                .border(2.dp, colors.primaryLight, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Passing 62 keeps the icon inside the 70dp bordered ring.
            IngredientCircle(iconUrl, name, 62)
        }
        // The badge overlays the bottom-right corner. When replaced, it is filled primary with an
        // onPrimary icon; otherwise it is surface with a primary icon.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(24.dp)
                .clip(CircleShape)
                .background(if (isReplaced) colors.primary else colors.surface)
                .border(1.5.dp, colors.primary, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(AppIcons.shuffle),
                contentDescription = texts.recipes.replaceable,
                modifier = Modifier.size(14.dp),
                tint = if (isReplaced) colors.onPrimary else colors.primary,
            )
        }
    }
}

/*
 * Renders a rounded card for swapping an ingredient: a header with a label, the panel's title and
 * a close button, then a middle section chosen by the panel's variant, then a footer hint about
 * adjusting quantities. An Open panel shows its tiles in a three-column grid; a Locked panel shows
 * a lock notice instead. The function holds no state of its own: taps go back to the caller
 * through onClose and onTile, and which tiles look selected comes from each tile's chosen flag and
 * peekId.
 */
// Draws the substitute panel: the open grid of substitute tiles, or the locked notice.
@Composable
private fun ReplacePanel(
    panel: SubstitutePanel,
    peekId: String?,
    onClose: () -> Unit,
    onTile: (SubstituteTile) -> Unit,
) {
    val colors = MadeleineTheme.colors
    // One shape object serves both the clip and the border, so the outline follows the same 26dp
    // corners as the clipped fill.
    val shape = RoundedCornerShape(26.dp)
    // Clip runs before background so the fill respects the rounded corners, and padding comes last
    // so the content sits inside the border.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(colors.surface)
                .border(1.dp, colors.primaryLight, shape)
                .padding(18.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the label and title all the width the close button doesn't take,
            // which pushes the button to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    texts.recipes.replace,
                    color = colors.muted,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                )
                Text(
                    panel.title,
                    color = colors.title,
                    style =
                        MaterialTheme.typography.titleLarge.copy(
                            fontSize = 24.sp,
                            fontWeight = FontWeight.ExtraBold,
                        ),
                )
            }
            // The tap handler from roundButton receives onClose; size, then clip, then background
            // turn the translucent fill into a 40dp circle.
            Box(
                modifier =
                    Modifier
                        .roundButton(onClose, colors.primaryLight.copy(alpha = 0.35f))
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(colors.primaryLight.copy(alpha = 0.35f)),
                contentAlignment = Alignment.Center,
            ) {
                // The close label from the grocery strings doubles as the accessibility
                // description for this icon.
                Icon(
                    painterResource(AppIcons.close),
                    contentDescription = texts.groceries.close,
                    modifier = Modifier.size(20.dp),
                    tint = colors.title,
                )
            }
        }

        Spacer(Modifier.height(14.dp))

        // Only the middle section depends on the variant; the header above and the footer below
        // are drawn for both.
        when (panel) {
            is SubstitutePanel.Open ->
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // chunked(3) splits the tiles into rows of at most three, so seven tiles give
                    // rows of 3, 3 and 1. An empty tile list produces no rows, leaving only the
                    // header and footer.
                    panel.tiles.chunked(3).forEach { row ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            row.forEach { tile ->
                                val highlighted = tile.chosen || tile.ingredientId == peekId
                                // tappable comes first so the whole tile, padding included, reacts
                                // to taps; weight(1f) splits the row width evenly between the
                                // slots.
                                Column(
                                    modifier =
                                        Modifier
                                            .tappable { onTile(tile) }
                                            .weight(1f)
                                            .clip(RoundedCornerShape(16.dp))
                                            .background(colors.primaryLight.copy(alpha = 0.22f))
                                            .then(
                                                if (highlighted) {
                                                    // The border is added only when the tile is
                                                    // highlighted.
                                                    Modifier.border(2.dp, colors.primary, RoundedCornerShape(16.dp))
                                                } else {
                                                    // The empty Modifier adds nothing, so a tile that
                                                    // isn't highlighted keeps only its tinted
                                                    // background.
                                                    Modifier
                                                },
                                            ).padding(horizontal = 4.dp, vertical = 10.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    // The 44 passed as size makes the ingredient icon fit within
                                    // the narrow three-column tile.
                                    IngredientCircle(iconUrl = tile.iconUrl, name = tile.name, sizeDp = 44)
                                    Spacer(Modifier.height(6.dp))
                                    Text(
                                        tile.name,
                                        color = colors.title,
                                        style =
                                            MaterialTheme.typography.bodyMedium.copy(
                                                fontSize = 13.sp,
                                                fontWeight = FontWeight.Bold,
                                            ),
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            }
                            // Fill the empty slots so tiles in a short row keep the width of a full row.
                            repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                        }
                    }
                }

            is SubstitutePanel.Locked ->
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(16.dp))
                            .background(colors.primaryLight.copy(alpha = 0.22f))
                            .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The lock is decorative (null description) because the text next to it
                    // carries the message.
                    Icon(
                        painterResource(AppIcons.lock),
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = colors.primary,
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        texts.recipes.substitutesPremium,
                        color = colors.body,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
        }

        // This spacing and the hint row below sit outside the when, so every panel ends with the
        // quantity note.
        Spacer(Modifier.height(14.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            // An 18dp outlined circle with a bold "i" drawn as text forms the info badge, rather
            // than an icon resource.
            Box(
                modifier = Modifier.size(18.dp).border(1.5.dp, colors.muted, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "i",
                    color = colors.muted,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp, fontWeight = FontWeight.ExtraBold),
                )
            }
            Spacer(Modifier.width(8.dp))
            // The hint uses the same muted color as the badge, so the two read as one note.
            Text(
                texts.recipes.adaptQuantity,
                color = colors.muted,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
            )
        }
    }
}

/*
 * Renders one chosen substitute note as a themed card, taking colours from MadeleineTheme and the
 * icon from AppIcons. The card is a row with a fixed-size icon and a flexible text column. The
 * column's children always appear in the same order, and optional fields add nothing when they are
 * absent.
 */
/*
 * Card for a chosen substitute note: a shield icon beside a column with the
 * note's name, its core temperature, its hygiene lines and its advice. The
 * core temperature and the advice are shown only when the note has them.
 */
@Composable
private fun SubstituteNoteCard(note: ChosenNote) {
    // Colours are read once from the theme. Surface is the card background, primary is used for
    // the icon and temperature, and title, body and muted give the three text tiers.
    val colors = MadeleineTheme.colors
    // Clip comes before background so the fill takes the rounded shape. Padding comes after
    // background so the 14dp inset sits inside the coloured area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(colors.surface)
            .padding(14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is decorative, so it has no content description and the name text carries the
        // meaning.
        Icon(
            painter = painterResource(AppIcons.shield),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = colors.primary,
        )
        Spacer(Modifier.width(10.dp))
        // Weight 1 gives the column whatever width is left after the 22dp icon and 10dp spacer, so
        // long lines wrap instead of overflowing. The 4dp spacing applies between every child,
        // including each hygiene line.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                texts.recipes.with(note.name),
                color = colors.title,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
            )
            // When coreTemp is null, neither a Text nor its spacing gap is emitted.
            note.coreTemp?.let {
                Text(
                    it,
                    color = colors.primary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                )
            }
            // Each hygiene entry gets its own Text in list order, and an empty list adds nothing.
            note.hygiene.forEach {
                Text(
                    it,
                    color = colors.body,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                )
            }
            note.advice?.let {
                Text(
                    it,
                    color = colors.muted,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 13.sp,
                        fontStyle = FontStyle.Italic,
                    ),
                )
            }
        }
    }
}

/*
 * Lets the user pick a number of servings by scrolling a horizontal row that snaps a choice to its
 * centre. The list state feeds a derived centred choice, which drives haptic ticks while scrolling
 * and is reported through onServings once scrolling stops. The parent then passes the new servings
 * back in, and outside changes such as the reset link scroll the row to match. Below the row sit a
 * people label and, when shown, a tappable reset link.
 */
@Composable
private fun ServingsBand(servings: Int, resetServings: Int, onServings: (Int) -> Unit) {
    val palette = MadeleineTheme.colors
    val strings = texts
    val choices = remember { servingsChoices() }
    // indexOf returns -1 when servings is not among the choices, so the row then starts at the
    // first choice.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = choices.indexOf(servings).coerceAtLeast(0),
    )
    val haptics = LocalHapticFeedback.current
    // Choice centred in the row, measured against the row centre in viewport coordinates.
    val centered = remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val rowCenter = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
            centeredChoice(
                centers = layoutInfo.visibleItemsInfo.associate { itemInfo ->
                    choices[itemInfo.index] to itemInfo.offset + itemInfo.size / 2
                },
                bandCenter = rowCenter,
            )
        }
    }
    // This reruns each time a different choice becomes centred, but gives feedback only during a
    // scroll, so layout alone, such as the first measure, stays silent.
    LaunchedEffect(centered.value) {
        if (centered.value != null && listState.isScrollInProgress) {
            haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
    }
    // The choice is reported only once the scroll settles, and only if it differs from the current
    // servings, so snapping back onto the same value calls nothing.
    LaunchedEffect(listState.isScrollInProgress) {
        if (!listState.isScrollInProgress) {
            centered.value?.takeIf { it != servings }?.let(onServings)
        }
    }
    // A servings change from outside scrolls the row to it, but not while the user is scrolling
    // and not when that choice is already centred.
    LaunchedEffect(servings) {
        if (centered.value != servings && !listState.isScrollInProgress) {
            listState.animateScrollToItem(index = choices.indexOf(servings))
        }
    }
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Five items span the width; side padding of (maxWidth - itemWidth) / 2 lets the first and
        // last choices reach the centre, for example 400dp gives 80dp items and 160dp padding.
        val itemWidth: Dp = maxWidth / BAND_VISIBLE
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(
                horizontal = ((maxWidth - itemWidth) / 2f).coerceAtLeast(0.dp),
            ),
            verticalAlignment = Alignment.CenterVertically,
            flingBehavior = rememberSnapFlingBehavior(
                lazyListState = listState,
                snapPosition = SnapPosition.Center,
            ),
        ) {
            // Each item gets the shared centred state and this scope instead of deriving its own.
            items(count = choices.size) { index ->
                ServingsBandItem(
                    list = choices,
                    fallback = servings,
                    onSelect = onServings,
                    itemWidth = itemWidth,
                    strings = strings,
                    selectedState = centered,
                    palette = palette,
                    i = index,
                )
            }
        }
    }

    Text(
        text = peopleLabel(servings, strings),
        color = palette.title,
        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
    )
    // Tapping the reset link goes through onServings, and the servings effect above then scrolls
    // the row back.
    if (showsServingsReset(servings, resetServings)) {
        val resetLabel = servingsResetLabel(resetServings, strings)
        Text(
            text = resetLabel,
            color = palette.primary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            modifier = Modifier
                .tappable { onServings(resetServings) }
                .padding(horizontal = 12.dp, vertical = 8.dp),
        )
    }
}

/*
 * Draws two pieces of the recipe screen: one cell of a servings picker, styled by how far its
 * number sits from the current selection, and a circular ingredient image. The servings cell reads
 * the selection through a State, so it recomposes whenever that value changes. It reports taps
 * only through onSelect, so the caller owns both the list and the selection.
 */
/**
 * Renders list[i] as one cell of width itemWidth and height 64 dp. The selected value, or fallback
 * when nothing is selected, sits in a filled 56 dp primary circle, and the other values fade with
 * distance. Example: with 4 selected, 3 and 5 draw at 19 sp with alpha 0.75, while 2 and 6 draw at
 * 17 sp with alpha 0.4.
 */
@Composable
private fun LazyItemScope.ServingsBandItem(
    list: List<Int>,
    fallback: Int,
    onSelect: (Int) -> Unit,
    itemWidth: Dp,
    strings: Strings,
    selectedState: State<Int?>,
    palette: MadeleinePalette,
    i: Int,
) {
    // i must be a valid index into list; the cell shows and reports this value, not the index.
    val v = list[i]
    // Distance from the currently selected servings count.
    val dist = kotlin.math.abs(v - (selectedState.value ?: fallback))
    // The whole cell takes the tap, not just the circle, and it passes v to onSelect. Its
    // accessible description comes from peopleLabel with v and strings.
    Box(
        modifier = Modifier
            .tappable(pressedScale = SMALL_PRESSED_SCALE) { onSelect(v) }
            .width(itemWidth)
            .height(64.dp)
            .semantics { contentDescription = peopleLabel(v, strings) },
        contentAlignment = Alignment.Center,
    ) {
        // Exactly one cell matches when list has no duplicates; each duplicate of the selected
        // value would also draw as selected.
        if (dist == 0) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(palette.primary),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    v.toString(),
                    color = palette.onPrimary,
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.ExtraBold,
                    ),
                )
            }
        } else {
            Text(
                v.toString(),
                color = palette.title.copy(alpha = if (dist == 1) 0.75f else 0.4f),
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = if (dist == 1) 19.sp else 17.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
    }
}

/**
 * Forwards v to onSelect unchanged.
 */
private fun servingsBandSelect(onSelect: (Int) -> Unit, v: Int) = onSelect(v)

/**
 * Sizes the image to sizeDp, inset by sizeDp / 10 using integer division. Example: 60 gives 6 dp
 * and 25 gives 2 dp. The letter is sized sizeDp / 2.6 sp, so 60 gives about 23.1 sp.
 */
@Composable
fun IngredientCircle(iconUrl: String?, name: String, sizeDp: Int) {
    val colors = MadeleineTheme.colors
    // Ingredient photo clipped to a circle, with the first letter of the name
    // as the content handed to RemotePhoto.
    RemotePhoto(
        path = iconUrl, contentDescription = name,
        modifier = Modifier
            .size(sizeDp.dp).clip(CircleShape).background(colors.surface)
            .padding((sizeDp / 10).dp),
        contentScale = ContentScale.Fit,
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // take(1) returns an empty string for an empty name, so no letter is shown.
            Text(
                name.take(1),
                color = colors.primaryLight,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = (sizeDp / 2.6).sp, fontWeight = FontWeight.ExtraBold,
                ),
            )
        }
    }
}

/*
 * Renders a recipe's steps as a Compose list. stepViews combines the steps, ingredients,
 * substitutions, the chosen map, the rendered meal steps and the current texts into views. Each
 * view pairs a step row with the swaps that apply to it. A row shows the step number, up to four
 * ingredient circles, the step text and one tinted pill per swap.
 */
// Lays out the recipe's steps with their ingredients and substitutions.
@Composable
private fun Steps(
    recipe: RecipeRead,
    chosen: Map<String, String>,
    rendered: List<MealStepRead>?,
) {
    val colors = MadeleineTheme.colors
    val views = stepViews(recipe.steps, recipe.ingredients, recipe.substitutions, chosen, rendered, texts)
    // An empty result returns before anything is composed, so the centred title is hidden too, not
    // just the list.
    if (views.isEmpty()) return

    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(
            texts.recipes.recipe,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 18.sp),
            color = colors.title,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(10.dp))
        // Each view destructures into the step row and its list of swaps; an empty swaps list
        // simply draws no pills under that step.
        views.forEach { (row, swaps) ->
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                // weight(1f) gives this column all of the outer row's width, so long step text
                // wraps instead of overflowing.
                Column(Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            texts.recipes.step(row.number),
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                            color = colors.muted,
                        )
                        // The gap is added only when circles follow, so a step without ingredients
                        // has no trailing space after its number.
                        if (row.ingredients.isNotEmpty()) Spacer(Modifier.width(10.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            // At most the first four ingredients get a 28-unit circle; a step with
                            // seven ingredients still shows four.
                            row.ingredients.take(4).forEach { ing -> IngredientCircle(ing.iconUrl, ing.name, 28) }
                        }
                    }
                    Spacer(Modifier.height(4.dp))
                    Text(
                        row.text,
                        style = MaterialTheme.typography.bodyLarge.copy(fontSize = 15.sp, lineHeight = 21.sp),
                        color = colors.title,
                    )
                    // Every swap gets its own pill, each preceded by a 6dp gap, so they stack
                    // below the step text.
                    for (sub in swaps) {
                        Spacer(Modifier.height(6.dp))
                        Row(
                            Modifier
                                .clip(RoundedCornerShape(12.dp))
                                .background(colors.primaryLight.copy(alpha = 0.22f))
                                .padding(horizontal = 10.dp, vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The icon is decorative, with no content description; the label text
                            // beside it carries the meaning.
                            Icon(
                                painterResource(AppIcons.shuffle),
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = colors.primary,
                            )
                            Spacer(Modifier.width(6.dp))
                            // A rewritten swap shows only its target. Any other swap shows
                            // texts.recipes.here built from both the source and the target.
                            val label = if (sub.rewritten) sub.to else texts.recipes.here(sub.from, sub.to)
                            // listOfNotNull drops a null coreTemp. Label "A" with coreTemp "B"
                            // reads "A · B", and with no coreTemp it reads just "A".
                            Text(
                                listOfNotNull(label, sub.coreTemp).joinToString(" \u00b7 "),
                                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.Bold),
                                color = colors.primary,
                            )
                        }
                    }
                }
            }
        }
    }
}

/*
 * Renders a recipe's nutrition card in Compose. It builds a formatted table from the recipe's
 * per-serving macros, its optional per-100g figures and its cooked serving size, plus a separate
 * micronutrient list, and lays both out in right-aligned columns. Two local flags, both tied to
 * the recipe id, control what is visible: the table opens only after the header row is tapped, and
 * the micronutrient rows open only through a second toggle inside it. The table's hasPer100g flag
 * is read once and then sets the headers, every row, the micronutrient rows and the footnote, so
 * all columns line up.
 */
// Nutrition section of the recipe screen: the per-serving and per-100g table,
// the micronutrient list and their expand/collapse toggles.
@Composable
private fun Nutrition(recipe: RecipeRead) {
    val colors = MadeleineTheme.colors
    // nutritionTable returns a nullable result, and the elvis return then leaves the whole section
    // out. In that case no spacer, card or toggle is emitted, and microRows is never called.
    val nutrition = nutritionTable(
        calories = recipe.caloriesPerServing,
        fat = recipe.fatGPerServing,
        carbs = recipe.carbsGPerServing,
        protein = recipe.proteinGPerServing,
        per100g = recipe.nutritionPer100g,
        cookedServingG = recipe.cookedServingSizeG,
        s = texts,
    ) ?: return
    // Keyed on recipe.id, so showing a different recipe in the same composition slot starts
    // collapsed again instead of keeping the previous recipe's open state.
    var expanded by remember(recipe.id) { mutableStateOf(false) }
    // Keyed on recipe.id like expanded, but independent of it. Collapsing the table keeps this
    // flag, so the micronutrients reappear as they were when the table is reopened.
    var microsShown by remember(recipe.id) { mutableStateOf(false) }
    // Computed on every recomposition, without remember, and even while the table is collapsed.
    // Its emptiness decides whether the micronutrient toggle is offered at all.
    val micros = microRows(
        perServing = recipe.micronutrientsPerServing,
        per100g = recipe.micronutrientsPer100g,
        s = texts,
    )
    Spacer(Modifier.height(12.dp))
    Column(
        modifier = Modifier.fillMaxWidth().background(colors.surface).padding(16.dp),
    ) {
        // Section toggle, expand/collapse the nutrition table.
        Row(
            Modifier.fillMaxWidth().tappable { expanded = !expanded },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                texts.recipes.nutritionTitle,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 17.sp, fontWeight = FontWeight.ExtraBold),
                color = colors.title,
            )
            // The glyph mirrors expanded, so it flips as soon as the tap handler on the enclosing
            // row changes the state.
            Text(
                if (expanded) "−" else "+",
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold),
                color = colors.primary,
            )
        }
        // The subtitle stays visible even when collapsed. It names the bases the table offers,
        // with or without the per-100g basis, so the user knows what opening it will show.
        Text(
            if (nutrition.hasPer100g) texts.recipes.nutritionPer100gAndPortion else texts.recipes.nutritionPortion,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
            color = colors.muted,
        )
        if (expanded) {
            Spacer(Modifier.height(8.dp))
            // The header row uses the same fixed widths as the data rows below. With a per-100g
            // column the two values take 96 + 120 = 216 dp; without it the portion column alone
            // takes 160 dp. The label fills the rest through the weighted spacer.
            Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.weight(1f))
                if (nutrition.hasPer100g) {
                    Text(
                        texts.recipes.per100g,
                        modifier = Modifier.width(96.dp),
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp, fontWeight = FontWeight.Bold),
                        color = colors.primary,
                        textAlign = TextAlign.End,
                    )
                }
                // portionHeader comes from the table so the heading can reflect the serving basis,
                // such as the cooked serving size passed in above.
                Text(
                    nutrition.portionHeader,
                    modifier = Modifier.width(if (nutrition.hasPer100g) 120.dp else 160.dp),
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp, fontWeight = FontWeight.Bold),
                    color = colors.muted,
                    textAlign = TextAlign.End,
                )
            }
            // A divider comes before each row, so n rows give n dividers and the first one
            // separates the column header from the data.
            nutrition.rows.forEach { row ->
                HorizontalDivider(color = colors.border, thickness = 1.dp)
                Row(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(row.label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge, color = colors.title)
                    if (nutrition.hasPer100g) {
                        // A row with no per-100g value shows a dash, which keeps the column cell
                        // in place so the portion column stays aligned.
                        Text(
                            row.per100g ?: "—",
                            modifier = Modifier.width(96.dp),
                            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                            color = colors.title,
                            textAlign = TextAlign.End,
                        )
                    }
                    // Must use the same width rule as the header's portion text; a different width
                    // would shift the values away from their heading.
                    Text(
                        row.perPortion,
                        modifier = Modifier.width(if (nutrition.hasPer100g) 120.dp else 160.dp),
                        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                        color = colors.title,
                        textAlign = TextAlign.End,
                    )
                }
            }
            // Extended micronutrients — collapsed by default behind a toggle.
            if (micros.isNotEmpty()) {
                Spacer(Modifier.height(6.dp))
                // The tappable modifier comes before padding, so the 10 dp vertical padding is
                // inside the touch target and enlarges it.
                Text(
                    if (microsShown) texts.recipes.hideMicros else texts.recipes.showMicros,
                    modifier = Modifier.fillMaxWidth().tappable { microsShown = !microsShown }.padding(vertical = 10.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                    color = colors.primary,
                )
                if (microsShown) {
                    micros.forEach { row ->
                        HorizontalDivider(color = colors.border, thickness = 1.dp)
                        Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(row.label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge, color = colors.title)
                            // The per-100g column follows the main table's flag, not the
                            // micronutrient data. A micronutrient without a per-100g figure
                            // therefore gets a dash, never a narrower row.
                            if (nutrition.hasPer100g) {
                                Text(
                                    row.per100g ?: "—",
                                    modifier = Modifier.width(96.dp),
                                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                                    color = colors.title,
                                    textAlign = TextAlign.End,
                                )
                            }
                            Text(
                                row.perPortion,
                                modifier = Modifier.width(if (nutrition.hasPer100g) 120.dp else 160.dp),
                                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                                color = colors.title,
                                textAlign = TextAlign.End,
                            )
                        }
                    }
                    // Shown only with the micronutrient rows, directly under the last one.
                    Text(
                        texts.recipes.lossesCounted,
                        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp),
                        color = colors.muted,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // The footnote is built by joining strings; the cooked-weight note is added only when
            // per-100g figures are shown.
            Spacer(Modifier.height(8.dp))
            // Footnote: estimates note, cooked-weight note (per-100g only), health note.
            Text(
                texts.recipes.estimatesNote +
                    (if (nutrition.hasPer100g) texts.recipes.cookedWeightNote else "") +
                    texts.recipes.healthNote,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp),
                color = colors.muted,
                textAlign = TextAlign.Center,
            )
        }
    }
}
