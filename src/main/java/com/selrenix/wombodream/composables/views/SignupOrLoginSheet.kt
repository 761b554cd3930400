/*
 * Shows the sign-in sheet used while publishing art. When the sheet is expanded, it asks the view
 * model to recheck whether the user is signed in, then reads three LiveData streams:
 * authentication, publishing and alternate-provider login. Anonymous users get a choice between
 * email sign-up, sign-in, Google and Apple, while a signed-in user, a found or newly created
 * profile, or a finished sign-in each call publishArt with the same request. Publishing progress
 * shows a processing view, success calls openGallery, and failure opens an alert gated by a local
 * flag and a view-model flag. The provider login state is checked before the authentication state
 * and returns early on success, so its screens take priority.
 */
package com.selrenix.wombodream.composables.views

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.auth.AuthResultContract
import com.selrenix.wombodream.composables.screens.SignInScreen
import com.selrenix.wombodream.composables.utils.FailureAlert
import com.selrenix.wombodream.datasource.DreamContentViewModel
import kotlinx.coroutines.launch

/**
 * The same publishArtRequest is passed to every publish path, onCloseBottomSheet is wired only to
 * the close icon, and openGallery runs once after the Published state arrives.
 */
@Composable
fun SignupOrLoginSheet(
    contentViewModel: DreamContentViewModel,
    isCollapsed: Boolean,
    appAnalytics: AppAnalytics,
    publishArtRequest: PublishArtRequest,
    onCloseBottomSheet: () -> Unit,
    openGallery: () -> Unit
) {
    // Because this return comes before the observeAsState and remember calls, those observers and
    // the remembered flags below exist only while the sheet is expanded.
    if (isCollapsed) // if collapsed no need to process anything, so leaving this bottomsheet
        return

    val userAuthenticationState by contentViewModel.userAuthenticationStateLiveData.observeAsState()
    val publishingArtState by contentViewModel.publishingArtStateLiveData.observeAsState()

    val alternateProviderLoginState by contentViewModel.signingWithAlternateProviderLiveData.observeAsState()

    val coroutineScope = rememberCoroutineScope()

    // Past the early return isCollapsed is always false, so this check runs once each time the
    // sheet enters composition expanded.
    LaunchedEffect(isCollapsed) {
        coroutineScope.launch {
            contentViewModel.checkUserAuthenticationState()
        }
    }

    // The alert needs both this flag and failureEncounteredButNotAcknowledged to be true.
    var openFailureAlert by remember { mutableStateOf(false) }

    // Dismissing clears both flags, and the view-model flag keeps the alert closed even though a
    // Failed state that is still emitted sets openFailureAlert back to true on every
    // recomposition.
    if (openFailureAlert && contentViewModel.failureEncounteredButNotAcknowledged)
        FailureAlert(stringResource(R.string.failed_to_publish)) {
            openFailureAlert = false
            contentViewModel.failureEncounteredButNotAcknowledged = false
        }

    when (publishingArtState) {
        // This assignment happens during composition and repeats on each recomposition while the
        // state stays Failed.
        DreamContentViewModel.PublishingArtState.Failed -> openFailureAlert = true
        // LaunchedEffect(Unit) calls openGallery once per entry of this branch into composition,
        // not on every recomposition.
        DreamContentViewModel.PublishingArtState.Published ->
            LaunchedEffect(Unit) {
                openGallery()
            }
        DreamContentViewModel.PublishingArtState.Publishing ->
            ProcessingContent(stringResource(R.string.publishing))
        else -> {}
    }

    // Evaluated before userAuthenticationState, so provider progress and profile screens replace
    // the account-choice UI.
    alternateProviderLoginState.let {
        when (it) {
            // A failed provider login clears the local alert flag instead of opening an alert.
            DreamContentViewModel.AlternateProviderLoginState.Failed -> openFailureAlert = false
            DreamContentViewModel.AlternateProviderLoginState.Processing -> {
                ProcessingContent(stringResource(R.string.authenticating))
            }
            is DreamContentViewModel.AlternateProviderLoginState.Successful -> {
                // NotFound means a username must be created first, so publishing waits for the
                // onUsernameCreated callback, while Found starts publishing as soon as this branch
                // enters composition.
                when (it.existingUserProfileState) {
                    DreamContentViewModel.ExistingUserProfileState.NotFound ->
                        CreateUsernameScreen(contentViewModel, onUsernameCreated = {
                            contentViewModel.publishArt(publishArtRequest)
                        })
                    is DreamContentViewModel.ExistingUserProfileState.Found ->
                        LaunchedEffect(Unit) {
                            coroutineScope.launch {
                                contentViewModel.publishArt(publishArtRequest)
                            }
                        }
                    else -> {}
                }

                // Returning here skips the authentication-state UI below, so the Authenticated
                // branch cannot start a second publishArt call even when both states hold.
                return
            }
            else -> {}
        }
    }

    // A null value before the first LiveData emission, and any other state, render nothing.
    when (userAuthenticationState) {
        DreamContentViewModel.UserAuthenticationState.Anonymous -> {
            // Records the screen display once each time the Anonymous branch enters composition.
            LaunchedEffect(Unit) {
                appAnalytics.registerScreenDisplayed(AnalyticsParameter.AuthenticationSource.Publish)
            }

            // These flags pick which sub-screen fills the column, and each sub-screen's back
            // callback resets its own flag to return to the choice list.
            var shouldShowEmailSignUp by remember { mutableStateOf(false) }
            var shouldShowSignIn by remember { mutableStateOf(false) }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // If both flags were somehow true, email sign-up wins because it is tested first.
                when {
                    shouldShowEmailSignUp ->
                        EnterEmailScreen(contentViewModel, publishArtRequest) {
                            shouldShowEmailSignUp = false
                        }
                    // The third argument clears the flag to go back, and the fourth publishes the
                    // art after a successful sign-in.
                    shouldShowSignIn -> SignInScreen(contentViewModel, appAnalytics, {
                        shouldShowSignIn = false
                    }, {
                        contentViewModel.publishArt(publishArtRequest)
                    })
                    else -> {
                        // Stores Publish as the authentication source in intermediary analytics
                        // state each time the choice list enters composition.
                        LaunchedEffect(Unit) {
                            appAnalytics.storeIntermediaryState(
                                AnalyticsStateKey.AuthenticationSource,
                                AnalyticsParameter.AuthenticationSource.Publish
                            )
                        }

                        DetailTopAppBar(
                            title = "", endIcon1 = AppBarActionIcon(R.drawable.ic_close, onCloseBottomSheet)
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            text = stringResource(R.string.make_an_account),
                            fontSize = 32.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )

                        Text(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            text = stringResource(R.string.wombo_dream_account_text),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        WomboDreamButton(
                            stringResource(R.string.signup_with_email),
                            true,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // The method is recorded before switching screens, so it is stored
                            // even if the user backs out of the email screen.
                            appAnalytics.storeIntermediaryState(
                                AnalyticsStateKey.AuthenticationMethod,
                                AnalyticsParameter.AuthenticationMethod.EMAIL
                            )

                            shouldShowEmailSignUp = true
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        // The launcher has to be registered during composition so the click
                        // handler can call launch later; its result goes straight to
                        // signInWithGoogle.
                        val authResultLauncher =
                            rememberLauncherForActivityResult(
                                AuthResultContract()
                            ) { task ->
                                contentViewModel.signInWithGoogle(task)
                            }

                        SignInButton(
                            text = stringResource(R.string.continue_with_google),
                            icon = painterResource(id = R.drawable.ic_btn_google),
                        ) {
                            appAnalytics.storeIntermediaryState(
                                AnalyticsStateKey.AuthenticationMethod,
                                AnalyticsParameter.AuthenticationMethod.GOOGLE
                            )

                            authResultLauncher.launch(444)
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        // The context is read here because CompositionLocal values cannot be read
                        // inside the click lambda.
                        val context = LocalContext.current

                        SignInButton(
                            text = stringResource(R.string.continue_with_apple),
                            icon = painterResource(id = R.drawable.ic_black_logo_apple),
                        ) {
                            // If the context is not an Activity, the click returns before
                            // recording analytics or starting Apple sign-in.
                            val activity = context as? Activity ?: return@SignInButton

                            appAnalytics.storeIntermediaryState(
                                AnalyticsStateKey.AuthenticationMethod,
                                AnalyticsParameter.AuthenticationMethod.APPLE
                            )

                            contentViewModel.signInWithApple(activity)
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        // Tapping this text sets shouldShowSignIn, which swaps the choice list for
                        // SignInScreen on the next recomposition.
                        Text(
                            modifier = Modifier.fillMaxWidth(1f).clickable {
                                shouldShowSignIn = true
                            },
                            textAlign = TextAlign.Center,
                            text = stringResource(R.string.already_have_an_account),
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 16.sp,
                            color = Color.White
                        )
                    }
                }

                // This spacer and the terms content sit outside the when, so they appear under
                // whichever sub-screen is showing.
                Spacer(modifier = Modifier.height(16.dp))

                TermsAndPrivacyPolicyContent()
            }
        }
        DreamContentViewModel.UserAuthenticationState.Authenticated -> {
            // A user who is already authenticated triggers publishing once with no visible UI, and
            // the Publishing state then drives the processing view above.
            LaunchedEffect(Unit) {
                coroutineScope.launch {
                    contentViewModel.publishArt(publishArtRequest)
                }
            }
        }
        else -> {
        }
    }
}
