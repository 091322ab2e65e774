/*
 * Draws the home screen in Compose, picking one layout from the current HomeState. HomeScreen is
 * the only public entry point. It places everything inside one scrolling column and hands each
 * state to a private builder: CenteredMessage for loading and error states, EmptyWeek for a
 * household with no week, and either WeekInProgress or the static ready card for a planned week.
 * The private composables share CardShape and MadeleineTheme.colors, and they read their strings
 * from texts. They hold no state of their own. Every click is passed up through the callbacks the
 * caller supplies.
 */
package com.draravo.app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.home.HomeState
import com.draravo.app.home.WeekDayChip
import com.draravo.app.home.WeekHome
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.onboarding.MealKey
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.WeekBoardRead
import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import org.jetbrains.compose.resources.painterResource

/**
 * Shared corner shape for the elevated cards. WeekStrip, NoWeekCard and WeekReadyCard pass it to
 * both shadow and clip, so the shadow outline matches the clipped corners.
 */
private val CardShape = RoundedCornerShape(24.dp)

/**
 * Most parameters only matter for the WeekPlanned branch. The defaults let a caller that shows
 * only the loading, error or empty states pass just state, onRetry and onGenerate. onRetry is
 * wired only to the Failed and ClockWrong messages. onGenerate reaches NoWeekCard and
 * WeekReadyCard, but WeekInProgress does not receive it; that branch uses onGenerateNext instead.
 */
@Composable
fun HomeScreen(
    state: HomeState,
    onRetry: () -> Unit,
    onGenerate: () -> Unit,
    onGroceries: () -> Unit = {},
    modifier: Modifier = Modifier,
    week: WeekHome? = null,
    replacingNight: LocalDate? = null,
    actions: HomeWeekActions? = null,
    replacingLunch: Boolean = false,
    mealTimes: Map<MealKey, Int> = emptyMap(),
    focusDate: LocalDate? = null,
    onProfile: () -> Unit = {},
    bellCount: Int = 0,
    onBell: () -> Unit = {},
    onAssistant: (() -> Unit)? = null,
    streakWeeks: Int? = null,
    nextWeekReady: Boolean? = null,
    onGenerateNext: () -> Unit = {},
    nextWeekMissing: Boolean = false,
    nextWeekBoard: WeekBoardRead? = null,
    loadWeek: suspend (LocalDate) -> List<WeekBoardRead>? = { null },
) {
    val palette = MadeleineTheme.colors
    // The modifier order matters here. verticalScroll comes before statusBarsPadding and padding,
    // so those insets belong to the scrolled content and scroll away with it instead of staying
    // fixed. Every branch below emits its children straight into this column.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(palette.background)
            .verticalScroll(rememberScrollState())
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 20.dp),
    ) {
        // The when has no else branch, so it must list every HomeState case. The first four cases
        // show a single centered message. Only Failed and ClockWrong pass a retry label, so only
        // those two show a button.
        when (state) {
            HomeState.Loading -> CenteredMessage(MascotState.RUNNING, texts.home.loading)
            is HomeState.Failed -> CenteredMessage(MascotState.SAD, texts.home.serverUnreachable, texts.retry, onRetry)
            HomeState.ClockWrong -> CenteredMessage(MascotState.SAD, texts.auth.clockWrong, texts.retry, onRetry)
            // NoHousehold passes no action, so CenteredMessage shows no button and the default
            // no-op onAction is never reached.
            HomeState.NoHousehold -> CenteredMessage(MascotState.HAPPY, texts.home.welcomeCreateHousehold)

            is HomeState.NoWeek -> EmptyWeek(state, onGenerate, onProfile, bellCount, onBell, onAssistant)

            is HomeState.WeekPlanned ->
                if (week != null && actions != null) {
                    // The zone is read once and used both to compute today and as the zone passed
                    // to WeekInProgress. This keeps the date shown as today in the same time zone
                    // the child receives.
                    val zone = TimeZone.currentSystemDefault()
                    Header(state.firstName, onProfile, bellCount, onBell, onAssistant)
                    Spacer(Modifier.height(22.dp))
                    // This branch runs only when both week and actions are non-null. If
                    // WeekPlanned arrives with either one missing, the else branch shows the
                    // generic ready card instead.
                    WeekInProgress(
                        week = week,
                        today = Clock.System.todayIn(zone),
                        zone = zone,
                        replacingNight = replacingNight,
                        actions = actions,
                        focusDate = focusDate,
                        replacingLunch = replacingLunch,
                        times = mealTimes,
                        streakWeeks = streakWeeks,
                        nextWeekReady = nextWeekReady,
                        onGenerateNext = onGenerateNext,
                        nextWeekMissing = nextWeekMissing,
                        nextWeekBoard = nextWeekBoard,
                        loadWeek = loadWeek,
                    )
                } else {
                    // Fallback layout for WeekPlanned when week or actions is null. It shows the
                    // section label, WeekReadyCard and TasteBanner, with no week strip.
                    Header(state.firstName, onProfile, bellCount, onBell, onAssistant)
                    Spacer(Modifier.height(28.dp))
                    SectionLabel(texts.home.myWeek)
                    Spacer(Modifier.height(12.dp))
                    WeekReadyCard(onGenerate, onGroceries)
                    Spacer(Modifier.height(26.dp))
                    TasteBanner()
                    Spacer(Modifier.height(16.dp))
                }
        }
    }
}

