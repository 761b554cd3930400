/*
 * Builds the app's whole Compose UI: a theme whose darkness follows the chosen colour mode, window
 * insets, and one navigation graph that starts at splash and maps each string route to its screen.
 * View models needed across screens are resolved once above the graph and passed down, so a screen
 * that writes a selection and the screen it navigates to read the same object. View models used by
 * only one screen are resolved inside that destination. All navigation goes through the one
 * remembered controller, either in the lambdas here or through the destination helpers it is
 * handed to. It also turns notification data into a UserArtwork for the gallery viewer.
 */
package com.selrenix.wombodream

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateListOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.insets.ProvideWindowInsets
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.NotificationData
import com.selrenix.wombodream.api.model.UserArtwork
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.composables.screens.DreamProcessingScreen
import com.selrenix.wombodream.composables.screens.navigateToDreamResult
import com.selrenix.wombodream.composables.screens.NotificationPageScreen
import com.selrenix.wombodream.composables.screens.ArtworkClickHandler
import com.selrenix.wombodream.composables.screens.GalleryScreen
import com.selrenix.wombodream.composables.screens.ProfilePageState
import com.selrenix.wombodream.composables.utils.NavigationSplashContent
import com.selrenix.wombodream.composables.utils.ViewUserProfileDestination
import com.selrenix.wombodream.composables.utils.ProfileSettingsDestination
import com.selrenix.wombodream.composables.utils.ProfileImagePickerDestination
import com.selrenix.wombodream.composables.screens.SignUpEmailEntryScreen
import com.selrenix.wombodream.composables.screens.ViewGalleryArtworkScreen
import com.selrenix.wombodream.composables.utils.ChooseUsernameNavigation
import com.selrenix.wombodream.composables.utils.CreateDreamUsernameDestination
import com.selrenix.wombodream.composables.utils.DreamMultiOutputGridEntry
import com.selrenix.wombodream.composables.utils.DreamPremiumCongratsDestination
import com.selrenix.wombodream.composables.utils.DreamPremiumSelectedAction
import com.selrenix.wombodream.composables.utils.CreateDreamSelected
import com.selrenix.wombodream.composables.utils.DreamResultRoute
import com.selrenix.wombodream.composables.utils.HomeScreenDestination
import com.selrenix.wombodream.composables.utils.PremiumRoute
import com.selrenix.wombodream.composables.utils.SignInWithEmailDestination
import com.selrenix.wombodream.composables.utils.StyleFeedRoute
import com.selrenix.wombodream.composables.utils.ArtworkListingRoute
import com.selrenix.wombodream.composables.views.PasswordResetConfirmationPage
import com.selrenix.wombodream.composables.screens.CreateDreamScreen
import com.selrenix.wombodream.composables.utils.CropInputImageDestination
import com.selrenix.wombodream.composables.utils.DreamMultiOutputProcessingNavigation
import com.selrenix.wombodream.composables.utils.DreamPremiumNavigation
import com.selrenix.wombodream.composables.utils.InputImagePickerDestination
import com.selrenix.wombodream.composables.utils.SignUpWithEmailNavigation
import com.selrenix.wombodream.composables.utils.SignWithEmailNavigation
import com.selrenix.wombodream.composables.utils.deduplicateNavigate
import com.selrenix.wombodream.creation.edit.EditWithTextViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.PremiumMembershipViewModel
import com.selrenix.wombodream.datasource.ProfileContentViewModel
import com.selrenix.wombodream.datasource.userartworks.UserArtworkViewModel
import com.selrenix.wombodream.home.HomeFeedViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import kotlinx.coroutines.launch
import androidx.compose.ui.platform.LocalContext
import android.app.Activity
import sh.avo.Avo

/**
 * The app's root: the theme for the chosen colour mode around the navigation graph. The content
 * view model is taken here, from the activity, so every destination shares one instance.
 */
