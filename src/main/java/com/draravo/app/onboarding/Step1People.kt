/*
 * Renders the household-size onboarding step: a people stepper, a yes/no choice for children, a
 * children stepper that animates in and out, and a summary line. The composable keeps no copy of
 * the household apart from one remembered child count. Every edit leaves through onChange as a new
 * HouseholdSize built by withPeople, withHasChildren or withChildren, and the next size passed in
 * drives what is shown. OnboardingFrame wraps the content and carries the back and continue
 * actions.
 */
package com.draravo.app.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcon
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.MadeleineCard
import com.draravo.app.ui.texts

/**
 * Milliseconds shared by the fade and the expand or shrink of the children block, so both parts of
 * the enter and exit finish together.
 */
private const val CHILDREN_MS = 200

@Composable
fun Step1People(
    size: HouseholdSize,
    onChange: (HouseholdSize) -> Unit,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    val c = MadeleineTheme.colors
    val t = texts.onboarding
    OnboardingFrame(
        step = OnboardingSteps.PEOPLE,
        title = t.step1Title,
        subtitle = t.step1Subtitle,
        onBack = onBack,
        onContinue = onContinue,
    ) {
        MadeleineCard(Modifier.fillMaxWidth()) {
            // The three lambdas are decrement, increment and direct value entry. Each builds its
            // result from size.people of the current composition, so repeated taps only accumulate
            // if the caller passes the updated size back in between.
            Stepper(size.people, { onChange(size.withPeople(size.people - 1)) },
                { onChange(size.withPeople(size.people + 1)) }, { v -> onChange(size.withPeople(v)) })
        }
        // MAX_PEOPLE is formatted into the hint so the text states the same limit the constant
        // holds.
        Text(t.peopleTotal(MAX_PEOPLE), modifier = Modifier.padding(top = 10.dp), color = c.body,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp))

        Spacer(Modifier.height(20.dp))

        MadeleineCard(Modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Box(
                    Modifier.size(40.dp).clip(CircleShape).background(c.secondary),
                    contentAlignment = Alignment.Center,
                ) {
                    AppIcon(AppIcons.child, tint = c.primary, modifier = Modifier.size(30.dp))
                }
                Spacer(Modifier.width(12.dp))
                Text(t.childrenInHousehold, color = c.title,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 17.sp))
            }
            Spacer(Modifier.height(16.dp))
            SegmentedChoice(
                options = listOf(true to t.yes, false to t.no),
                selected = size.hasChildren,
                onSelect = { onChange(size.withHasChildren(it)) },
            )

            // Remembers the last child count so the stepper keeps showing it while the block hides.
            val lastKnownChildren = remember { mutableIntStateOf(size.children.coerceAtLeast(1)) }
            // SideEffect runs after each committed composition, so the remembered count follows
            // size.children only while the block is shown and freezes at its last value once
            // hasChildren turns false.
            SideEffect {
                if (size.hasChildren) lastKnownChildren.intValue = size.children
            }

            val childrenVisible = size.hasChildren
            // Example: children is 3 and the user picks No. Whatever size.children becomes, the
            // stepper keeps showing 3 from lastKnownChildren while the block shrinks away. If the
            // screen opens with hasChildren false and children 0, the hidden stepper holds 1
            // because of the coerceAtLeast on the initial value.
            val displayedChildren = if (childrenVisible) size.children else lastKnownChildren.intValue
            AnimatedVisibility(
                visible = childrenVisible,
                enter = fadeIn(tween(CHILDREN_MS)) + expandVertically(tween(CHILDREN_MS)),
                exit = fadeOut(tween(CHILDREN_MS)) + shrinkVertically(tween(CHILDREN_MS)),
            ) {
                Column {
                Spacer(Modifier.height(20.dp))
                Text(t.howManyChildren, color = c.title,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold))
                Spacer(Modifier.height(16.dp))
                // Only the displayed number comes from the remembered count. All three callbacks
                // still compute from size.children, so an edit during the exit animation acts on
                // the real value.
                Stepper(displayedChildren, { onChange(size.withChildren(size.children - 1)) },
                    { onChange(size.withChildren(size.children + 1)) }, { v -> onChange(size.withChildren(v)) },
                    Modifier.padding(horizontal = 14.dp), false)
                }
            }
        }

        Spacer(Modifier.height(16.dp))
        // The summary is rebuilt from the size passed in on every recomposition, so it always
        // reflects the latest values sent back through onChange.
        Text(size.summary(texts), color = c.body, style = MaterialTheme.typography.bodyMedium)
    }
}
