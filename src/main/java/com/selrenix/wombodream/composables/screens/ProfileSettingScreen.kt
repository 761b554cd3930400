/*
 * Builds the profile settings screen: a modal bottom sheet layout wrapping a Scaffold with a top
 * bar, a logout bottom bar and the settings content. ProfileSettingScreen collects the profile and
 * membership flows, reads toggle values from the view model and keeps one nullable current-sheet
 * state that decides which sheet body is drawn. openBottomSheet sets that state before showing the
 * sheet, closeBottomSheet clears it after hiding, and any confirmed move to Hidden clears it too.
 * The reset-password sheet calls the view model, closes, then shows a snackbar, in that order.
 * ImageWithBottomButton draws the circular profile photo and a change-photo icon placed using the
 * image's measured height.
 */
package com.selrenix.wombodream.composables.screens

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.google.accompanist.insets.navigationBarsPadding
import com.google.modernstorage.permissions.RequestAccess
import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.component.element.FloatingButton
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.component.text.HeaderThree
import com.selrenix.wombodream.composables.screens.ProfileSettingScreenBottomSheetType.AcknowledgmentBottomSheet
import com.selrenix.wombodream.composables.screens.ProfileSettingScreenBottomSheetType.PremiumDarkModeBenefitSheet
import com.selrenix.wombodream.composables.screens.ProfileSettingScreenBottomSheetType.PremiumMultiOutputBenefitSheet
import com.selrenix.wombodream.composables.screens.ProfileSettingScreenBottomSheetType.ResetPasswordBottomSheet
import com.selrenix.wombodream.composables.utils.bottomCenterLayout
import com.selrenix.wombodream.composables.views.AcknowledgementBottomSheetContent
import com.selrenix.wombodream.composables.views.DetailTopAppBar
import com.selrenix.wombodream.composables.views.PremiumDarkModeBenefitBottomSheetContent
import com.selrenix.wombodream.composables.views.PremiumMultiOutputBenefitBottomSheetContent
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sh.avo.Avo

