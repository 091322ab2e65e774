/*
 * Draws one member's tastes screen and turns every edit into a TasteChange sent through
 * TasteCalls.save. TasteHost owns the state. It shows cached preferences first, loads from the
 * server on entry and again after each successful save, and fetches the cuisine and family options
 * separately. Content stacks the cards. They edit in place through chips, pills, the variety
 * control or the switch, or they open a TasteSheet, which is drawn over the whole screen. Each
 * change carries the full new value, and the screen shows it only once the reload returns the
 * server's copy.
 */
package com.draravo.app.profile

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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.onboarding.IngredientRef
import com.draravo.app.onboarding.banChipLabel
import com.draravo.app.onboarding.bannedItemsAfter
import com.draravo.app.onboarding.cuisineTiles
import com.draravo.app.onboarding.goalOptions
import com.draravo.app.onboarding.orderedAllergens
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.stillTap
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.HouseholdRead
import fr.brinelia.api.models.IngredientFamilyRead
import fr.brinelia.api.models.MemberPreferencesRead
import fr.brinelia.api.models.ReferenceItemRead
import fr.brinelia.api.models.VarietyLevel
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

/**
 * Saves the change. On success it bumps the counter, so any effect keyed on it runs again. On a
 * false result it reports the no-answer message through onSay instead. These are the same steps as
 * the onChange lambda in TasteHost.
 */
private suspend fun saveTaste(calls: TasteCalls, change: TasteChange, onSay: (String) -> Unit, s: Strings, reloads: MutableState<Int>) {
    if (calls.save(change)) reloads.value++ else onSay(s.noServerAnswer)
}

/**
 * Keeps the loaded preferences, the reload counter, the option lists and the open sheet in
 * remembered state. It passes one onChange callback down, so every card and sheet saves the same
 * way. canManage reaches only the variety control.
 */
