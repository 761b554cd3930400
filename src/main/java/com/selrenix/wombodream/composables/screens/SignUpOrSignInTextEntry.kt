/*
 * Lays out one entry step from what it is given and holds no state of its own. The caller owns
 * enteredText and gets each edit through onTextChanged. A non-null visualTransformation marks a
 * secret field, whose input is passed on as typed. Input in any other field is trimmed. The IME
 * Done action and the Continue button both call onGoNext. The Done path checks isValid itself, and
 * isValid is also handed to the button.
 */
package com.selrenix.wombodream.composables.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.composables.views.DetailTopAppBar
import com.selrenix.wombodream.composables.views.WomboDreamButton
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * One step of the email sign-up or sign-in flow: a titled page with a single text field, an
 * optional message under it, optional extra content, and a Continue button enabled while
 * [isValid] holds.
 */
@Composable
fun SignUpOrSignInTextEntry(
    title: String,
    hint: String,
    onBackPressed: () -> Unit,
    isValid: Boolean,
    enteredText: String,
    extraContent: (@Composable () -> Unit)?,
    visualTransformation: VisualTransformation?,
    keyboardOptions: KeyboardOptions?,
    messageStyle: MessageStyle?,
    onTextChanged: (String) -> Unit,
    onGoNext: () -> Unit,
) {
    // System back calls the same onBackPressed as the app bar arrow, so both ways out behave
    // alike.
    BackHandler(onBack = onBackPressed)
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DetailTopAppBar(
            title = title,
            startIcon = AppBarActionIcon(R.drawable.ic_back_arrow, onBackPressed)
        )
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = enteredText,
            onValueChange = { onTextChanged(if (visualTransformation != null) it else it.trim()) },
            textStyle = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold),
            placeholder = { Text(text = hint, fontSize = 32.sp, fontWeight = FontWeight.Bold) },
            visualTransformation = visualTransformation ?: VisualTransformation.None,
            keyboardOptions = (keyboardOptions ?: KeyboardOptions.Default).copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { if (isValid) onGoNext() }),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                textColor = WomboDreamTheme.colors.textPrimary,
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        // The message is drawn only when messageStyle is non-null. isError picks red, and
        // otherwise the primary text color is used, capped at two lines.
        if (messageStyle != null) {
            BodyOne(
                text = messageStyle.message,
                color = if (messageStyle.isError) Color.Red else WomboDreamTheme.colors.textPrimary,
                modifier = Modifier.padding(horizontal = 16.dp),
                maxLines = 2
            )
        }
        // Extra content sits between the message and the button. It is skipped when null.
        extraContent?.invoke()
        Spacer(modifier = Modifier.height(16.dp))
        // The arguments are positional: label, isValid, modifier and the click action onGoNext.
        WomboDreamButton(
            stringResource(id = R.string.continue_text),
            isValid,
            Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            onGoNext
        )
    }
}
