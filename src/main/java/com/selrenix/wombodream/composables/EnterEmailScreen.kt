/*
 * Shows an email entry step that either draws its own form or hands off to EnterPasswordScreen,
 * depending on a remembered flag. Each keystroke is trimmed into local state and passed to the
 * view model's validateEmail, and the result comes back through isValidEmailLiveData to set the
 * Continue button's second argument. Pressing Continue flips the flag, so the next recomposition
 * shows the password screen with the typed email, the same request and the navigation controller.
 * The trailing lambda passed there clears the flag to return to this form. Both pieces of state
 * survive recomposition through remember.
 */
package com.selrenix.wombodream.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavController
import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.composables.screens.EnterPasswordScreen
import com.selrenix.wombodream.composables.views.WomboDreamButton
import com.selrenix.wombodream.composables.views.DetailTopAppBar
import com.selrenix.wombodream.datasource.DreamContentViewModel

@Composable
fun EnterEmailScreen(
    contentViewModel: DreamContentViewModel,
    publishArtRequest: PublishArtRequest,
    navigationController: NavController,
    onBackPressed: () -> Unit
) {
    // Read here because the Done action's lambda runs outside composition and cannot read the
    // CompositionLocal itself.
    val manager = LocalFocusManager.current

    var emailIdText by remember { mutableStateOf("") }
    // Holds null until the LiveData emits, which is why the button falls back to false below.
    val isValidEmail = contentViewModel.isValidEmailLiveData.observeAsState()

    var shouldShowPasswordScreen by remember { mutableStateOf(false) }

    if (shouldShowPasswordScreen) {
        EnterPasswordScreen(
            contentViewModel,
            emailIdText,
            publishArtRequest,
            navigationController
        ) { shouldShowPasswordScreen = false }
    } else {
        Column {
            DetailTopAppBar(
                "Sign up with email",
                startIcon = AppBarActionIcon(R.drawable.ic_back_arrow, onBackPressed)
            )
            TextField(
                emailIdText,
                {
                    emailIdText = it.trim()
                    contentViewModel.validateEmail(emailIdText)
                },
                Modifier.fillMaxWidth(),
                enabled = true,
                readOnly = false,
                TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold),
                placeholder = {
                    Text(
                        text = "Enter email",
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                },
                isError = false,
                keyboardActions = KeyboardActions(onDone = {
                    manager.clearFocus()
                }),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ))
            // Before any validation result exists, null becomes false, so the button starts out
            // with false as its second argument.
            WomboDreamButton(
                "Continue",
                isValidEmail.value ?: false,
                Modifier.fillMaxWidth(),
                onClick = { shouldShowPasswordScreen = true })
        }
    }
}