@Composable
fun TasteHost(
    firstName: String,
    canManage: Boolean,
    calls: TasteCalls,
    onBack: () -> Unit,
    onSay: (String) -> Unit,
) {
    val c = MadeleineTheme.colors
    val strings = LocalStrings.current
    SystemBackHandler(onBack)

    // État local : préférences chargées (cache d'abord) + options de référence.
    var state by remember { mutableStateOf(calls.cachedLoad()) }
    // Set only by the load effect, and true when the latest load returned null. The failure text
    // shows only while no preferences are held, so a failed reload after a good one keeps showing
    // the old values.
    var loadFailed by remember { mutableStateOf(false) }
    // Bumped after each successful save. Because it is the load effect's key, each new value
    // cancels a load in flight and starts a fresh one.
    var reloadTick by remember { mutableStateOf(0) }
    // Starts from the cached cuisine list, or empty without one. The fetch effect below later
    // replaces it, with an empty list when the fetch returns null.
    var cuisineOptions by remember { mutableStateOf(calls.cachedCuisines().orEmpty()) }
    var familyOptions by remember { mutableStateOf(calls.cachedFamilies().orEmpty()) }
    // Fetched once per entry. A null result becomes an empty list and replaces whatever the cache
    // supplied, so the disliked sheet then offers no families.
    LaunchedEffect(Unit) { familyOptions = calls.families().orEmpty() }
    // The sheet drawn over the screen, or null for none. Every pick, save or dismiss inside a
    // sheet sets it back to null.
    var openSheet by remember { mutableStateOf<TasteSheet?>(null) }
    // Tied to this screen's composition, so saves launched in it are cancelled if the screen
    // leaves composition. They are not tied to the sheet that started them.
    val scope = rememberCoroutineScope()

    // (Re)charge les tastes à l'ouverture et après chaque reload (save).
    LaunchedEffect(reloadTick) {
        // Runs on entry and again for each new reloadTick value.
        val loaded = calls.load()
        // When this load fails, the previous preferences (cached or last loaded) are kept. The
        // screen therefore does not go blank after data has been shown.
        state = loaded ?: state
        loadFailed = loaded == null
    }
    // Les cuisines proposables : chargées séparément — un échec de ce fetch ne masque pas les tastes.
    LaunchedEffect(Unit) { cuisineOptions = calls.cuisines().orEmpty() }

    // Copied into a local val so the null checks below can smart-cast; the delegated var cannot be
    // smart-cast.
    val current = state

    // Soumet le changement au backend, puis demande un rechargement complet (vérité serveur).
    val onChange: (TasteChange) -> Unit = { change ->
        scope.launch {
            // Only the reload after a save updates what is shown; the screen never edits its state
            // locally. Until the server's copy arrives, the cards keep showing the old values.
            if (calls.save(change)) {
                reloadTick++
            } else {
                onSay(strings.noServerAnswer)
            }
        }
    }

    // The outer box lets the sheets, drawn after the column, sit on top of the scrolling content.
    Box(modifier = Modifier.fillMaxSize()) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(c.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        Spacer(Modifier.height(12.dp))
        // Header
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .roundButton(onClick = onBack)
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(c.surface),
                contentAlignment = Alignment.Center,
            ) {
                // The arrow icon is turned half a turn so it points back.
                Icon(
                    painter = painterResource(AppIcons.arrow),
                    contentDescription = strings.back,
                    modifier = Modifier.size(22.dp).rotate(180f),
                    tint = c.title,
                )
            }
            Spacer(Modifier.width(14.dp))
            Text(
                strings.tastesTitle,
                modifier = Modifier.weight(1f),
                color = c.title,
                style = MaterialTheme.typography.headlineSmall.copy(
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = 32.sp,
                ),
            )
            Mascot(MascotState.HAPPY, Modifier.size(44.dp))
        }

        Spacer(Modifier.height(16.dp))

        // Profil (lecture seule)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(c.secondary),
                contentAlignment = Alignment.Center,
            ) {
                // Shows the first character of the name in upper case; an empty name leaves the
                // circle blank.
                Text(
                    firstName.take(1).uppercase(),
                    color = c.title,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
                )
            }
            Spacer(Modifier.width(12.dp))
            Column {
                Text(strings.tastesOf(firstName), color = c.title, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold))
                Text(strings.tastesSubtitle, color = c.body, style = MaterialTheme.typography.bodyMedium)
            }
        }

        // Les prises (LUs seulement ; échec ou pas encore reçu → message / mascotte)
        if (current != null) {
            // The trailing lambda records the requested sheet, which the block after the column
            // then draws.
            Content(
                current.first,
                current.second,
                cuisineOptions,
                firstName,
                canManage,
                onChange,
            ) { openSheet = it }
        } else if (loadFailed) {
            // Reached only when no preferences were ever available, neither from the cache nor
            // from a load.
            Text(
                strings.tastesLoadFailed,
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                color = c.body,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
        } else {
            // Mascotte tant que les prises ne sont pas reçues — on ne montre jamais de défauts.
            Mascot(MascotState.RUNNING, Modifier.fillMaxWidth().padding(32.dp).height(90.dp))
        }

        Spacer(Modifier.height(16.dp))
        Text(strings.tastesApplyNext, color = c.body, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(24.dp))
    }
    // Sheets au-dessus du tout
    if (current != null) {
        // Sheets need the loaded preferences to seed their selections, so none can open before the
        // first data arrives; the household half is unused here. When a branch leaves the when,
        // that sheet's remembered state is dropped, so reopening it starts again from the server
        // values.
        val (prefs, _) = current
        when (openSheet) {
            // The liked sheet gets the liked ids as its current set. Picking an ingredient toggles
            // it and closes the sheet.
            TasteSheet.LIKED -> IngredientSheet(
                strings.sheetLikedFood,
                prefs.likedIngredients.orEmpty().map { it.ingredientId }.toSet(),
                search = calls.search,
                onDismiss = { openSheet = null },
            ) {
                onLikedToggle(onChange, prefs, it)
                openSheet = null
            }
            TasteSheet.DISLIKED -> {
                // Families already banned are filtered out of the offer, so a family picked here
                // is one not yet banned, and the toggle adds it.
                val bannedFamilies = prefs.bannedFamilies.orEmpty()
                IngredientSheet(
                    strings.sheetDislikedFood,
                    prefs.bannedIngredients.map { it.ingredientId }.toSet(),
                    search = calls.search,
                    onDismiss = { openSheet = null },
                    offerGroups = true,
                    families = familyOptions.filter { family -> bannedFamilies.none { it.code == family.code } },
                    onAddFamily = {
                        onDislikedFamilyToggle(onChange, bannedFamilies, it)
                        openSheet = null
                    },
                ) {
                    // Both the ingredient pick and the family pick close the sheet right after
                    // sending, without waiting for the save to finish.
                    onDislikedToggle(onChange, prefs, it)
                    openSheet = null
                }
            }
            TasteSheet.CUISINES -> {
                // The cuisine sheet lists the tiles returned by cuisinesToAdd for the current
                // selection, with nothing preselected. The picked key goes through
                // onCuisineToggle.
                val selectedCuisines = prefs.cuisines.map { it.cuisineId }.toSet()
                PrefChoiceSheet(
                    strings.sheetCuisine,
                    cuisinesToAdd(selectedCuisines, cuisineOptions, strings).map { it.key to it.label },
                    selected = null,
                    onDismiss = { openSheet = null },
                ) {
                    onCuisineToggle(selectedCuisines, cuisineOptions, it, onChange)
                    openSheet = null
                }
            }
            // The allergy and diet sheets keep their own selection and send it only on save, as
            // one full list or set.
            TasteSheet.ALLERGIES -> AllergySheet(
                prefs = prefs,
                calls = calls,
                onDismiss = { openSheet = null },
                onSave = {
                    onChange(TasteChange.Allergies(it))
                    openSheet = null
                },
            )
            TasteSheet.DIET -> DietSheet(
                prefs = prefs,
                calls = calls,
                onDismiss = { openSheet = null },
                onSave = {
                    onChange(TasteChange.Diets(it))
                    openSheet = null
                },
            )
            null -> Unit
        }
    }
    }
}

