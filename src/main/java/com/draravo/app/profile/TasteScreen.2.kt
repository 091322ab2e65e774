package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.roundButton
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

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
    var loadFailed by remember { mutableStateOf(false) }
    var reloadTick by remember { mutableStateOf(0) }
    var cuisineOptions by remember { mutableStateOf(calls.cachedCuisines().orEmpty()) }
    var familyOptions by remember { mutableStateOf(calls.cachedFamilies().orEmpty()) }
    // Keyed on `Unit`, so families are fetched once while this host stays in composition; a null
    // result leaves the list empty.
    LaunchedEffect(Unit) { familyOptions = calls.families().orEmpty() }
    var openSheet by remember { mutableStateOf<TasteSheet?>(null) }
    val scope = rememberCoroutineScope()

    // (Re)charge les tastes à l'ouverture et après chaque reload (save).
    LaunchedEffect(reloadTick) {
        val loaded = calls.load()
        // A failed reload keeps the previous value (cached or earlier load) instead of clearing
        // it, so an error never wipes preferences already on screen.
        state = loaded ?: state
        loadFailed = loaded == null
    }
    // Les cuisines proposables : chargées séparément — un échec de ce fetch ne masque pas les tastes.
    LaunchedEffect(Unit) { cuisineOptions = calls.cuisines().orEmpty() }

    // Snapshot of the delegated state so the null check below can smart-cast; a `by` property
    // cannot be smart-cast.
    val current = state

    // Soumet le changement au backend, puis demande un rechargement complet (vérité serveur).
    val onChange: (TasteChange) -> Unit = { change ->
        scope.launch {
            if (calls.save(change)) {
                // Bumping the tick restarts the `LaunchedEffect(reloadTick)` above, so the screen
                // shows the server's result rather than an optimistic local edit.
                reloadTick++
            } else {
                // On a failed save no reload is triggered; the displayed preferences stay as they
                // were.
                onSay(strings.tastesLoadFailed)
            }
        }
    }

    // The outer Box lets the sheets stack above the Column.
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
            Content(
                current.first,
                current.second,
                cuisineOptions,
                firstName,
                canManage,
                onChange,
            ) { openSheet = it }
        } else if (loadFailed) {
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
        // The second half of the pair is only used by `Content`.
        val (prefs, _) = current
        when (openSheet) {
            TasteSheet.LIKED -> IngredientSheet(
                strings.sheetLikedFood,
                prefs.likedIngredients.orEmpty().map { it.ingredientId }.toSet(),
                search = calls.search,
                onDone = { openSheet = null },
            ) {
                onLikedToggle(onChange, prefs, it)
                // Every toggle closes the sheet, so each opening submits at most one change.
                openSheet = null
            }
            TasteSheet.DISLIKED -> {
                val bannedFamilies = prefs.bannedFamilies.orEmpty()
                IngredientSheet(
                    strings.sheetDislikedFood,
                    prefs.bannedIngredients.map { it.ingredientId }.toSet(),
                    search = calls.search,
                    onDone = { openSheet = null },
                    showFamilies = true,
                    families = familyOptions.filter { family -> bannedFamilies.none { it.code == family.code } },
                    onFamilyToggled = {
                        onDislikedFamilyToggle(onChange, bannedFamilies, it)
                        openSheet = null
                    },
                ) {
                    onDislikedToggle(onChange, prefs, it)
                    openSheet = null
                }
            }
            TasteSheet.CUISINES -> {
                val selectedCuisines = prefs.cuisines.map { it.cuisineId }.toSet()
                PrefChoiceSheet(
                    strings.sheetCuisine,
                    cuisinesToAdd(selectedCuisines, cuisineOptions).map { it.key to it.label },
                    onConnectFarm = null,
                    onDone = { openSheet = null },
                ) {
                    onCuisineToggle(selectedCuisines, cuisineOptions, it, onChange)
                    openSheet = null
                }
            }
            TasteSheet.ALLERGIES -> AllergySheet(
                current = prefs,
                calls = calls,
                onDone = { openSheet = null },
                onAllergyChange = {
                    onChange(TasteChange.Allergies(it))
                    openSheet = null
                },
            )
            TasteSheet.DIET -> DietSheet(
                current = prefs,
                calls = calls,
                onDone = { openSheet = null },
                onDietChange = {
                    onChange(TasteChange.Diets(it))
                    openSheet = null
                },
            )
            null -> Unit
        }
    }
    }
}
