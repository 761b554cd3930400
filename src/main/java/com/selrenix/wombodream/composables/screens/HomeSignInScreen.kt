/*
 * Builds the sign-in flow in Jetpack Compose. HomeSignInScreen records the authentication source
 * in analytics, then stacks SignInScreen above the terms and privacy text. SignInScreen uses a
 * remembered flag to switch between the general sign-in content and the email-credentials form.
 * The email form keeps the typed email and password in local state, sends validation and sign-in
 * calls to DreamContentViewModel, and reacts to the states that view model publishes through
 * signingUserLiveData. The openGallery callback is handed down as the success callback, so a
 * completed sign-in leads to the gallery.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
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
import com.selrenix.wombodream.composables.views.ForgotPasswordScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel

@Composable
fun HomeSignInScreen(
    appAnalytics: AppAnalytics,
    contentViewModel: DreamContentViewModel = hiltViewModel(),
    openGallery: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // A LaunchedEffect keyed on Unit runs once when this composable enters composition, not on
    // each recomposition, so the source is stored once per visit to the screen.
    LaunchedEffect(Unit) {
        appAnalytics.storeIntermediaryState(
            AnalyticsStateKey.AuthenticationSource,
            AnalyticsParameter.AuthenticationSource.InitialScreen
        )
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 16.dp)) {
        // openGallery fills the onSignInWithEmailSuccessful slot, so both the email form and
        // SignInScreenContent use it as their success callback.
        SignInScreen(
            contentViewModel,
            appAnalytics,
            onBackPressed,
            openGallery
        )
        Spacer(modifier = Modifier.height(16.dp))
        TermsAndPrivacyPolicyContent()
    }
}

@Composable
fun SignInScreen(
    contentViewModel: DreamContentViewModel,
    appAnalytics: AppAnalytics,
    onBackPressed: () -> Unit,
    onSignInWithEmailSuccessful: () -> Unit,
) {
    // remember keeps the flag across recompositions. It starts false, so the general sign-in
    // content shows first, and the email form's back action resets it to false.
    var shouldShowSignInWithEmail by remember { mutableStateOf(false) }
    if (shouldShowSignInWithEmail) {
        SignInWithEmailCredentialsScreen(contentViewModel, onSignInWithEmailSuccessful)
        { shouldShowSignInWithEmail = false }
    } else {
        // The fourth argument sets the flag to true, which swaps this content for the
        // email-credentials form on the next recomposition.
        SignInScreenContent(contentViewModel, appAnalytics, onBackPressed, { shouldShowSignInWithEmail = true }, onSignInWithEmailSuccessful)
    }

    Spacer(modifier = Modifier.height(16.dp))

}

@Composable
fun SignInWithEmailCredentialsScreen(
    contentViewModel: DreamContentViewModel,
    onSignInWithEmailSuccessful: () -> Unit,
    onBackPressed: () -> Unit,
) {
    var shouldShowForgotPassword by remember { mutableStateOf(false) }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // The initial value false is used until the LiveData emits, so the sign-in button stays
    // disabled until the first validateEmail result arrives.
    val isValidEmail by contentViewModel.isValidEmailLiveData.observeAsState(false)
    // No initial value is given, so this stays null until the view model first posts a signing
    // state; the null branch below then draws nothing extra.
    val signingUserState by contentViewModel.signingUserLiveData.observeAsState()
    var shouldShowFailureAlert by remember { mutableStateOf(false) }
    // The alert needs both the local flag and the view model's unacknowledged-failure flag.
    // Dismissing it clears both, so the same failure does not reopen it.
    if (shouldShowFailureAlert && contentViewModel.failureEncounteredButNotAcknowledged) {
        FailureAlert(stringResource(R.string.failed_to_authenticate)) {
            shouldShowFailureAlert = false
            contentViewModel.failureEncounteredButNotAcknowledged = false
        }
    }
    // The LaunchedEffect inside this branch calls the success callback once when the Done branch
    // enters composition, instead of on every recomposition while the state stays Done.
    if (signingUserState == DreamContentViewModel.SigningUserState.Done) {
        LaunchedEffect (Unit) {
            onSignInWithEmailSuccessful()
        }
    } else if (signingUserState == DreamContentViewModel.SigningUserState.Failed) {
        // Setting this during composition triggers a recomposition, and the alert above then shows
        // only if the view model still marks the failure as unacknowledged.
        shouldShowFailureAlert = true
    } else if (signingUserState == DreamContentViewModel.SigningUserState.Processing) {
        // The processing content is drawn in addition to the form below, because this branch does
        // not skip the rest of the layout.
        ProcessingContent(stringResource(R.string.authenticating))
    } else if (signingUserState == null) {
    } else {
    }

    // While the forgot-password screen is open it replaces the form, and its close callback brings
    // the form back.
    if (shouldShowForgotPassword) {
        ForgotPasswordScreen(contentViewModel) {
            shouldShowForgotPassword = false
        }
    } else {
        DetailTopAppBar(
            stringResource(R.string.sign_in_with_email),
            null,
            null,
            null,
            AppBarActionIcon(R.drawable.ic_back_arrow, onBackPressed),
            null
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Used by the keyboard actions: Done on the email field moves focus down to the password
        // field, and Done on the password field clears focus.
        val focusManager = LocalFocusManager.current
        TextField(
            value = email,
            onValueChange = {
                email = it.trim()
                contentViewModel.validateEmail(email)
            },
            Modifier.fillMaxWidth(),
            placeholder = { Text(text = stringResource(R.string.email)) },
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            ),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.textFieldColors(
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Unlike the email, the password is stored exactly as typed, with no trimming.
        TextField(
            value = password,
            onValueChange = {
                password = it
            },
            Modifier.fillMaxWidth(),
            placeholder = { Text(text = stringResource(R.string.password)) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            ),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.textFieldColors(
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        DreamText(
            text = stringResource(R.string.forgot_password),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { shouldShowForgotPassword = true }
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The button is enabled only when the email is valid and the password contains a
        // non-whitespace character. For example, a password of "   " keeps it disabled.
        WomboDreamButton(
            text = stringResource(R.string.sign_in),
            enabled = isValidEmail && password.isNotBlank(),
            Modifier.fillMaxWidth()
        ) {
            // The result is not returned here. It arrives through signingUserLiveData and is
            // handled by the state branches above.
            contentViewModel.signInWith(email, password)
        }
    }

}
