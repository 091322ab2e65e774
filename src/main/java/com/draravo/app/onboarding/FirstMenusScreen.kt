package com.draravo.app.onboarding

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draravo.app.home.MealPlace
import com.draravo.app.home.WeekMeal
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.WeekDaysEditor
import com.draravo.app.ui.texts

import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.WeekBoardRead

import kotlinx.datetime.LocalDate

/**
 * Onboarding — dernière étape, « Tes premiers menus » : affiche la semaine
 * ([WeekDaysEditor]) et la valide.
 */
@Composable
fun FirstMenusScreen(
    board: WeekBoardRead,
    today: LocalDate,
    warnings: List<String>,
    onBack: () -> Unit,
    onValidate: () -> Unit,
    onOpen: (WeekMeal) -> Unit,
    /** Remplacement d'un repas. */
    onReplace: ((WeekMeal) -> Unit)? = null,
    /** Jour en cours de remplacement. */
    replacing: LocalDate? = null,
    /** Gestion de l’accompagnement. */
    onSide: ((WeekMeal) -> Unit)? = null,
    /** Ajout de créneaux à un jour. */
    onAdd: ((LocalDate, List<MealSlot>) -> Unit)? = null,
    /** Suppression sur un jour. */
    onDelete: ((LocalDate, Boolean) -> Unit)? = null,
    /** Déplacement de créneau : source → cible. */
    onMove: ((MealPlace, MealPlace) -> Unit)? = null,
    /** Jour en cours d’ajout. */
    adding: LocalDate? = null,
    /** Prévisualisation : sous-titre et libellé du bouton propres à ce mode. */
    preview: Boolean = false,
) {
    val palette = MadeleineTheme.colors
    // One scroll state shared by the frame and the editor, so the editor works against the same
    // scrollable column the frame shows.
    val scroll = rememberScrollState()
    // Une édition en cours dans l'éditeur désactive le CTA ; le flag remonte
    // depuis l'éditeur partagé.
    var editing by remember { mutableStateOf(false) }
    // Final step: progress is full, and the CTA label follows preview mode. The CTA stays disabled
    // while the editor reports an open edit.
    OnboardingFrame(
        step = 16,
        title = texts.onboarding.firstMenusTitle,
        subtitle = if (preview) texts.onboarding.previewSubtitle else texts.onboarding.firstMenusSubtitle,
        onBack = onBack,
        onContinue = onValidate,
        stepLabel = texts.onboarding.yourMenus,
        fraction = 1f,
        continueLabel = if (preview) texts.onboarding.keepTheseMenus else texts.onboarding.validateAndSeeShopping,
        scroll = scroll,
        continueEnabled = !editing,
    ) {
        Mascot(MascotState.CELEBRATING, modifier = Modifier.fillMaxWidth().height(90.dp))
        // The editor reports editing through onDraggingChange. The flag is held with remember, so
        // it survives recomposition but not recreation of the screen.
        WeekDaysEditor(
            board,
            today,
            scroll,
            onDraggingChange = { editing = it },
            onOpen = onOpen,
            onReplace = onReplace,
            replacing = replacing,
            onSide = onSide,
            onAdd = onAdd,
            onDelete = onDelete,
            onMove = onMove,
            adding = adding,
        )

        // Simple invitation (pas une erreur), si aucun repas n'a pu être proposé.
        val emptyWeek =
            board.slots.none { it.meal != null } &&
                (board.lunchSlots ?: emptyList()).none { it.meal != null }
        // A null lunchSlots counts as no lunches. A week with only lunch meals is therefore not
        // empty, and the hint stays hidden.
        if (emptyWeek) {
            Spacer(Modifier.height(12.dp))
            Text(texts.onboarding.noMealProposed, color = palette.body, style = MaterialTheme.typography.bodyMedium)
        }
        // Warnings appear in list order, each after a 4dp gap, below the empty-week hint when both
        // show. An empty list adds nothing.
        for (w in warnings) {
            Spacer(Modifier.height(4.dp))
            Text(w, color = palette.body, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp))
        }
    }
}
