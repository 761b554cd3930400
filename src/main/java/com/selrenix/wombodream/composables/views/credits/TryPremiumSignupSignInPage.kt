/*
 * Shows a full-screen prompt that offers email, Google and Apple sign-up or sign-in for trying
 * premium, and reports the outcome of Google or Apple sign-in to the caller through callbacks.
 * Google sign-in goes through an activity-result launcher whose result is handed to the view
 * model, while Apple sign-in is started on the view model with the hosting activity. The view
 * model's signing state is collected as Compose state. When it reports an existing user from an
 * alternate provider, a one-shot effect either logs sign-up completion and reports success, or
 * reports that no profile was found. A local toggle switches the email button between creating an
 * account and signing in.
 */
package com.selrenix.wombodream.composables.views.credits

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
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
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.auth.AuthResultContract
import com.selrenix.wombodream.component.element.ButtonText
import com.selrenix.wombodream.component.element.LargeSecondaryButton
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.composables.views.InfoDialogHeader
import com.selrenix.wombodream.composables.views.sheet.premium.largeRadialGradient
import com.selrenix.wombodream.datasource.SignInViewModel
import kotlinx.coroutines.launch
import sh.avo.Avo

/**
 * Navigation is left to the caller through the callbacks, and the view model defaults to the
 * Hilt-provided instance for the current navigation scope.
 */
