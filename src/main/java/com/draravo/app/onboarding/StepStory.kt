package com.draravo.app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.NotificationAsker
import com.draravo.app.ui.texts

/*
 * The pages between the questions that ask nothing but tell what the app gives: the introduction
 * (25), the money (20) and time (21) saved, and the notifications page (23), which asks the device
 * for the permission. None of them counts toward the progress bar, so none shows it.
 */

/** Page 25, the first one: what the answers will be used for. */
@Composable
fun StepIntro(onBack: () -> Unit, onContinue: () -> Unit) {
    val t = texts.onboarding
    OnboardingFrame(
        step = OnboardingSteps.INTRO,
        title = t.introTitle,
        subtitle = t.introSubtitle,
        onBack = onBack,
        onContinue = onContinue,
        stepLabel = t.introEyebrow,
        continueLabel = t.introContinue,
        showProgress = false,
    ) {
        StoryPoints(t.introPoints)
    }
}

/** Page 20, after the budget: how planning saves money. */
@Composable
fun StepSaveMoney(onBack: () -> Unit, onContinue: () -> Unit) {
    val t = texts.onboarding
    OnboardingFrame(
        step = OnboardingSteps.SAVE_MONEY,
        title = t.moneyTitle,
        subtitle = t.moneySubtitle,
        onBack = onBack,
        onContinue = onContinue,
        stepLabel = t.moneyEyebrow,
        showProgress = false,
    ) {
        StoryPoints(t.moneyPoints, note = t.moneyExampleNote)
    }
}

/** Page 21, after the cook time: the time saved, with the chosen ceiling ([maxMinutes]) when there is one. */
@Composable
fun StepSaveTime(maxMinutes: Int?, onBack: () -> Unit, onContinue: () -> Unit) {
    val t = texts.onboarding
    OnboardingFrame(
        step = OnboardingSteps.SAVE_TIME,
        title = t.timeTitle,
        subtitle = t.timeSubtitle,
        onBack = onBack,
        onContinue = onContinue,
        stepLabel = t.timeEyebrow,
        showProgress = false,
    ) {
        StoryPoints(t.timePoints(maxMinutes), note = t.timeEstimateNote)
    }
}

/**
 * Page 23: whether to get meal reminders. "Allow" asks the device through [asker] and hands its
 * answer to [onChoice]; "later" hands false, so the reminder pages are skipped.
 */
@Composable
fun StepNotifications(asker: NotificationAsker, onChoice: (Boolean) -> Unit, onBack: () -> Unit) {
    val t = texts.onboarding
    OnboardingFrame(
        step = OnboardingSteps.NOTIFICATIONS,
        title = t.notificationsTitle,
        subtitle = t.notificationsSubtitle,
        onBack = onBack,
        onContinue = { asker.ask(onChoice) },
        stepLabel = t.notificationsEyebrow,
        continueLabel = t.notificationsAllow,
        onSkip = { onChoice(false) },
        skipLabel = t.notificationsLater,
        showProgress = false,
    ) {
        StoryPoints(t.notificationsPoints)
    }
}

/** The [points] as a bulleted column, with an optional small [note] under them. */
@Composable
private fun StoryPoints(points: List<String>, note: String? = null) {
    val c = MadeleineTheme.colors
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        points.forEach { point ->
            Text(
                "•  $point",
                color = c.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
            )
        }
    }
    if (note != null) {
        Spacer(Modifier.height(18.dp))
        Text(note, color = c.body, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp))
    }
}
