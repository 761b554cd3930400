/*
 * Shows the sign-in options and sends the user on according to the view model's alternate-provider
 * login state. The state comes from LiveData. While it is Processing, or Successful with a found
 * or missing profile, the screen shows progress, fires the success callback, or shows username
 * creation. It then returns early, before any button is built. Otherwise it shows a top bar and
 * email, Google and Apple buttons, and each button records its method in analytics. A failure
 * alert follows a flag on the view model that stays set until the user dismisses the alert.
 */
package com.selrenix.wombodream.composables.views

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.auth.AuthResultContract
import com.selrenix.wombodream.composables.utils.FailureAlert
import com.selrenix.wombodream.datasource.DreamContentViewModel
import kotlinx.coroutines.launch

@Composable
fun SignInScreenContent(
    contentViewModel: DreamContentViewModel,
    appAnalytics: AppAnalytics,
    onBackPressed: () -> Unit,
    onSignInClicked: () -> Unit,
    onSignInWithGoogleSuccessful: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val signInWithAlternateProviderState =
        contentViewModel.signingWithAlternateProviderLiveData.observeAsState()
    // The local state is seeded from the view model flag only when it is first remembered, so
    // later changes to the flag are not seen here. Dismissing the alert therefore clears both, so
    // that it does not come back when the screen re-enters composition.
    var showFailureAlert by remember { mutableStateOf(contentViewModel.failureEncounteredButNotAcknowledged) }

    // The alert is drawn on top of whatever content follows, not in place of it.
    if (showFailureAlert) {
        FailureAlert(
            alertTitle = stringResource(R.string.failed),
            onDismiss = {
                contentViewModel.failureEncounteredButNotAcknowledged = false
                showFailureAlert = false
            }
        )
    }

    when (val state = signInWithAlternateProviderState.value) {
        // Failed, null and any unlisted state fall through to the normal sign-in buttons below.
        DreamContentViewModel.AlternateProviderLoginState.Failed -> Unit
        DreamContentViewModel.AlternateProviderLoginState.Processing -> {
            // While authenticating, only the progress content is shown
            ProcessingContent(
                stringResource(R.string.authenticating)
            )
            // The early return skips the launcher registration and all the buttons for this
            // composition.
            return
        }
        is DreamContentViewModel.AlternateProviderLoginState.Successful -> {
            when (state.existingUserProfileState) {
                is DreamContentViewModel.ExistingUserProfileState.Found -> {
                    // With a Unit key the effect starts once while this branch stays in
                    // composition, so recomposition does not repeat the success callback; nothing
                    // is drawn meanwhile.
                    LaunchedEffect(Unit) {
                        coroutineScope.launch {
                            onSignInWithGoogleSuccessful.invoke()
                        }
                    }
                    return
                }
                // The provider sign-in succeeded but no profile exists, so a username must be
                // created before the same success callback runs.
                DreamContentViewModel.ExistingUserProfileState.NotFound -> {
                    // While creating a username, only that screen is shown.
                    CreateUsernameScreen(
                        contentViewModel = contentViewModel,
                        onUsernameCreated = { onSignInWithGoogleSuccessful.invoke() }
                    )
                    return
                }
                else -> Unit
            }
        }
        null -> Unit
        else -> Unit
    }

    // Only compositions that get past the state checks above reach this registration. The
    // completed task from the auth contract is passed straight to the view model's
    // signInWithGoogle.
    val authResultLauncher = rememberLauncherForActivityResult(
        contract = AuthResultContract()
    ) { completedTask ->
        contentViewModel.signInWithGoogle(completedTask)
    }

    DetailTopAppBar(
        title = stringResource(R.string.sign_in_to_dream),
        startIcon = AppBarActionIcon(
            iconResourceId = R.drawable.ic_back_arrow,
            onClick = onBackPressed
        )
    )

    Spacer(
        modifier = Modifier
            .height(16.dp)
    )

    // Email sign-in is handed to the caller, while the Google and Apple paths go through the view
    // model.
    WomboDreamButton(
        text = stringResource(R.string.sign_in_with_email),
        isEnabled = true,
        modifier = Modifier
            .fillMaxWidth(),
        onClick = {
            onSignInClicked.invoke()
            appAnalytics.storeIntermediaryState(AnalyticsStateKey.AuthenticationMethod, AnalyticsParameter.AuthenticationMethod.EMAIL)
        }
    )

    Spacer(
        modifier = Modifier
            .height(16.dp)
    )

    // Launching the auth contract starts Google sign-in, and its result comes back through the
    // launcher callback above.
    SignInButton(
        text = stringResource(R.string.continue_with_google),
        icon = painterResource(R.drawable.ic_btn_google),
        onClick = {
            authResultLauncher.launch(233)
            appAnalytics.storeIntermediaryState(AnalyticsStateKey.AuthenticationMethod, AnalyticsParameter.AuthenticationMethod.GOOGLE)
        }
    )

    Spacer(
        modifier = Modifier
            .height(16.dp)
    )

    // The context is read during composition, because a CompositionLocal can't be read inside the
    // click lambda.
    val context = LocalContext.current

    // If the context is not an Activity the click does nothing, and it also skips the analytics
    // record.
    SignInButton(
        text = stringResource(R.string.continue_with_apple),
        icon = painterResource(R.drawable.ic_black_logo_apple),
        onClick = {
            val parentActivity = context as? Activity ?: return@SignInButton

            contentViewModel.signInWithApple(parentActivity)
            appAnalytics.storeIntermediaryState(AnalyticsStateKey.AuthenticationMethod, AnalyticsParameter.AuthenticationMethod.APPLE)
        }
    )
}
