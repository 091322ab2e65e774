package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MemberNutritionDailyRead
import fr.brinelia.api.models.MemberNutritionDayRead
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import org.jetbrains.compose.resources.painterResource

// Accessors for the state holders of the nutrition day host.
private val MutableState<NutritionTab>.currentTab: NutritionTab
    get() = this.value

private val MutableState<LocalDate>.currentDate: LocalDate
    get() = this.value

private val MutableState<Locked<MemberNutritionDayRead>>.memberDay: Locked<MemberNutritionDayRead>
    get() = this.value

private val MutableState<Locked<MemberNutritionDailyRead>>.memberDaily: Locked<MemberNutritionDailyRead>
    get() = this.value

/**
 * The setter writes through to the state, so assigning the flag triggers recomposition like
 * setting value directly.
 */
private var MutableState<Boolean>.getFlag: Boolean
    get() = this.value
    set(value) { this.value = value }

private fun MutableState<NutritionTab>.onTabSelected(tab: NutritionTab) = selectTab(this, tab)

/** A minimal day navigator: back chevron, day subtitle, forward chevron. */
@Composable
private fun DayNavigator(date: LocalDate, today: LocalDate, onDay: (LocalDate) -> Unit) {
    val colors = MadeleineTheme.colors
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Keyed on date as well as onDay, so the lambda is rebuilt when the day changes. A stale
        // lambda would step back from the old date.
        val onPrevious = remember(onDay, date) { {
            onDay(date.minus(DatePeriod(days = 1)))
        } }
        Text(
            text = "‹",
            modifier = Modifier.tappable(onPrevious).padding(horizontal = 14.dp),
            color = colors.primary,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold),
        )
        // weight(1f) gives the subtitle all the space the chevrons leave, so the chevrons stay at
        // the row's edges.
        Text(
            text = daySubtitle(date, today, texts),
            modifier = Modifier.weight(1f),
            color = colors.body,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Computed once per composition and captured by onNext. It is also a key below, so the
        // lambda is rebuilt when it changes.
        val canGoNext = canGoNext(date, today)
        // When canGoNext is false the forward chevron is only dimmed to 0.25 alpha and is still
        // tappable. This guard turns the tap into a no-op.
        val onNext = remember(canGoNext, onDay, date) { {
            if (canGoNext) onDay(date.plus(DatePeriod(days = 1)))
        } }
        Text(
            text = "›",
            modifier = Modifier.alpha(if (canGoNext) 1f else 0.25f).tappable(onNext).padding(horizontal = 14.dp),
            color = colors.primary,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold),
        )
    }
}

@Composable
private fun RoundButton(onClick: () -> Unit, label: String, flip: Boolean) {
    val colors = MadeleineTheme.colors
    // clip comes before background so the fill is drawn as a circle. Swapping the two would paint
    // a square.
    Box(
        modifier = Modifier
            .roundButton(onClick)
            .size(48.dp)
            .clip(CircleShape)
            .background(colors.surface),
        contentAlignment = Alignment.Center,
    ) {
        // A single arrow icon serves both directions. When flip is true it is turned 180 degrees.
        Icon(
            painter = painterResource(AppIcons.arrow),
            contentDescription = label,
            modifier = Modifier.size(22.dp).rotate(if (flip) 180f else 0f),
            tint = colors.title,
        )
    }
}
