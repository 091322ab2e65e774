/*
 * Renders a full-screen form for adding one food to the pantry and turns it into a single insert
 * call. All form input lives in one immutable `food` value, which each control replaces through
 * the `with…` helpers, so any edit is a single state change. Search hits are cached by ingredient
 * id so that choosing a suggestion can reuse its resolved name and photo. Saving first checks the
 * form with `manualProblem`, then builds the request with `manualItem`, then runs `add` in a
 * coroutine. A successful result goes to `onAdded`; any other result is shown on the page and
 * passed to `onSay`.
 */
package com.draravo.app.fridge

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.IngredientSearchField
import com.draravo.app.onboarding.choice
import com.draravo.app.recipe.IngredientCircle
import com.draravo.app.recipes.IngredientPick
import com.draravo.app.recipes.parseQuantity
import com.draravo.app.recipes.unitChoiceLabel
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.texts
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.stillTap
import com.draravo.app.ui.tappable
import fr.brinelia.api.models.PantryItemCreate
import fr.brinelia.api.models.PantryStorage
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

/**
 * Page for adding a food: search a food, give a quantity + unit, a place, save.
 * Back/close returns to the list.
 *
 * [search] → the ingredient catalog, [add] → the insert of the new item.
 */
@Composable
fun FridgeAddPage(
    tab: FridgeTab,
    search: suspend (String) -> List<IngredientPick>?,
    add: suspend (PantryItemCreate) -> AddFoodResult,
    onClose: () -> Unit,
    onAdded: (String, PantryStorage) -> Unit,
    onSay: (String) -> Unit,
) {
    val colors = MadeleineTheme.colors
    val l = texts
    val scope = rememberCoroutineScope()
    // Keyed on `tab`, so a new tab starts again from `blankManualFood(tab)` and drops the current
    // input; within one tab, every edit assigns a fresh value here.
    var food by remember(tab) { mutableStateOf(blankManualFood(tab)) }
    // Live ingredient search: map each suggestion by id so the saved food
    // keeps its name and the photo it arrived with.
    var searchText by remember { mutableStateOf("") }
    // Grows across searches and is never cleared; a later hit with the same id replaces the
    // earlier entry, so `onAdd` always finds the most recent version of a suggestion.
    var picks by remember { mutableStateOf(mapOf<String, IngredientPick>()) }
    // Starts true and becomes false only when the last search returned null; `noFoodFoundText`
    // uses it to tell a failed lookup apart from a search that simply found nothing.
    var searchAnswered by remember { mutableStateOf(true) }
    // True from the moment a save is launched until `add` returns; it swaps the button label and
    // blocks repeated taps.
    var saving by remember { mutableStateOf(false) }
    /** Last save's refusal, cleared as soon as the form changes. */
    var problem by remember { mutableStateOf<String?>(null) }
    // The effect restarts whenever `food` changes, so any edit to the food, quantity, unit or
    // place clears the refusal. A failed save leaves `food` as it was, so the message stays until
    // the user edits something.
    LaunchedEffect(food) { problem = null }
    // Back goes through the same `onClose` as the close button.
    SystemBackHandler(onClose)

    // Three stacked parts: a fixed header, a scrolling body and the save button. `imePadding`
    // lifts all of them above the keyboard, so the button stays reachable while typing a quantity.
    Column(
        Modifier
            .fillMaxSize()
            .background(colors.background)
            // Swallow stray taps so they don't reach what lies behind the page.
            .stillTap {}
            .statusBarsPadding()
            .imePadding(),
    ) {
        // Fixed header.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The close button runs `onClose` directly and discards the form without asking.
            Box(
                Modifier
                    .roundButton(onClose)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(colors.surface),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painterResource(AppIcons.close),
                    contentDescription = l.groceries.close,
                    modifier = Modifier.size(22.dp),
                    tint = colors.title,
                )
            }
            Spacer(Modifier.width(12.dp))
            Text(l.fridge.addFoodTitle, color = colors.title, style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.ExtraBold))
        }
        // `weight(1f)` gives the body all the height the header and button leave free, so only the
        // form scrolls and the button stays pinned at the bottom.
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        ) {
            Label(l.fridge.addFoodWhich)
            val pick = food.pick
            // With no food chosen the page shows the search field; once a food is picked, the
            // search field is replaced by the card.
            if (pick == null) {
                // In the search lambda, a null result from `search` is treated as an empty list
                // and recorded in `searchAnswered`. Otherwise the hits are cached in `picks` and
                // only their refs go to the field. For example, two hits with ids a and b add both
                // to `picks`, and the field gets two refs.
                IngredientSearchField(
                    query = searchText,
                    onQueryChange = { searchText = it },
                    chosenIds = emptySet(),
                    search = { query ->
                        val hits = search(query)
                        searchAnswered = hits != null
                        (hits ?: emptyList()).also { fetched ->
                            picks = picks + fetched.associateBy { it.ref.id }
                        }.map { it.ref }
                    },
                    onAdd = { ref ->
                        // Keep the resolved pick (name + photo) when the search
                        // returned it; otherwise wrap the bare ref.
                        food = food.withFood(picks[ref.id] ?: IngredientPick(ref, null, null))
                        searchText = ""
                    },
                    placeholder = l.fridge.chooseFood,
                    icon = AppIcons.search,
                    height = 48.dp,
                    emptyText = { query -> noFoodFoundText(query, searchAnswered, l) },
                )
            } else {
                // The chosen food, shown as a card; tap "change" to pick another.
                val display = name(l, pick.ref.name, pick.ref.nameEn).replaceFirstChar { it.uppercase() }
                Row(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(colors.surface).padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IngredientCircle(pick.iconUrl, display, 48)
                    Spacer(Modifier.width(12.dp))
                    Text(display, modifier = Modifier.weight(1f), color = colors.title, style = MaterialTheme.typography.bodyLarge.copy(fontSize = 18.sp, fontWeight = FontWeight.ExtraBold), maxLines = 2)
                    // `withoutFood` clears the pick, which brings back the search field;
                    // `searchText` was emptied on selection, so the field reopens blank.
                    Text(l.fridge.addFoodChange, modifier = Modifier.tappable { food = food.withoutFood() }.padding(8.dp), color = colors.primary, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold))
                }
            }
            // Quantity is optional text; the unit chips below are picked separately from it.
            Label(l.fridge.addFoodHowMuch)
            // Free text, read by the recipe quantity parser.
            val invalidQuantity = food.quantity.isNotBlank() && parseQuantity(food.quantity) == null
            Box(
                Modifier
                    .width(140.dp)
                    .height(48.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(colors.surface)
                    .border(1.dp, if (invalidQuantity) colors.alert else colors.border, RoundedCornerShape(14.dp))
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The placeholder and the field are stacked in the same centred box, and the
                // placeholder is drawn only while the text is empty.
                if (food.quantity.isEmpty()) {
                    Text(l.fridge.itemQuantity, color = colors.muted, style = MaterialTheme.typography.bodyLarge)
                }
                BasicTextField(
                    value = food.quantity,
                    onValueChange = { food = food.withQuantity(it) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.bodyLarge.copy(color = colors.title, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                    cursorBrush = SolidColor(colors.primary),
                )
            }
            Spacer(Modifier.height(10.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // One chip per entry of `FRIDGE_UNITS`, in list order; a chip is selected when it
                // equals `food.unit`, and tapping it replaces the unit.
                for (u in FRIDGE_UNITS) {
                    val selected = u == food.unit
                    Box(
                        Modifier.choice(selected, RoundedCornerShape(50)) { food = food.withUnit(u) }.padding(horizontal = 16.dp, vertical = 9.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(unitChoiceLabel(u, l), color = colors.title, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold))
                    }
                }
            }
            Label(l.fridge.itemPlace)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // The three places always appear in this fixed order, and `weight(1f)` gives each
                // an equal share of the row.
                for (s in listOf(PantryStorage.fridge, PantryStorage.freezer, PantryStorage.cupboard)) {
                    val selected = s == food.storage
                    Box(
                        Modifier.weight(1f).choice(selected, RoundedCornerShape(50)) { food = food.withStorage(s) }.height(44.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(placeLabel(s, l), color = colors.title, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 13.sp), maxLines = 1)
                    }
                }
            }
            // Shown only while `problem` is non-null, so the spacer above it disappears along with
            // the message.
            problem?.let { message ->
                Spacer(Modifier.height(16.dp))
                Text(
                    message,
                    modifier = Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(colors.alert.copy(alpha = 0.1f))
                        .padding(12.dp),
                    color = colors.alert,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                )
            }
            Spacer(Modifier.height(16.dp))
        }
        // The order of checks matters. A `manualProblem` message is shown and announced without
        // calling the server. If `manualItem` still yields null, save returns silently and
        // `saving` is never set. `saving` turns true before the launch, so the button is disabled
        // from the first frame.
        fun save() {
            val blocked = manualProblem(food, l)
            if (blocked != null) { problem = blocked; onSay(blocked); return }
            val item = manualItem(food) ?: return
            saving = true
            scope.launch {
                val result = add(item)
                saving = false
                // `food` is read here when the result arrives, not when the save started, so the
                // message reflects the form as it stands after `add` returns.
                val message = addFoodMessage(result, food, l)
                // The storage passed on comes from the item the server returned, not from the
                // form's selection.
                if (result is AddFoodResult.Added) onAdded(message, result.item.storage)
                else {
                    problem = message
                    onSay(message)
                }
            }
        }
        // While saving, the label switches to the in-progress text; otherwise `addButtonLabel`
        // words it for the chosen place.
        PrimaryButton(
            text = if (saving) l.fridge.addFoodAdding else addButtonLabel(food.storage, l),
            // Ignored while a save is in flight.
            onClick = { if (!saving) save() },
            enabled = !saving,
            modifier = Modifier.navigationBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp).fillMaxWidth(),
        )
    }
}

/**
 * A section heading with 18dp of space above and 10dp below, so every part of the form gets the
 * same vertical rhythm.
 */
@Composable
private fun Label(text: String) {
    Spacer(Modifier.height(18.dp))
    Text(text, color = MadeleineTheme.colors.title, style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.ExtraBold))
    Spacer(Modifier.height(10.dp))
}
