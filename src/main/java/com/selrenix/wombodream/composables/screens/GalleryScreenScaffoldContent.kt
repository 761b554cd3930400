/*
 * Supplies the body of a scaffold as a composable lambda that receives the scaffold's padding. On
 * each composition it reads isHomePageSelected and renders either the dream feed or the profile
 * page. Both screens get the same padding, analytics, settings, profile and artwork callbacks.
 * Some callbacks are first wrapped in small handler objects built from the received callbacks,
 * state or view model. Because it reads MutableState and State values during composition, a change
 * to the selected page or to membership recomposes it and can swap or update the shown screen.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.selrenix.wombodream.analytics.AnalyticsArtistContent
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.home.DreamFeedScreen
import com.selrenix.wombodream.home.HomeFeedPageState
import com.selrenix.wombodream.util.Logger
import sh.avo.Avo

/**
 * Keeps every piece of screen state and each callback as a constructor field, so one instance can
 * be passed wherever a composable (PaddingValues) lambda is expected. Only currentMode is publicly
 * readable.
 */
internal class GalleryScreenScaffoldContent(
    private val isHomePageSelected: MutableState<Boolean>,
    private val homeColumnState: ScrollState,
    private val appAnalytics: AppAnalytics,
    private val homeFeedPageState: HomeFeedPageState,
    val currentMode: DreamColorMode,
    private val openSettings: () -> Unit,
    private val openDreamPremium: (Avo.PremiumSource) -> Unit,
    private val onModeToggled: (newMode: DreamColorMode) -> Unit,
    private val openBottomSheet: (GalleryScreenBottomSheetType) -> Unit,
    private val openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    private val onArtworkClicked: (EntryWithArtwork<out Entry>, AnalyticsArtistContent) -> Unit,
    private val profilePageState: ProfilePageState,
    private val logger: Logger,
    private val contentViewModel: DreamContentViewModel,
    private val onUserLikedUnlikedEntryWithArtwork: (entryWithArtwork: EntryWithArtwork<out Entry>, likeState: AnalyticsPaintLikedInfo) -> Unit,
    private val onCreateAnAccountWithEmailClicked: () -> Unit,
    private val onSignInWithEmailClicked: () -> Unit,
    private val isBottomBarVisible: MutableState<Boolean>,
    private val openCreateUsername: () -> Unit,
    private val openNotification: () -> Unit,
    private val userMembershipState: State<Membership>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(scaffoldPaddingValues: PaddingValues) {
        // Reading the value here ties this composition to the flag, so flipping it switches
        // between the feed and the profile page.
        if (isHomePageSelected.value) {
            // Premium status is read from userMembershipState at composition time. The premium
            // sheet opener is remembered keyed on openBottomSheet, so it is rebuilt only when that
            // callback changes. The like handler is created anew on every recomposition.
            DreamFeedScreen(
                homeColumnState = homeColumnState,
                appAnalytics = appAnalytics,
                homeFeedPageState = homeFeedPageState,
                paddingValues = scaffoldPaddingValues,
                isPremiumUser = userMembershipState.value.isPremiumMember,
                currentMode = currentMode,
                openSettings = openSettings,
                openDreamPremium = openDreamPremium,
                onModeToggled = onModeToggled,
                openPremiumDarkModeBenefitBottomSheet = remember(openBottomSheet) { GalleryPremiumSheetOpener(openBottomSheet) },
                openUserProfile = openUserProfile,
                onUserLikedUnlikedEntryWithArtwork = GalleryLikeHandler(
                    profilePageState,
                    onUserLikedUnlikedEntryWithArtwork,
                    openBottomSheet,
                ),
                onArtworkClicked = onArtworkClicked,
            )
        } else {
            // The back press goes to a selector built from contentViewModel. The bottom bar
            // handler is remembered keyed on isBottomBarVisible. When no existing user is found,
            // the screen calls openCreateUsername.
            ProfilePageScreen(
                profilePageState = profilePageState,
                appAnalytics = appAnalytics,
                logger = logger,
                contentViewModel = contentViewModel,
                paddingValues = scaffoldPaddingValues,
                onBackPressed = GalleryHomePageSelector(contentViewModel),
                openSettings = openSettings,
                onUserLikedUnlikedDream = onUserLikedUnlikedEntryWithArtwork,
                onArtworkClicked = onArtworkClicked,
                onCreateAnAccountWithEmailClicked = onCreateAnAccountWithEmailClicked,
                onSignInWithEmailClicked = onSignInWithEmailClicked,
                onSignInBottomSheetStateChanged = remember(isBottomBarVisible) { GalleryBottomBarVisibilityHandler(isBottomBarVisible) },
                onExistingUserNotFound = openCreateUsername,
                openUserProfile = openUserProfile,
                openNotification = openNotification
            )
        }
    }
}
