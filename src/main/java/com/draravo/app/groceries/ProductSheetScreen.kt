/*
 * Shows a scanned product's analysis as a full screen: a header with photo, name and subtitle, the
 * optional list card, the member's personal score with its reasons, then a two-page pager with
 * recipes on one page and nutrition on the other. The small private composables give every row the
 * same dot, label and value shape, and toneColor maps a ScoreTone to a theme colour. One
 * remembered pager state is shared by the tab row and the HorizontalPager, so a tab tap and a
 * swipe move the same current page. A tab tap scrolls the pager from a coroutine scope remembered
 * with the composition. The only other local state is whether the ingredients text is expanded.
 */
package com.draravo.app.groceries

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draravo.app.i18n.ScoreTone
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.RemotePhoto
import com.draravo.app.ui.SecondaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts

import fr.brinelia.api.models.ProductAnalysisRead

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.painterResource

/** The colour that tells a [ScoreTone] apart: green for good, the light accent for medium, red for bad. */
@Composable
private fun toneColor(tone: ScoreTone?): Color = when (tone) {
    // EXCELLENT and GOOD share the success colour, so the two top tones draw the same dot.
    ScoreTone.EXCELLENT, ScoreTone.GOOD -> MadeleineTheme.colors.success
    ScoreTone.MEDIUM -> MadeleineTheme.colors.accent
    ScoreTone.BAD -> MadeleineTheme.colors.alert
    // A null tone falls back to the muted colour; the Nutri-Score and NOVA rows pass null because
    // they carry no judgement.
    null -> MadeleineTheme.colors.muted
}

/** One line of the sheet: a coloured dot, a label and, at the end, a value. */
@Composable
private fun DotLine(label: String, value: String?, tone: ScoreTone?) {
    // The label takes weight 1f, so it fills whatever the dot and the value leave and pushes the
    // value to the end edge; a long label wraps instead of hiding the value.
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(10.dp).clip(CircleShape).background(toneColor(tone)))
        Spacer(Modifier.width(10.dp))
        Text(label, Modifier.weight(1f), color = MadeleineTheme.colors.title)
        // With a null value only the dot and the label show; the list card line and the
        // Nutri-Score and NOVA rows pass null.
        value?.let { Text(it, color = MadeleineTheme.colors.body) }
    }
}

/** A bold heading inside the sheet. */
@Composable
private fun Heading(text: String) {
    Text(
        text,
        Modifier.padding(top = 12.dp, bottom = 4.dp),
        color = MadeleineTheme.colors.title,
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
    )
}

/**
 * The scanned product's sheet: what it is, the score for this member and why, then two pages —
 * the week's recipes that use it, and its nutrition (scores, nutrients per 100 g, additives,
 * ingredients, better alternatives).
 *
 * @param card the scan's card on the list, when the scan went through a list.
 */