/**
 * Settings changes leave this screen only through the callbacks. The one view model action it
 * starts itself is the password reset. The back button first closes an open sheet and calls
 * onBackPressed only when no sheet is visible.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProfileSettingScreen(
    appAnalytics: AppAnalytics,
    contentViewModel: DreamContentViewModel,
    userProfileStateFlow: StateFlow<LocalUserProfile?>,
    onBackPressed: () -> Unit,
    onProfilePhotoChangeClicked: () -> Unit,
    onHapticFeedbackToggled: (Boolean) -> Unit,
    onDarkModeToggled: (Boolean) -> Unit,
    openDreamPremium: (Avo.PremiumSource) -> Unit,
    onMultiOutputToggled: (Boolean) -> Unit,
    onUserProfilePrivacyToggled: (Boolean) -> Unit,
    onLogoutClicked: () -> Unit,
) {
    // The State object is kept as well as the delegated value. LogoutOverlay and
    // ProfileSettingContent receive the State itself, while the unwrapped userProfile is read here
    // only for the reset-password email.
    val userProfileState = userProfileStateFlow.collectAsState()
    val userProfile by userProfileState
    // These three view model values are read on each composition and passed unchanged to
    // ProfileSettingContent; no collection or remembering happens here.
    val hapticFeedbackEnabled = contentViewModel.isHapticFeedbackEnabled
    val multiOutputEnabled = contentViewModel.isMultiOutputEnabled
    val dreamColorMode = contentViewModel.dreamColorMode
    val uriHandler = LocalUriHandler.current
    // Collected into a State and handed down as a State, so ProfileSettingContent reads the
    // membership itself.
    val userMembershipState = contentViewModel.membershipFlow.collectAsState()

    // region Bottom Sheet: ModalBottomSheetLayout
    // 1. For keeping track of current bottom sheet type
    val currentBottomSheet = remember { mutableStateOf<ProfileSettingScreenBottomSheetType?>(null) }
    // 2. Reset current bottom sheet when bottom sheet is closed
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                // Runs whenever the sheet is about to change state. Reaching Hidden by any path,
                // including a drag, resets the type so the content falls back to the null case.
                // Returning false for HalfExpanded, together with skipHalfExpanded, keeps the
                // sheet from resting half-open.
                currentBottomSheet.value = null
            }
            it != ModalBottomSheetValue.HalfExpanded
        },
        skipHalfExpanded = true
    )
    // 3. Coroutine scope
    val coroutineScope = rememberCoroutineScope()
    // 4. Bottom sheet open function
    val openBottomSheet: (ProfileSettingScreenBottomSheetType) -> Unit = {
        coroutineScope.launch {
            // The type is set before show() so the sheet already has its content when it animates
            // in. With the order reversed, the sheet would first appear with the placeholder
            // spacer.
            currentBottomSheet.value = it
            bottomSheetState.show()
        }
    }
    // 5. Bottom sheet close function
    val closeBottomSheet: () -> Unit = {
        coroutineScope.launch {
            // hide() suspends until the sheet is hidden, and only then is the type cleared. This
            // keeps the content from vanishing while the sheet is still sliding out.
            bottomSheetState.hide()
            currentBottomSheet.value = null
        }
    }
    // 6. Handle device back button press
    BackHandler(
        onBack = {
            if (bottomSheetState.isVisible) closeBottomSheet() else onBackPressed()
        }
    )
    // endregion

    val context = LocalContext.current
    // Launches the storage access request. The photo-change callback runs only when the result is
    // true; a denial does nothing. The launcher is handed to ProfileSettingContent rather than
    // used here.
    val requestAccessForProfilePicture =
        rememberLauncherForActivityResult(contract = RequestAccess()) { isAccessRequested ->
            if (isAccessRequested) {
                onProfilePhotoChangeClicked()
            }
        }
    // Snackbar
    val scaffoldState = rememberScaffoldState()

    // Sheet content is chosen from currentBottomSheet, so the sheet is only ever as current as
    // that state.
    DreamModalBottomSheetLayout(
        sheetContent = {
            when (currentBottomSheet.value) {
                // Each premium benefit sheet opens the premium screen with its own source value:
                // DARK_MODE here and MULTIPLE_OUTPUTS_SETTINGS_PAGE below.
                PremiumDarkModeBenefitSheet -> PremiumDarkModeBenefitBottomSheetContent(
                    openBenefitsPage = { openDreamPremium(Avo.PremiumSource.DARK_MODE) }
                )

                PremiumMultiOutputBenefitSheet -> PremiumMultiOutputBenefitBottomSheetContent(
                    openBenefitsPage = { openDreamPremium(Avo.PremiumSource.MULTIPLE_OUTPUTS_SETTINGS_PAGE) }
                )

                // The email comes from the latest profile value, so a profile update while the
                // sheet is open recomposes it with the new address.
                ResetPasswordBottomSheet -> ResetPasswordBottomSheetContent(
                    email = userProfile?.email ?: "",
                    onBottomSheetClosed = closeBottomSheet,
                    onSendInstructionsClicked = { emailAddress ->
                        coroutineScope.launch {
                            // Steps run in order inside one coroutine: the view model call, then
                            // close, then the snackbar. closeBottomSheet starts its own coroutine,
                            // so the hide animation runs alongside the snackbar. showSnackbar
                            // suspends this coroutine until the snackbar is dismissed.
                            contentViewModel.sendPasswordResetInstructions(emailAddress)
                            closeBottomSheet()
                            scaffoldState.snackbarHostState.showSnackbar(
                                context.getString(R.string.password_reset_email_sent)
                            )
                        }
                    }
                )

                // This sheet takes no parameters and has no close callback.
                AcknowledgmentBottomSheet -> AcknowledgementBottomSheetContent()

                // When no type is set, a 1dp spacer keeps the sheet's content non-empty.
                null -> Spacer(Modifier.height(1.dp))

                else -> {}
            }
        },
        sheetState = bottomSheetState,
    ) {
        // The snackbar host is bound to scaffoldState, the same state the reset flow posts to.
        // ProfileSettingContent returns a lambda that is then invoked with the Scaffold's padding
        // values.
        Scaffold(scaffoldState = scaffoldState,
            topBar = {
                ProfileSettingsTopBar(onBackPressed)
            },
            bottomBar = {
                LogoutOverlay(
                    userProfile = userProfileState,
                    onLogoutClicked = onLogoutClicked
                )
            },
            snackbarHost = { SnackbarHost(hostState = it) },
            backgroundColor = WomboDreamTheme.colors.surfaceColor,
            content = { paddingValues ->
                ProfileSettingContent(
                    openBottomSheet = openBottomSheet,
                    userProfile = userProfileState,
                    requestAccessForProfilePicture = requestAccessForProfilePicture,
                    onUserProfilePrivacyToggled = onUserProfilePrivacyToggled,
                    onHapticFeedbackToggled = onHapticFeedbackToggled,
                    isHapticFeedbackEnabled = hapticFeedbackEnabled,
                    userMembershipState = userMembershipState,
                    onMultiOutputToggled = onMultiOutputToggled,
                    isMultiOutputEnabled = multiOutputEnabled,
                    onDarkModeToggled = onDarkModeToggled,
                    dreamColorMode = dreamColorMode,
                    coroutineScope = coroutineScope,
                    uriHandler = uriHandler,
                    appAnalytics = appAnalytics
                )(paddingValues)
            })
    }
}

/**
 * Fixed 360dp-tall sheet. The button sends exactly the email it was given, since there is no field
 * for editing it. The close icon calls onBottomSheetClosed.
 */