@Composable
fun TryPremiumSignupSignInPage(
    appAnalytics: AppAnalytics,
    signInViewModel: SignInViewModel = hiltViewModel(),
    onSignInWithEmailClicked: () -> Unit,
    onCreateAnAccountWithEmailClicked: () -> Unit,
    onSignInWithAlternateProviderSuccessful: () -> Unit,
    onExistingUserNotFound: () -> Unit,
    onDismissed: () -> Unit
) {
    // The launcher is registered during composition and remembered, so it has to be created here
    // rather than inside the click handler. Its callback passes whatever the contract returns
    // straight to signInWithGoogle.
    val authResultLauncher = rememberLauncherForActivityResult(
        contract = AuthResultContract()
    ) { task -> signInViewModel.signInWithGoogle(task) }

    // Each emission of the flow recomposes this page, so the state check below runs again after
    // every change.
    val signingUserState by signInViewModel.signingUserStateFlow.collectAsState()

    // Remembered so the chosen provider survives recompositions between the button tap and the
    // later state change. Null means neither the Google nor the Apple button was tapped on this
    // page, so no sign-up analytics event is sent.
    var signUpMethod: Avo.SignUpMethod? by remember { mutableStateOf(null) }
    val coroutineScope = rememberCoroutineScope()

    // Only AlternateProviderExistingUser leads to an action here; every other state, including
    // null, adds nothing to the screen.
    when (signingUserState) {
        is SignInViewModel.SigningUserState.AlternateProviderExistingUser -> {
            // The safe cast repeats the type check because signingUserState is a delegated
            // property, which Kotlin cannot smart-cast.
            when ((signingUserState as? SignInViewModel.SigningUserState.AlternateProviderExistingUser)
                ?.existingUserProfileState) {
                is SignInViewModel.ExistingUserProfileState.Found -> {
                    // Keyed on Unit, so the effect runs once while this branch stays in
                    // composition. If the state leaves this branch and later comes back to it, the
                    // effect runs again.
                    LaunchedEffect(Unit) {
                        signUpMethod?.let {
                            // The analytics call runs in a separate coroutine, so
                            // onSignInWithAlternateProviderSuccessful is called right away instead
                            // of waiting for it to finish.
                            coroutineScope.launch {
                                appAnalytics.signUpComplete(it)
                            }
                        }
                        // This is called whether or not signUpMethod is set, so success is
                        // reported even when sign-in was not started from a button on this page.
                        onSignInWithAlternateProviderSuccessful()
                    }
                }
                SignInViewModel.ExistingUserProfileState.NotFound -> {
                    // Also runs once per entry into this branch, so the caller is not notified
                    // again on each recomposition.
                    LaunchedEffect(Unit) {
                        onExistingUserNotFound()
                    }
                }
                null -> {
                }
                else -> {
                }
            }
        }
        SignInViewModel.SigningUserState.Done,
        SignInViewModel.SigningUserState.Failed,
        SignInViewModel.SigningUserState.Initial,
        SignInViewModel.SigningUserState.Processing,
        null
        -> {

        }
    }

    // When true, the page shows the create-account button and the "already have an account" link.
    // When false, it shows the sign-in button and the "new to" link. The value goes back to true
    // if the page leaves composition.
    var shouldShowSignUpButton by remember { mutableStateOf(true) }

    Box(
        modifier = Modifier.background(largeRadialGradient),
        contentAlignment = Alignment.TopStart
    ) {
        // Vertical scrolling keeps every button reachable on short screens. The status-bar padding
        // is built inside composed because it reads composition locals and remembered values.
        Column(
            modifier = Modifier
                // Pad the top of the content by the status bar insets
                .composed {
                    padding(
                        rememberInsetsPaddingValues(
                            insets = LocalWindowInsets.current.statusBars,
                            applyTop = true
                        )
                    )
                }
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Dismissing only calls onDismissed; closing the page is up to the caller.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(horizontal = 16.dp)
                    .clickable {
                        onDismissed()
                    },
                tint = Color.White
            )

            Spacer(modifier = Modifier.height(4.dp))

            InfoDialogHeader(
                stringResource(id = R.string.want_to_try_premium),
                Color.White
            )

            Spacer(modifier = Modifier.height(4.dp))

            SubheaderOne(
                stringResource(id = R.string.create_an_account_or_sign_in_to_get_free_weekly_credits),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color.White.copy(alpha = 0.6f),
                maxLines = 3,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(20.dp))

            Image(
                painter = painterResource(id = R.drawable.bg_try_premium_on_us_using_coins),
                contentDescription = "try premium banner",
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Only the email button depends on the toggle; the Google and Apple buttons are the
            // same in both modes.
            if (shouldShowSignUpButton) {
                LargeSecondaryButton(
                    text = stringResource(id = R.string.signup_with_email),
                    icon = null,
                    isEnabled = true,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    false
                ) {
                    onCreateAnAccountWithEmailClicked()
                }
            } else {
                LargeSecondaryButton(
                    text = stringResource(id = R.string.sign_in_with_email),
                    icon = null,
                    isEnabled = true,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    false
                ) {
                    onSignInWithEmailClicked()
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            LargeSecondaryButton(
                text = stringResource(id = R.string.continue_with_google),
                icon = R.drawable.ic_btn_google,
                isEnabled = true,
                modifier = Modifier.padding(horizontal = 16.dp),
                false
            ) {
                // The provider is recorded before the launch, so a later existing-user state logs
                // GOOGLE as the sign-up method.
                signUpMethod = Avo.SignUpMethod.GOOGLE
                // The number is passed as the contract's input, and the result comes back through
                // the launcher callback registered above.
                authResultLauncher.launch(233)
            }

            Spacer(modifier = Modifier.height(16.dp))

            val context = LocalContext.current

            LargeSecondaryButton(
                text = stringResource(id = R.string.continue_with_apple),
                icon = R.drawable.ic_black_logo_apple,
                isEnabled = true,
                modifier = Modifier.padding(horizontal = 16.dp),
                false
            ) {
                // If the context is not an Activity, the tap does nothing and signUpMethod keeps
                // its earlier value.
                val activity = context as? Activity ?: return@LargeSecondaryButton
                signUpMethod = Avo.SignUpMethod.APPLE
                // Unlike Google, the Apple result does not come through the launcher; it only
                // reaches this page through signingUserStateFlow.
                signInViewModel.signInWithApple(activity)
            }

            Spacer(modifier = Modifier.height(16.dp))

            when(shouldShowSignUpButton) {
                true -> {
                    ButtonText(
                        stringResource(id = R.string.already_have_an_account),
                        Color.White,
                        Modifier
                            .padding(horizontal = 16.dp)
                            .clickable {
                                // Switches to sign-in mode, and the recomposition swaps both the
                                // email button and this link.
                                shouldShowSignUpButton = false
                            },
                        TextAlign.Center
                    )
                }
                false -> {
                    ButtonText(
                        stringResource(id = R.string.new_to_dream),
                        Color.White,
                        Modifier
                            .clickable {
                                // Switches back to sign-up mode, so the create-account button
                                // shows again.
                                shouldShowSignUpButton = true
                            },
                        TextAlign.Center
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
