/*
 * Shows the household kitchen settings and saves each edit as it is made. KitchenHost owns all the
 * state: it draws the cached page at once, then fetches a fresh one each time reloadKey changes,
 * and fetches the meal reminder separately. Content draws that state and hands every edit back
 * through callbacks. Household and equipment edits go through onChange, which saves and then bumps
 * reloadKey, so the page reloads after each save. Reminder taps change the local state first and
 * save afterwards. The cook-time and budget sheets are drawn in the outer Box, over the scrolling
 * column, and open when Content sets sheet.
 */
package com.draravo.app.profile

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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.onboarding.CheckCircle
import com.draravo.app.onboarding.MealReminder
import com.draravo.app.onboarding.MealTimesEditor
import com.draravo.app.onboarding.OptionRow
import com.draravo.app.onboarding.UtensilsChoice
import com.draravo.app.onboarding.cookRangeOf
import com.draravo.app.onboarding.mealTimesPatch
import com.draravo.app.onboarding.reminderRowChecked
import com.draravo.app.onboarding.savedMealTimes
import com.draravo.app.onboarding.savedMealsGrid
import com.draravo.app.onboarding.CookRangeChoices
import com.draravo.app.onboarding.UtensilsPicker
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.texts
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

/**
 * « Ma cuisine » — the household's kitchen screen: equipment, cook time, budget, meal times and
 * the meal reminder. Each control saves its own change.
 */
