/*
 * Renders the recipes screen: a title, a segmented control bound to a two-page pager for Discover
 * and Mine, and, on the Mine page only, a floating add button with an import/create menu.
 * RecipesHost owns the outer pager and the Discover subtitle state. It hands Discover a setter for
 * that subtitle and gives both pages an onOpen wrapper that closes the keyboard first. Mine shows
 * cached search results at once, then reruns network searches whenever refreshTick, refreshKey or
 * the household id changes. Love toggles and deletions run as suspend helpers launched on Mine's
 * coroutine scope, and deleteRecipe receives refreshTick so it can trigger that reload.
 */
package com.draravo.app.recipes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.SegmentedChoice
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.RecipeSummaryRead
import kotlinx.coroutines.launch

/**
 * Only DISCOVER gets tabDiscover; every other tab value falls through to the tabMine label.
 */
private fun RecipesTabKind.label(s: Strings): String =
    if (this == RecipesTabKind.DISCOVER) s.recipes.tabDiscover else s.recipes.tabMine

/**
 * Hosts both recipe tabs and routes every callback outward. refreshKey is forwarded unchanged to
 * Discover and Mine, so bumping it from the caller makes each page reload.
 */
@Composable
fun RecipesHost(
    calls:      RecipesCalls,
    loves:      RecipeLoves,
    onOpen:     (String) -> Unit,
    onSoon:     (String) -> Unit,
    onImport:   () -> Unit = {},
    onCreate:   () -> Unit = {},
    onOpenFridge: () -> Unit = {},
    onError:    (String) -> Unit,
    modifier:   Modifier = Modifier,
    // quand il change, « Mes recettes » se recharge
    refreshKey: Int = 0,
) {
    val c = MadeleineTheme.colors
    // The page count comes from the enum entries, and a page index equals the enum ordinal, which
    // is what onSelect relies on when it scrolls to it.ordinal.
    val pagerState = rememberPagerState(pageCount = { RecipesTabKind.entries.size })
    val scope = rememberCoroutineScope()
    // targetPage rather than currentPage, so the segmented control, subtitle and add button switch
    // as soon as a swipe or animation heads for a page instead of when it settles.
    val tab = RecipesTabKind.entries[pagerState.targetPage]
    // Filled by Discover through the callback passed below; it starts from DiscoverHeader(null),
    // and the subtitle line is drawn only while subtitle is non-null and the Discover tab is
    // targeted.
    val header = remember { mutableStateOf(DiscoverHeader(null)) }

    // Quand l'utilisateur ouvre une recette, on referme le clavier : géré une fois ici pour
    // couvrir aussi Découvrir.
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // Keyed on all three inputs so the lambda is rebuilt only when one of them changes. The
    // keyboard controller can be null, hence the safe call, and focus is cleared before navigation
    // starts.
    val openRecipe = remember(onOpen, focusManager, keyboard) {
        { id: String -> focusManager.clearFocus(); keyboard?.hide(); onOpen(id) }
    }

    Column(modifier = modifier.fillMaxSize().background(c.background).statusBarsPadding()) {
        // Header (padded) + segmented Découvrir/Mes recettes — above the swipeable pages.
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Spacer(Modifier.height(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = texts.recipes.title,
                    modifier = Modifier.weight(1f),
                    color = c.title,
                    style = MaterialTheme.typography.headlineMedium.copy(fontSize = 34.sp, fontWeight = FontWeight.ExtraBold),
                )
            }
            // Sous-titre de Découvrir, rapporté par la page.
            if (tab == RecipesTabKind.DISCOVER) header.value.subtitle?.let {
                Text(text = it, color = c.body, style = MaterialTheme.typography.bodyLarge)
            }
            Spacer(Modifier.height(14.dp))
            // The selection is never stored separately: it is read back from the pager, and
            // tapping an option only animates the pager to that option's ordinal.
            SegmentedChoice(
                options = RecipesTabKind.entries.map { it to it.label(texts) },
                selected = tab,
                onSelect = { scope.launch { pagerState.animateScrollToPage(it.ordinal) } },
                fontSize = 17.sp,
            )
            Spacer(Modifier.height(18.dp))
        }

        // Swipe entre Découvrir et Mes recettes. Pré-compose l'onglet voisin.
        Box(modifier = Modifier.weight(1f)) {
        // With two pages and one extra page kept beyond the viewport, both Discover and Mine stay
        // composed, so both start loading even while only one is visible.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
            verticalAlignment = Alignment.Top,
        ) { page ->
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
                when (RecipesTabKind.entries[page]) {
                    // The last argument writes whatever header Discover reports into the host
                    // state that drives the subtitle above.
                    RecipesTabKind.DISCOVER -> Discover(calls, loves, openRecipe, onOpenFridge, onSoon, onError, refreshKey, { header.value = it })
                    RecipesTabKind.MINE     -> Mine(calls, loves, openRecipe, onSoon, onError, refreshKey)
                }
                // espace bas pour ne pas passer sous le FAB « + » de l'onglet Mes recettes
                Spacer(Modifier.height(if (RecipesTabKind.entries[page] == RecipesTabKind.MINE) 96.dp else 24.dp))
            }
        }
        // FAB « + » réservé à l'onglet Mes recettes.
        // Il ouvre un menu : « Importer une recette » et « Créer une recette ».
        if (tab == RecipesTabKind.MINE) {
            // Remembered inside the MINE branch, so the menu state leaves composition with the tab
            // and comes back closed.
            var menuOpen by remember { mutableStateOf(false) }
            val addMenuText = texts.recipes.addMenu
            // Aligned in the outer Box around the pager, so the button floats over the
            // bottom-right corner of the pages; the 96 dp bottom spacer on the Mine page keeps the
            // last content clear of it.
            Box(modifier = Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 16.dp)) {
                Box(
                    modifier = Modifier
                        .roundButton({ menuOpen = true }, c.primary)
                        .size(58.dp)
                        .clip(CircleShape)
                        .background(c.primary)
                        .semantics { contentDescription = addMenuText },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(painterResource(AppIcons.add), null, modifier = Modifier.size(28.dp), tint = c.onPrimary)
                }
                // The menu anchors to the enclosing Box. Each item closes the menu before calling
                // its callback, so the menu never stays open over the next screen.
                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }, containerColor = c.surface) {
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = texts.recipes.importRecipe,
                                color = c.title,
                                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                            )
                        },
                        onClick = { menuOpen = false; onImport() },
                        leadingIcon = { Icon(painterResource(AppIcons.link), null, modifier = Modifier.size(22.dp), tint = c.primary) },
                    )
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = texts.recipes.createRecipe,
                                color = c.title,
                                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                            )
                        },
                        onClick = { menuOpen = false; onCreate() },
                        leadingIcon = { Icon(painterResource(AppIcons.add), null, modifier = Modifier.size(22.dp), tint = c.primary) },
                    )
                }
            }
        }
        }
    }
}