/** Adds [ref] to the liked foods, or takes it out when it is already there. */
private fun onLikedToggle(onChange: (TasteChange) -> Unit, prefs: MemberPreferencesRead, ref: IngredientRef) {
    // Rebuilds the full liked list and sends it whole. For example, with liked [a, b], tapping b
    // sends [a] and tapping c sends [a, b, c].
    val ids = prefs.likedIngredients.orEmpty().map { it.ingredientId }
    onChange(TasteChange.Liked(if (ref.id in ids) ids - ref.id else ids + ref.id))
}

/** Bans [ref], or lifts its ban when it is already there; the other bans keep their reasons. */
private fun onDislikedToggle(onChange: (TasteChange) -> Unit, prefs: MemberPreferencesRead, ref: IngredientRef) {
    // Removal or addition depends on whether any banned item already has this id. bannedItemsAfter
    // builds the new full list from the current one.
    val banned = prefs.bannedIngredients.any { it.ingredientId == ref.id }
    onChange(
        TasteChange.Banned(
            if (banned) bannedItemsAfter(prefs.bannedIngredients, removeId = ref.id)
            else bannedItemsAfter(prefs.bannedIngredients, add = ref),
        ),
    )
}

/** Bans the whole [family], or lifts its ban when it is already there. */
private fun onDislikedFamilyToggle(onChange: (TasteChange) -> Unit, banned: List<IngredientFamilyRead>, family: IngredientFamilyRead) {
    // Works on family codes only. For example, with banned codes [X], toggling X sends an empty
    // list and toggling Y sends [X, Y].
    val codes = banned.map { it.code }
    onChange(TasteChange.Families(if (family.code in codes) codes - family.code else codes + family.code))
}