/**
 * Layout for a household with no week yet. It shows the header, the week strip built from the
 * state's days, the tonight label, the generate card and the banner, with fixed gaps between them.
 * The caller's onGenerate is passed through to NoWeekCard unchanged.
 */
@Composable
private fun EmptyWeek(
    week: HomeState.NoWeek,
    onGenerate: () -> Unit,
    onProfile: () -> Unit,
    bellCount: Int,
    onBell: () -> Unit,
    onAssistant: (() -> Unit)?,
) {
    Header(week.firstName, onProfile, bellCount, onBell, onAssistant)
    Spacer(Modifier.height(22.dp))
    WeekStrip(week.days)
    Spacer(Modifier.height(28.dp))
    SectionLabel(texts.home.tonight)
    Spacer(Modifier.height(12.dp))
    NoWeekCard(onGenerate)
    Spacer(Modifier.height(26.dp))
    TasteBanner()
    Spacer(Modifier.height(16.dp))
}

/**
 * Header row from left to right: a round profile button showing the mascot, a greeting that fills
 * the remaining width through weight, an optional assistant button, then the bell with its badge.
 */
@Composable
private fun Header(firstName: String, onProfile: () -> Unit, bellCount: Int, onBell: () -> Unit, onAssistant: (() -> Unit)? = null) {
    val palette = MadeleineTheme.colors
    // The string is read here, during composition, and captured by the semantics lambda below. The
    // lambda then only assigns an existing value.
    val myProfile = texts.home.myProfile
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .roundButton(onClick = onProfile)
                .size(48.dp)
                .clip(CircleShape)
                .background(palette.surface)
                .padding(5.dp)
                .semantics { contentDescription = myProfile },
        ) {
            Mascot(MascotState.HAPPY, modifier = Modifier.fillMaxSize())
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) lets the greeting column take all width the fixed-size buttons leave, which
        // pushes the assistant and bell buttons to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(texts.home.gladToSeeYou, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp), color = palette.body)
            Text(
                texts.home.hello(firstName),
                style = MaterialTheme.typography.headlineSmall.copy(fontSize = 22.sp),
                color = palette.title,
            )
        }
        // The assistant button and the spacer after it appear only when a callback is given. With
        // null, the bell sits directly after the greeting.
        if (onAssistant != null) {
            val assistantTitle = texts.assistant.title
            Box(
                modifier = Modifier
                    .roundButton(onClick = onAssistant)
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(palette.surface)
                    .semantics { contentDescription = assistantTitle },
                contentAlignment = Alignment.Center,
            ) {
                AppIcon(AppIcons.chat, tint = palette.primary, modifier = Modifier.size(19.dp))
            }
            Spacer(Modifier.width(10.dp))
        }
        // The accessibility label comes from the count itself, so a screen reader can announce the
        // number that the badge shows visually.
        val bellLabel = texts.home.bellCountLabel(bellCount)
        // The outer Box exists so the badge can be aligned to the top-end corner of the bell. The
        // offset (6dp right, 4dp up) pushes the badge partly outside the 36dp circle.
        Box {
            Box(
                modifier = Modifier
                    .roundButton(onClick = onBell)
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(palette.surface)
                    .semantics { contentDescription = bellLabel },
                contentAlignment = Alignment.Center,
            ) {
                AppIcon(AppIcons.bell, tint = palette.title, modifier = Modifier.size(20.dp))
            }
            CountBadge(bellCount, modifier = Modifier.align(Alignment.TopEnd).offset(x = 6.dp, y = (-4).dp))
        }
    }
}

