/*
 * Cooking mode: one page per step (the side's steps around the recipe's), with the step's
 * ingredients to tick, its oven temperature and a button per timer the step names. A timer runs in
 * the app and, through the phone's clock, outside it. The step, the ticked ingredients and the
 * running timers are kept in the local store after each change, so closing and coming back resumes
 * where the cook left off. "Finish" on the last page asks whether the meal is cooked; yes hands over
 * to onCooked, no closes and keeps the place.
 */
package com.draravo.app.cooking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.recipe.IngredientCircle
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.LocalStore
import com.draravo.app.ui.PhoneTimer
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SecondaryButton
import com.draravo.app.ui.SmallPillButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MealAccompanimentRead
import fr.brinelia.api.models.RecipeRead
import kotlinx.coroutines.delay

/**
 * Cooking mode for one planned meal: [recipe] (null while loading; [failed] when it could not be
 * read) cooked for [servings], with its [side]. Progress is saved under the meal's
 * [progressFileName]; [onSay] shows the timer messages.
 */
@Composable
internal fun CookingScreen(
    title: String,
    mealPlanRecipeId: String,
    recipe: RecipeRead?,
    failed: Boolean,
    servings: Int,
    side: MealAccompanimentRead?,
    localStore: LocalStore,
    phoneTimer: PhoneTimer,
    onSay: (String) -> Unit,
    onClose: () -> Unit,
    onCooked: () -> Unit,
) {
    val c = MadeleineTheme.colors
    val s = texts
    SystemBackHandler(onClose)
    val file = progressFileName(mealPlanRecipeId)
    val pages = remember(recipe, side, servings, s) {
        recipe?.let { cookPages(it.steps, it.ingredients, servings, it.servings, side, s) }.orEmpty()
    }
    // Read once per meal: what an earlier visit left.
    val saved = remember(mealPlanRecipeId) { progressFromText(localStore.read(file)) }
    var step by remember(mealPlanRecipeId, pages.size) { mutableIntStateOf(resumeStep(saved, pages.size)) }
    var checked by remember(mealPlanRecipeId) { mutableStateOf(saved?.checked.orEmpty()) }
    var timers by remember(mealPlanRecipeId) { mutableStateOf(saved?.timers.orEmpty()) }
    var asking by remember(mealPlanRecipeId) { mutableStateOf(false) }
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Written after each change once there are pages, so an unread recipe never wipes the place.
    LaunchedEffect(step, checked, timers, pages.size) {
        if (pages.isNotEmpty()) localStore.write(file, progressText(CookProgress(step, checked, timers)))
    }
    // Ticks the countdowns while a timer still runs.
    LaunchedEffect(timers) {
        now = System.currentTimeMillis()
        while (timers.any { remainingSeconds(it, now) > 0 }) {
            delay(1000)
            now = System.currentTimeMillis()
        }
    }
    Column(Modifier.fillMaxSize().background(c.background).statusBarsPadding().navigationBarsPadding()) {
        Text(
            s.recipes.closeKeepPlace,
            color = c.primary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            modifier = Modifier.tappable(onClose).padding(16.dp),
        )
        val page = pages.getOrNull(step)
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp)) {
            Text(title, color = c.title, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold))
            when {
                page != null -> {
                    Text(progressLabel(step, pages.size, s), color = c.muted, style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.height(16.dp))
                    CookPageView(
                        page = page,
                        checked = checked,
                        onTick = { key -> checked = if (key in checked) checked - key else checked + key },
                        onTimer = { timer ->
                            val at = System.currentTimeMillis()
                            if (timerAlreadyRunning(timers, timer, page.step.number, at)) {
                                onSay(s.recipes.timerRunning)
                            } else {
                                // A finished run of the same timer is replaced by the new one.
                                timers = timers.filterNot { it.step == page.step.number && it.label == timer.label } +
                                    startTimer(timer, page.step.number, at)
                                val inClock = phoneTimer.start(timer.seconds, phoneTimerMessage(title, page.step.number, s))
                                onSay(s.recipes.timerStarted(timer.label, inClock))
                            }
                        },
                    )
                }
                failed -> Text(s.recipes.recipeNotLoaded, color = c.body, modifier = Modifier.padding(vertical = 24.dp))
                else -> Mascot(MascotState.RUNNING, Modifier.fillMaxWidth().padding(32.dp).height(90.dp))
            }
            timers.forEach { timer ->
                val left = remainingSeconds(timer, now)
                Spacer(Modifier.height(12.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(s.recipes.timerOfStep(timer.label, timer.step), color = c.body, modifier = Modifier.weight(1f))
                    Text(
                        if (left > 0) countdownLabel(left) else s.recipes.timeIsUp,
                        color = c.primary,
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
                    )
                }
                Text(
                    s.recipes.removeTimer,
                    color = c.muted,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.tappable {
                        timers = timers - timer
                        if (left > 0) onSay(s.recipes.removedTimerContinues)
                    },
                )
            }
            if (asking) {
                Spacer(Modifier.height(20.dp))
                Text(s.recipes.doneCooking, color = c.title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold))
                Text(s.recipes.doneCookingText, color = c.body, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(12.dp))
                PrimaryButton(text = s.recipes.yesCooked, onClick = onCooked, modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(8.dp))
                SecondaryButton(text = s.recipes.noLater, onClick = onClose, modifier = Modifier.fillMaxWidth())
            }
            Spacer(Modifier.height(16.dp))
        }
        if (pages.isNotEmpty()) {
            Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                if (step > 0) SecondaryButton(text = s.recipes.previous, onClick = { asking = false; step -= 1 }, modifier = Modifier.weight(1f))
                if (step < pages.size - 1) PrimaryButton(text = s.recipes.next, onClick = { step += 1 }, modifier = Modifier.weight(1f))
                else PrimaryButton(text = s.recipes.finish, onClick = { asking = true }, modifier = Modifier.weight(1f))
            }
        }
    }
}