/** Adds the cuisine tile picked by its [key] to the chosen cuisines, or takes it out when it is chosen. */
private fun onCuisineToggle(selected: Set<String>, items: List<ReferenceItemRead>, key: String, onChange: (TasteChange) -> Unit) {
    // A key that matches no tile from cuisineTiles is ignored, and nothing is sent.
    val tile = cuisineTiles(items).firstOrNull { it.key == key } ?: return
    // A tile counts as chosen when any of its cuisine ids is selected. For example, with tile ids
    // {x, y} and selection {y}, add is false; with an empty selection, add is true.
    onChange(TasteChange.Cuisines(withCuisineTile(selected, tile, add = tile.cuisineIds.none { it in selected })))
}

// Five preference cards stacked vertically, each one writing its edits through `save`
// and opening pickers through `open`.
@Composable
private fun Content(
    prefs: MemberPreferencesRead,
    household: HouseholdRead,
    cuisineItems: List<ReferenceItemRead>,
    firstName: String,
    canManage: Boolean,
    save: (TasteChange) -> Unit,
    open: (TasteSheet) -> Unit,
) {
    // The card order is fixed: foods and cuisines, allergies and diet, goals, variety, then the
    // learning switch. Every card gets the same save callback.
    val palette = MadeleineTheme.colors
    val strings = LocalStrings.current
    Spacer(Modifier.height(18.dp))
    PrefCard { TasteContent(strings, palette, prefs, save, open, cuisineItems) }
    Spacer(Modifier.height(16.dp))
    PrefCard { ContentPrefs(palette, strings, prefs, firstName, save, open) }
    Spacer(Modifier.height(16.dp))
    PrefCard { ContentGoals(strings, prefs, save) }
    Spacer(Modifier.height(16.dp))
    PrefCard { VarietySection(strings, palette, household, canManage, save) }
    Spacer(Modifier.height(16.dp))
    PrefCard { LearnSection(household, strings, palette, prefs, save) }
}

/**
 * Liked foods, disliked foods and favourite cuisines, each shown as removable chips
 * followed by an add chip that opens the matching sheet.
 */
@Composable
internal fun TasteContent(
    strings: Strings,
    palette: MadeleinePalette,
    prefs: MemberPreferencesRead,
    onChange: (TasteChange) -> Unit,
    onOpenSheet: (TasteSheet) -> Unit,
    allCuisines: List<ReferenceItemRead>,
) {
    PrefTitle(strings.likedFoods)
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Removing a liked chip sends the whole remaining list minus that id, not a single
        // removal.
        val likedList = prefs.likedIngredients.orEmpty()
        likedList.forEach { ing ->
            Chip(
                name(texts, ing.nameFr, ing.nameEn).capital(),
                palette.secondary,
            ) {
                onChange(
                    TasteChange.Liked(
                        likedList.map { it.ingredientId }
                            .minus(ing.ingredientId),
                    ),
                )
            }
        }
        AddChip({ onOpenSheet(TasteSheet.LIKED) })
    }
    Spacer(Modifier.height(18.dp))
    PrefTitle(strings.dislikedFoods)
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        prefs.bannedIngredients.forEach { ing ->
            val raw = name(texts, ing.nameFr, ing.nameEn)
            // A null wholeGroup counts as false when building the label.
            val label = banChipLabel(raw, ing.wholeGroup == true, ing.groupSize, strings)
            // Removal goes through bannedItemsAfter with removeId, so the remaining bans are
            // rebuilt from the current list.
            Chip(label, palette.accentSoft) {
                onChange(
                    TasteChange.Banned(
                        bannedItemsAfter(prefs.bannedIngredients, removeId = ing.ingredientId),
                    ),
                )
            }
        }
        // Banned families share this row and colour with banned ingredients. They are removed
        // through a separate Families change that carries the remaining codes.
        val familiesList = prefs.bannedFamilies.orEmpty()
        familiesList.forEach { fam ->
            Chip(name(texts, fam.labelFr, fam.labelEn), palette.accentSoft) {
                onChange(
                    TasteChange.Families(
                        familiesList.map { it.code }
                            .minus(fam.code),
                    ),
                )
            }
        }
        AddChip({ onOpenSheet(TasteSheet.DISLIKED) })
    }
    Text(
        strings.dislikedNote,
        color = palette.body,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(18.dp))
    PrefTitle(strings.favouriteCuisines)
    // The selected cuisine ids. cuisineChips turns them into the tiles shown, and a tap sends the
    // set built by withCuisineTile with add false.
    val selected = prefs.cuisines.map { it.cuisineId }.toSet()
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        cuisineChips(selected, allCuisines, strings).forEach { tile ->
            Chip(tile.label, palette.secondary) {
                onChange(TasteChange.Cuisines(withCuisineTile(selected, tile, false)))
            }
        }
        AddChip({ onOpenSheet(TasteSheet.CUISINES) })
    }
    Spacer(Modifier.height(12.dp))
    PrefNote(strings.chipsNote)
}

