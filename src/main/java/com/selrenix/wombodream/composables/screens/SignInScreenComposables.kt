/*
 * Compose screens for signing in, with email and password as one of the routes. HomeSignInScreen
 * records the authentication source for analytics and wraps SignInScreen, whose success callback
 * opens the gallery. SignInScreen uses local state to switch between the provider choice content
 * and the email credentials form. The email form keeps its input in remembered state and asks the
 * view model to validate the email and to sign in. It then reacts to the view model's signing
 * state: Done runs the success callback, Failed raises an alert until it is acknowledged, and
 * Processing shows progress.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.utils.FailureAlert
import com.selrenix.wombodream.composables.views.DetailTopAppBar
import com.selrenix.wombodream.composables.views.DreamText
import com.selrenix.wombodream.composables.views.ProcessingContent
import com.selrenix.wombodream.composables.views.SignInScreenContent
import com.selrenix.wombodream.composables.views.TermsAndPrivacyPolicyContent
import com.selrenix.wombodream.composables.views.WomboDreamButton
import com.selrenix.wombodream.datasource.DreamContentViewModel

@Composable
fun HomeSignInScreen(
    contentViewModel: DreamContentViewModel,
    navigationController: NavController,
    appAnalytics: AppAnalytics
) {
    // Keyed on Unit, so the source is stored once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        appAnalytics.storeIntermediaryState(
            AnalyticsStateKey.AuthenticationSource, AnalyticsParameter.AuthenticationSource.InitialScreen
        )
    }

    // Popping up to "sign_in" inclusively removes the sign-in entry from the back stack, so
    // pressing back in the gallery does not return here.
    val onSignInSuccessful = {
        navigationController.navigate("gallery") {
            popUpTo("sign_in") {
                inclusive = true
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SignInScreen(contentViewModel, navigationController, appAnalytics,
            { navigationController.popBackStack() }, onSignInSuccessful)

        Spacer(modifier = Modifier.height(16.dp))

        TermsAndPrivacyPolicyContent()
    }
}

@Composable
fun SignInScreen(
    contentViewModel: DreamContentViewModel,
    navigationController: NavController,
    appAnalytics: AppAnalytics,
    onBackPressed: () -> Unit,
    onSignInWithEmailSuccessful: () -> Unit
) {
    // Remembered, so the choice survives recomposition but falls back to the provider choice
    // content whenever SignInScreen leaves composition.
    var shouldShowSignInWithEmail by remember { mutableStateOf(false) }

    if (shouldShowSignInWithEmail) {
        // The trailing lambda is the form's back action; clearing the flag shows
        // SignInScreenContent again.
        SignInWithEmailCredentialsScreen(contentViewModel, navigationController,
            onSignInWithEmailSuccessful) { shouldShowSignInWithEmail = false }
    } else {
        SignInScreenContent(contentViewModel, navigationController, appAnalytics, onBackPressed,
            { shouldShowSignInWithEmail = true }, onSignInWithEmailSuccessful)
    }

    // Drawn after whichever branch is shown.
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
fun SignInWithEmailCredentialsScreen(
    contentViewModel: DreamContentViewModel,
    navigationController: NavController,
    onSignInWithEmailSuccesful: () -> Unit,
    onBackPressed: () -> Unit,
) {
    var shouldShowForgotPassword by remember { mutableStateOf(false) }

    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    // Reads false until the validation LiveData first emits, which keeps the sign-in button
    // disabled.
    val isValidEmail by contentViewModel.isValidEmailLiveData().observeAsState(false)
    // Null until the view model posts a signing state; the when below ignores null.
    val signingUserState by contentViewModel.signingUserLiveData.observeAsState()
    var shouldShowFailureAlert by remember { mutableStateOf(false) }

    if (shouldShowFailureAlert && contentViewModel.failureEncounteredButNotAcknowledged) {
        FailureAlert("Failed to authenticate") {
            shouldShowFailureAlert = false
            contentViewModel.failureEncounteredButNotAcknowledged = false
        }
    }

    when (signingUserState) {
        // Keyed on Unit, so the success callback runs once while the state stays Done rather than
        // on each recomposition.
        DreamContentViewModel.SigningUserState.Done -> LaunchedEffect(Unit) { onSignInWithEmailSuccesful() }
        DreamContentViewModel.SigningUserState.Failed -> shouldShowFailureAlert = true
        // Drawn together with the form below, which is not hidden while authenticating.
        DreamContentViewModel.SigningUserState.Processing -> ProcessingContent("Authenticating...")
        null -> {}
        else -> {}
    }

    // The forgot password screen replaces the app bar and fields. This composable stays in
    // composition, so the typed email and password are kept when the user returns.
    if (shouldShowForgotPassword) {
        ForgotPasswordScreen(contentViewModel, navigationController)
        { shouldShowForgotPassword = false }
    } else {
        DetailTopAppBar("Sign in with email", null, AppBarActionIcon(
            R.drawable.ic_back_arrow, onBackPressed
        ), null)

        Spacer(modifier = Modifier.height(16.dp))

        val manager = LocalFocusManager.current

        TextField(
            value = email,
            onValueChange = {
                email = it.trim()
                contentViewModel.validateEmail(email)
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Email") },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.textFieldColors(
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
            keyboardActions = KeyboardActions {
                // The keyboard action moves focus to the password field just below.
                manager.moveFocus(FocusDirection.Down)
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        TextField(
            value = password,
            onValueChange = { password = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
            ),
            keyboardActions = KeyboardActions {
                // Clearing focus dismisses the keyboard. It does not submit the form.
                manager.clearFocus()
            },
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.textFieldColors(
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        DreamText("Forgot password?",
            fontSize = 16.sp, textAlign = TextAlign.Center, modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    shouldShowForgotPassword = true
                })

        Spacer(modifier = Modifier.height(16.dp))

        // The button is enabled only for a validated email and a non-blank password. For example,
        // a password of "   " keeps it disabled. Its outcome arrives through signingUserLiveData
        // and the when above, not through a return value.
        WomboDreamButton(
            "Sign in",
            isValidEmail && !password.isBlank(),
            Modifier.fillMaxWidth(),
            { contentViewModel.signInWith(email, password) })
    }
}