/**
 * Draws one column per chip, spread evenly with SpaceBetween. An empty list leaves the row blank
 * under the label. Only each chip's date is read here.
 */
@Composable
private fun WeekStrip(list: List<WeekDayChip>) {
    val palette = MadeleineTheme.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(4.dp, CardShape, ambientColor = palette.accent, spotColor = palette.accent)
            .clip(CardShape).background(palette.surface)
            .padding(horizontal = 13.dp, vertical = 14.dp),
    ) {
        SectionLabel(texts.home.myWeek)
        Spacer(Modifier.height(18.dp))
        // Top alignment keeps the letters on one baseline even if the chip columns end up with
        // different heights.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            for (chip in list) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The letter is looked up by the weekday's ordinal, which runs from Monday = 0
                    // to Sunday = 6. A chip dated on a Wednesday therefore reads
                    // texts.weekdayLetters[2], so that list must hold at least seven entries in
                    // Monday-first order.
                    Text(
                        texts.weekdayLetters[chip.date.dayOfWeek.ordinal],
                        style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.ExtraBold),
                        color = palette.title,
                    )
                    Spacer(Modifier.height(10.dp))
                    // Every chip gets the same outlined circle with a 3dp dot in its centre,
                    // whatever its date.
                    Box(
                        modifier = Modifier.size(30.dp).clip(CircleShape).background(palette.accentSoft)
                            .border(1.dp, palette.accent, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Box(modifier = Modifier.size(3.dp).clip(CircleShape).background(palette.accent))
                    }
                }
            }
        }
    }
}

/**
 * Card shown when no week is planned. shadow comes before clip, so the shadow is drawn outside the
 * rounded outline and is not cut off by it.
 */
@Composable
private fun NoWeekCard(onGenerate: () -> Unit) {
    val palette = MadeleineTheme.colors
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(6.dp, CardShape, ambientColor = palette.accent, spotColor = palette.accent)
            .clip(CardShape)
            .background(palette.surface),
        contentAlignment = Alignment.TopStart,
    ) {
        // Decorative circles behind the card content
        Canvas(modifier = Modifier.matchParentSize()) {
            // This circle is centred 44dp in and 22dp down, with a 68dp radius, so it spills past
            // the top-left corner. The earlier clip to CardShape trims it to the card's rounded
            // outline.
            drawCircle(
                color = palette.secondary.copy(alpha = 0.35f),
                radius = 68.dp.toPx(), center = Offset(x = 44.dp.toPx(), y = 22.dp.toPx()),
            )
            // This circle's centre is computed from the canvas size, 2dp inside the right edge and
            // 44dp above the bottom. On a card 360dp wide its centre sits at x = 358dp, so about
            // half of the 48dp circle falls outside the card and is clipped.
            drawCircle(
                color = palette.accentSoft,
                radius = 48.dp.toPx(), center = Offset(x = size.width - 2.dp.toPx(), y = size.height - 44.dp.toPx()),
            )
        }
        // The Column is declared after the Canvas, so inside the Box it draws on top of the
        // decoration.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Mascot(MascotState.COOKING, modifier = Modifier.height(120.dp).fillMaxWidth())
            Spacer(Modifier.height(24.dp))
            Text(
                texts.home.weekNotPlanned,
                style = MaterialTheme.typography.headlineSmall.copy(fontSize = 24.sp, lineHeight = 29.sp),
                color = palette.title, textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                texts.home.weekNotPlannedText,
                style = MaterialTheme.typography.bodyMedium, color = palette.body, textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(16.dp))
            // The button spans 85% of the padded column's width. With the 24dp side padding, a
            // 360dp card gives it 0.85 × 312 = 265.2dp.
            PrimaryButton(
                texts.home.generateMyWeek, onGenerate,
                Modifier.fillMaxWidth(fraction = 0.85f).height(48.dp), icon = AppIcons.sparkles,
            )
            Spacer(Modifier.height(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(painterResource(AppIcons.clock), contentDescription = null, Modifier.size(14.dp), tint = palette.body)
                Spacer(Modifier.width(6.dp))
                Text(texts.home.readyInTwoMinutes, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp), color = palette.body)
            }
        }
    }
}