/**
 * The allergies and diet card. Allergies appear as removable chips and the diet as one summary
 * field; their edit actions open sheets instead of editing in place.
 */
@Composable
internal fun ContentPrefs(
    p: MadeleinePalette,
    s: Strings,
    prefs: MemberPreferencesRead,
    name: String,
    onChange: (TasteChange) -> Unit,
    onOpenSheet: (TasteSheet) -> Unit,
) {
    PrefTitleWithAction(s.allergies) { onOpenSheet(TasteSheet.ALLERGIES) }
    // With no allergies, a sentence naming the member replaces the chips. Both branches end with
    // an add chip that opens the same sheet as the edit action.
    if (prefs.allergies.isEmpty()) {
        Text(
            text = s.noAllergiesFor(name),
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
            color = p.title,
        )
        Spacer(Modifier.height(10.dp))
        AddChip { onOpenSheet(TasteSheet.ALLERGIES) }
    } else {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            prefs.allergies.forEach { allergy ->
                Chip(
                    text = texts.name(allergy.nameFr, allergy.nameEn),
                    background = p.accentSoft,
                ) {
                    // Tapping a chip removes that allergy from the member's list.
                    onChange(
                        TasteChange.Allergies(
                            prefs.allergies.map { it.allergenId }.minus(allergy.allergenId),
                        ),
                    )
                }
            }
            AddChip { onOpenSheet(TasteSheet.ALLERGIES) }
        }
    }
    Spacer(Modifier.height(18.dp))
    PrefTitleWithAction(s.diet) { onOpenSheet(TasteSheet.DIET) }
    // The summary text comes from dietSummary. Tapping it opens the diet sheet, like the edit
    // action above.
    PrefSelect(dietSummary(prefs.diets, s)) { onOpenSheet(TasteSheet.DIET) }
    Spacer(Modifier.height(12.dp))
    PrefNote(s.dietPrivacyNote)
}

/**
 * Goal pills for every option from goalOptions. Each tap sends the full toggled goal list at once.
 */
@Composable
internal fun ContentGoals(
    s: Strings,
    prefs: MemberPreferencesRead,
    onChange: (TasteChange) -> Unit,
) {
    PrefTitle(s.profile.goalsTitle)
    // The member's current goals. A pill shows as on when its goal is in this list, and a tap
    // sends the list that goalsToggled returns for that goal.
    val selected = prefs.goals.goals
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        goalOptions(s).forEach { (goal, label) ->
            GoalPill(label, on = goal in selected) {
                onChange(TasteChange.Goals(goalsToggled(selected, goal)))
            }
        }
    }
}

