/*
 * Shows a full-screen dialog that edits a private draft copy of DiscoverFilters and hands it back
 * only when the bottom button is pressed. Each control replaces the draft with a `copy`, which
 * recomposes the screen and restarts a debounced effect that asks `count` how many recipes match.
 * The bottom button shows that count and passes the draft to `onApply`. Closing, dismissing or
 * tapping the close icon calls `onClose` and drops the draft. Section, Choices, Radio, Check and
 * SafetyNote are layout helpers that read and write nothing of the draft themselves.
 */
package com.draravo.app.recipes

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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.DietTag
import fr.brinelia.api.models.RecipeBudget
import fr.brinelia.api.models.RecipeCuisineGroup
import fr.brinelia.api.models.RecipeMealFilter
import fr.brinelia.api.models.RecipeNutritionGoal
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource

/**
 * The order of DIETS, and of MEALS, GOALS and CUISINES below, sets the order of the chips. A value
 * held in the draft's sets but missing from its list gets no chip, so it cannot be toggled off on
 * this screen.
 */
private val DIETS = listOf(
    DietTag.vegetarian,
    DietTag.vegan,
    DietTag.gluten_free,
    DietTag.lactose_free,
    DietTag.pork_free,
)

private val MEALS = listOf(
    RecipeMealFilter.breakfast,
    RecipeMealFilter.lunch,
    RecipeMealFilter.dinner,
    RecipeMealFilter.snack,
    RecipeMealFilter.dessert,
)

private val GOALS = listOf(
    RecipeNutritionGoal.high_protein,
    RecipeNutritionGoal.low_calorie,
    RecipeNutritionGoal.high_fiber,
    RecipeNutritionGoal.balanced,
)

private val CUISINES = listOf(
    RecipeCuisineGroup.french,
    RecipeCuisineGroup.italian,
    RecipeCuisineGroup.asian,
    RecipeCuisineGroup.mediterranean,
    RecipeCuisineGroup.mexican,
    RecipeCuisineGroup.indian,
    RecipeCuisineGroup.other,
)

/**
 * `count` may return null, which the bottom bar shows as the plain filters title. `fridgeAllowed`
 * gates every availability option except `Availability.ALL`. `filters` is read only to seed the
 * draft.
 */