/** One page: the side it belongs to, the step number and oven, the ingredients to tick, the text and its timers. */
@Composable
private fun CookPageView(
    page: CookPage,
    checked: Set<String>,
    onTick: (String) -> Unit,
    onTimer: (StepPart.Timer) -> Unit,
) {
    val c = MadeleineTheme.colors
    val s = texts
    page.side?.let { Text(it, color = c.primary, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)) }
    Text(s.recipes.stepUpper(page.step.number), color = c.primary, style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.ExtraBold))
    page.step.temperatureC?.let { Text(s.recipes.oven(it), color = c.title, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)) }
    page.ingredients.forEach { ingredient ->
        // The step number keeps the same ingredient apart on two pages.
        val key = "${page.step.number}:${ingredient.name}"
        val done = key in checked
        Row(
            Modifier.fillMaxWidth().tappable { onTick(key) }.padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IngredientCircle(ingredient.iconUrl, ingredient.name, 40)
            Spacer(Modifier.width(12.dp))
            Text(
                listOf(ingredient.quantity, ingredient.name).filter { it.isNotEmpty() }.joinToString(" "),
                color = if (done) c.muted else c.title,
                style = MaterialTheme.typography.bodyLarge.copy(textDecoration = if (done) TextDecoration.LineThrough else null),
            )
        }
    }
    Spacer(Modifier.height(12.dp))
    // The text in order, each duration it names (or the step's own timer) as a button in its place.
    page.step.parts.forEach { part ->
        when (part) {
            is StepPart.Text -> Text(part.text.trim(), color = c.title, style = MaterialTheme.typography.bodyLarge)
            is StepPart.Timer -> SmallPillButton(text = "⏱ ${part.label}", onClick = { onTimer(part) }, modifier = Modifier.padding(vertical = 6.dp))
        }
    }
}
