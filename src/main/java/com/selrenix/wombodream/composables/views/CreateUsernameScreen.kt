/*
 * Shows a screen where the user picks a username, checks each edit through the view model, then
 * reserves the chosen name. Typed text lives in local state and is sent to validateUsername on
 * each accepted change. Two LiveData streams from the view model, observed as Compose state,
 * decide what is drawn. While a reservation runs, a spinner replaces the form; once it is
 * reserved, the completion callback runs; before any reservation state exists, the text field,
 * availability feedback and continue button are shown. A view-model failure flag adds an alert
 * whose dismiss action clears that flag.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Icon
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selrenix.wombodream.R
import com.selrenix.wombodream.composables.utils.FailureAlert
import com.selrenix.wombodream.datasource.DreamContentViewModel

@Composable
fun CreateUsernameScreen(contentViewModel: DreamContentViewModel, onUsernameCreated: () -> Unit) {
    // Held with remember, so the text survives recomposition but not recreation of the activity or
    // a configuration change.
    var usernameText by remember {
        mutableStateOf("")
    }

    val focusManager = LocalFocusManager.current

    // observeAsState is called with no initial value, so both states read null until their
    // LiveData emits; each when below handles null as its own branch.
    val usernameValidationState by contentViewModel.usernameValidationStateLiveData.observeAsState()
    val reservingUsernameState by contentViewModel.reservingUsernameStateLiveData.observeAsState()

    // Set during composition by the validation branches below and read later in the same pass by
    // the continue button, so the button's enabled flag always follows the latest validation
    // state.
    var usernameIsValid by remember {
        mutableStateOf(false)
    }

    // The flag is read directly from the view model; the alert is composed above the column and
    // stays until its dismiss lambda sets the flag back to false.
    if (contentViewModel.failureEncounteredButNotAcknowledged) {
        FailureAlert(stringResource(id = R.string.failed)) {
            contentViewModel.failureEncounteredButNotAcknowledged = false
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        Arrangement.Top,
        Alignment.Start
    ) {
        DetailTopAppBar(stringResource(id = R.string.create_a_username))
        // Only the null branch draws the form. Failed draws nothing under the top bar, so a failed
        // reservation leaves the screen without the text field or the button.
        when (reservingUsernameState) {
            DreamContentViewModel.ReservingUsernameState.Reserving -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(
                            color = Color.White
                        )

                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(8.dp)
                        )

                        Text(
                            text = stringResource(id = R.string.authenticating),
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp
                        )
                    }
                }
            }

            DreamContentViewModel.ReservingUsernameState.Reserved -> {
                // Keyed on Unit, so the callback runs once when this branch enters composition,
                // not on every recomposition while the state stays Reserved.
                LaunchedEffect(Unit){
                    onUsernameCreated()
                }
            }

            DreamContentViewModel.ReservingUsernameState.Failed -> {}

            null -> {
                // Done on the keyboard only clears focus; it does not submit the username.
                TextField(
                    value = usernameText,
                    onValueChange = {
                        if (it.length < 16) {
                            // The length check runs on the raw input, before trimming, so at most
                            // 15 characters are accepted and a longer paste is rejected whole, not
                            // cut down. Trimming then strips leading and trailing whitespace:
                            // typing " bob " stores and validates "bob", and the validation
                            // request is sent for every accepted edit.
                            usernameText = it.trim()
                            contentViewModel.validateUsername(usernameText)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(
                        fontWeight = FontWeight.Bold,
                        fontSize = 32.sp
                    ),
                    placeholder = {
                        Text(text = "Username")
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() }
                    ),
                    singleLine = true
                )

                // Each branch first sets usernameIsValid and then draws its feedback, so the
                // button drawn after this when sees the value that matches the message on screen.
                when (usernameValidationState) {
                    DreamContentViewModel.ValidatingUsernameState.Validating -> {
                        // The button is disabled while a check is still running, even if an
                        // earlier check reported the name as available.
                        usernameIsValid = false

                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(8.dp)
                        )

                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(id = R.string.checking_username),
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )

                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(16.dp)
                        )
                    }

                    // Valid is the only branch that enables the continue button.
                    DreamContentViewModel.ValidatingUsernameState.Valid -> {
                        usernameIsValid = true

                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(8.dp)
                        )

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Icon(imageVector = Icons.Filled.CheckCircle, contentDescription = null, tint = Color.Green)

                            Text(
                                text = stringResource(id = R.string.available),
                                color = Color.Green,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }

                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(16.dp)
                        )
                    }

                    // An unavailable name shows a red cross with text and keeps the button
                    // disabled.
                    DreamContentViewModel.ValidatingUsernameState.Invalid -> {
                        usernameIsValid = false

                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(8.dp)
                        )

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Icon(imageVector = Icons.Filled.Clear, contentDescription = null, tint = Color.Red)

                            Text(
                                text = stringResource(id = R.string.not_available),
                                color = Color.Red,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        }

                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(16.dp)
                        )
                    }

                    // Null, before any validation result has arrived, draws no feedback and keeps
                    // the button disabled, so the button cannot be pressed while the field is
                    // empty and untouched.
                    null -> {
                        usernameIsValid = false
                    }
                }

                // Reserves the stored, trimmed text rather than the value in the field. The result
                // reaches this screen only through reservingUsernameStateLiveData, which chooses
                // the branch of the outer when.
                WomboDreamButton(stringResource(id = R.string.continue_text), usernameIsValid, Modifier.fillMaxWidth()) {
                    contentViewModel.reserveUsername(usernameText)
                }
            }
        }
    }
}