/**
 * Card for a planned week when WeekInProgress cannot be shown. Its decoration and layout match
 * NoWeekCard. The main button goes to groceries, and a text link below it calls onGenerate.
 */
@Composable
private fun WeekReadyCard(onGenerate: () -> Unit, onGroceries: () -> Unit) {
    val palette = MadeleineTheme.colors
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(6.dp, CardShape, ambientColor = palette.accent, spotColor = palette.accent)
            .clip(CardShape)
            .background(palette.surface),
        contentAlignment = Alignment.TopStart,
    ) {
        // Decorative circles behind the card content
        Canvas(modifier = Modifier.matchParentSize()) {
            drawCircle(
                color = palette.secondary.copy(alpha = 0.35f),
                radius = 68.dp.toPx(), center = Offset(x = 44.dp.toPx(), y = 22.dp.toPx()),
            )
            drawCircle(
                color = palette.accentSoft,
                radius = 48.dp.toPx(), center = Offset(x = size.width - 2.dp.toPx(), y = size.height - 44.dp.toPx()),
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Mascot(MascotState.CELEBRATING, modifier = Modifier.height(120.dp).fillMaxWidth())
            Spacer(Modifier.height(20.dp))
            Text(
                texts.home.weekReady,
                style = MaterialTheme.typography.headlineSmall.copy(fontSize = 24.sp, lineHeight = 29.sp),
                color = palette.title, textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                texts.home.weekReadyText,
                style = MaterialTheme.typography.bodyMedium, color = palette.body, textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(16.dp))
            PrimaryButton(
                texts.home.seeMyGroceries, onGroceries,
                Modifier.fillMaxWidth(fraction = 0.85f).height(48.dp), icon = AppIcons.groceries,
            )
            Spacer(Modifier.height(10.dp))
            // The link is a styled Text made clickable through tappable, not a button. The 8dp
            // padding added after tappable sits inside the clickable area and enlarges it.
            Text(
                texts.home.prepareNewWeek,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                color = palette.primary,
                modifier = Modifier.tappable(onGenerate).padding(8.dp),
            )
        }
    }
}

/**
 * Static banner with no inputs or callbacks. It shows the wand icon in a rounded tile next to two
 * lines of text.
 */
@Composable
private fun TasteBanner() {
    val palette = MadeleineTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(palette.accent)
            .padding(horizontal = 14.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(42.dp).clip(RoundedCornerShape(12.dp)).background(palette.surface),
            contentAlignment = Alignment.Center,
        ) {
            Icon(painterResource(AppIcons.wand), null, Modifier.size(22.dp), tint = palette.primary)
        }
        Spacer(Modifier.width(12.dp))
        Column {
            Text(
                texts.home.mealsLikeYou,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 16.sp, fontWeight = FontWeight.ExtraBold),
                color = palette.title,
            )
            Text(texts.home.editAnytime, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp), color = palette.body)
        }
    }
}

/**
 * Used for states that replace the whole page content. The mascot sits 80dp below the top of the
 * scroll content. The button appears only when action is non-null, and onAction defaults to a
 * no-op for calls that pass no action.
 */
@Composable
private fun CenteredMessage(
    state: MascotState,
    text: String,
    action: String? = null,
    onAction: () -> Unit = {},
) {
    val palette = MadeleineTheme.colors
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 80.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Mascot(state, modifier = Modifier.size(140.dp))
        Spacer(Modifier.height(16.dp))
        Text(text, style = MaterialTheme.typography.bodyLarge, color = palette.title, textAlign = TextAlign.Center)
        if (action != null) {
            Spacer(Modifier.height(16.dp))
            SmallPillButton(action, onAction)
        }
    }
}