@Composable
fun FiltersScreen(
    filters: DiscoverFilters,
    fridgeAllowed: Boolean,
    count: suspend (DiscoverFilters) -> Int?,
    onClose: () -> Unit,
    onApply: (DiscoverFilters) -> Unit,
) {
    val p = MadeleineTheme.colors
    val tx = texts

    // The draft is remembered without a key, so if `filters` changes while the dialog is composed
    // it keeps the old starting value. Every edit assigns a new copy rather than mutating, and
    // that new copy is what restarts the count effect.
    var draft by remember { mutableStateOf(filters) }
    // Stays null until the first count finishes. It is not cleared when the draft changes, so the
    // button keeps showing the previous count while a new one is pending.
    var found by remember { mutableStateOf<Int?>(null) }

    // Live result count for the current draft, fetched 300 ms after the last change.
    LaunchedEffect(draft) {
        // Keying the effect on `draft` cancels the running coroutine on each edit. Three taps
        // within 300 ms therefore trigger one `count` call, and an older in-flight count can never
        // overwrite the result for a newer draft.
        delay(300)
        // A null result replaces any earlier number with null, which reverts the button label and
        // leaves the button enabled.
        found = count(draft)
    }

    // Turning off the platform default width lets the Column below fill the whole screen. A back
    // press or outside dismissal goes to `onClose`, so the draft is discarded.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .background(p.background)
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            // — Top bar — close · Reset.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Closes without calling `onApply`, so any edits are lost.
                Box(Modifier.tappable(onClose).padding(10.dp)) {
                    Icon(
                        painterResource(AppIcons.close),
                        contentDescription = tx.cancel,
                        modifier = Modifier.size(26.dp),
                        tint = p.title,
                    )
                }
                Text(
                    tx.discover.filters,
                    modifier = Modifier.weight(1f),
                    color = p.title,
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontSize = 26.sp,
                        fontWeight = FontWeight.ExtraBold,
                    ),
                    textAlign = TextAlign.Center,
                )
                // Reset only swaps the draft for a default DiscoverFilters. Nothing is applied
                // until the bottom button is pressed, and the new draft triggers a fresh count.
                Text(
                    tx.discover.reset,
                    modifier = Modifier
                        .tappable { draft = DiscoverFilters() }
                        .padding(10.dp),
                    color = p.onSecondary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                )
            }

            // `weight(1f)` gives the scrolling middle the height left after the top and bottom
            // bars, which keeps the apply bar pinned on screen.
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp),
            ) {
                // Computed from the draft, not from `filters`, so it follows every edit live.
                Text(
                    filtersSubtitle(draft.activeCount(), tx),
                    color = p.body,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(20.dp))

                // — Essentiels —
                Section(tx.discover.availability, hint = tx.discover.oneChoice) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(18.dp))
                            .background(p.surface),
                    ) {
                        // Draws one row per Availability entry in declaration order, with a
                        // divider above every row but the first.
                        Availability.entries.forEachIndexed { idx, a ->
                            val locked = a != Availability.ALL && !fridgeAllowed
                            val selected = draft.availability == a
                            if (idx > 0) HorizontalDivider(color = p.border)
                            // The tap is swallowed for locked rows, but the row still renders.
                            // Because `alpha` comes after `background` in the chain, the selection
                            // highlight keeps full opacity while the radio, text and lock are
                            // dimmed to 45%. The tappable area includes the 16 dp padding.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .tappable { if (!locked) draft = draft.copy(availability = a) }
                                    .background(if (selected) p.primaryLight else p.surface)
                                    .alpha(if (locked) 0.45f else 1f)
                                    .padding(16.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Radio(selected)
                                Spacer(Modifier.width(14.dp))
                                Text(
                                    a.label(tx),
                                    modifier = Modifier.weight(1f),
                                    color = p.title,
                                    style = MaterialTheme.typography.bodyLarge.copy(
                                        fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Medium,
                                    ),
                                )
                                if (locked) {
                                    Icon(
                                        painterResource(AppIcons.lock),
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp),
                                        tint = p.muted,
                                    )
                                }
                            }
                        }
                    }
                    // The premium explanation appears only when the other options are locked.
                    if (!fridgeAllowed) {
                        Spacer(Modifier.height(8.dp))
                        Text(tx.discover.availPremium, color = p.muted, style = MaterialTheme.typography.bodySmall)
                    }
                }

                Section(tx.discover.totalTime, hint = tx.discover.oneChoice) {
                    // A null appended last becomes the "any time" option, so selecting it sets
                    // `maxMinutes` to null. Each number m renders as `lessThan(m)`, for example 30
                    // gives `lessThan(30)`.
                    val opts: List<Int?> = MAX_TIMES + listOf<Int?>(null)
                    Choices(
                        opts.map { m ->
                            Choice(
                                label = if (m == null) tx.discover.anyTime else tx.discover.lessThan(m),
                                on = draft.maxMinutes == m,
                                radio = true,
                                onClick = { draft = draft.copy(maxMinutes = m) },
                            )
                        },
                    )
                }

                Section(tx.discover.meals, hint = tx.discover.severalChoices) {
                    // Meals allow several choices: each tap adds the meal to the set or removes it
                    // via `toggle`, and several can be on at once.
                    Choices(
                        MEALS.map { m ->
                            Choice(
                                label = m.label(tx),
                                on = m in draft.meals,
                                radio = false,
                                onClick = { draft = draft.copy(meals = draft.meals.toggle(m)) },
                            )
                        },
                    )
                }

                Section(tx.discover.diets, hint = tx.discover.severalChoices) {
                    Choices(
                        DIETS.map { d ->
                            Choice(
                                label = d.label(tx),
                                on = d in draft.diets,
                                radio = false,
                                onClick = { draft = draft.copy(diets = draft.diets.toggle(d)) },
                            )
                        },
                    )
                }

                // Passes `boxed` as false, so the note is a plain row without the tinted box.
                SafetyNote(tx.discover.safetyNote, false)

                Spacer(Modifier.height(26.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        tx.discover.advanced,
                        modifier = Modifier.weight(1f),
                        color = p.title,
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontSize = 22.sp,
                            fontWeight = FontWeight.ExtraBold,
                        ),
                    )
                    Text(tx.discover.optional, color = p.muted, style = MaterialTheme.typography.bodySmall)
                }
                Spacer(Modifier.height(18.dp))

                Section(tx.discover.goals, hint = tx.discover.severalChoices) {
                    Choices(
                        GOALS.map { g ->
                            Choice(
                                label = g.label(tx),
                                on = g in draft.goals,
                                radio = false,
                                onClick = { draft = draft.copy(goals = draft.goals.toggle(g)) },
                            )
                        },
                    )
                }

                Section(tx.discover.budget, hint = tx.discover.oneChoice) {
                    // Tapping the already selected budget assigns the same value again, so it
                    // stays selected. Only the null option clears the budget.
                    val opts: List<RecipeBudget?> = listOf(RecipeBudget.low, RecipeBudget.medium, null)
                    Choices(
                        opts.map { b ->
                            Choice(
                                label = if (b == null) tx.discover.budgetAny else b.label(tx),
                                on = draft.budget == b,
                                radio = true,
                                onClick = { draft = draft.copy(budget = b) },
                            )
                        },
                    )
                }

                Section(tx.discover.cuisine, hint = tx.discover.severalChoices) {
                    Choices(
                        CUISINES.map { c ->
                            Choice(
                                label = c.label(tx),
                                on = c in draft.cuisines,
                                radio = false,
                                onClick = { draft = draft.copy(cuisines = draft.cuisines.toggle(c)) },
                            )
                        },
                    )
                }

                Section(tx.discover.difficulty, hint = tx.discover.oneChoice) {
                    // Unlike the other single-choice sections, there is no "any" chip here.
                    // Tapping the selected difficulty sets it back to null instead.
                    Choices(
                        DifficultyChoice.entries.map { d ->
                            Choice(
                                label = d.label(tx),
                                on = draft.difficulty == d,
                                radio = true,
                                onClick = {
                                    draft = draft.copy(difficulty = if (draft.difficulty == d) null else d)
                                },
                            )
                        },
                    )
                }

                // Seasonality — a single switch.
                Text(tx.discover.seasonality, color = p.title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold))
                Spacer(Modifier.height(12.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        tx.discover.seasonOnly,
                        modifier = Modifier.weight(1f),
                        color = p.title,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // The switch writes straight into the draft like every other control, so
                    // toggling it also triggers a recount.
                    Switch(
                        checked = draft.inSeason,
                        onCheckedChange = { draft = draft.copy(inSeason = it) },
                        colors = SwitchDefaults.colors(
                            checkedTrackColor = p.primary,
                            uncheckedTrackColor = p.border,
                            uncheckedBorderColor = p.border,
                        ),
                    )
                }

                Spacer(Modifier.height(24.dp))
            }

            // — Bottom — "See N recipes" update bar.
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(p.surface)
                    .padding(horizontal = 20.dp, vertical = 14.dp),
            ) {
                // A known count becomes the "see N recipes" label, for example found = 12 gives
                // `seeRecipes(12, tx)`. A null count falls back to the filters title.
                val cta = found?.let { seeRecipes(it, tx) } ?: tx.discover.filters
                // Only a count of exactly 0 disables the button. An unknown or failed count (null)
                // still lets the user apply the draft.
                PrimaryButton(
                    cta,
                    onClick = { onApply(draft) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = found != 0,
                )
            }
        }
    }
}