@Composable
fun KitchenHost(
    canManage: Boolean,
    calls: KitchenCalls,
    onBack: () -> Unit,
    onSay: (String) -> Unit,
) {
    val colors = MadeleineTheme.colors
    val strings = LocalStrings.current
    // The system back gesture calls the same onBack as the arrow button in the header.
    SystemBackHandler(onBack)

    // The cached page renders at once; the load below replaces it.
    var page by remember { mutableStateOf(calls.cachedLoad()) }
    // The error text only shows while page is still null; once a page exists, a failed load leaves
    // it on screen.
    var loadFailed by remember { mutableStateOf(false) }
    // Bumping it re-runs the page load.
    var reloadKey by remember { mutableStateOf(0) }
    // The open value sheet, if any.
    var sheet by remember { mutableStateOf<KitchenSheet?>(null) }
    // The meal reminder and whether reminders are on, loaded apart from the page.
    var reminder by remember { mutableStateOf<MealReminder?>(null) }
    // Null means not fetched yet; it is handed to reminderRowChecked as it is.
    var remindersOn by remember { mutableStateOf<Boolean?>(null) }
    // Saves run in this scope, so they are tied to this screen's composition rather than to each
    // other.
    val scope = rememberCoroutineScope()

    // A reload keeps the picker's expanded state; a failed load keeps the last page.
    LaunchedEffect(reloadKey) {
        val loaded = calls.load()
        // A fresh page takes every value from the server except the picker's expanded state. For
        // example, if the user had expanded the picker and the load returns showMore = false, the
        // new page still has showMore = true. A null load keeps the current page, which may still
        // be null.
        page = loaded?.let { it.copy(choice = it.choice.copy(showMore = page?.choice?.showMore == true)) }
            ?: page
        // The flag is set on every run, so a later load that succeeds clears an earlier failure.
        loadFailed = loaded == null
    }

    // Keyed on Unit, so this runs once while the screen is shown; reloads after a household save
    // do not fetch the reminder again.
    LaunchedEffect(Unit) {
        reminder = calls.reminder()
        remindersOn = calls.remindersOn()
    }

    // A null reminder is the «no reminder» row: it turns reminders off.
    val onReminder: (MealReminder?) -> Unit = { next ->
        val previous = reminder
        val enableIntent = remindersOn
        if (next == null) {
            // The off state is shown right away. enableIntent is read before this change, so the
            // save receives the value from before the tap.
            remindersOn = false
            scope.launch {
                saveRemindersOff(calls, enableIntent, onSay, strings) { remindersOn = it }
            }
        } else {
            // The new choice is shown before the save. The previous reminder and setters for both
            // values go along with it, so the save can write either value afterwards.
            reminder = next
            remindersOn = true
            scope.launch {
                saveReminderChoice(
                    calls, next, enableIntent, previous, onSay, strings,
                    { reminder = it }, { remindersOn = it },
                )
            }
        }
    }

    // Saves one household or equipment change, then reloads the page.
    val onChange: (KitchenChange) -> Unit = { change ->
        scope.launch { saveKitchenChange(calls, change, onSay, strings) { reloadKey++ } }
    }

    // The Box lets the value sheets below draw over the scrolling column.
    Box(Modifier.fillMaxSize()) {
        Column(
            Modifier
                .fillMaxSize()
                .background(colors.background)
                .statusBarsPadding()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            Spacer(Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The back button calls onBack; the arrow icon is rotated 180 degrees to point the
                // other way.
                Box(
                    Modifier
                        .roundButton(onBack)
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(colors.surface),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painterResource(AppIcons.arrow),
                        contentDescription = strings.back,
                        modifier = Modifier.size(22.dp).rotate(180f),
                        tint = colors.title,
                    )
                }
                Spacer(Modifier.width(14.dp))
                // With weight(1f) the title takes the remaining width, which pushes the mascot to
                // the end of the row.
                Text(
                    texts.profile.myKitchen,
                    color = colors.title,
                    style = MaterialTheme.typography.headlineSmall.copy(
                        fontSize = 28.sp,
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = 32.sp,
                    ),
                    modifier = Modifier.weight(1f),
                )
                Mascot(state = MascotState.HAPPY, modifier = Modifier.size(44.dp))
            }
            Spacer(Modifier.height(12.dp))
            Text(
                texts.profile.kitchenIntro,
                color = colors.body,
                style = MaterialTheme.typography.bodyMedium,
            )

            // Copied to a local val because a delegated var can't be smart-cast; the callbacks
            // below also capture this snapshot.
            val page_ = page
            if (page_ != null) {
                Content(
                    page = page_,
                    canManage = canManage,
                    reminder = reminder,
                    remindersOn = remindersOn,
                    onReminder = onReminder,
                    onChoice = { next ->
                        // Only a changed selection is saved.
                        if (next.selected != page_.choice.selected) {
                            // The current items go along with the new choice. Every pick,
                            // including one that only expands the picker, updates the local page;
                            // only a changed selection reaches the save.
                            onChange(KitchenChange.Utensils(next, page_.items))
                        }
                        page = page_.copy(choice = next)
                    },
                    save = onChange,
                    open = { sheet = it },
                )
            } else if (loadFailed) {
                // This is reached only when there is no page at all and the last load failed.
                Text(
                    strings.tastesLoadFailed,
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    color = colors.body,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
            } else {
                // Still loading.
                Mascot(
                    state = MascotState.RUNNING,
                    modifier = Modifier.fillMaxWidth().padding(32.dp).height(90.dp),
                )
            }

            Spacer(Modifier.height(16.dp))
            // The note shows in every state, whether loaded, failed or loading.
            Text(
                strings.tastesApplyNext,
                color = colors.body,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(24.dp))
        }

        // The value sheets for cook time and budget, once the household has loaded.
        page?.household?.let { household ->
            when (sheet) {
                // The options use only active members who count for servings. A count of 0 is
                // raised to 1, so the list is never built for zero people. The saved budget is
                // added and duplicates are dropped. For example, options [40, 60] with a saved 75
                // give [40, 60, 75]; with a saved 60 they stay [40, 60]. A null budget adds
                // nothing.
                KitchenSheet.BUDGET -> {
                    val count = household.members.count { it.isActive && it.countsForServings }
                    val options = (budgetOptions(count.coerceAtLeast(1))
                        + listOfNotNull(household.budgetPerWeekEur)).distinct()
                    // Each option's key is its number as text, with "" for null, so a household
                    // with no budget matches the no-cap option.
                    PrefChoiceSheet(
                        title = strings.foodBudget,
                        options = options.map { (it?.toString() ?: "") to budgetLabel(it, strings) },
                        selected = household.budgetPerWeekEur?.toString() ?: "",
                        onDismiss = { sheet = null },
                        onPick = { key ->
                            sheet = null
                            // A blank key is the no-cap option and saves as null.
                            onChange(KitchenChange.Household(budgetPatch(key.toDoubleOrNull())))
                        },
                    )
                }
                KitchenSheet.COOK_TIME -> {
                    // A missing minimum is read as 0; the maximum is passed as it is, null
                    // included.
                    val current = cookRangeOf(household.minCookTimeMinutes ?: 0, household.maxCookTimeMinutes)
                    PrefSheet(
                        title = strings.cookTimePreferred,
                        onDismiss = { sheet = null },
                    ) {
                        // Picking a range closes the sheet before the save starts.
                        CookRangeChoices(current) { chosen ->
                            sheet = null
                            onChange(KitchenChange.Household(cookTimePatch(chosen)))
                        }
                    }
                }
                // No sheet is open, so nothing is drawn over the column.
                null -> {}
            }
        }
    }
}

/**
 * Holds no state of its own besides the pending meal-time edits. Every write goes out through
 * onChoice, save, open or onReminder.
 */
