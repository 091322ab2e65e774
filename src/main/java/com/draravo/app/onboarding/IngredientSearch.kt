/*
 * Builds a Compose ingredient picker with three parts: a pill text field, a dropdown of matching
 * families and foods, and removable chips for the foods already chosen. The search behind the
 * dropdown waits until typing pauses before it runs. IngredientSearch holds the query text and
 * passes it down. IngredientSearchField holds the fetched results and the query those results
 * answer, and it asks its caller to change the query through onQueryChange. Picking an option
 * calls the add callback, clears the query and empties the results, so the panel closes at once.
 * IngredientChips reports removals by ref id only.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.tappable
import fr.brinelia.api.models.IngredientFamilyRead
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Debounce window: every keystroke restarts this wait, so the search runs only after 300 ms with
 * no further edit.
 */
private const val SEARCH_DELAY_MS = 300L

/**
 * Search field with a debounced result list, followed by chips for the
 * chosen foods. Results already in [chosen] are hidden. Tapping a result
 * appends it via [onAdd]; tapping a chip removes it via [onRemove].
 *
 * The input is hand-rolled: a parent [Row] draws the pill chrome and pads,
 * the inner [BasicTextField] fills it, and a placeholder Text sits
 * underneath it while the query is empty.
 */
@Composable
fun IngredientSearch(
    chosen: List<IngredientRef>,
    search: suspend (String) -> List<IngredientRef>,
    onAdd: (IngredientRef) -> Unit,
    onRemove: (String) -> Unit,
    placeholder: String = LocalStrings.current.searchFood,
    offerGroups: Boolean = false,
) {
    // The query lives here so it survives recomposition; IngredientSearchField only reads it and
    // reports edits back through onQueryChange.
    var query by remember { mutableStateOf("") }

    // chosenIds is rebuilt from chosen on every recomposition, so a food added by the parent drops
    // out of the dropdown on the next frame.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Search field.
        IngredientSearchField(
            query = query,
            onQueryChange = { query = it },
            chosenIds = chosen.map { it.id }.toSet(),
            search = search,
            onAdd = onAdd,
            placeholder = placeholder,
            offerGroups = offerGroups,
        )

        // Chosen chips.
        IngredientChips(chosen = chosen, onRemove = onRemove)
    }
}

/**
 * The pill search field together with a debounced dropdown of matching
 * foods beneath it. Callers learn about picks via [onAdd] and [onAddFamily].
 *
 * @param offerGroups when true each result is expanded into its ban options
 *   (see [banOptions]) and labelled with [banOptionLabel]; when false each
 *   result is offered as is.
 * @param families families offered above the foods when they match the
 *   query (see [familiesMatching]); picking one calls [onAddFamily].
 * @param height pill field's height.
 * @param emptyText renders a line under the field when the search for the
 *   current (trimmed, at least 2 characters) query has finished with no
 *   result and no matching family. `null` renders nothing.
 */
