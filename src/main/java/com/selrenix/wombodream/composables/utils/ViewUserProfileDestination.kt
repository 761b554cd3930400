/*
 * Builds the user profile destination from the profile view model's selected user, self-profile
 * flag and its user and liked artwork paging flows, passed to the profile screen as lazy items.
 * Screen callbacks go to the view models and to navigation: premium, another profile and artwork
 * listing go through deduplicateNavigate with single-top launch, while back and report pop the
 * stack.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.FeedArtworkUser
import com.selrenix.wombodream.composables.screens.ViewUserProfileScreen
import com.selrenix.wombodream.composables.views.ReportArtworkReasonType
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ProfileContentViewModel
import kotlinx.coroutines.launch
import sh.avo.Avo

internal class ViewUserProfileDestination(
    private val profileContentViewModel: ProfileContentViewModel,
    private val navController: NavHostController,
    private val analytics: AppAnalytics,
    private val contentViewModel: DreamContentViewModel,
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // The scope is tied to this composition, so the analytics coroutine launched from it is
        // cancelled if the destination leaves composition.
        val coroutineScope = rememberCoroutineScope()
        val isViewingSelfProfile = profileContentViewModel.isViewingCurrentUserProfileStateFlow()

        // Throws if the profile view model has no selected feed user, so one must be selected
        // before navigating here.
        val selectedFeedArtworkUser = profileContentViewModel.selectedFeedUser!!
        // On report, this profile is popped first, and only then is the report filed with the
        // user, viewed source and reason.
        ViewUserProfileScreen(
            feedArtworkUser = selectedFeedArtworkUser,
            isCurrentUserProfileStateFlow = isViewingSelfProfile,
            userArtworks = profileContentViewModel.userArtworksPagingDataFlow.collectAsLazyPagingItems(),
            likedArtworks = profileContentViewModel.likedArtworksPagingDataFlow.collectAsLazyPagingItems(),
            onViewPremiumBenefits = {
                coroutineScope.launch {
                    // Logging runs in its own coroutine, so the navigation below starts at once
                    // instead of waiting for it.
                    analytics.getPremiumViewed(Avo.PremiumSource.PROFILE_PAGE_PREMIUM_ICON)
                }

                deduplicateNavigate(navBackStackEntry, navController, "dream_premium") {
                    // Single-top launch stops a repeated tap from stacking a second copy of the
                    // premium route when it is already on top.
                    launchSingleTop = true
                }
            },
            onProfileReported = { feedArtworkUser: FeedArtworkUser,
                                     reportArtworkReasonType: ReportArtworkReasonType,
                                     profileViewedSource: Avo.ProfileViewedSource ->
                navController.popBackStack()
                profileContentViewModel.reportProfile(feedArtworkUser, profileViewedSource, reportArtworkReasonType)
            },
            onUserLikedUnlikedEntryWithArtwork = profileContentViewModel::onUserLikedUnlikedEntryWithArtwork,
            onBackPressed = { navController.popBackStack() },
            openUserProfile = { selectedFeedArtworkUser, profileViewedSource ->
                profileContentViewModel.onProfileSelected(selectedFeedArtworkUser, profileViewedSource)

                deduplicateNavigate(
                    navBackStackEntry,
                    navController,
                    "feed_artwork_profile",
                ) {
                    // The new selection is passed to the profile view model before the navigation
                    // request is made.
                    launchSingleTop = true
                }
            },
            onArtworkClicked = { entryWithArtwork, analyticsArtistContent ->
                contentViewModel.onArtworkClicked(entryWithArtwork, analyticsArtistContent)

                deduplicateNavigate(
                    navBackStackEntry,
                    navController,
                    "artwork_listing",
                ) {
                    // The click is recorded in the content view model before the listing route is
                    // requested.
                    launchSingleTop = true
                }
            },
        )
    }
}
