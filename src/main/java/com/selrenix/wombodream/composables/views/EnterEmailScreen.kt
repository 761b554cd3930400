/*
 * Collects an email address and then hands it to the password step of publishing a piece of art.
 * Each edit to the field is trimmed, kept in remembered state and sent to the view model for
 * validation, whose LiveData result drives the continue button. Pressing continue sets a local
 * flag that replaces this screen with EnterPasswordScreen, passing the email and the publish
 * request. That screen's callback clears the flag, bringing back this screen with the typed email
 * still in place.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.datasource.DreamContentViewModel

@Composable
fun EnterEmailScreen(
    contentViewModel: DreamContentViewModel,
    publishArtRequest: PublishArtRequest,
    onBackPressed: () -> Unit
) {
    val manager = LocalFocusManager.current
    // Held with remember in this composable, so the text survives while the password screen is
    // shown in its place.
    var emailIdText: String by remember { mutableStateOf("") }
    // Null until the view model first posts a value; the button below treats null as false.
    val isValidEmail by contentViewModel.isValidEmailLiveData.observeAsState()
    var shouldShowPasswordScreen by remember { mutableStateOf(false) }

    if (shouldShowPasswordScreen) {
        EnterPasswordScreen(contentViewModel, emailIdText, publishArtRequest) {
            shouldShowPasswordScreen = false
        }
        // Returning here keeps the email form from also being drawn beneath the password screen.
        return
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DetailTopAppBar(
            title = stringResource(id = R.string.signup_with_email),
            startIcon = AppBarActionIcon(R.drawable.ic_back_arrow, onBackPressed)
        )
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = emailIdText,
            onValueChange = {
                emailIdText = it.trim()
                contentViewModel.validateEmail(emailIdText)
            },
            textStyle = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold),
            placeholder = { Text(text = "Email") },
            keyboardActions = KeyboardActions(onDone = { manager.clearFocus() }),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        WomboDreamButton(stringResource(id = R.string.continue_text), isValidEmail ?: false, Modifier.fillMaxWidth()) {
            shouldShowPasswordScreen = true
        }
    }
}
