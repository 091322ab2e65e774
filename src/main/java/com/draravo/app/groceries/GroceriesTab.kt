/*
 * Builds a shopping screen where the header, the segmented selector and a horizontal pager share
 * one pager state. Tapping a segment animates the pager, and swiping changes the highlighted
 * segment through the pager's target page. A local scanning flag, set by the round barcode button,
 * lays the scanner over the whole tab until its back callback clears the flag. The list and route
 * content arrive as composable lambdas, while the lookup and recipe callbacks pass straight
 * through to the scanner.
 */
package com.draravo.app.groceries

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource

import com.draravo.app.onboarding.SegmentedChoice
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.texts
import com.draravo.app.ui.roundButton

import kotlinx.coroutines.launch

/**
 * The Shopping tab: a header with the title and a barcode button opening
 * [ScannerScreen], a segmented choice between the pages, and a pager showing
 * the content of each page below.
 *
 * @param list the content shown on the list page.
 * @param route the content shown on the route page, told whether that page is
 *   the one the pager is heading to.
 * @param analyse scanned code → product lookup, passed to the scanner.
 * @param onOpenRecipe forwarded to the scanner.
 */
@Composable
fun GroceriesTab(
    list: @Composable () -> Unit,
    route: @Composable (active: Boolean) -> Unit,
    analyse: suspend (String) -> ProductLookup,
    onOpenRecipe: ((String) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    val c = MadeleineTheme.colors
    val t = texts
    // The page count comes from the enum entries, so each page index is the ordinal of the entry
    // at that position.
    val pager = rememberPagerState(initialPage = 0) { GroceriesPage.entries.size }
    val scope = rememberCoroutineScope()
    // This uses targetPage rather than the settled page, so it names the page a swipe or animation
    // is heading to. For example, tapping the second segment while on page 0 makes current that
    // second entry at once, and the highlight and route flag switch before the scroll finishes.
    val current = GroceriesPage.entries[pager.targetPage]
    var scanning by remember { mutableStateOf(false) }

    Box(modifier = modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().background(c.background).statusBarsPadding()) {
            Column(Modifier.padding(horizontal = 16.dp)) {
                Spacer(Modifier.height(16.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = t.groceries.myShopping,
                        modifier = Modifier.weight(1f),
                        color = c.title,
                        style = MaterialTheme.typography.headlineMedium.copy(
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = 34.sp,
                        ),
                    )
                    // The label is read into a local first, so the semantics lambda captures a
                    // plain string.
                    val scanProduct = t.groceries.scanProduct
                    Box(
                        modifier = Modifier.roundButton(onClick = { scanning = true })
                            .size(46.dp).clip(CircleShape)
                            .background(c.surface)
                            .semantics { contentDescription = scanProduct },
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painter = painterResource(AppIcons.barcode),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = c.primary,
                        )
                    }
                }
                Spacer(Modifier.height(14.dp))
                // Each entry is paired with its label, and any entry other than LIST gets the
                // route label.
                val pages = GroceriesPage.entries.map {
                    it to if (it == GroceriesPage.LIST) t.shopping.tabList else t.shopping.tabRoute
                }
                // animateScrollToPage suspends, so it is launched in the remembered scope. The
                // entry's ordinal is used as the page index, which matches only because the
                // pager's pages follow enum order.
                SegmentedChoice(
                    options = pages,
                    selected = current,
                    onSelect = { page ->
                        scope.launch { pager.animateScrollToPage(page.ordinal) }
                    },
                    fontSize = 17.sp,
                )
                Spacer(Modifier.height(10.dp))
            }
            // Setting beyondViewportPageCount to 1 keeps the neighbouring page composed off
            // screen. With weight(1f), the pager fills the height left below the header.
            HorizontalPager(
                state = pager,
                modifier = Modifier.weight(1f),
                beyondViewportPageCount = 1,
                verticalAlignment = Alignment.Top,
            ) { index ->
                Box(Modifier.fillMaxSize()) {
                    when (GroceriesPage.entries[index]) {
                        GroceriesPage.LIST -> list()
                        // route receives true only while the pager targets the route page, even
                        // when the page is composed off screen or partly visible during a swipe.
                        GroceriesPage.ROUTE -> route(current == GroceriesPage.ROUTE)
                    }
                }
            }
        }
        // This is drawn after the Column inside the same Box, so the scanner covers the tab. The
        // pager state is untouched while scanning, so closing the scanner returns to the same
        // page.
        if (scanning) {
            ScannerScreen(
                null,
                {},
                onBack = { scanning = false },
                analyse = analyse,
                onOpenRecipe = onOpenRecipe,
            )
        }
    }
}
