/*
 * Builds the recipe-import flow: a form where the user pastes or types a link, a confirmation
 * shown once an import request has gone through, and a list of the user's past imports. ImportHost
 * keeps the current step in remembered state and shows one screen at a time, giving each screen
 * callbacks that set the next step. The same ImportCalls object goes to the form, which submits
 * through ImportSubmit, and to the list, which loads through calls.list(). The form checks the
 * link again on every recomposition, and that check drives the border colour, the status line and
 * whether the send button is enabled. BackRow and Page give every step the same back control,
 * system back handling and scrolling frame.
 */
package com.draravo.app.recipes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts

import fr.brinelia.api.models.RecipeImportRead

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.painterResource

/**
 * Runs the flow as a small state machine over ImportStep. From Form the user goes to Sent,
 * carrying the RecipeImportRead handed to onSent, or to Mine. From Sent the user goes back to
 * Form, leaves through onClose, or goes to Mine. Mine always returns to Form, even when it was
 * opened from Sent. The flow is left only from Form's back and Sent's explore button, both wired
 * to onClose.
 */
@Composable
fun ImportHost(
    calls: ImportCalls,
    onClose: () -> Unit,
    onSay: (String) -> Unit,
) {
    // The step is held with remember, so it lasts only while ImportHost stays in composition; when
    // ImportHost enters composition again, the flow restarts at Form.
    var step by remember { mutableStateOf<ImportStep>(ImportStep.Form) }
    // Binding the step to s lets the Sent branch smart-cast and read s.import, which the delegated
    // step property itself cannot do.
    when (val s = step) {
        ImportStep.Form -> ImportForm(
            calls = calls,
            onBack = onClose,
            onSay = onSay,
            onSent = { step = ImportStep.Sent(it) },
            onMine = { step = ImportStep.Mine },
        )
        is ImportStep.Sent -> ImportSent(
            read = s.import,
            onBack = { step = ImportStep.Form },
            onExplore = onClose,
            onMine = { step = ImportStep.Mine },
        )
        ImportStep.Mine -> MyImports(calls, onBack = { step = ImportStep.Form })
    }
}

/**
 * Shared top bar for every step: a round back button followed by a text label, both leading to the
 * same onBack.
 */
@Composable
private fun BackRow(label: String, onBack: () -> Unit) {
    val colors = MadeleineTheme.colors
    // Registering the handler here makes the system back gesture run the same onBack as the round
    // button, so each screen that draws a BackRow gets back handling without adding its own.
    SystemBackHandler(onBack)
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .roundButton(onClick = onBack)
                .size(52.dp)
                .clip(CircleShape)
                .background(colors.surface),
            contentAlignment = Alignment.Center,
        ) {
            // The shared arrow asset is turned 180 degrees so that it points the opposite way from
            // how it is drawn and reads as a back arrow.
            Icon(
                painterResource(AppIcons.arrow),
                texts.back,
                Modifier
                    .size(22.dp)
                    .rotate(180f),
                tint = colors.title,
            )
        }
        Spacer(Modifier.width(14.dp))
        Text(
            label,
            style = MaterialTheme.typography.bodyLarge,
            color = colors.body,
        )
    }
}

/**
 * Common frame for the three screens. The background is applied before the system-bar paddings, so
 * the colour fills the area behind the status and navigation bars while the content stays inset.
 * verticalScroll comes before the horizontal padding, so scrolled content keeps 16 dp side
 * margins. The content gets 12 dp of space above it and 24 dp below it.
 */
