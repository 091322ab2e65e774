package com.draravo.app.auth

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.linkPress
import com.draravo.app.ui.raised
import draravo.sharedui.generated.resources.Res
import draravo.sharedui.generated.resources.welcome_hero
import org.jetbrains.compose.resources.painterResource

// Welcome screen: a full-height page with a hero image, a tagline,
// a start button and a login link.
@Composable
fun WelcomeScreen(
    onStart: () -> Unit,
    onLogin: () -> Unit,
) {
    val s = LocalStrings.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(WelcomeColors.background)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives the image all height the other children leave over, so the tagline,
        // button and link stay at the bottom. Fit with TopCenter keeps the whole image visible and
        // anchored at the top.
        Image(
            painter = painterResource(Res.drawable.welcome_hero),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentScale = ContentScale.Fit,
            alignment = Alignment.TopCenter,
        )
        Tagline(s.auth.tagline)
        Spacer(Modifier.height(40.dp))
        // Order matters: padding before fillMaxWidth insets the button 24dp from each side. raised
        // comes before clip, and clip only affects later modifiers, so whatever raised draws is
        // not cut to the pill shape.
        Row(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .raised(shape = Pill, edgeColor = edgeOf(WelcomeColors.button), onClick = onStart)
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
        // One remembered source is shared by linkPress and the colour animation, so pressing the
        // link drives its colour. A new instance on each recomposition would lose the pressed
        // state.
        val loginSource = remember { MutableInteractionSource() }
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
        // The 48dp minimum height enlarges the touch area. wrapContentHeight centres the text in
        // it, and since linkPress comes first, the padding is pressable too.
        Text(
            s.auth.haveAccount,
            modifier = Modifier.linkPress(loginSource, onClick = onLogin).heightIn(min = 48.dp).wrapContentHeight().padding(horizontal = 24.dp),
            color = loginColor,
            style = MaterialTheme.typography.bodyLarge.copy(fontSize = 15.sp, fontWeight = FontWeight.ExtraBold),
        )
        // Pill is RoundedCornerShape(50), meaning 50 percent: at 60dp height each corner radius is
        // 30dp, making round ends.
        Spacer(Modifier.height(26.dp))
    }
}

// Fully rounded shape used for the start button.
private val Pill = RoundedCornerShape(50)
