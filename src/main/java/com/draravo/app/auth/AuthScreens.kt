/*
 * Compose screens for the sign-in and sign-up flow: a welcome page, a login page with
 * identity-provider and email buttons, an email step, a password step for signing in or creating
 * an account, an account-creation page inside the onboarding frame, and a two-phase
 * forgot-password page. The screens are assembled from the shared pieces in this file: the
 * labelled field, the raised pill buttons, the error block and the back-arrow header. Each screen
 * keeps only the text the user types and a flag for whether a submit has been tried. Everything
 * else comes in from the caller and goes back out through callbacks: busy and error state come in
 * as parameters, and results such as an email, a password or a chosen provider go out through
 * lambdas. Validation messages stay hidden until that submit flag flips, and from then on they
 * update live as the user edits.
 */
package com.draravo.app.auth

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.onboarding.OnboardingFrame
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.linkPress
import com.draravo.app.ui.raised
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import draravo.sharedui.generated.resources.Res
import draravo.sharedui.generated.resources.logo_google
import draravo.sharedui.generated.resources.welcome_hero
import draravo.sharedui.generated.resources.welcome_logo
import org.jetbrains.compose.resources.painterResource

// Welcome screen: a full-height page with a hero image, a tagline,
// a start button and a login link.
@Composable
fun WelcomeScreen(
    onStart: () -> Unit,
    onLogin: () -> Unit,
) {
    // The strings are read from the composition local, so the screen recomposes with new text when
    // a different bundle is provided.
    val s = LocalStrings.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(WelcomeColors.background)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives the hero all the height left after the tagline, button, link and
        // spacers. Fit with TopCenter keeps the whole image visible and pinned to the top, so on a
        // short screen the image shrinks rather than pushing the start button off-screen.
        Image(
            painter = painterResource(Res.drawable.welcome_hero),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentScale = ContentScale.Fit,
            alignment = Alignment.TopCenter,
        )
        Tagline(s.auth.tagline)
        Spacer(Modifier.height(40.dp))
        // Modifier order matters here. The 24dp padding comes before raised, so the inset lies
        // outside the pressable area. Height, clip and background come after raised, so the 60dp
        // pill is what raised wraps.
        Row(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .raised(shape = Pill, edge = edgeOf(WelcomeColors.button), onClick = onStart)
                .height(60.dp)
                .clip(Pill)
                .background(WelcomeColors.button),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                s.auth.start,
                color = Color.White,
                style = MaterialTheme.typography.labelLarge.copy(fontSize = 19.sp),
            )
            Spacer(Modifier.width(12.dp))
            Icon(
                painterResource(AppIcons.arrow),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = Color.White,
            )
        }
        // remember keeps one interaction source across recompositions. linkPress feeds presses
        // into it, and collectIsPressedAsState reads them back to pick the colour.
        val loginSource = remember { MutableInteractionSource() }
        // While the link is held, the colour eases to linkPressed over 100ms, and it eases back to
        // link when released.
        val loginColor by animateColorAsState(
            targetValue = if (loginSource.collectIsPressedAsState().value) {
                WelcomeColors.linkPressed
            } else {
                WelcomeColors.link
            },
            animationSpec = tween(durationMillis = 100),
            label = "lien",
        )
        Spacer(Modifier.height(16.dp))
        // linkPress comes first, so the clickable region includes the 48dp minimum height and the
        // horizontal padding. wrapContentHeight centres the text vertically inside that minimum
        // touch height.
        Text(
            s.auth.haveAccount,
            modifier = Modifier.linkPress(loginSource, onClick = onLogin).heightIn(min = 48.dp).wrapContentHeight().padding(horizontal = 24.dp),
            color = loginColor,
            style = MaterialTheme.typography.bodyLarge.copy(fontSize = 15.sp, fontWeight = FontWeight.ExtraBold),
        )
        Spacer(Modifier.height(26.dp))
    }
}

// Fully rounded shape used for the start button.
private val Pill = RoundedCornerShape(50)

// Tagline composable: splits a line of text after its first ", " and draws the second half
// with an underline behind it.

