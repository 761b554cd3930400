/*
 * Two small pieces of the create screen that draw themselves from their arguments and report taps
 * back through callbacks: a round icon button that opens the prompt history, and an alert dialog
 * that lists the art styles passed in as new. Neither holds any state of its own.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.component.element.ButtonText
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.component.text.OverlineMiniCaption
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * The round button before the suggested prompts that opens the prompt history.
 */
@Composable
internal fun PromptHistoryButton(onClick: () -> Unit) {
    // Clipping to CircleShape keeps the press ripple inside the 40dp circle instead of a square.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape),
    ) {
        // The content description is the label that accessibility services read for this icon-only
        // button.
        Icon(
            imageVector = Icons.Outlined.Refresh,
            contentDescription = "Prompt history",
            tint = WomboDreamTheme.colors.purpleShade,
        )
    }
}

/**
 * The "What's new?" dialog of the art style section: the names of the styles marked new.
 */
@Composable
internal fun NewStyleInfoDialog(
    newArtStyles: List<ArtStyle>,
    onDismissRequest: () -> Unit,
    onOkClicked: () -> Unit,
) {
    // Tapping outside and pressing OK go to separate callbacks, so the caller can treat a
    // dismissal differently from a confirmation.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = {
            OverlineMiniCaption("WHAT’S NEW?", WomboDreamTheme.colors.diffusionText)
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // One line per style, in list order; an empty list leaves only the title and the
                // OK button.
                newArtStyles.forEach { artStyle ->
                    BodyOne(text = artStyle.name, color = WomboDreamTheme.colors.textPrimary)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onOkClicked) {
                // Uses the platform's own OK string, so the label follows the device language.
                ButtonText(text = stringResource(android.R.string.ok), color = WomboDreamTheme.colors.purpleShade)
            }
        },
        backgroundColor = WomboDreamTheme.colors.surfaceColor,
    )
}