/** Toggle membership of a set member. */
private fun <T> Set<T>.toggle(value: T): Set<T> = if (value in this) this - value else this + value

/**
 * A titled block — the title with a trailing "choose several / one"
 * hint, the control under it, then an optional divider.
 */
@Composable
private fun Section(
    title: String,
    hint: String,
    divider: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Each section stacks a title row, the content, 20 dp of space and an optional divider.
    val p = MadeleineTheme.colors
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = p.title,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
        )
        Text(hint, color = p.muted, style = MaterialTheme.typography.bodySmall)
    }
    Spacer(Modifier.height(12.dp))
    // The content is emitted directly into the caller's scrolling Column, so a section adds no
    // container of its own.
    content()
    Spacer(Modifier.height(20.dp))
    // No call in this screen passes `divider`, so every section ends with a divider and another 20
    // dp of space.
    if (divider) {
        HorizontalDivider(color = p.border)
        Spacer(Modifier.height(20.dp))
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Choices(choices: List<Choice>) {
    val p = MadeleineTheme.colors
    // FlowRow wraps the chips onto new lines when they overflow the width, with 10 dp gaps both
    // across and down.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Each chip is fully driven by its Choice. Selection styling comes from `on`, and the tap
        // only runs `onClick`, so the single- or multi-choice behaviour lives in the callers'
        // lambdas.
        choices.forEach { c ->
            Row(
                Modifier
                    .tappable(c.onClick)
                    .clip(RoundedCornerShape(14.dp))
                    .background(if (c.on) p.primaryLight else p.surface)
                    .border(1.dp, if (c.on) p.primary else p.border, RoundedCornerShape(14.dp))
                    .padding(horizontal = 12.dp, vertical = 11.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // `radio` changes only the indicator drawn. It has no effect on how a tap changes
                // the draft.
                if (c.radio) Radio(c.on) else Check(c.on)
                Spacer(Modifier.width(8.dp))
                Text(
                    c.label,
                    color = if (c.on) p.onSecondary else p.title,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = if (c.on) FontWeight.ExtraBold else FontWeight.Medium,
                    ),
                )
            }
        }
    }
}