@Composable
private fun Tagline(text: String) {
    // indexOf returns -1 when the text has no comma followed by a space. In that case the whole
    // text becomes the first line and no second line is drawn.
    val comma = text.indexOf(", ")
    // The comma stays on the first line. For "Cook, share" the comma sits at index 4, so first is
    // "Cook,".
    val first = if (comma >= 0) text.substring(0, comma + 1) else text
    // comma + 2 skips both the comma and the space, so for "Cook, share" second is "share". If
    // there is more than one ", ", only the first one splits the text.
    val second = if (comma >= 0) text.substring(comma + 2) else null
    // One style is shared by both lines, so the two halves match in size, line height and
    // centring.
    val ts = MaterialTheme.typography.headlineSmall.copy(
        fontSize = 30.sp,
        lineHeight = 38.sp,
        textAlign = TextAlign.Center,
    )
    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = first, color = WelcomeColors.tagline, style = ts)
        if (second != null) {
            Text(
                text = second,
                color = WelcomeColors.tagline,
                style = ts,
                modifier = Modifier.drawBehind {
                    // Rounded underline behind the lower part of the second line
                    drawRoundRect(
                        color = WelcomeColors.underline,
                        topLeft = Offset(-6f, size.height * 0.78f),
                        size = Size(size.width + 12f, size.height * 0.16f),
                        cornerRadius = CornerRadius(size.height * 0.08f),
                    )
                },
            )
        }
    }
}

/**
 * Labelled field, single-line unless told otherwise. isLast picks Done rather than Next, so only the
 * final field of a form closes the keyboard. contentType, when given, tags the field for autofill;
 * capitalize starts each word with a capital, for names.
 */
