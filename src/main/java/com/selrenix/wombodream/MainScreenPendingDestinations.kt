package com.selrenix.wombodream

// The destinations whose screens are not in the build yet (build-excludes.txt names what each
// waits for). MainScreenContent takes them back, block by block, as their screens compile.

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.CreateDreamScreen
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.composables.screens.GalleryScreen
import com.selrenix.wombodream.composables.screens.ProfilePageState
import com.selrenix.wombodream.composables.screens.ViewGalleryArtworkScreen
import com.selrenix.wombodream.composables.utils.ArtworkListingRoute
import com.selrenix.wombodream.composables.utils.ChooseUsernameNavigation
import com.selrenix.wombodream.composables.utils.CreateDreamSelected
import com.selrenix.wombodream.composables.utils.CropInputImageDestination
import com.selrenix.wombodream.composables.utils.DreamMultiOutputProcessingNavigation
import com.selrenix.wombodream.composables.utils.DreamPremiumNavigation
import com.selrenix.wombodream.composables.utils.DreamPremiumSelectedAction
import com.selrenix.wombodream.composables.utils.InputImagePickerDestination
import com.selrenix.wombodream.composables.utils.ProfileImagePickerDestination
import com.selrenix.wombodream.composables.utils.SignUpWithEmailNavigation
import com.selrenix.wombodream.composables.utils.SignWithEmailNavigation
import com.selrenix.wombodream.composables.utils.StyleFeedRoute
import com.selrenix.wombodream.composables.utils.deduplicateNavigate
import com.selrenix.wombodream.creation.edit.EditWithTextViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ProfileContentViewModel
import com.selrenix.wombodream.datasource.userartworks.UserArtworkViewModel
import com.selrenix.wombodream.home.HomeFeedViewModel
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger

fun NavGraphBuilder.pendingDestinations(
    analytics: AppAnalytics,
    dreamPreferences: DreamPreferences,
    logger: Logger,
    navController: NavHostController,
    contentViewModel: DreamContentViewModel,
    profileContentViewModel: ProfileContentViewModel,
    userArtworkViewModel: UserArtworkViewModel,
    onModeToggled: (DreamColorMode) -> Unit,
    currentMode: DreamColorMode,
) {
    composable("profile_image_picker") {
        ProfileImagePickerDestination(contentViewModel, navController)(it)
    }
    composable("artwork_listing") {
        ArtworkListingRoute(contentViewModel, analytics, dreamPreferences, logger, navController, profileContentViewModel)(it)
    }
    composable("view_gallery_art") { backStackEntry ->
        val coroutineScope = rememberCoroutineScope()
        ViewGalleryArtworkScreen(
            appAnalytics = analytics,
            dreamPreferences = dreamPreferences,
            contentViewModel = contentViewModel,
            onDreamDeleted = { navController.popBackStack() },
            openBenefitsPage = DreamPremiumSelectedAction(coroutineScope, backStackEntry, navController, analytics),
            onBackPressed = { navController.popBackStack() }
        )
    }
    composable("style_feed") {
        StyleFeedRoute(contentViewModel, navController)(it)
    }
        composable("gallery") { backStackEntry ->
            val coroutineScope = rememberCoroutineScope()
            val homeFeedViewModel: HomeFeedViewModel = hiltViewModel()
            val shouldShowPremiumBenefits by contentViewModel.shouldShowPremiumBenefitsAfterOnBoarding.collectAsState()
            // The profile tab shows the signed-in user's profile and grids, or the signed-out page.
            val userProfile by userArtworkViewModel.userProfileStateFlow.collectAsState()
            val profilePageState = remember(userProfile) {
                userProfile?.let {
                    ProfilePageState.LoggedInUser(it, userArtworkViewModel.userArtworksPagingDataFlow, userArtworkViewModel.likedArtworksPagingDataFlow)
                } ?: ProfilePageState.LoggedOutUser
            }
            val flaggedProfileIds = remember { mutableStateListOf<String>() }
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
                openCreateDream = {},
                onCreateAnAccountWithEmailClicked = { navController.navigate("sign_up_with_email_entry") },
                onSignInWithEmailClicked = { navController.navigate("sign_with_email_entry") },
                openSettings = { navController.navigate("profile_setting") },
                onUserLikedUnlikedEntryWithArtwork = homeFeedViewModel::onUserLikedUnlikedEntryWithArtwork,
                onArtworkClicked = { entryWithArtwork, analyticsArtistContent ->
                    contentViewModel.onArtworkClicked(entryWithArtwork, analyticsArtistContent)
                    navController.navigate("artwork_listing") { launchSingleTop = true }
                },
                openCreateUsername = ChooseUsernameNavigation(backStackEntry, navController),
                openDreamPremium = DreamPremiumSelectedAction(coroutineScope, backStackEntry, navController, analytics),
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
}
