/*
 * Shows a sign-up bottom sheet with email, Google and Apple options, and reacts to the sign-in
 * view model's state to finish or redirect the flow. The Google button starts an activity-result
 * contract whose result goes to signInWithGoogle, and the Apple button passes the current Activity
 * to signInWithApple. Both provider buttons store the chosen sign-up method before starting
 * sign-in. When the state flow later reports an existing alternate-provider user with a found
 * profile, the completion analytics event is sent with that stored method and then the success
 * callback runs. A not-found profile calls onExistingUserNotFound instead.
 */
package com.selrenix.wombodream.composables.screens

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.auth.AuthResultContract
import com.selrenix.wombodream.component.element.ButtonText
import com.selrenix.wombodream.component.element.LargeSecondaryButton
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.component.text.HeaderTwo
import com.selrenix.wombodream.composables.views.TermsAndPrivacyPolicyContent
import com.selrenix.wombodream.datasource.SignInViewModel
import com.selrenix.wombodream.datasource.SignInViewModel.ExistingUserProfileState
import com.selrenix.wombodream.datasource.SignInViewModel.SigningUserState
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.util.Logger
import kotlinx.coroutines.launch
import sh.avo.Avo

/**
 * A null subtitleText leaves the subtitle out. The four callbacks let the caller decide where
 * email sign-up, a finished sign-in, a missing profile and the sign-in link lead.
 */
@Composable
fun CreateAnAccountBottomSheetContent(
    appAnalytics: AppAnalytics,
    logger: Logger,
    subtitleText: String? = null,
    signInViewModel: SignInViewModel = hiltViewModel(),
    onCreateAnAccountWithEmailClicked: () -> Unit,
    onSignInWithAlternateProviderSuccessful: () -> Unit,
    onExistingUserNotFound: () -> Unit,
    showSignInSheet: () -> Unit
) {
    // Google results reach the view model only through this launcher's callback, which passes the
    // returned task on unchanged.
    val authResultLauncher =
        rememberLauncherForActivityResult(contract = AuthResultContract()) { task ->
            signInViewModel.signInWithGoogle(task)
        }
    // Each new value from the flow recomposes this function, so the when below runs again against
    // the latest state.
    val signingUserState = signInViewModel.signingUserStateFlow.collectAsState()

    // Kept across recompositions, it stays null until a provider button is tapped, so the email
    // path never sends the completion event below.
    var signUpMethod by remember { mutableStateOf<Avo.SignUpMethod?>(null) }


    val scope = rememberCoroutineScope()

    when (val state = signingUserState.value) {
        is SigningUserState.AlternateProviderExistingUser -> {
            when (val existingUserProfileState = state.existingUserProfileState) {
                is ExistingUserProfileState.Found -> {
                    // Keyed on Unit, the effect runs once while this branch stays in composition.
                    // Recomposing in the same state does not repeat the callback, but leaving and
                    // re-entering the branch runs it again.
                    LaunchedEffect(key1 = Unit) {
                        signUpMethod?.let {
                            // Runs in its own coroutine, so
                            // onSignInWithAlternateProviderSuccessful is called without waiting
                            // for the analytics call to finish.
                            scope.launch {
                                appAnalytics.signUpComplete(it)
                            }
                        }
                        onSignInWithAlternateProviderSuccessful()
                    }
                }
                ExistingUserProfileState.NotFound -> {
                    // Fires once on entering the not-found branch, for the same reason as the
                    // found case.
                    LaunchedEffect(key1 = Unit) {
                        onExistingUserNotFound()
                    }
                }
                null -> {
                    // no op
                }
                else -> {
                    // no op
                }
            }
        }
        // These states add nothing, and the sheet below is drawn in every state.
        SigningUserState.Done, SigningUserState.Failed, SigningUserState.Initial, SigningUserState.Processing -> {
            // no op
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color(0xFFE5E3E3))
            .navigationBarsPadding()
            .padding(start = 24.dp, end = 24.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(48.dp))
        HeaderTwo(
            text = stringResource(id = R.string.create_an_account_bottom_sheet_header),
            color = WomboDreamTheme.colors.textPrimary
        )
        if (subtitleText != null) {
            BodyOne(
                text = subtitleText,
                color = WomboDreamTheme.colors.textPrimary,
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
        LargeSecondaryButton(
            text = stringResource(id = R.string.signup_with_email),
            onClick = onCreateAnAccountWithEmailClicked
        )
        Spacer(modifier = Modifier.height(16.dp))
        LargeSecondaryButton(
            text = stringResource(id = R.string.continue_with_google),
            icon = R.drawable.ic_btn_google,
            onClick = {
                signUpMethod = Avo.SignUpMethod.GOOGLE
                authResultLauncher.launch(233)
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
        val context = LocalContext.current
        LargeSecondaryButton(
            text = stringResource(id = R.string.continue_with_apple),
            icon = R.drawable.ic_black_logo_apple,
            onClick = {
                val activity = context as? Activity ?: return@LargeSecondaryButton
                signUpMethod = Avo.SignUpMethod.APPLE
                signInViewModel.signInWithApple(activity)
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
        ButtonText(
            text = stringResource(id = R.string.already_have_an_account),
            color = Color.Black,
            modifier = Modifier.clickable { showSignInSheet() },
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The terms and privacy footer closes the sheet and is given the same logger.
        TermsAndPrivacyPolicyContent(logger)
    }
}