/**
 * The household-wide variety choice, editable only when canEdit. A change is sent as a household
 * JSON patch built by varietyPatch, not as a member field.
 */
@Composable
private fun VarietySection(
    strings: Strings,
    palette: MadeleinePalette,
    household: HouseholdRead,
    canEdit: Boolean,
    onChange: (TasteChange) -> Unit,
) {
    PrefTitle(strings.atYourPace)
    Text(
        strings.varietyWanted,
        color = palette.title,
        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
    )
    Spacer(Modifier.height(10.dp))
    // A household without a variety level is shown as balanced.
    val varietyLevel = household.varietyLevel ?: VarietyLevel.balanced
    // The variety options as a segmented control; dimmed when editing is not allowed.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(50))
            .background(palette.accentSoft)
            .padding(4.dp)
            .alpha(if (canEdit) 1f else 0.6f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Each option takes an equal share of the row through weight 1f.
        varietyOptions(strings).forEach { (level, label) ->
            val selected = level == varietyLevel
            // Remembered per option on its inputs, so the lambda is rebuilt only when they change.
            // It sends a patch only when editing is allowed and the level differs from the shown
            // one. The trailing Unit gives the lambda the () -> Unit type.
            val click = remember(canEdit, selected, onChange, level) {
                {
                    if (canEdit && !selected) onChange(TasteChange.Household(varietyPatch(level)))
                    Unit
                }
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp)
                    .tappable(click)
                    .clip(RoundedCornerShape(50))
                    .background(if (selected) palette.secondary else Color.Transparent),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    label,
                    color = palette.title,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Medium,
                    ),
                )
            }
        }
    }
    Spacer(Modifier.height(8.dp))
    // The note follows the displayed level, so it also falls back to balanced.
    PrefNote(varietyText(varietyLevel, strings))
}

/**
 * The learning switch for this member, read from the household's member list rather than from the
 * preferences.
 */
@Composable
private fun LearnSection(
    household: HouseholdRead,
    strings: Strings,
    palette: MadeleinePalette,
    memberPrefs: MemberPreferencesRead,
    onChange: (TasteChange) -> Unit,
) {
    // Finds this member in the household by id. If the member is absent or the flag is null,
    // learning is shown as on.
    val me = household.members.firstOrNull { it.id == memberPrefs.memberId }
    val learns = me?.learnsFromChoices ?: true
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            strings.learnFromChoices,
            modifier = Modifier.weight(1f),
            color = palette.title,
            style = MaterialTheme.typography.titleMedium.copy(
                fontWeight = FontWeight.ExtraBold,
                fontSize = 18.sp,
            ),
        )
        // The switch shows the server value. A toggle sends the new value, and the switch moves
        // only when the reload brings that value back.
        Switch(
            checked = learns,
            onCheckedChange = remember(onChange) {
                { v -> onChange(TasteChange.Learns(v)); Unit }
            },
        )
    }
    Spacer(Modifier.height(8.dp))
    // The explanation uses the same value as the switch.
    Text(
        learnText(learns, strings),
        color = palette.body,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Trims spaces, then upper-cases the first character, so " pomme " becomes "Pomme"; an empty
 * string stays empty.
 */
private fun String.capital(): String =
    trim().replaceFirstChar { it.uppercase() }

// ─── Preference cards ─────────────────────────────────────────────────────────

@Composable fun PrefCard(content: @Composable () -> Unit) {
    // Wraps content in a full-width rounded surface card with 20 dp padding on every side.
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(c.surface)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) { content() }
}

/**
 * A title followed by a fixed 10 dp gap, the same as PrefTitleWithAction.
 */
@Composable fun PrefTitle(text: String) {
    Text(text,
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 20.sp),
        color = MadeleineTheme.colors.title)
    Spacer(Modifier.height(10.dp))
}