@Composable
fun ProductSheetScreen(
    analysis: ProductAnalysisRead,
    card: ScanCard?,
    onBack: () -> Unit,
    onOpenRecipe: ((String) -> Unit)?,
) {
    val c = MadeleineTheme.colors
    val t = texts
    val s = t.shopping
    // The page count comes from SheetPage.entries, and both the tab row and the page content map
    // an index back to SheetPage by ordinal, so the order of the entries sets the order of the
    // pages.
    val pager = rememberPagerState { SheetPage.entries.size }
    val scope = rememberCoroutineScope()
    // Kept with remember rather than rememberSaveable, so the ingredients collapse again whenever
    // the composition is recreated.
    var showIngredients by remember { mutableStateOf(false) }
    val nutrition = analysis.nutritionAnalysis
    // The system back gesture runs the same onBack as the arrow and the bottom button.
    SystemBackHandler(onBack)

    Column(Modifier.fillMaxSize().background(c.background).statusBarsPadding().navigationBarsPadding().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The shared arrow asset is turned 180 degrees so it points back.
            Icon(
                painterResource(AppIcons.arrow), t.back,
                Modifier.roundButton(onBack).size(44.dp).clip(CircleShape).padding(12.dp).rotate(180f), tint = c.title,
            )
            Spacer(Modifier.width(12.dp))
            RemotePhoto(analysis.product.imageUrl, null, Modifier.size(56.dp).clip(RoundedCornerShape(12.dp))) {}
            Spacer(Modifier.width(12.dp))
            Column {
                Text(
                    analysis.product.name,
                    color = c.title,
                    style = MaterialTheme.typography.titleLarge.copy(fontSize = 20.sp, fontWeight = FontWeight.ExtraBold),
                )
                Text(productSubtitle(analysis), color = c.body)
            }
        }
        // Only a scan that went through a list gets this block; the card's good flag picks the
        // success dot (EXCELLENT) or the accent dot (MEDIUM).
        card?.let {
            Spacer(Modifier.height(10.dp))
            DotLine(it.title, null, if (it.good) ScoreTone.EXCELLENT else ScoreTone.MEDIUM)
            Text(it.text, color = c.body)
        }
        // When personalBadge gives no score, the value is null, so the row shows only the word
        // with no "/100" figure.
        val personal = personalBadge(analysis.personalAnalysis, t)
        Heading(s.scoreForYou)
        DotLine(personal.word, personal.value?.let { "$it/100" }, personal.tone)
        analysis.personalAnalysis.reasons.forEach { Text(it, color = c.body) }
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A pill is highlighted when the pager's current page equals its ordinal, so the
            // highlight also follows swipes.
            SheetPage.entries.forEach { page ->
                val on = pager.currentPage == page.ordinal
                // Only RECIPE gets the recipe label; any other page is labelled as nutrition,
                // which matches the content branch below.
                Text(
                    if (page == SheetPage.RECIPE) s.tabForRecipe else s.tabNutrition,
                    Modifier.clip(RoundedCornerShape(50)).background(if (on) c.primary else c.surface)
                        .tappable { scope.launch { scrollToSheetPage(pager, page) } }
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    color = if (on) c.onPrimary else c.title,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                )
            }
        }
        // weight(1f) gives the pager all the height left between the tabs and the bottom button;
        // each page scrolls on its own with its own scroll state.
        HorizontalPager(pager, Modifier.weight(1f), verticalAlignment = Alignment.Top) { index ->
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                // Every page that is not RECIPE draws the nutrition content.
                if (SheetPage.entries[index] == SheetPage.RECIPE) {
                    Heading(s.cookWith)
                    // A tap passes the recipe's recipeId to onOpenRecipe, and does nothing when
                    // that callback is null. An empty recipe list leaves only the heading.
                    analysis.recipes.forEach { recipe ->
                        Column(
                            Modifier.fillMaxWidth().padding(vertical = 4.dp).clip(RoundedCornerShape(16.dp)).background(c.surface)
                                .tappable { onOpenRecipe?.invoke(recipe.recipeId) }.padding(12.dp),
                        ) {
                            Text(recipe.title, color = c.title, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold))
                            Text(s.recipeLine(recipe.totalTimeMinutes, recipe.availableCount, recipe.totalCount), color = c.body)
                        }
                    }
                } else {
                    Heading(s.nutritionScore)
                    val badge = nutritionBadge(nutrition, t)
                    // With a badge the score shows as value/100; without one the no-score text
                    // takes its place, so the heading is never left bare.
                    if (badge != null) DotLine(badge.word, "${badge.value}/100", badge.tone) else Text(s.noNutritionScore, color = c.body)
                    // No tone is passed, so this dot is muted; the NOVA row below is left out
                    // entirely when novaGroup is null.
                    DotLine(nutriScoreLetter(nutrition)?.let { "Nutri-Score $it" } ?: s.noNutriScore, null, null)
                    nutrition.novaGroup?.let { DotLine(s.nova(it), null, null) }
                    // Rows come out defects first, then qualities, then unrated. Each value joins
                    // the amount and the level word with a middle dot and drops whichever is null,
                    // so a row with neither shows an empty value.
                    val table = nutrientTable(nutrition, t)
                    Heading(s.per100g)
                    (table.defects + table.qualities + table.unrated).forEach { DotLine(it.label, listOfNotNull(it.amount, it.levelWord).joinToString(" · "), it.tone) }
                    Heading(s.additives)
                    // An empty list shows one no-additives line. Otherwise each additive shows its
                    // code with nameFr, its risk text and the tone from additiveTone.
                    if (nutrition.additives.isEmpty()) Text(s.noAdditives, color = c.body)
                    nutrition.additives.forEach { DotLine("${it.code} ${it.nameFr}", s.additiveRisk(it.riskLevel.value), additiveTone(it)) }
                    // The section exists only when ingredientsText is non-null; the link flips
                    // showIngredients, and that shows or hides the full text.
                    nutrition.ingredientsText?.let { text ->
                        Heading(s.ingredients)
                        Text(
                            if (showIngredients) s.hideIngredients else s.seeIngredients,
                            Modifier.tappable { showIngredients = !showIngredients },
                            color = c.primary,
                        )
                        if (showIngredients) Text(text, color = c.body)
                    }
                    // The heading appears only when there is at least one alternative. Each row
                    // shows the brand as its value, coloured by nutritionTone of that
                    // alternative's score.
                    if (analysis.alternatives.isNotEmpty()) Heading(s.alternatives)
                    analysis.alternatives.forEach { DotLine(it.name, it.brand, nutritionTone(it.nutritionScore)) }
                    // The attribution closes the nutrition page, after every other section.
                    Text(analysis.attribution, Modifier.padding(top = 12.dp), color = c.muted, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        // "Scan another" reuses onBack, so it leaves this screen the same way as the back arrow.
        SecondaryButton(s.scanAnother, onBack, Modifier.fillMaxWidth())
    }
}