@Composable
fun IngredientSearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    chosenIds: Set<String>,
    search: suspend (String) -> List<IngredientRef>,
    onAdd: (IngredientRef) -> Unit,
    placeholder: String = LocalStrings.current.searchFood,
    icon: DrawableResource? = null,
    height: Dp = 40.dp,
    offerGroups: Boolean = false,
    families: List<IngredientFamilyRead> = emptyList(),
    onAddFamily: (IngredientFamilyRead) -> Unit = {},
    emptyText: ((String) -> String)? = null,
) {
    val colors = MadeleineTheme.colors

    // Async result holder: every time `query` changes we (re)launch a
    // delayed search via `LaunchedEffect`, which cancels the in-flight one
    // on the next keystroke.
    var results by remember { mutableStateOf<List<IngredientRef>>(emptyList()) }
    // Which query the current `results` were fetched for. A finished search
    // whose query has since been edited is stale — it must not surface the
    // "no results" line under a new, still-unresolved query.
    var answeredQuery by remember { mutableStateOf<String?>(null) }
    // Keyed on query: a new value cancels the running coroutine, whether it is in the delay or
    // inside search, so only the latest settled query writes results. The effect also runs for an
    // empty query, for example right after a pick clears the field.
    LaunchedEffect(query) {
        delay(SEARCH_DELAY_MS)
        results = search(query)
        // This is written after results, so answeredQuery == query means the current results
        // belong to this exact query.
        answeredQuery = query
    }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Pill field: chrome on the parent, placeholder Text under a
        // borderless BasicTextField.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .clip(RoundedCornerShape(50))
                .background(colors.surface)
                .border(1.dp, colors.border, RoundedCornerShape(50))
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spacer is added only alongside the icon, so without an icon the text starts
            // right at the 16.dp padding.
            if (icon != null) {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = colors.body,
                )
                Spacer(Modifier.width(10.dp))
            }
            // Borderless text field; the placeholder is rendered as a sibling
            // underneath it.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                // The placeholder is emitted before the text field, so the field is drawn on top
                // and takes the taps. It disappears as soon as any character is typed, even a
                // space.
                if (query.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = colors.muted,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // singleLine keeps the text inside the fixed-height pill instead of letting it
                // wrap and grow.
                BasicTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(
                        color = colors.title,
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(colors.primary),
                )
            }
        }

        // Dropdown panel: matching families, then foods. Shown for a
        // non-blank query with at least one match.
        val filteredResults = results.filterNot { it.id in chosenIds }
        // Families whose name matches the query.
        val matchingFamilies = familiesMatching(
            query = query,
            families = families,
        )
        // A blank query such as "  " hides the panel even when results from an earlier query are
        // still held.
        if ((filteredResults.isNotEmpty() || matchingFamilies.isNotEmpty()) && query.isNotBlank()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(colors.surface),
                verticalArrangement = Arrangement.Top,
            ) {
                // Families are listed before foods and shown in bold to set them apart.
                matchingFamilies.forEach { family ->
                    Text(
                        text = "+  " + familyOptionLabel(family, LocalStrings.current),
                        modifier = Modifier
                            .tappable {
                                onAddFamily(family)
                                // Clearing the query restarts the search effect with "". Emptying
                                // results right away closes the panel now instead of after the
                                // delay.
                                onQueryChange("")
                                results = emptyList()
                            }
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        color = colors.title,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold,
                        ),
                    )
                }
                // Already-chosen foods are removed before the cap, so up to 6 new foods are kept.
                // With offerGroups each food can expand through banOptions into several rows, so
                // more than 6 rows may show.
                val choices = filteredResults.take(6).flatMap {
                    if (offerGroups) banOptions(it) else listOf(it)
                }
                choices.forEach { ref ->
                    val optionLabel = if (offerGroups) {
                        // Group options use the ban label so the rows for one food can be told
                        // apart; otherwise the plain food label is used.
                        banOptionLabel(ref, LocalStrings.current)
                    } else {
                        ref.label(LocalStrings.current)
                    }
                    Text(
                        text = "+  $optionLabel",
                        modifier = Modifier
                            .tappable {
                                onAdd(ref)
                                // The text is cleared through the caller rather than locally,
                                // because the caller owns query.
                                onQueryChange("")
                                results = emptyList()
                            }
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        color = colors.title,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }

        // No-result line: only once the search has RUN (answeredQuery ==
        // query) and came back empty — while fetching, a previous query's
        // stale `results` must not show a premature "no results". A query
        // matching a family hides the line too.
        if (emptyText != null && answeredQuery == query && query.trim().length >= SEARCH_MIN_LETTERS &&
            results.isEmpty() && matchingFamilies.isEmpty()
        ) {
            // The no-result line needs an answered query of at least 2 trimmed characters. For
            // example, "ab" answered with [] and no matching family shows emptyText("ab"), while
            // "a" never shows it. It checks the raw results, not the filtered ones, so if every
            // result is already chosen, neither the panel nor this line appears.
            Text(
                text = emptyText(query.trim()),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colors.body,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Shows the chosen refs as wrapping pills in list order; tapping anywhere on a pill asks the
 * caller to remove that ref.
 */
@Composable
fun IngredientChips(
    chosen: List<IngredientRef>,
    onRemove: (String) -> Unit,
) {
    val colors = MadeleineTheme.colors

    // Returning early emits nothing, so the parent Column adds no spacing gap for an empty chip
    // row.
    if (chosen.isEmpty()) return

    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each chip's text comes from banChipLabel, built from the food label and the ref's
        // wholeGroup and groupSize, so group-wide bans read differently from single foods.
        chosen.forEach { ref ->
            // Chip label built from the food label and its whole-group info.
            val chipText = banChipLabel(
                name = ref.label(LocalStrings.current),
                wholeGroup = ref.wholeGroup,
                groupSize = ref.groupSize,
                s = LocalStrings.current,
            )
            // tappable comes before clip and padding, so the tap area is the whole padded pill.
            // onRemove receives only ref.id, and the caller must match it against its own list.
            Row(
                modifier = Modifier
                    .tappable { onRemove(ref.id) }
                    .clip(RoundedCornerShape(50))
                    .background(colors.secondary)
                    .border(1.dp, colors.primaryLight, RoundedCornerShape(50))
                    .padding(horizontal = 12.dp, vertical = 7.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = chipText,
                    color = colors.title,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 13.sp,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold,
                    ),
                )
                Spacer(Modifier.width(6.dp))
                // The × is only a visual hint; removal comes from the Row's tap handler, not from
                // this Text.
                Text(
                    text = "×",
                    color = colors.title,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold,
                    ),
                )
            }
        }
    }
}