@Composable
private fun Radio(on: Boolean) {
    // Draws a 20 dp circle with a 2 dp ring; when `on` is true, it also fills a 10 dp dot in the
    // centre.
    val p = MadeleineTheme.colors
    Box(
        Modifier
            .size(20.dp)
            .clip(CircleShape)
            .border(2.dp, if (on) p.onSecondary else p.body, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (on) Box(Modifier.size(10.dp).clip(CircleShape).background(p.onSecondary))
    }
}

@Composable
private fun Check(on: Boolean) {
    val p = MadeleineTheme.colors
    // When on, draws a filled rounded square with a check icon tinted in the surface colour. When
    // off, draws only a 2 dp outline of the same shape.
    Box(
        Modifier
            .size(20.dp)
            .clip(RoundedCornerShape(5.dp))
            .then(
                if (on) Modifier.background(p.onSecondary)
                else Modifier.border(2.dp, p.body, RoundedCornerShape(5.dp)),
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (on) {
            Icon(
                painterResource(AppIcons.check),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = p.surface,
            )
        }
    }
}

/**
 * The reminder that the profile's allergies and strict restrictions apply whatever the filters: a
 * shield and the text, on a soft box when [boxed].
 */
@Composable
private fun SafetyNote(text: String, boxed: Boolean) {
    val p = MadeleineTheme.colors
    // When `boxed` is true, clip, background and padding are applied in that order, so the 12 dp
    // padding sits inside the tinted rounded box.
    Row(
        Modifier
            .fillMaxWidth()
            .then(if (boxed) Modifier.clip(RoundedCornerShape(14.dp)).background(p.accentSoft).padding(12.dp) else Modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(AppIcons.shield), contentDescription = null, modifier = Modifier.size(18.dp), tint = p.success)
        Spacer(Modifier.width(10.dp))
        Text(text, color = p.body, style = MaterialTheme.typography.bodySmall)
    }
}