@Composable
private fun ResetPasswordBottomSheetContent(
    email: String,
    onBottomSheetClosed: () -> Unit,
    onSendInstructionsClicked: (email: String) -> Unit
) {
    // The height is fixed rather than wrapping the content, so the Column below is centred within
    // whatever space the top and bottom bars leave.
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .height(360.dp),
        topBar = {
            DetailTopAppBar(
                stringResource(R.string.action_reset_password),
                endIcon1 = AppBarActionIcon(
                    iconResourceId = R.drawable.ic_close,
                    onClick = onBottomSheetClosed
                ),
                padding = PaddingValues(horizontal = 16.dp)
            )
        },
        bottomBar = {
            FloatingButton(
                text = stringResource(R.string.send_instructions),
                enabled = true,
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp),
                onClick = { onSendInstructionsClicked(email) }
            )
        },
        backgroundColor = WomboDreamTheme.colors.surfaceColor,
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(horizontal = 36.dp)
                    .padding(bottom = paddingValues.calculateBottomPadding()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The top spacer is 24dp, and the 32dp spacer below the email separates it from
                // the description.
                Spacer(Modifier.height(24.dp))
                // The email is shown at 30% of the primary text alpha, as read-only context.
                HeaderThree(text = email, color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.3f))
                Spacer(Modifier.height(32.dp))
                // The description is drawn at 70% alpha, centred, and cut at two lines.
                BodyOne(
                    text = stringResource(R.string.password_reset_description),
                    color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.7f),
                    maxLines = 2,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                // The Column's bottom padding comes from the Scaffold, so this last spacer sits
                // above the floating button rather than under it.
                Spacer(Modifier.height(16.dp))
            }
        }
    )
}

/**
 * The photo and the overlaid icon both call onChangePhotoClicked, so a tap on either one has the
 * same effect.
 */
@Composable
fun ImageWithBottomButton(
    userProfile: LocalUserProfile,
    onChangePhotoClicked: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Holds the image height in pixels. It starts at 0, so the icon is first laid out with 0.
        // Once onGloballyPositioned reports the real size, recomposition places the icon again.
        val imageHeight = remember { mutableStateOf(0) }
        // Memory and disk caching are both disabled, so each new request loads from
        // profileImageUrl instead of a cache. A failed load shows the default profile drawable.
        // The image is clipped to a 96dp circle and cropped to fill it.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(userProfile.profileImageUrl)
                    .crossfade(true)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .error(R.drawable.default_profile_picture)
                    .build()
            ),
            contentDescription = "profile picture",
            modifier = Modifier
                .size(96.dp)
                .clip(CircleShape)
                .onGloballyPositioned {
                    // size.height is in pixels, not dp. This is the value bottomCenterLayout
                    // receives below.
                    imageHeight.value = it.size.height
                }
                .clickable { onChangePhotoClicked() },
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
        // Color.Unspecified leaves the drawable's own colours untinted. bottomCenterLayout is
        // given the measured image height, which is 0 until the first measurement arrives.
        Icon(
            painter = painterResource(id = R.drawable.ic_change_photo),
            contentDescription = "change pfp",
            tint = Color.Unspecified,
            modifier = Modifier
                .bottomCenterLayout(imageHeight.value)
                .clickable { onChangePhotoClicked() },
        )
    }
}
