/*
 * Shows one month of cooked days as a calendar grid and, under it, the dishes cooked on the chosen
 * day, each of which opens its recipe. The shown month is the only root state; the day data, the
 * failure flag and the picked day are all keyed on it, so changing month resets them before the
 * LaunchedEffect fetches that month through calls.month. A month found by calls.cachedMonth is
 * drawn at once, and the fresh answer replaces it. DayCell colours each square from dayState, and
 * DishRow draws one meal with its slot word and title.
 */
package com.draravo.app.profile

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.ui.draw.alpha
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
import com.draravo.app.ui.RemotePhoto
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.CookedMealRead
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.painterResource

/**
 * Mes jours de cuisine — le calendrier des jours cuisinés d'un mois, et les plats
 * cuisinés le jour choisi. On navigue mois par mois ; un jour cuisiné se touche et
 * montre les plats faits ce jour-là, que l'on peut rouvrir.
 *
 * [onBack] ramène en arrière ; [onOpenRecipe] ouvre un plat de la liste.
 * Le mois du jour est montré à l'ouverture ; un mois déjà en cache s'affiche en attendant
 * la réponse.
 */
@Composable
fun CookingDaysScreen(
    calls: CookingDaysCalls,
    today: LocalDate,
    onBack: () -> Unit,
    onOpenRecipe: (String) -> Unit,
) {
    val colors = MadeleineTheme.colors
    val t = texts
    // The system back gesture calls the same onBack as the round arrow button below.
    SystemBackHandler(onBack)

    // Le mois affiché (année, mois 1–12), d'abord le mois du jour.
    var shown by remember { mutableStateOf(today.year to today.month.ordinal + 1) }
    val (year, month) = shown
    // Keyed on shown, so moving from March to February drops March's days at once and starts from
    // February's cached copy, or null if none is cached.
    var cookedDays by remember(shown) { mutableStateOf(calls.cachedMonth(year, month)) }
    // Reset on every month change, so a failure on one month does not show its error text on the
    // next.
    var loadFailed by remember(shown) { mutableStateOf(false) }
    // Le jour choisi ; d'abord le jour par défaut du mois s'il est déjà en cache.
    var picked by remember(shown) { mutableStateOf<LocalDate?>(cookedDays?.defaultDay(today)) }

    // Restarts on each change of shown, which cancels a request still running for the month left
    // behind; a null answer means no data and leaves any cached days in place.
    LaunchedEffect(shown) {
        val days = calls.month(year, month)
        if (days != null) {
            cookedDays = days
            // A day the user already picked is kept if it is still tappable in the fresh data;
            // otherwise defaultDay chooses one. The !! is needed because picked is a delegated var
            // and is read again after the null test.
            if (picked == null || !days.isTappable(picked!!)) picked = days.defaultDay(today)
        }
        // The error shows only when neither the request nor the cache gave a month; a cached month
        // whose refresh fails stays on screen with no message.
        loadFailed = days == null && cookedDays == null
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding().navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        // Retour + titre.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier.roundButton(onClick = onBack).size(48.dp).clip(CircleShape).background(colors.surface),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(AppIcons.arrow),
                    contentDescription = t.back,
                    modifier = Modifier.size(22.dp).rotate(180f),
                    tint = colors.title,
                )
            }
            Spacer(modifier = Modifier.width(14.dp))
            Text(t.profile.cookingDays, color = colors.title, style = MaterialTheme.typography.headlineSmall.copy(fontSize = 28.sp, fontWeight = FontWeight.ExtraBold))
        }
        Spacer(modifier = Modifier.height(18.dp))

        // La carte du calendrier.
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(30.dp)).background(colors.surface).padding(18.dp),
        ) {
            // En-tête : mois précédent · titre du mois · mois suivant.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Going back has no lower bound, so this arrow is always enabled.
                MonthArrow(onClick = { shown = previousMonth(year, month) }, forward = false, label = t.profile.previousMonth, enabled = true)
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(monthTitle(year, month, t), color = colors.title, style = MaterialTheme.typography.titleMedium.copy(fontSize = 20.sp, fontWeight = FontWeight.ExtraBold))
                    // The count line appears only once some month data, cached or fresh, exists.
                    cookedDays?.let { days ->
                        Text(cookedInMonth(days, t), color = colors.body, style = MaterialTheme.typography.bodySmall)
                    }
                }
                // canGoNext decides whether the next month may be opened. The click is checked
                // here as well as disabled inside MonthArrow.
                val nextAllowed = canGoNext(year, month, today)
                MonthArrow(
                    onClick = { if (nextAllowed) shown = nextMonth(year, month) },
                    forward = true,
                    label = t.profile.nextMonth,
                    enabled = nextAllowed,
                )
            }
            Spacer(modifier = Modifier.height(14.dp))

            // Les lettres des jours de la semaine.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                // Each letter takes an equal weight, giving one equal-width column per weekday
                // above the grid.
                for (letter in t.weekdayLetters) {
                    Text(
                        letter,
                        color = colors.body,
                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold),
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Center,
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))

            // La grille des jours du mois, une rangée de semaine à la fois ; les cases
            // sont carrées (`aspectRatio`).
            for (week in monthGrid(year, month)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    for (cell in week) {
                        Box(modifier = Modifier.weight(1f).aspectRatio(1f), contentAlignment = Alignment.TopStart) {
                            if (cell != null) {
                                // A non-null cell is the day of the month and combines with the
                                // shown year and month into a full date.
                                val date = LocalDate(year, month, cell)
                                // Selection is plain date equality with picked, and a tap just
                                // sets picked; DayCell decides whether the tap is wired at all.
                                DayCell(date, cookedDays, today, selected = picked == date, onTap = { picked = date })
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(6.dp))
            }
        }
        Spacer(modifier = Modifier.height(18.dp))

        // Les plats du jour choisi.
        val dayPicked = picked
        // Copying the delegated state into locals lets the when branches below smart-cast
        // monthCookedDays to non-null once the null cases are handled.
        val monthCookedDays = cookedDays
        // animateContentSize smooths the height change when the panel switches between spinner,
        // dish list and prompt.
        Column(modifier = Modifier.fillMaxWidth().animateContentSize()) {
            when {
                // Aucun mois chargé et la demande a échoué : on le dit.
                monthCookedDays == null && loadFailed -> Text(
                    t.serverNoAnswer,
                    color = colors.body,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // En attendant le mois, la mascotte court.
                monthCookedDays == null -> Mascot(
                    state = MascotState.RUNNING,
                    modifier = Modifier.fillMaxWidth().height(70.dp),
                )
                // Here monthCookedDays is known to be non-null, because both earlier branches took
                // the null case.
                dayPicked != null && monthCookedDays.isTappable(dayPicked) -> {
                    Text(
                        cookedDayTitle(dayPicked, t),
                        color = colors.title,
                        style = MaterialTheme.typography.titleMedium.copy(fontSize = 21.sp, fontWeight = FontWeight.ExtraBold),
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // Each meal of the day gets a row, and tapping a row passes its recipeId to
                    // onOpenRecipe.
                    for (meal in monthCookedDays.mealsOn(dayPicked)) {
                        DishRow(meal, onOpen = { onOpenRecipe(meal.recipeId) })
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }
                else -> Row(
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp)).background(colors.accentSoft).padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Mascot(state = MascotState.HAPPY, modifier = Modifier.size(48.dp))
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(t.profile.tapACookedDay, color = colors.title, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
                }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/** Une flèche de mois, grisée quand elle ne mène nulle part. */
@Composable
private fun MonthArrow(label: String, forward: Boolean, enabled: Boolean, onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    Box(
        modifier = Modifier.alpha(if (enabled) 1f else 0.3f)
            .then(if (enabled) Modifier.roundButton(onClick = onClick) else Modifier)
            .size(44.dp).clip(CircleShape).background(colors.accentSoft),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(AppIcons.chevron),
            contentDescription = label,
            modifier = Modifier.size(22.dp).rotate(if (forward) 0f else 180f),
            tint = colors.title,
        )
    }
}

/** Une case du calendrier. */
@Composable
private fun DayCell(date: LocalDate, cooked: CookedMonth?, today: LocalDate, selected: Boolean, onTap: () -> Unit) {
    val colors = MadeleineTheme.colors
    // Before any month data exists, cooked is treated as an empty set, so every day gets its
    // non-cooked state.
    val state = dayState(date, cooked?.days ?: emptySet(), today)
    // Plein aux couleurs de la marque pour un jour cuisiné, parchemin pâle à venir, neutre
    // ailleurs.
    val background = when (state) {
        DayState.COOKED, DayState.TODAY_COOKED -> colors.primary
        DayState.FUTURE -> colors.background
        else -> colors.accentSoft
    }
    // The text colour is paired with the background above so the number stays readable on each
    // fill.
    val foreground = when (state) {
        DayState.COOKED, DayState.TODAY_COOKED -> colors.onPrimary
        DayState.FUTURE -> colors.muted
        else -> colors.body
    }
    val shape = RoundedCornerShape(12.dp)
    // Modifier order matters here. The selection border is drawn on the full cell, and the 3.dp
    // padding then shrinks the filled square inside that ring. The thinner today ring is applied
    // after clip and background, so it sits on the edge of the fill itself.
    Box(
        modifier = Modifier.fillMaxSize()
            // Seul un jour cuisiné du mois se touche.
            .then(if (cooked != null && cooked.isTappable(date)) Modifier.tappable(onTap) else Modifier)
            // Le jour choisi s'entoure d'un anneau d'encre…
            .then(if (selected) Modifier.border(3.dp, colors.title, shape) else Modifier)
            .padding(if (selected) 3.dp else 0.dp)
            .clip(shape).background(background)
            // … « aujourd'hui » porte le même anneau, en plus fin, s'il n'est pas cuisiné.
            .then(if (state == DayState.TODAY) Modifier.border(2.dp, colors.title, shape) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            date.day.toString(),
            color = foreground,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
        )
    }
}

/** Une ligne-plat de la liste du jour choisi. */
@Composable
private fun DishRow(meal: CookedMealRead, onOpen: () -> Unit) {
    val colors = MadeleineTheme.colors
    val t = texts
    Row(
        modifier = Modifier.fillMaxWidth().tappable(onOpen).clip(RoundedCornerShape(24.dp)).background(colors.surface).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Sa vraie photo si le plat en a une, l'icône du bol sinon.
        RemotePhoto(
            path = meal.imageUrl,
            contentDescription = dishTitle(meal, t),
            modifier = Modifier.size(72.dp).clip(RoundedCornerShape(18.dp)).background(colors.accentSoft),
        ) {
            // The fallback fills the photo box and centres the bowl icon in it.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Icon(painterResource(AppIcons.bowl), contentDescription = null, tint = colors.primaryLight, modifier = Modifier.size(30.dp))
            }
        }
        Spacer(modifier = Modifier.width(14.dp))
        Column(modifier = Modifier.weight(1f)) {
            // The meal slot is turned into its word and uppercased as a small label above the dish
            // title.
            Text(
                slotWord(meal.mealSlot, t).uppercase(),
                color = colors.primary,
                style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.ExtraBold, letterSpacing = 1.sp),
            )
            // Long dish titles are cut off after two lines so rows keep a bounded height.
            Text(
                dishTitle(meal, t),
                color = colors.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                maxLines = 2,
            )
        }
        // The chevron only hints that the row opens, so it has no content description.
        Icon(painter = painterResource(AppIcons.chevron), contentDescription = null, tint = colors.body, modifier = Modifier.size(20.dp))
    }
}