@Composable
fun MainScreenContent(
    analytics: AppAnalytics,
    dreamPreferences: DreamPreferences,
    logger: Logger,
) {
    // Remembered across recompositions, so every route lambda below navigates with the same
    // controller and back stack.
    val navController = rememberNavController()
    // Read only by the gallery's back action, which finishes the activity; because of the safe
    // cast, a context that is not itself an Activity leaves that back action doing nothing.
    val context = LocalContext.current
    val contentViewModel: DreamContentViewModel = hiltViewModel()
    // Shared like the content view model: the page that picks a user and feed_artwork_profile
    // must see the same selection.
    val profileContentViewModel: ProfileContentViewModel = hiltViewModel()
    // Activity-scoped as well: its userProfileStateFlow feeds both profile_setting and the
    // gallery's profile tab, so both show the same signed-in profile.
    val userArtworkViewModel: UserArtworkViewModel = hiltViewModel()
    // One instance for dream_premium and its confirmation: dismissing the confirmation clears the
    // flag that the premium page watches to open it.
    val premiumMembershipViewModel: PremiumMembershipViewModel = hiltViewModel()

    // The mode the user chose last; the settings and gallery toggles write it, and the theme
    // follows at once.
    var currentMode by remember { mutableStateOf(dreamPreferences.dreamColorMode) }
    // Changes only the in-memory mode; the gallery's toggle also calls
    // contentViewModel.onDarkModeToggled, while profile_setting receives this lambda as it is. The
    // starting value is read from dreamPreferences on first composition only.
    val onModeToggled: (DreamColorMode) -> Unit = { currentMode = it }

    // SYSTEM reads isSystemInDarkTheme: with SYSTEM chosen on a device in night mode this is true,
    // and a later change of the device setting recomposes into the light theme. DARK_MODE and
    // LIGHT_MODE ignore the device.
    val isDarkModeEnabled = when (currentMode) {
        DreamColorMode.DARK_MODE -> true
        DreamColorMode.LIGHT_MODE -> false
        DreamColorMode.SYSTEM -> isSystemInDarkTheme()
    }

    WomboDreamTheme(isDarkModeEnabled) {
        // Screens read LocalWindowInsets for their system bar padding.
        ProvideWindowInsets {
            // Routes are plain strings with no arguments, so a screen's input is put into a shared
            // view model before navigating, as onArtworkClicked and openUserProfile do in gallery.
            NavHost(navController = navController, startDestination = "splash") {
                composable("splash") {
                    // Like most routes below, the helper is called with its dependencies and the
                    // value it returns is invoked at once with this route's back-stack entry.
                    NavigationSplashContent(contentViewModel, navController, analytics)(it)
                }
                composable("feed_artwork_profile") {
                    ViewUserProfileDestination(profileContentViewModel, navController, analytics, contentViewModel)(it)
                }
                composable("profile_setting") {
                    // Gets the profile as a StateFlow rather than a collected value, together with
                    // the plain onModeToggled lambda.
                    ProfileSettingsDestination(
                        analytics,
                        contentViewModel,
                        profileContentViewModel,
                        userArtworkViewModel.userProfileStateFlow,
                        navController,
                        onModeToggled
                    )(it)
                }
                composable("profile_image_picker") {
                    ProfileImagePickerDestination(contentViewModel, navController)(it)
                }
                composable("notification") {
                    // A notification tells of a like on the member's own artwork: it opens in the gallery viewer.
                    NotificationPageScreen(
                        openViewGalleryArt = { notification, index, _ ->
                            notification.toUserArtwork()?.let {
                                // Reached only for notifications whose artworkId parses as an Int,
                                // since toUserArtwork returns null otherwise and the click is then
                                // dropped. The index the screen passes is forwarded as it is, and
                                // the third argument is ignored.
                                ArtworkClickHandler(contentViewModel, index) { navController.navigate("view_gallery_art") }(it)
                            }
                        },
                        onBackPressed = { navController.popBackStack() }
                    )
                }
                composable("home") {
                    HomeScreenDestination(analytics, dreamPreferences, navController, contentViewModel, logger)(it)
                }
                composable("gallery") { backStackEntry ->
                    val coroutineScope = rememberCoroutineScope()
                    // Resolved inside the destination, so hiltViewModel scopes it to this
                    // back-stack entry: gallery gets a fresh home feed model when it is pushed
                    // anew and loses it when popped, unlike the shared models above.
                    val homeFeedViewModel: HomeFeedViewModel = hiltViewModel()
                    // Collected here and handed to GalleryScreen; the flag is cleared through
                    // onPremiumBenefitsShownAfterOnboarding, which openDreamPremium calls when the
                    // source is APP_OPEN.
                    val shouldShowPremiumBenefits by contentViewModel.shouldShowPremiumBenefitsAfterOnBoarding.collectAsState()
                    // The profile tab shows the signed-in user's profile and grids, or the signed-out page.
                    val userProfile by userArtworkViewModel.userProfileStateFlow.collectAsState()
                    // Keyed on the profile value, so the page state is rebuilt only when the
                    // profile changes, e.g. from null (LoggedOutUser) to a signed-in profile
                    // (LoggedInUser with its artworks and liked artworks).
                    val profilePageState = remember(userProfile) {
                        userProfile?.let {
                            ProfilePageState.LoggedInUser(it, userArtworkViewModel.userArtworksPagingDataFlow, userArtworkViewModel.likedArtworksPagingDataFlow)
                        } ?: ProfilePageState.LoggedOutUser
                    }
                    // A plain remember, not saveable: the snapshot list lasts only while gallery
                    // stays composed and starts empty when the destination is composed again. Any
                    // change to it recomposes its readers.
                    val flaggedProfileIds = remember { mutableStateListOf<String>() }
                    // Both openCreateUsername and onExistingUserNotFound lead to username
                    // selection through ChooseUsernameNavigation. openCreateDream invokes
                    // CreateDreamSelected with two nulls, and the mode toggle informs
                    // contentViewModel before it updates the theme.
                    GalleryScreen(
                        currentMode = currentMode,
                        appAnalytics = analytics,
                        shouldShowPremiumBenefits = shouldShowPremiumBenefits,
                        logger = logger,
                        dreamPreferences = dreamPreferences,
                        contentViewModel = contentViewModel,
                        homeFeedPageState = homeFeedViewModel.homeFeedPageState,
                        profilePageState = profilePageState,
                        flaggedProfileIds = flaggedProfileIds,
                        openCreateDream = { CreateDreamSelected(contentViewModel, backStackEntry, navController)(null, null) },
                        onCreateAnAccountWithEmailClicked = { navController.navigate("sign_up_with_email_entry") },
                        onSignInWithEmailClicked = { navController.navigate("sign_with_email_entry") },
                        openSettings = { navController.navigate("profile_setting") },
                        onUserLikedUnlikedEntryWithArtwork = homeFeedViewModel::onUserLikedUnlikedEntryWithArtwork,
                        onArtworkClicked = { entryWithArtwork, analyticsArtistContent ->
                            contentViewModel.onArtworkClicked(entryWithArtwork, analyticsArtistContent)
                            navController.navigate("artwork_listing") { launchSingleTop = true }
                        },
                        openCreateUsername = ChooseUsernameNavigation(backStackEntry, navController),
                        openDreamPremium = { premiumSource ->
                            // The paywall the gallery opens by itself after onboarding is shown once.
                            if (premiumSource == Avo.PremiumSource.APP_OPEN) contentViewModel.onPremiumBenefitsShownAfterOnboarding()
                            DreamPremiumSelectedAction(coroutineScope, backStackEntry, navController, analytics)(premiumSource)
                        },
                        onBackPressed = { (context as? Activity)?.finish() },
                        onModeToggled = { mode ->
                            contentViewModel.onDarkModeToggled(mode)
                            onModeToggled(mode)
                        },
                        onExistingUserNotFound = ChooseUsernameNavigation(backStackEntry, navController),
                        openUserProfile = { feedArtworkUser, profileViewedSource ->
                            profileContentViewModel.onProfileSelected(feedArtworkUser, profileViewedSource)
                            navController.navigate("feed_artwork_profile") { launchSingleTop = true }
                        },
                        openNotification = { navController.navigate("notification") }
                    )
                }
                composable("sign_up_with_email_entry") {
                    // A successful sign-up goes on to username selection through the same helper
                    // the gallery uses.
                    SignUpEmailEntryScreen(
                        onBackPressed = { navController.popBackStack() },
                        onSignUpSuccessful = ChooseUsernameNavigation(it, navController),
                    )
                }
                composable("sign_with_email_entry") {
                    SignInWithEmailDestination(navController, analytics)(it)
                }
                composable("password_reset_confirmation_page") {
                    // The confirmation page has one action, which returns to the previous screen.
                    PasswordResetConfirmationPage { navController.popBackStack() }
                }
                composable("choose_a_username") {
                    CreateDreamUsernameDestination(contentViewModel, navController)(it)
                }
                composable("dream_premium") {
                    PremiumRoute(premiumMembershipViewModel, analytics, logger, navController, contentViewModel)(it)
                }
                composable("dream_premium_purchase_confirmation") {
                    DreamPremiumCongratsDestination(premiumMembershipViewModel, navController)(it)
                }
                composable("create_dream") { backStackEntry ->
                    val scope = rememberCoroutineScope()
                    // Collected from the shared content model that input_image_picker and
                    // crop_input_image also receive, so whatever they write there is reflected
                    // here.
                    val dreamCreationState by contentViewModel.dreamCreationState.collectAsState()
                    // Entry-scoped like the home feed model: the edit-with-text state lives only
                    // as long as this create_dream entry.
                    val editWithTextViewModel: EditWithTextViewModel = hiltViewModel()
                    val editWithTextState by editWithTextViewModel.editWithTextState.collectAsState()
                    // Navigation to processing, premium, sign-up, sign-in and username selection
                    // goes through helpers built from this entry and the controller.
                    CreateDreamScreen(
                        dreamCreationState = dreamCreationState,
                        appAnalytics = analytics,
                        contentViewModel = contentViewModel,
                        logger = logger,
                        editWithTextState = editWithTextState,
                        onBackPressed = { navController.popBackStack() },
                        onUseAsInputImage = {},
                        openDreamProcessing = DreamMultiOutputProcessingNavigation(backStackEntry, navController),
                        onSelectImageClicked = {
                            backStackEntry.deduplicateNavigate(navController, "input_image_picker") {
                                // With launchSingleTop, a picker already on top of the back stack
                                // is reused rather than pushed a second time.
                                launchSingleTop = true
                            }
                        },
                        onAddMask = {},
                        openDreamPremium = DreamPremiumNavigation(scope, backStackEntry, navController, analytics),
                        onCreateAnAccountWithEmailClicked = SignUpWithEmailNavigation(backStackEntry, navController),
                        onSignInWithEmailClicked = SignWithEmailNavigation(backStackEntry, navController),
                        onExistingUserNotFound = ChooseUsernameNavigation(backStackEntry, navController),
                        onMaskRemoved = {},
                    )
                }
                composable("input_image_picker") {
                    InputImagePickerDestination(contentViewModel, navController)(it)
                }
                composable("crop_input_image") {
                    CropInputImageDestination(contentViewModel, navController)(it)
                }
                composable("artwork_listing") {
                    // Receives the profile model as well as the content model, the same instances
                    // that feed_artwork_profile reads.
                    ArtworkListingRoute(contentViewModel, analytics, dreamPreferences, logger, navController, profileContentViewModel)(it)
                }
                composable("style_feed") {
                    StyleFeedRoute(contentViewModel, navController)(it)
                }
                composable("view_gallery_art") { backStackEntry ->
                    val coroutineScope = rememberCoroutineScope()
                    // Deleting the dream and pressing back both pop this viewer; the premium page
                    // is reached through the helper bound to this entry's coroutine scope.
                    ViewGalleryArtworkScreen(
                        appAnalytics = analytics,
                        dreamPreferences = dreamPreferences,
                        contentViewModel = contentViewModel,
                        onDreamDeleted = { navController.popBackStack() },
                        openBenefitsPage = DreamPremiumSelectedAction(coroutineScope, backStackEntry, navController, analytics),
                        onBackPressed = { navController.popBackStack() }
                    )
                }
                composable("dream_multi_output_processing") {
                    DreamMultiOutputGridEntry(contentViewModel, analytics, navController)(it)
                }
                composable("dream_processing") { backStackEntry ->
                    val coroutineScope = rememberCoroutineScope()
                    // Shares the activity-scoped premium model with dream_premium and its
                    // confirmation. openDreamResult runs the suspending navigateToDreamResult in
                    // this destination's scope, which is cancelled if the destination leaves
                    // composition first.
                    DreamProcessingScreen(
                        premiumMembershipViewModel = premiumMembershipViewModel,
                        contentViewModel = contentViewModel,
                        openDreamPremiumBenefits = DreamPremiumSelectedAction(coroutineScope, backStackEntry, navController, analytics),
                        openDreamResult = { coroutineScope.launch { navigateToDreamResult(navController) } },
                        onBackPressed = { navController.popBackStack() },
                    )
                }
                composable("dream_result") {
                    // The bare hiltViewModel() argument is resolved inside the destination, so it
                    // is scoped to this dream_result entry; its type is the one DreamResultRoute
                    // declares for that parameter.
                    DreamResultRoute(analytics, hiltViewModel(), contentViewModel, dreamPreferences, logger, navController)(it)
                }
            }
        }
    }
}

/**
 * The notified artwork as the user's own; a notification carries no dates of the artwork, so both are the notification's.
 * Null for a notification without an artwork (only likes carry one).
 */
private fun NotificationData.toUserArtwork(): UserArtwork? = artworkId.toIntOrNull()?.let { id ->
    UserArtwork(
        artworkId = id,
        name = artworkName,
        userId = userId,
        taskId = taskId,
        imageUrl = imageUrl,
        prompt = prompt ?: "",
        promptVisible = promptVisible,
        tradingCardUrl = tradingCardUrl,
        updatedAt = notificationCreatedAt,
        createdAt = notificationCreatedAt,
        artworkStyleId = artworkStyleId,
        artworkStyleName = artworkStyleName,
        artworkStylePhotoUrl = artworkStylePhotoUrl,
        artworkStyleIsPremium = artworkStyleIsPremium,
        artworkStyleModelType = artworkStyleModelType
    )
}