@Composable
private fun Content(
    page: KitchenPage,
    canManage: Boolean,
    reminder: MealReminder?,
    remindersOn: Boolean?,
    onReminder: (MealReminder?) -> Unit,
    onChoice: (UtensilsChoice) -> Unit,
    save: (KitchenChange) -> Unit,
    open: (KitchenSheet) -> Unit,
) {
    val strings = LocalStrings.current
    val household = page.household
    Spacer(Modifier.height(18.dp))

    // Équipement — someone who can't manage the household sees the same picker dimmed.
    PrefTitle(texts.profile.kitchenEquipment)
    // The alpha only dims the picker. enabled is what governs writes.
    Column(Modifier.alpha(if (canManage) 1f else 0.6f)) {
        // Passing enabled = canManage keeps onChoice from receiving picks made by someone who
        // can't manage.
        UtensilsPicker(page.choice, page.items, onChoice, enabled = canManage)
    }
    Spacer(Modifier.height(8.dp))
    // People who can't manage see the setting-is-by-an-adult suffix after the equipment note.
    val note = texts.profile.kitchenEquipmentNote + if (canManage) "" else texts.profile.kitchenSetByAdult
    PrefNote(note)

    Spacer(Modifier.height(16.dp))
    PrefCard {
        // Temps de cuisine — a tap opens the cook-time sheet.
        PrefTitleWithAction(
            strings.cookTimePreferred,
            onAction = if (canManage) ({ open(KitchenSheet.COOK_TIME) }) else null,
        )
        // The title action and this row use the same condition, so both open the cook-time sheet
        // or neither does.
        PrefSelect(
            cookTimeLabel(household.minCookTimeMinutes ?: 0, household.maxCookTimeMinutes, strings),
            onClick = if (canManage) ({ open(KitchenSheet.COOK_TIME) }) else null,
        )
        Spacer(Modifier.height(8.dp))
        PrefNote(strings.cookTimeNote)

        // Budget alimentaire — a tap opens the budget sheet.
        Spacer(Modifier.height(18.dp))
        PrefTitleWithAction(
            strings.foodBudget,
            onAction = if (canManage) ({ open(KitchenSheet.BUDGET) }) else null,
        )
        PrefSelect(
            budgetLabel(household.budgetPerWeekEur, strings),
            onClick = if (canManage) ({ open(KitchenSheet.BUDGET) }) else null,
        )
        Spacer(Modifier.height(8.dp))
        // This counts every active member, without the servings filter that the budget sheet uses.
        val count = household.members.count { it.isActive }
        PrefNote(budgetNote(count, strings) + if (canManage) "" else strings.budgetSetByAdult)
    }

    Spacer(Modifier.height(16.dp))

    // Horaires des repas — each edited time saves at once, only for someone who can manage.
    PrefTitle(texts.onboarding.kitchenMealTimes)
    // The grid and the times come from the saved household fields, so they change only when a
    // reload brings a new page.
    val grid = savedMealsGrid(household.dinnerWeekdays, household.lunchWeekdays)
    val times = savedMealTimes(household.mealTimes)
    // The times with every edit made since the last load, so quick edits build on each other.
    var editedTimes by remember(times) { mutableStateOf(times) }
    // The editor gets no enabled flag; writes from someone who can't manage are dropped inside
    // onSave.
    Column(Modifier.alpha(if (canManage) 1f else 0.6f)) {
        // Each edit replaces only its own key in the times. The patch is then built from the whole
        // grid and the times with every edit made since the last load.
        MealTimesEditor(
            grid = grid,
            times = times,
            range = cookRangeOf(
                household.minCookTimeMinutes ?: 0,
                household.maxCookTimeMinutes,
            ),
            onSave = { key, time ->
                if (canManage) {
                    // The editor still draws the loaded times, while editedTimes collects the
                    // edits. With loaded lunch 12:00 and dinner 19:00, editing dinner to 19:30 and
                    // then lunch to 12:30 before a reload sends a patch with both changes. A
                    // reload with new times resets editedTimes through remember(times).
                    editedTimes = editedTimes + (key to time)
                    save(KitchenChange.Household(mealTimesPatch(grid, editedTimes)))
                }
            },
        )
    }

    // Le rappel de repas.
    Spacer(Modifier.height(16.dp))
    PrefTitle(texts.onboarding.kitchenReminder)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // One row per meal, then the «no reminder» row.
        for (option in MealReminder.entries + listOf<MealReminder?>(null)) {
            val checked = reminderRowChecked(option, reminder, remindersOn)
            // A tap passes the row's option to onReminder, and null takes its off branch. These
            // rows do not check canManage.
            OptionRow(
                label = option?.label(texts) ?: texts.onboarding.noReminder,
                selected = checked,
                onClick = { onReminder(option) },
                height = 50.dp,
            ) { CheckCircle(checked) }
        }
    }
}