/**
 * The weight on the title pushes the optional edit link to the far end of the row.
 */
@Composable fun PrefTitleWithAction(text: String, onAction: (() -> Unit)?) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    androidx.compose.foundation.layout.Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(text,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 20.sp),
            color = c.title,
            modifier = Modifier.weight(1f))
        // The edit action only appears when a handler is given
        if (onAction != null) Text(s.edit,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            color = c.primary,
            modifier = Modifier.tappable(onAction).padding(4.dp))
    }
    Spacer(Modifier.height(10.dp))
}

@Composable fun PrefNote(text: String) {
    Text(text,
        style = MaterialTheme.typography.bodySmall,
        color = MadeleineTheme.colors.body)
}

/**
 * Chip retirable : pastille arrondie sur fond coloré, suivie d'un petit bouton rond de retrait.
 */
@Composable
private fun Chip(text: String, background: Color, onRemove: () -> Unit) {
    val colors = MadeleineTheme.colors
    val strings = LocalStrings.current
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50)).background(background)
            .padding(start = 14.dp, end = 6.dp).heightIn(min = 38.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title)
        // Only this 30 dp circle is tappable; tapping the label does nothing.
        Box(
            modifier = Modifier.size(30.dp).tappable(onRemove).clip(CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Description accessible : nomme l'élément retiré.
            Icon(painterResource(AppIcons.close), strings.remove(text), Modifier.size(16.dp),
                tint = colors.title)
        }
    }
}

/** Pastille d'objectif (réponse) : ronde, « en relief » ; remplie de la couleur primaire une fois choisie. */
@Composable
private fun GoalPill(text: String, on: Boolean, onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    // A selected pill uses the primary colour with its matching text colour. The raised edge
    // colour is derived from the same background.
    val bg = if (on) colors.primary else colors.accentSoft
    val fg = if (on) colors.onPrimary else colors.title
    val pillShape = RoundedCornerShape(50)
    Text(text, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
        color = fg,
        modifier = Modifier
            .raised(pillShape, edgeOf(bg), depth = CHOICE_DEPTH, onClick = onClick)
            .clip(pillShape).background(bg)
            .padding(horizontal = 16.dp, vertical = 9.dp))
}

/** Chip d'ajout : + « Ajouter » dans un fin liseré arrondi. */
@Composable
private fun AddChip(onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    val strings = LocalStrings.current
    Row(
        modifier = Modifier
            .tappable(onClick)
            .clip(RoundedCornerShape(50))
            .border(1.dp, colors.accent, RoundedCornerShape(50))
            .padding(horizontal = 14.dp).heightIn(min = 38.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the Add text beside it already names the
        // action.
        Icon(painterResource(AppIcons.add), contentDescription = null, Modifier.size(16.dp),
            tint = colors.primary)
        Spacer(Modifier.width(6.dp))
        Text(strings.add, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.primary)
    }
}

// ----------------------------- Selection sheets -----------------------------

@Composable
fun PrefSelect(value: String, onClick: (() -> Unit)?) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    val base = Modifier
        .fillMaxWidth()
        .height(54.dp)
        .clip(RoundedCornerShape(50))
        .background(c.accentSoft)
    // Without a handler, the field is neither tappable nor shows the chevron, so it reads as a
    // plain value.
    val tap = if (onClick != null) Modifier.tappable(onClick) else Modifier
    Row(
        modifier = base.then(tap).padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(value, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold), color = c.title)
        if (onClick != null)
            Text("⌄", style = MaterialTheme.typography.titleMedium, color = c.primary)
    }
}

/**
 * A bottom panel over a dimmed full-screen backdrop. The title scrolls together with the content
 * below it.
 */
