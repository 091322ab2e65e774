/*
 * Shows one recipe full-screen: a header that is always shown, then the recipe body, a not-loaded
 * message or a running mascot. Which of the three appears depends on whether the recipe is present
 * and whether loading failed. Header and content scroll together above a bottom area that stays in
 * place. The variation, side-dish, servings and love callbacks are passed straight to Header and
 * Body.
 */
package com.draravo.app.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MealAccompanimentRead
import fr.brinelia.api.models.MealStepRead
import fr.brinelia.api.models.RecipeRead

// The recipe page: header, scrollable body, and a bottom action or spacer.
@Composable
fun RecipeScreen(
  recipe: RecipeRead?,
  failed: Boolean,
  initialServings: Int?,
  onClose: () -> Unit,
  // Optional bottom action: its label and click handler.
  action: Pair<String, () -> Unit>? = null,
  // Variation picks (group key → option key).
  choices: Map<String, String>? = null,
  onChoose: ((Map<String, String>) -> Unit)? = null,
  renderedSteps: List<MealStepRead>? = null,
  // Side dish for a menu item.
  side: MealAccompanimentRead? = null,
  onChangeSide: (() -> Unit)? = null,
  plannedServings: Int? = null,
  onServingsChange: ((Int) -> Unit)? = null,
  // Heart state and toggle shown in the header.
  loved: Boolean = false,
  onLove: (() -> Unit)? = null,
) {
  val c = MadeleineTheme.colors
  // The system back gesture calls onClose, the same as closing from the header.
  SystemBackHandler(onClose)
  Column(Modifier.fillMaxSize().background(c.background).statusBarsPadding()) {
    // weight(1f) gives this scrolling column all the height the bottom button or spacer leaves
    // free, so a long recipe scrolls while the button stays visible.
    Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
      Header(recipe, onClose, loved, onLove)
      // Order decides precedence: a non-null recipe is shown even when failed is true, and the
      // mascot appears only when neither holds.
      when {
        recipe != null ->
          Body(recipe, initialServings, choices, onChoose, renderedSteps, side, plannedServings, onServingsChange, onChangeSide)
        failed ->
          Text(
            texts.recipes.recipeNotLoaded,
            modifier = Modifier.padding(24.dp),
            color = c.body,
            style = MaterialTheme.typography.bodyMedium,
          )
        else -> {
          Mascot(
            MascotState.RUNNING,
            Modifier.fillMaxWidth().padding(32.dp).height(90.dp),
          )
        }
      }
    }
    // The button carries the navigation-bar inset so it sits above the system bar.
    if (action != null) {
      PrimaryButton(
        text = action.first,
        onClick = action.second,
        modifier =
          Modifier.navigationBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth()
            .height(52.dp),
      )
    } else {
      // With no action, this spacer still takes up the navigation-bar inset, so scrolled content
      // ends above the system bar.
      Spacer(Modifier.navigationBarsPadding())
    }
  }
}

private const val BAND_VISIBLE = 5
