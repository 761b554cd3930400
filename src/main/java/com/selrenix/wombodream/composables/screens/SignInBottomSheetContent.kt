/*
 * Renders the sign-in bottom sheet: a header, buttons for email, Google and Apple sign-in, a link
 * to the sign-up sheet and the terms content. Google sign-in runs through an activity-result
 * launcher whose result goes to the view model, while Apple sign-in is started on the view model
 * with the hosting Activity. The view model's signing-user state is collected as Compose state,
 * and when it reports an alternate-provider user whose profile was found or not found, a one-shot
 * effect calls the matching callback. The provider the user tapped is remembered locally so the
 * completion analytics event can name it.
 */
package com.selrenix.wombodream.composables.screens

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.selrenix.wombodream.component.text.HeaderTwo
import com.selrenix.wombodream.composables.views.TermsAndPrivacyPolicyContent
import com.selrenix.wombodream.datasource.SignInViewModel
import com.selrenix.wombodream.datasource.SignInViewModel.ExistingUserProfileState
import com.selrenix.wombodream.datasource.SignInViewModel.SigningUserState
import com.selrenix.wombodream.datasource.SignInViewModel.SigningUserState.Done
import com.selrenix.wombodream.datasource.SignInViewModel.SigningUserState.Failed
import com.selrenix.wombodream.datasource.SignInViewModel.SigningUserState.Initial
import com.selrenix.wombodream.datasource.SignInViewModel.SigningUserState.Processing
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.util.Logger
import kotlinx.coroutines.launch
import sh.avo.Avo.SignInMethod
import sh.avo.Avo.SignInMethod.APPLE
import sh.avo.Avo.SignInMethod.GOOGLE

@Composable
fun SignInBottomSheetContent(
    appAnalytics: AppAnalytics,
    logger: Logger,
    signInViewModel: SignInViewModel = hiltViewModel(),
    onSignInWithEmailClicked: () -> Unit,
    onSignInWithAlternateProviderSuccessful: () -> Unit,
    onExistingUserNotFound: () -> Unit,
    showSignUpBottomSheet: () -> Unit
) {
    // The launcher has to be registered during composition, not inside a click handler; its result
    // is passed straight to signInWithGoogle, which then feeds the state flow observed below.
    val authResultLauncher = rememberLauncherForActivityResult(
        contract = AuthResultContract()
    ) { task ->
        signInViewModel.signInWithGoogle(task)
    }

    // The initial value of null covers the time before the flow first emits, which is why the when
    // below lists null as a case.
    val signingUserState = signInViewModel.signingUserStateFlow.collectAsState(null).value

    // Set by the Google and Apple buttons before sign-in starts; if it is still null when a found
    // profile arrives, no completion event is sent.
    var signInMethod by remember { mutableStateOf<SignInMethod?>(null) }

    val coroutineScope = rememberCoroutineScope()

    // Only the alternate-provider state leads anywhere from this sheet; every other state,
    // including null, adds nothing to the UI.
    when (signingUserState) {
        null,
        Done,
        Failed,
        Initial,
        Processing -> {}

        is SigningUserState.AlternateProviderExistingUser -> {
            // Each LaunchedEffect is keyed on Unit, so its callback runs once while that branch
            // stays composed; if the state leaves the branch and comes back, the effect starts
            // again.
            when (signingUserState.existingUserProfileState) {
                is ExistingUserProfileState.Found -> LaunchedEffect(Unit) {
                    // The analytics call is launched in a separate coroutine rather than awaited,
                    // so the success callback runs without waiting for it to finish.
                    signInMethod?.let { signInMethod ->
                        coroutineScope.launch {
                            appAnalytics.signInComplete(signInMethod)
                        }
                    }

                    onSignInWithAlternateProviderSuccessful()
                }
                ExistingUserProfileState.NotFound -> LaunchedEffect(Unit) {
                    onExistingUserNotFound()
                }
                null -> {}
                else -> {}
            }
        }
    }

    // Read here during composition because CompositionLocals cannot be read from inside an onClick
    // lambda.
    val context = LocalContext.current

    // navigationBarsPadding keeps the buttons clear of the system navigation bar, and the 40dp
    // bottom padding is added on top of that inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(WomboDreamTheme.colors.surfaceColor)
            .navigationBarsPadding()
            .padding(start = 24.dp, end = 24.dp, top = 0.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(48.dp))

        HeaderTwo(
            text = stringResource(id = R.string.sign_in_to_dream),
            color = WomboDreamTheme.colors.textPrimary
        )

        Spacer(Modifier.height(32.dp))

        // Sign in with Email
        LargeSecondaryButton(
            text = stringResource(id = R.string.sign_in_with_email),
            onClick = onSignInWithEmailClicked
        )

        // The Google button records GOOGLE before launching, so the analytics event sent after the
        // result names the right provider.
        Spacer(Modifier.height(16.dp))

        // Sign in with Google
        LargeSecondaryButton(
            text = stringResource(id = R.string.continue_with_google),
            icon = R.drawable.ic_btn_google,
            onClick = {
                signInMethod = GOOGLE
                authResultLauncher.launch(0xE9)
            })

        // The Apple button needs an Activity; if the current context is not one, such as a plain
        // ContextWrapper, the click returns without setting signInMethod or starting sign-in.
        Spacer(Modifier.height(16.dp))

        // Sign in with Apple
        LargeSecondaryButton(
            text = stringResource(id = R.string.continue_with_apple),
            icon = R.drawable.ic_black_logo_apple,
            onClick = {
                val activity = when (context) {
                    is Activity -> context
                    else -> return@LargeSecondaryButton
                }

                signInMethod = APPLE
                signInViewModel.signInWithApple(activity)
            })

        Spacer(Modifier.height(16.dp))

        val newToDream = stringResource(id = R.string.new_to_dream)

        // This text acts as the link to sign-up: tapping it calls showSignUpBottomSheet and does
        // not touch the view model.
        ButtonText(
            text = newToDream,
            color = WomboDreamTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier.clickable(onClick = showSignUpBottomSheet),
        )

        Spacer(Modifier.height(16.dp))

        // The terms and privacy content gets the same logger that was passed into this sheet.
        TermsAndPrivacyPolicyContent(logger)
    }
}