@Composable
fun PrefSheet(title: String, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    SystemBackHandler(onDismiss)
    // The backdrop's stillTap dismisses the sheet. The panel instead gets an empty stillTap
    // handler, so a tap inside it is not set up to close the sheet.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.35f))
            .stillTap(onDismiss),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The panel is aligned to the bottom, rounded only at the top, padded for the navigation
        // bar, and scrolls when it is taller than the screen.
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .background(c.background)
                .stillTap {}
                .navigationBarsPadding()
                .padding(20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Text(title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 20.sp), color = c.title)
            Spacer(Modifier.height(14.dp))
            content()
        }
    }
}

// ───────────────────────────── sheets ─────────────────────────────

// Toggleable row: highlighted background, bolder label and a check icon when checked.
@Composable
private fun CheckRow(label: String, checked: Boolean, onToggle: () -> Unit) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    Row(
        Modifier
            .fillMaxWidth()
            .tappable(onToggle)
            .clip(RoundedCornerShape(16.dp))
            .background(if (checked) c.secondary else c.surface)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = if (checked) FontWeight.ExtraBold else FontWeight.Medium),
            color = c.title,
            modifier = Modifier.weight(1f),
        )
        if (checked) Icon(painterResource(AppIcons.check), null, tint = c.title, modifier = Modifier.size(18.dp))
    }
    // Each row adds its own 8 dp gap below, so the sheets need no extra spacing between rows.
    Spacer(Modifier.height(8.dp))
}

// Lists the allergens, lets the member toggle them and saves the selected allergen ids.
@Composable
private fun AllergySheet(prefs: MemberPreferencesRead, calls: TasteCalls, onDismiss: () -> Unit, onSave: (List<String>) -> Unit) {
    val strings = LocalStrings.current
    // Empty until the allergen fetch returns, so at first only the save button shows. A null fetch
    // leaves the list empty.
    var items by remember { mutableStateOf(emptyList<ReferenceItemRead>()) }
    // Seeded from the saved allergies when the sheet opens and then edited locally. Nothing is
    // sent until save.
    var selected by remember { mutableStateOf(prefs.allergies.map { it.allergenId }.toSet()) }
    LaunchedEffect(Unit) { items = orderedAllergens(calls.allergens() ?: emptyList()) }
    PrefSheet(strings.allergies, onDismiss) {
        for (a in items) {
            CheckRow(name(texts, a.nameFr, a.nameEn), a.id in selected) {
                // Adds or removes the id, so repeated taps alternate; the set keeps each id once.
                selected = if (a.id in selected) selected - a.id else selected + a.id
            }
        }
        Spacer(Modifier.height(8.dp))
        // Sends the whole selection as a list. Dismissing instead discards the local edits.
        PrimaryButton(strings.save, { onSave(selected.toList()) }, Modifier.fillMaxWidth().height(52.dp))
    }
}

/** Lists the diets, lets the member toggle them and saves the selected diet ids, as [AllergySheet] does for allergens. */
@Composable
private fun DietSheet(prefs: MemberPreferencesRead, calls: TasteCalls, onDismiss: () -> Unit, onSave: (Set<String>) -> Unit) {
    val strings = LocalStrings.current
    var items by remember { mutableStateOf(emptyList<ReferenceItemRead>()) }
    // Seeded from the saved diet ids and edited locally until save.
    var selected by remember { mutableStateOf(prefs.diets.map { it.dietTypeId }.toSet()) }
    // Diets are shown in fetch order, without the reordering that allergens get; a null result
    // leaves the list empty.
    LaunchedEffect(Unit) { items = calls.diets().orEmpty() }
    PrefSheet(strings.diet, onDismiss) {
        for (d in items) {
            CheckRow(name(texts, d.nameFr, d.nameEn), d.id in selected) {
                selected = if (d.id in selected) selected - d.id else selected + d.id
            }
        }
        Spacer(Modifier.height(8.dp))
        // Sends the selection as a set, which TasteChange.Diets carries as is.
        PrimaryButton(strings.save, { onSave(selected) }, Modifier.fillMaxWidth().height(52.dp))
    }
}