@Composable
private fun Page(content: @Composable () -> Unit) {
    val colors = MadeleineTheme.colors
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
        content()
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * The link form. The link text is the single source of truth: typing, pasting and clearing all
 * rewrite link, recomposition reruns checkLink, and the border, status line and button state all
 * follow from that one check.
 */
@Composable
private fun ImportForm(
    calls: ImportCalls,
    onBack: () -> Unit,
    onSay: (String) -> Unit,
    onSent: (RecipeImportRead) -> Unit,
    onMine: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    // texts is read into a plain local during composition, so the coroutine launched by the button
    // receives a value that has already been read.
    val strings = texts
    val clipboard = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    var link by remember { mutableStateOf("") }
    // The MutableState object is kept, not only its delegate, because ImportSubmit receives the
    // object itself. sending reads that same state, so whatever ImportSubmit writes into it
    // changes the button label and the enabled flag.
    val sendingState = remember { mutableStateOf(false) }
    var sending by sendingState

    // The check reruns on each recomposition, so every character change is validated at once, with
    // no delay. linkMessage may return null, and canImport decides whether the link can be sent.
    val check = checkLink(link)
    val statusText = linkMessage(check, texts)
    val importable = canImport(check)
    // failed groups the three statuses that stop this link from being sent. Any other status keeps
    // the neutral or accent border.
    val failed = check.status == LinkStatus.INVALID ||
        check.status == LinkStatus.UNSUPPORTED ||
        check.status == LinkStatus.COMING_SOON

    Page {
        BackRow(texts.recipes.title, onBack)
        Spacer(Modifier.height(28.dp))
        Text(
            texts.recipes.importTitle,
            style = MaterialTheme.typography.headlineMedium.copy(
                fontSize = 30.sp,
                fontWeight = FontWeight.ExtraBold,
            ),
            color = colors.title,
        )
        Spacer(Modifier.height(10.dp))
        Text(
            texts.recipes.importIntro,
            style = MaterialTheme.typography.bodyLarge.copy(fontSize = 17.sp),
            color = colors.body,
        )
        Spacer(Modifier.height(24.dp))
        Text(
            texts.recipes.yourLink,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title,
        )
        Spacer(Modifier.height(10.dp))

        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 130.dp)
                .clip(RoundedCornerShape(26.dp))
                .background(colors.surface)
                .border(
                    1.5.dp,
                    when {
                        // isBlank is tested before failed, so an empty or whitespace-only link
                        // keeps the neutral border whatever the check reports. For example, "  "
                        // gets colors.border, yet the placeholder is hidden, because the
                        // placeholder tests isEmpty.
                        link.isBlank() -> colors.border
                        failed -> colors.alert
                        else -> colors.primaryLight
                    },
                    RoundedCornerShape(26.dp),
                )
                .padding(16.dp),
        ) {
            Row(verticalAlignment = Alignment.Top) {
                Icon(
                    painterResource(AppIcons.link),
                    null,
                    Modifier.size(24.dp),
                    tint = colors.primaryLight,
                )
                Spacer(Modifier.width(12.dp))
                Box(Modifier.weight(1f)) {
                    // The placeholder is drawn under BasicTextField in the same Box and shows only
                    // while link is exactly empty, so a single typed space hides it.
                    if (link.isEmpty()) {
                        Text(
                            texts.recipes.pasteHere,
                            style = MaterialTheme.typography.bodyLarge,
                            color = colors.muted,
                        )
                    }
                    BasicTextField(
                        value = link,
                        onValueChange = { link = it },
                        textStyle = MaterialTheme.typography.bodyLarge.copy(color = colors.title),
                        cursorBrush = SolidColor(colors.primary),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // The clear button appears only when there is text. Setting link to "" brings back
                // the placeholder and the publicLinkOnly hint on the next recomposition.
                if (link.isNotEmpty()) {
                    Spacer(Modifier.width(8.dp))
                    // Clear button: small circular ring with a close icon.
                    Box(
                        Modifier
                            .size(28.dp)
                            .tappable { link = "" }
                            .clip(CircleShape)
                            .border(1.5.dp, colors.body, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painterResource(AppIcons.close),
                            texts.recipes.clearLink,
                            Modifier.size(14.dp),
                            tint = colors.body,
                        )
                    }
                }
            }
            Spacer(Modifier.height(18.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // This hint switches on isEmpty: publicLinkOnly shows before anything is entered,
                // and editLink shows once any text is present.
                Text(
                    if (link.isEmpty()) texts.recipes.publicLinkOnly else texts.recipes.editLink,
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.body,
                )
                // Paste replaces the whole link with the clipboard text rather than inserting it
                // at the cursor. When the clipboard has no text, getText() yields null and link
                // stays as it was.
                Row(
                    Modifier
                        .raised(
                            RoundedCornerShape(50),
                            edgeOf(colors.primaryLight.copy(alpha = 0.35f)),
                            depth = CHOICE_DEPTH,
                            onClick = { clipboard.getText()?.text?.let { link = it } },
                        )
                        .clip(RoundedCornerShape(50))
                        .background(colors.primaryLight.copy(alpha = 0.35f))
                        .padding(horizontal = 18.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(painterResource(AppIcons.book), null, Modifier.size(18.dp), tint = colors.title)
                    Spacer(Modifier.width(8.dp))
                    Text(
                        texts.recipes.paste,
                        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                        color = colors.title,
                    )
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        // A null statusText means the check has nothing to report, so the general
        // editBeforeSending hint appears instead. Otherwise a round badge and the message are
        // shown: a check mark in the success colour when the link is importable, and "!" in the
        // alert colour otherwise.
        if (statusText == null) {
            Text(
                texts.recipes.editBeforeSending,
                style = MaterialTheme.typography.bodyMedium,
                color = colors.body,
            )
        } else {
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    if (importable) "✓" else "!",
                    Modifier
                        .size(22.dp)
                        .clip(CircleShape)
                        .border(1.5.dp, if (importable) colors.success else colors.alert, CircleShape),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                    color = if (importable) colors.success else colors.alert,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    statusText,
                    style = MaterialTheme.typography.bodyLarge,
                    color = if (importable) colors.title else colors.alert,
                )
            }
        }

        Spacer(Modifier.height(20.dp))
        // The button is enabled only when the check allows import and no send is running. On click
        // it reads check.url from the latest composition, and it launches nothing if the url is
        // null. The submit runs in the scope from rememberCoroutineScope, so it is cancelled if
        // the form leaves composition, including when the user goes back before the request
        // finishes.
        PrimaryButton(
            text = if (sending) texts.recipes.sending else texts.recipes.importMyRecipe,
            onClick = {
                check.url?.let { url ->
                    scope.launch { ImportSubmit(calls, url, onSent, onSay, strings, sendingState).run() }
                }
            },
            enabled = importable && !sending,
            modifier = Modifier
                .fillMaxWidth()
                .height(58.dp),
        )

        Spacer(Modifier.height(24.dp))
        Text(
            texts.recipes.fromFavourites,
            style = MaterialTheme.typography.bodyMedium,
            color = colors.body,
        )
        Spacer(Modifier.height(10.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Three fixed brand names are followed by two localized labels. FlowRow wraps them
            // onto extra lines when the row is too narrow.
            listOf("TikTok", "YouTube", "Marmiton", texts.recipes.otherSites, texts.recipes.instagramLater).forEach { site ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(6.dp).clip(CircleShape).background(colors.primaryLight))
                    Spacer(Modifier.width(8.dp))
                    Text(site, style = MaterialTheme.typography.bodyLarge, color = colors.title)
                }
            }
        }

        Spacer(Modifier.height(20.dp))
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(colors.secondary)
                .padding(18.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(painterResource(AppIcons.sparkles), null, Modifier.size(24.dp), tint = colors.title)
            Spacer(Modifier.width(12.dp))
            Text(
                texts.recipes.madeleineTakesOver,
                style = MaterialTheme.typography.bodyLarge,
                color = colors.title,
            )
        }

        Spacer(Modifier.height(16.dp))
        // This is the form's way into the imports list, next to the button on ImportSent; both
        // call onMine.
        Text(
            "${texts.recipes.seeMyImports} →",
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.primary,
            modifier = Modifier.tappable(onMine).padding(vertical = 6.dp),
        )
        Spacer(Modifier.height(6.dp))
        Text(
            texts.recipes.importPrivate,
            style = MaterialTheme.typography.bodySmall,
            color = colors.muted,
        )
    }
}

/**
 * Confirmation screen shown after a submit. It shows the platform and status taken from the single
 * read passed in by ImportHost. Nothing here polls the server, so the spinner and status text stay
 * as they were received until the user leaves this screen.
 */
@Composable
private fun ImportSent(
    read: RecipeImportRead,
    onBack: () -> Unit,
    onExplore: () -> Unit,
    onMine: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    Page {
        BackRow(texts.recipes.importTitle, onBack)
        Spacer(Modifier.height(40.dp))
        // The outer full-width Box centres the 112 dp tinted tile that holds the mascot.
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Box(
                Modifier
                    .size(112.dp)
                    .clip(RoundedCornerShape(32.dp))
                    .background(colors.primaryLight.copy(alpha = 0.35f)),
                contentAlignment = Alignment.Center,
            ) {
                Mascot(MascotState.COOKING, Modifier.size(84.dp))
            }
        }
        Spacer(Modifier.height(28.dp))
        Text(
            texts.recipes.letsGo,
            style = MaterialTheme.typography.headlineMedium.copy(
                fontSize = 28.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 36.sp,
            ),
            color = colors.title,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(14.dp))
        Text(
            texts.recipes.importInProgress,
            style = MaterialTheme.typography.bodyLarge,
            color = colors.body,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(24.dp))
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(colors.surface)
                .padding(18.dp),
        ) {
            Text(
                platformLabel(read.platform, texts),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                color = colors.title,
            )
            Spacer(Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = colors.primaryLight,
                    strokeWidth = 2.dp,
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    importStatusLabel(read.status, texts),
                    style = MaterialTheme.typography.bodyLarge,
                    color = colors.title,
                )
            }
        }
        Spacer(Modifier.height(20.dp))
        // keepExploring calls onExplore, which ImportHost wires to onClose, so it leaves the
        // import flow entirely. The outlined button below instead opens the imports list.
        PrimaryButton(
            text = texts.recipes.keepExploring,
            onClick = onExplore,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
        )
        Spacer(Modifier.height(12.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .raised(RoundedCornerShape(50), edgeOf(colors.border), onClick = onMine)
                .height(56.dp)
                .clip(RoundedCornerShape(50))
                .background(colors.surface)
                .border(1.dp, colors.border, RoundedCornerShape(50)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                texts.recipes.seeMyImports,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                color = colors.title,
            )
        }
        Spacer(Modifier.height(16.dp))
        Text(
            texts.recipes.noNeedToWait,
            style = MaterialTheme.typography.bodyMedium,
            color = colors.body,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * List of past imports, loaded each time this screen is opened. items carries three meanings: null
 * while loading or after a failure, an empty list when there are no imports, and otherwise the
 * rows to draw. failed tells the two null cases apart.
 */
@Composable
private fun MyImports(calls: ImportCalls, onBack: () -> Unit) {
    val colors = MadeleineTheme.colors
    var items by remember { mutableStateOf<List<RecipeImportRead>?>(null) }
    var failed by remember { mutableStateOf(false) }

    // LaunchedEffect(Unit) fetches once each time MyImports enters composition. A null result from
    // calls.list() is treated as a failure. There is no retry, so the error text stays until the
    // user goes back and opens the list again.
    LaunchedEffect(Unit) {
        items = calls.list()
        failed = items == null
    }

    Page {
        BackRow(texts.recipes.importTitle, onBack)
        Spacer(Modifier.height(24.dp))
        Text(
            texts.recipes.myImports,
            style = MaterialTheme.typography.headlineMedium.copy(
                fontSize = 30.sp,
                fontWeight = FontWeight.ExtraBold,
            ),
            color = colors.title,
        )
        Spacer(Modifier.height(16.dp))
        // The branch order matters: the failed null case first, then loading, then an empty list,
        // then the rows. The !! calls come after both null branches, and they are needed because a
        // delegated var cannot be smart-cast.
        when {
            items == null && failed -> Text(
                texts.serverNoAnswer,
                style = MaterialTheme.typography.bodyLarge,
                color = colors.body,
            )
            items == null -> Mascot(
                MascotState.RUNNING,
                Modifier
                    .fillMaxWidth()
                    .height(80.dp),
            )
            items!!.isEmpty() -> Text(
                texts.recipes.noImports,
                style = MaterialTheme.typography.bodyLarge,
                color = colors.body,
            )
            else -> Column(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(24.dp))
                    .background(colors.surface),
            ) {
                // A divider is drawn only before rows after the first. So three imports give two
                // dividers, and a single import gives none.
                items!!.forEachIndexed { index, item ->
                    if (index > 0) {
                        HorizontalDivider(thickness = 1.dp, color = colors.border)
                    }
                    Column(Modifier.fillMaxWidth().padding(16.dp)) {
                        Text(
                            platformLabel(item.platform, texts),
                            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                            color = colors.title,
                        )
                        // The source URL goes through shortLink and is limited to one line, so a
                        // long link cannot make the row taller.
                        Text(
                            shortLink(item.sourceUrl),
                            style = MaterialTheme.typography.bodySmall,
                            color = colors.body,
                            maxLines = 1,
                        )
                        Spacer(Modifier.height(4.dp))
                        // The status text comes from the same importStatusLabel mapping that
                        // ImportSent uses, shown in the primary colour.
                        Text(
                            importStatusLabel(item.status, texts),
                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                            color = colors.primary,
                        )
                    }
                }
            }
        }
    }
}