// ─── Mes recettes (filtré par catégorie) ──────────────────────────────────

@Composable
private fun Mine(calls: RecipesCalls, loves: RecipeLoves, onOpen: (String) -> Unit, onSoon: (String) -> Unit, onError: (String) -> Unit, refreshKey: Int = 0) {
    // Draws the loved carousel, then the user's own recipes split by category in a second pager.
    // Both lists are null until a value exists, which is what the loading states test. A pending
    // delete is held in selected until the user confirms or dismisses it.
    val c = MadeleineTheme.colors
    val scope = rememberCoroutineScope()
    // Filtre = page courante du pager (par catégorie)
    val filterPager = rememberPagerState(pageCount = { MyRecipesFilter.entries.size })
    // As in the host, the active filter is derived from the pager's target page, so the segmented
    // control follows swipes.
    val filter = MyRecipesFilter.entries[filterPager.targetPage]
    // Cache d'abord, réseau ensuite — rechargé aussi quand refreshKey change ou après une suppression.
    var mine by remember { mutableStateOf(calls.householdId?.let { calls.cachedSearch(myRecipesQuery(it)) }) }
    // A counter whose only role is to be a LaunchedEffect key: incrementing it reruns both
    // searches.
    val refreshTick = remember { mutableIntStateOf(0) }
    // même principe pour « Mes recettes lovées » : cache d'abord puis réseau
    var liked by remember { mutableStateOf(calls.cachedSearch(LOVED_QUERY)) }
    // Recette dont on confirme la suppression — null = dialogue fermé.
    var selected by remember { mutableStateOf<RecipeSummaryRead?>(null) }
    val editSoonText = texts.recipes.editRecipeSoon
    val deleteFailedText = texts.recipes.deleteFailed
    val noAnswerText = texts.serverNoAnswer
    // Also runs on first composition, after the cached values are shown. Rerunning on refreshTick,
    // refreshKey or the household's arrival reloads both lists.
    LaunchedEffect(refreshTick.intValue, refreshKey, calls.householdId) {
        // Without a household id, or when search yields null, mine becomes an empty list rather
        // than null. The section then shows its empty text instead of spinning forever.
        mine = calls.householdId?.let { calls.search(myRecipesQuery(it)) } ?: emptyList()
        // Same rule for the loved list: a null result ends loading with an empty list.
        liked = calls.search(LOVED_QUERY) ?: emptyList()
    }
    // Remembered so cards get a stable callback. Each tap launches toggleLove on this composable's
    // scope, so a toggle still running is cancelled if Mine leaves composition.
    val onLoveToggle: (RecipeSummaryRead) -> Unit = remember(scope, loves, calls, onError, noAnswerText) {
        { recipe -> scope.launch { toggleLove(loves, recipe, calls, onError, noAnswerText) } }
    }

    Text(
        text = texts.recipes.myLoved,
        color = c.title,
        style = MaterialTheme.typography.titleMedium.copy(fontSize = 21.sp, fontWeight = FontWeight.ExtraBold),
    )
    Spacer(Modifier.height(10.dp))
    // Combines the server list with the loves state's touched and recent values, so the carousel
    // can show entries even before liked arrives.
    val lovedList = likedRecipes(liked, loves.touched, loves.recent)
    when {
        // The spinner shows only while the server list is still unknown and nothing local can be
        // shown; once liked is non-null, an empty result shows the no-loved text.
        liked == null && lovedList.isEmpty() -> Loading()
        lovedList.isEmpty() -> Text(text = texts.recipes.noLovedYet, color = c.body, style = MaterialTheme.typography.bodyMedium)
        else -> Carousel(lovedList) { recipe, width ->
            RecipeCard(recipe, width, onOpen, loves.loved(recipe), { onLoveToggle(recipe) })
        }
    }
    Spacer(Modifier.height(22.dp))
    // A local val is needed because mine is a delegated property and cannot be smart-cast inside
    // the lambdas below.
    val mineList = mine
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = texts.recipes.myRecipes,
            modifier = Modifier.weight(1f),
            color = c.title,
            style = MaterialTheme.typography.titleMedium.copy(fontSize = 21.sp, fontWeight = FontWeight.ExtraBold),
        )
        // The count appears only once the list is known, and it counts every recipe, not just
        // those in the active category.
        mineList?.let { Text(text = recipeCount(it.size, texts), color = c.primary, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold)) }
    }
    Spacer(Modifier.height(10.dp))
    SegmentedChoice(
        options = MyRecipesFilter.entries.map { it to it.label(texts) },
        selected = filter,
        onSelect = { scope.launch { filterPager.animateScrollToPage(it.ordinal) } },
        fontSize = 15.sp,
    )
    Spacer(Modifier.height(12.dp))
    // Ligne unique de recettes, swipable entre les catégories.
    HorizontalPager(
        state = filterPager,
        modifier = Modifier.fillMaxWidth().heightIn(min = 440.dp),
        verticalAlignment = Alignment.Top,
    ) { page ->
        val pageFilter = MyRecipesFilter.entries[page]
        // Each page filters the same mineList by its own category, so swiping between categories
        // needs no new request.
        Column(modifier = Modifier.fillMaxWidth()) {
            when {
                // Null means neither the cache nor the network has produced a list yet; an empty
                // list falls through to the no-recipes text instead.
                mineList == null -> Loading()
                filterMine(mineList, pageFilter).isEmpty() -> Text(text = texts.recipes.noRecipesHere, color = c.body, style = MaterialTheme.typography.bodyMedium)
                else -> Carousel(filterMine(mineList, pageFilter)) { recipe, width ->
                    RecipeCard(recipe, width, onOpen, loves.loved(recipe), { onLoveToggle(recipe) }) {
                        // éditer (bientôt) / supprimer, sous la carte
                        Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.End) {
                            Box(modifier = Modifier.tappable { onSoon(editSoonText) }.padding(6.dp)) {
                                Icon(painterResource(AppIcons.edit), texts.edit, modifier = Modifier.size(22.dp), tint = c.body)
                            }
                            // Deletion is never immediate: tapping only stores the recipe in
                            // selected, which opens the confirmation dialog below.
                            Box(modifier = Modifier.tappable { selected = recipe }.padding(6.dp)) {
                                Icon(painterResource(AppIcons.delete), texts.recipes.delete, modifier = Modifier.size(22.dp), tint = c.body)
                            }
                        }
                    }
                }
            }
        }
    }

    // target captures the recipe, so the coroutine started on confirm still knows what to delete
    // after selected has been cleared.
    selected?.let { target ->
        AlertDialog(
            onDismissRequest = { selected = null },
            title = { Text(text = texts.recipes.deleteTitle(texts.name(target.titleFr, target.titleEn))) },
            text = { Text(text = texts.recipes.deleteText) },
            confirmButton = {
                TextButton(onClick = {
                    selected = null
                    scope.launch {
                        // selected is already null here, so the dialog has closed before the
                        // request finishes. On success, bumping refreshTick reruns the effect and
                        // reloads both lists; on failure the generic text is shown.
                        deleteRecipe(calls, target, onError, deleteFailedText, refreshTick)
                    }
                }) { Text(text = texts.recipes.delete, color = c.alert) }
            },
            dismissButton = { TextButton(onClick = { selected = null }) { Text(text = texts.cancel) } },
        )
    }
}