@Composable
fun AuthField(value: String, onValueChange: (String) -> Unit, label: String,
    modifier: Modifier = Modifier, keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false, error: String? = null, isLast: Boolean = false,
    contentType: ContentType? = null, singleLine: Boolean = true, capitalize: Boolean = false) {
    // Colours come from the app theme rather than the Material colour scheme, while the text
    // styles still come from MaterialTheme.typography.
    val c = MadeleineTheme.colors
    Column(modifier.fillMaxWidth()) {
        Text(label, color = c.title, style = MaterialTheme.typography.labelMedium)
        Spacer(Modifier.height(6.dp))
        // BasicTextField has no decoration of its own, so the box is drawn here in order. The clip
        // and background make the rounded surface, the border follows the same 18dp shape, and the
        // final padding insets the text by 16dp horizontally and 15dp vertically.
        BasicTextField(
            value = value, onValueChange = onValueChange, singleLine = singleLine,
            textStyle = MaterialTheme.typography.bodyLarge.copy(color = c.title),
            cursorBrush = SolidColor(c.primary),
            keyboardOptions = KeyboardOptions(
                capitalization = if (capitalize) KeyboardCapitalization.Words else KeyboardCapitalization.None,
                keyboardType = keyboardType,
                imeAction = if (isLast) ImeAction.Done else ImeAction.Next),
            visualTransformation = if (isPassword) PasswordVisualTransformation()
                                   else VisualTransformation.None,
            modifier = Modifier.fillMaxWidth()
                .then(if (contentType != null)
                    Modifier.semantics { this.contentType = contentType } else Modifier)
                .clip(RoundedCornerShape(18.dp))
                .background(c.surface)
                .border(1.5.dp, if (error != null) c.alert else c.border,
                    RoundedCornerShape(18.dp))
                .padding(horizontal = 16.dp, vertical = 15.dp))
        // Any non-null error, even an empty string, turns the border to the alert colour and adds
        // this line below the field.
        if (error != null) {
            Spacer(Modifier.height(4.dp))
            Text(error, color = c.alert, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** Provider buttons (Continue with Google / Apple). */
@Composable
fun ProviderButtons(
    providers: List<Provider>,
    enabled: Boolean,
    onProvider: (Provider) -> Unit,
) {
    val colors = MadeleineTheme.colors
    val strings = LocalStrings.current
    // An empty list draws nothing. Each provider gets its own row followed by a 10dp gap,
    // including the last one.
    for (provider in providers) {
        // This when has no else, so it compiles only while it covers every Provider. Adding a
        // provider therefore requires a label here and a logo below.
        val label = when (provider) {
            Provider.GOOGLE -> strings.auth.continueGoogle
            Provider.APPLE -> strings.auth.continueApple
        }
        // alpha is applied before raised, so when the button is disabled the whole button fades to
        // half opacity, including whatever raised draws.
        val raisedModifier = Modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.5f)
        Row(
            modifier = raisedModifier
                .raised(Pill, colors.border.edgeOf(), enabled) { onProvider(provider) }
                .height(54.dp)
                .clip(Pill)
                .background(colors.surface)
                .border(1.5.dp, colors.border, Pill),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            when (provider) {
                Provider.GOOGLE -> Image(
                    painter = painterResource(Res.drawable.logo_google),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                // In the logo slot, the Apple row draws a plain 20dp black circle instead of an
                // image.
                Provider.APPLE -> Box(
                    Modifier.size(20.dp).clip(CircleShape).background(Color.Black),
                )
            }
            Spacer(Modifier.width(12.dp))
            Text(
                label,
                color = colors.title,
                style = MaterialTheme.typography.bodyLarge
                    .copy(fontWeight = FontWeight.ExtraBold),
            )
        }
        Spacer(Modifier.height(10.dp))
    }
}

/** "Continue with email" button. */
@Composable
fun ContinueWithEmailButton(enabled: Boolean, onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    val strings = LocalStrings.current
    // The size, shape, border and fade rules match the provider rows, so this button lines up with
    // them in a stack.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.5f)
            .raised(Pill, colors.border.edgeOf(), enabled, onClick = onClick)
            .height(54.dp)
            .clip(Pill)
            .background(colors.surface)
            .border(1.5.dp, colors.border, Pill),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Mail glyph in the title colour.
        Icon(
            painter = painterResource(AppIcons.mail),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colors.title,
        )
        Spacer(Modifier.width(12.dp))
        Text(
            strings.auth.continueEmail,
            color = colors.title,
            style = MaterialTheme.typography.bodyLarge
                .copy(fontWeight = FontWeight.ExtraBold),
        )
    }
}


/**
 * A horizontal rule with a centred label: the two weighted lines share the width left over after
 * the padded text equally.
 */
@Composable
private fun OrDivider() {
    val colors = MadeleineTheme.colors
    val strings = LocalStrings.current
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.weight(1f).height(1.5.dp).background(colors.border))
        Text(
            strings.auth.or,
            Modifier.padding(horizontal = 14.dp),
            color = colors.muted,
            style = MaterialTheme.typography.bodyMedium,
        )
        Box(Modifier.weight(1f).height(1.5.dp).background(colors.border))
    }
}

/**
 * The primary pill action button used by the email, password and reset screens.
 */
@Composable
private fun AuthButton(
    text: String,
    busy: Boolean,
    onClick: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    Box(
        Modifier
            .fillMaxWidth()
            .raised(Pill, colors.primary.edgeOf(), enabled = !busy, onClick = onClick)
            .height(56.dp)
            .clip(Pill)
            .background(colors.primary),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner replaces the label inside the same fixed 56dp box, so the layout does not
        // jump when busy changes.
        if (busy) {
            CircularProgressIndicator(
                color = colors.onPrimary,
                strokeWidth = 3.dp,
                modifier = Modifier.size(26.dp),
            )
        } else {
            Text(text, color = colors.onPrimary, style = MaterialTheme.typography.labelLarge)
        }
    }
}

/** An alert-toned message block; nothing is drawn for a missing or blank message. */
@Composable
private fun ErrorLine(message: String?) {
    // A null, empty or whitespace-only message returns before the spacer, so no blank gap is left
    // either.
    if (message.isNullOrBlank()) return
    Spacer(Modifier.height(10.dp))
    // The background uses the alert colour at 10% alpha, and the text uses the full alert colour.
    Text(
        message,
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(MadeleineTheme.colors.alert.copy(alpha = 0.10f))
            .padding(12.dp),
        color = MadeleineTheme.colors.alert,
        style = MaterialTheme.typography.bodyMedium,
    )
}


// ── screens ─────────────────────────────────────────────────────────────────

/** A round back button at the top of a sub-screen, then the welcome logo. */
@Composable
private fun AuthHeader(onBack: () -> Unit) {
    // The header emits straight into the caller's Column without a container of its own, so its
    // spacers, button and logo stack within the screen's scrolling column.
    val c = MadeleineTheme.colors
    Spacer(Modifier.height(12.dp))
    // roundButton comes before the size and clip, so it wraps the whole 36dp circle.
    Box(
        Modifier
            .roundButton(onClick = onBack)
            .size(36.dp)
            .clip(CircleShape)
            .background(c.surface),
        contentAlignment = Alignment.Center,
    ) {
        // The forward arrow from the welcome button is rotated 180 degrees to point back. Unlike
        // the decorative images, it carries the back string as its description for accessibility.
        Icon(
            painterResource(AppIcons.arrow), contentDescription = LocalStrings.current.back,
            modifier = Modifier.size(20.dp).rotate(180f), tint = c.title,
        )
    }
    Spacer(Modifier.height(18.dp))
    // FillWidth scales the logo to the available width minus 24dp on each side, and its height
    // follows the image's aspect ratio.
    Image(
        painterResource(Res.drawable.welcome_logo), contentDescription = null,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        contentScale = ContentScale.FillWidth,
    )
    Spacer(Modifier.height(22.dp))
}

@Composable
fun LoginScreen(
    providers: List<Provider>,
    busy: Boolean,
    error: String?,
    onBack: () -> Unit,
    onProvider: (Provider) -> Unit,
    onEmail: () -> Unit,
    onStart: (() -> Unit)?,
    onDemo: (() -> Unit)?,
) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    // The same onBack is given to SystemBackHandler and to the header arrow.
    SystemBackHandler(onBack)
    // The status-bar and navigation-bar paddings are applied before verticalScroll, so the
    // scrolling area stays inside the system bars. Unlike the email and password steps, this
    // screen has no imePadding, and it has no text field.
    Column(
        // Scrolls as a whole.
        Modifier
            .fillMaxSize()
            .background(c.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        AuthHeader(onBack)
        Text(s.auth.loginTitle, color = c.title, style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(6.dp))
        Text(s.auth.loginSubtitle, color = c.body, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(22.dp))
        // Both sign-in button groups receive !busy, so they are disabled together while the caller
        // reports work in progress.
        ProviderButtons(providers = providers, enabled = !busy, onProvider = onProvider)
        ContinueWithEmailButton(enabled = !busy, onClick = onEmail)
        ErrorLine(error)

        // Optional link for users without an account.
        if (onStart != null) {
            // tappable is given no busy flag, so this link stays active while busy, unlike the
            // buttons above it.
            Text(
                s.auth.noAccountYet,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .tappable(onStart)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                color = c.primary,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            )
        }
        // Optional demo-account button.
        if (onDemo != null) {
            // !busy goes to raised as the third positional argument, which is the enabled slot,
            // the same position ProviderButtons uses. CHOICE_DEPTH is passed as the fourth
            // argument.
            Text(
                s.auth.demoAccount,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .raised(Pill, edgeOf(c.accentSoft), !busy, CHOICE_DEPTH, onDemo)
                    .clip(Pill)
                    .background(c.accentSoft)
                    .padding(horizontal = 18.dp, vertical = 10.dp),
                color = c.title,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            )
        }
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
fun EmailStepScreen(
    busy: Boolean,
    message: String?,
    /** When true and [onStart] is set, a single “Start” button replaces Continue. */
    offerStart: Boolean,
    onBack: () -> Unit,
    onContinue: (email: String) -> Unit,
    /** If set and [offerStart] is true, primary action is “Start” and Continue is hidden. */
    onStart: (() -> Unit)?,
    onEdit: () -> Unit = {},
) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    SystemBackHandler(onBack)
    // rememberSaveable keeps the typed email across activity recreation, while showValidation uses
    // plain remember and resets. After recreation the email is still there, but its error stays
    // hidden until the next submit.
    var email by rememberSaveable { mutableStateOf("") }
    var showValidation by remember { mutableStateOf(false) }
    // This is recomputed on every recomposition. Once showValidation is set, the message clears
    // live as soon as the edited email passes emailLooksValid, without another tap.
    val errText = if (showValidation && !emailLooksValid(email)) s.auth.emailInvalid else null

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(c.background)
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AuthHeader(onBack)
        Text(s.auth.emailStepTitle, style = MaterialTheme.typography.headlineSmall, color = c.title)
        Spacer(Modifier.height(6.dp))
        Text(
            s.auth.emailStepSubtitle,
            style = MaterialTheme.typography.bodyMedium,
            color = c.body,
        )
        Spacer(Modifier.height(22.dp))
        // onEdit runs on every change, after the local email has been updated.
        AuthField(
            value = email,
            onValueChange = {
                email = it
                onEdit()
            },
            label = s.auth.email,
            keyboardType = KeyboardType.Email,
            error = errText,
            singleLine = true,
            contentType = ContentType.Username + ContentType.EmailAddress,
        )
        // The caller's message appears here, separate from the field's own validation text shown
        // under the input.
        ErrorLine(message)
        Spacer(Modifier.height(18.dp))
        // Start is offered only when offerStart is true and a callback exists. It passes busy =
        // false, so it never shows a spinner, and it neither validates nor hands over the typed
        // email.
        if (offerStart && onStart != null) {
            AuthButton(
                s.auth.start,
                busy = false,
                onClick = onStart,
            )
        } else {
            // On the first tap the validation flag is set, so an invalid email shows its error on
            // the next recomposition. onContinue is called only when emailLooksValid accepts the
            // current text.
            AuthButton(
                s.onboarding.continueLabel,
                busy = busy,
                onClick = {
                    showValidation = true
                    if (emailLooksValid(email)) onContinue(email)
                },
            )
        }
        Spacer(Modifier.height(24.dp))
    }
}

/** Password step of sign-in or account creation for [email]; `busy` goes to the continue button, `error` shows inline. */
@Composable
fun PasswordStepScreen(
    email: String,
    create: Boolean,
    busy: Boolean,
    error: String?,
    onBack: () -> Unit,
    onContinue: (String) -> Unit,
    onForgot: () -> Unit,
) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    SystemBackHandler(onBack)
    // Plain remember means both passwords are lost on activity recreation, unlike the saveable
    // email on the email step.
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    // Flips on the first submit attempt; gates when the field errors surface.
    var submitted by remember { mutableStateOf(false) }

    // Nothing is shown before the first submit. When creating an account, a password that fails
    // passwordStrong gets the weak message. When signing in, only an empty password is flagged,
    // using the too-short message.
    val strengthError = when {
        !submitted -> null
        create -> if (!passwordStrong(password)) s.auth.passwordWeak else null
        else -> if (password.isEmpty()) s.auth.passwordTooShort else null
    }
    // Before a submit, the mismatch stays hidden while the confirmation is empty or shorter than
    // the password, so it does not flash during typing. For an 8-character password, checking
    // starts once the confirmation reaches 8 characters. After a submit, it is always checked.
    val mismatchError = when {
        !submitted && (confirm.isEmpty() || confirm.length < password.length) -> null
        passwordsMatch(password, confirm) -> null
        else -> s.auth.passwordsDiffer
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(c.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AuthHeader(onBack)
        Text(if (create) s.auth.newPasswordStepTitle else s.auth.passwordStepTitle, style = MaterialTheme.typography.headlineSmall, color = c.title)
        Spacer(Modifier.height(6.dp))
        Text(if (create) s.auth.newPasswordStepSubtitle(email) else s.auth.passwordStepSubtitle(email), style = MaterialTheme.typography.bodyMedium, color = c.body)
        Spacer(Modifier.height(22.dp))

        // isLast = !create means that when signing in this is the final field and gets Done, and
        // when creating it gets Next to move on to the confirmation field.
        AuthField(
            value = password,
            onValueChange = { password = it },
            label = if (create) s.auth.passwordHint else s.auth.password,
            keyboardType = KeyboardType.Password,
            isPassword = true,
            error = strengthError,
            isLast = !create,
            contentType = if (create) ContentType.NewPassword else ContentType.Password,
        )

        if (create) {
            // submitted is passed on, so the checklist appears after a tap on Continue even when
            // the password is still empty.
            PasswordChecklist(password, submitted)
            Spacer(Modifier.height(14.dp))
            AuthField(
                value = confirm,
                onValueChange = { confirm = it },
                label = s.auth.passwordConfirm,
                keyboardType = KeyboardType.Password,
                isPassword = true,
                error = mismatchError,
                isLast = true,
                contentType = ContentType.NewPassword,
            )
        } else {
            // The forgot link appears only in sign-in mode. Being tappable, it stays active while
            // busy.
            Text(
                s.auth.forgotPassword,
                modifier = Modifier.align(Alignment.End).tappable(onForgot).padding(vertical = 10.dp),
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                color = c.primary,
            )
        }

        ErrorLine(error)
        Spacer(Modifier.height(18.dp))
        // The button sets submitted and then tests the rules directly. It cannot rely on the error
        // values, because those were computed in the composition before submitted flipped and are
        // still null. The rules match the error logic: a strong, matching pair when creating, and
        // any non-empty password when signing in.
        AuthButton(s.onboarding.continueLabel, busy) {
            submitted = true
            val canSubmit = if (create) passwordStrong(password) && passwordsMatch(password, confirm)
            else password.isNotEmpty()
            if (canSubmit) onContinue(password)
        }
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Lists each password rule with an animated tick marking whether the current
 * password meets it.
 */
@Composable
fun PasswordChecklist(password: String, tried: Boolean) {
    // Theme and strings are read before the early return, so this happens even when nothing is
    // drawn.
    val theme = MadeleineTheme.colors
    val strings = LocalStrings.current
    // Nothing to show until the user has typed something or tried to submit.
    if (password.isEmpty() && !tried) return
    // The 8dp spacer belongs to the checklist, so it disappears together with the box when nothing
    // is shown.
    Spacer(Modifier.height(8.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(theme.surface)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // passwordChecks supplies each rule paired with whether the current password meets it.
        // Every call recomputes them from the latest text.
        passwordChecks(password).forEach { (rule, satisfied) ->
            val marker by animateColorAsState(
                targetValue = if (satisfied) theme.success else theme.muted,
                animationSpec = tween(200),
                label = "regle"
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A satisfied rule gets a filled success circle with a white tick. An unmet rule
                // gets an empty surface circle with a muted ring.
                Box(
                    modifier = Modifier
                        .size(18.dp)
                        .clip(CircleShape)
                        .background(if (satisfied) theme.success else theme.surface)
                        .border(1.5.dp, marker, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    if (satisfied) {
                        Icon(
                            painterResource(AppIcons.check),
                            contentDescription = null,
                            modifier = Modifier.size(13.dp),
                            tint = Color.White
                        )
                    }
                }
                Spacer(Modifier.width(10.dp))
                // Met rules switch to the title colour and ExtraBold, so they stand out from the
                // unmet ones in the body colour and SemiBold.
                Text(
                    text = rule.label(strings),
                    color = if (satisfied) theme.title else theme.body,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = if (satisfied) FontWeight.ExtraBold else FontWeight.SemiBold
                    )
                )
            }
        }
    }
}

/**
 * The account screen — provider-first auth.
 *
 * The provider tiles come first, then the main "Continue with Email" action,
 * an inline error, a progress indicator while busy, then the "Already have an
 * account? Log in" link.
 *
 * Pure UI + forwarding: no backend/session logic lives here — the caller
 * passes the provider list in and supplies every callback.
 */
@Composable
fun AccountScreen(
    step: Int,
    providers: List<Provider>,
    busy: Boolean,
    error: String?,
    onBack: () -> Unit,
    onProvider: (Provider) -> Unit,
    onEmail: () -> Unit,
    onHaveAccount: () -> Unit,
) {
    // colors is read here for the spinner and the link.
    val colors = MadeleineTheme.colors
    val a = LocalStrings.current.auth
    // The frame receives the step, title, subtitle and back action, but no continue callback and
    // an empty continue label. Actions come only from the buttons in the content lambda below.
    OnboardingFrame(
        step,
        a.accountTitle,
        a.accountSubtitle,
        onBack,
        onContinue = null,
        continueLabel = "",
        fraction = 1f,
    ) {
        // Provider tiles.
        ProviderButtons(providers, !busy, onProvider)

        // Continue with Email.
        ContinueWithEmailButton(!busy, onEmail)

        // The error block sits between the email button and the spinner, and it takes no space
        // when the error is blank.
        ErrorLine(error)

        // While busy, a 28dp spinner appears under the disabled buttons. The login link below is
        // tappable and has no busy check.
        if (busy) {
            Spacer(Modifier.height(16.dp))
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp).align(Alignment.CenterHorizontally),
                color = colors.primary,
            )
        }

        // Already have an account? → Log in.
        Text(
            a.haveAccount,
            color = colors.primary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            modifier = Modifier.align(Alignment.CenterHorizontally)
                .tappable(onHaveAccount)
                .padding(horizontal = 16.dp, vertical = 14.dp),
        )
    }
}

// Forgot-password screen: first asks for the email and sends a code, then
// takes that code together with a new password.
@Composable
fun ForgotPasswordScreen(onBack: () -> Unit, send: suspend (String) -> Boolean, confirm: suspend (String, String) -> PasswordReset, onDone: (String) -> Unit) {
    // Every field uses plain remember, so the whole reset flow starts over on activity recreation.
    // sent selects the phase. showEmailError is set by the helpers and gates the email error in
    // the first phase and the password error and checklist in the second. codeError is shared by
    // both phases.
    val colors = MadeleineTheme.colors
    val strings = LocalStrings.current
    SystemBackHandler(onBack)
    // This scope is tied to the composition, so any coroutine the helpers launch in it is
    // cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    val email = remember { mutableStateOf("") }
    val sent = remember { mutableStateOf(false) }
    val code = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val isSending = remember { mutableStateOf(false) }
    val codeError = remember { mutableStateOf<String?>(null) }
    val showEmailError = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AuthHeader(onBack)
        Text(strings.auth.resetTitle, color = colors.title, style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(6.dp))
        // The subtitle switches from the request instructions to the code-sent text once sent
        // becomes true.
        Text(if (sent.value) strings.auth.codeSent else strings.auth.resetText, color = colors.body, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(22.dp))

        // Phase one shows only the email field and the send button. Phase two shows the code
        // field, the new password and its checklist.
        if (!sent.value) {
            AuthField(
                value = email.value,
                onValueChange = { email.value = it },
                label = strings.auth.email,
                keyboardType = KeyboardType.Email,
                error = if (showEmailError.value && !emailLooksValid(email.value)) strings.auth.emailInvalid else null,
                singleLine = true,
                contentType = ContentType.Username + ContentType.EmailAddress,
            )
            ErrorLine(codeError.value)
            Spacer(Modifier.height(18.dp))
            // The state holders are passed to the helper whole, not as values, so it can read and
            // write them, including busy, error and the phase switch.
            AuthButton(strings.auth.sendCode, isSending.value) {
                sendCodeAction(scope, showEmailError, email, isSending, send, strings, sent, codeError)
            }
        } else {
            // The code field passes only a label and a number keyboard. It has no error, no
            // autofill tag, and is not last, so the keyboard offers Next.
            AuthField(code.value, { code.value = it }, strings.auth.code, keyboardType = KeyboardType.Number)
            Spacer(Modifier.height(14.dp))
            // The weak-password message reuses the email-phase flag, so it appears only once a
            // helper has set showEmailError.
            AuthField(
                value = password.value,
                onValueChange = { password.value = it },
                label = strings.auth.newPassword,
                keyboardType = KeyboardType.Password,
                isPassword = true,
                error = if (showEmailError.value && !passwordStrong(password.value)) strings.auth.passwordWeak else null,
                singleLine = true,
                contentType = ContentType.NewPassword,
            )
            PasswordChecklist(password.value, showEmailError.value)
            ErrorLine(codeError.value)
            Spacer(Modifier.height(18.dp))
            // isSending also drives this button's spinner and disables its taps. The code, new
            // password and callbacks all go to confirmPasswordAction.
            AuthButton(strings.auth.changePassword, isSending.value) {
                confirmPasswordAction(scope, showEmailError, code, password, isSending, confirm, onDone, strings, codeError)
            }
        }
        // Bottom breathing room, so the last button is not flush with the navigation bar when
        // scrolled to the end.
        Spacer(Modifier.height(24.dp))
    }
}
