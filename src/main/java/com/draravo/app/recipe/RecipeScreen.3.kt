/*
 * Renders the full recipe detail body in Compose: a centred title block, a band of time and
 * calorie chips, an optional estimated cost band, ingredients with a servings control, an optional
 * side dish, the steps and nutrition. The selected serving count lives in local state keyed on the
 * recipe id. That one value feeds both the ingredient list and the side section, so changing it
 * rescales both. Serving changes are clamped before they are stored, and only then reported
 * through onServingsChange. Ingredients receives the meal choices together with onChoose, and
 * Steps receives the same choices.
 */
package com.draravo.app.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.name
import com.draravo.app.recipes.priceSource
import com.draravo.app.recipes.publicationLabel
import com.draravo.app.recipes.servingPriceRange
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MealAccompanimentRead
import fr.brinelia.api.models.MealStepRead
import fr.brinelia.api.models.RecipeRead
import org.jetbrains.compose.resources.painterResource

// Recipe body: header, times, cost, ingredients with the serving count, side, steps and nutrition.
@Composable
private fun Body(
    read: RecipeRead,
    initialServings: Int?,
    choices: Map<String, String>?,
    onChoose: (Map<String, String>) -> Unit,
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
                        colors.accentSoft.edgeOf(),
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
