/*
 * Binds the artwork listing screen into navigation. Each call to invoke reads the listing state
 * from DreamContentViewModel and gives ArtworkListingScreen a set of callbacks. Most callbacks
 * first tell a view model what the user chose and only then navigate, so the view model is updated
 * before the next destination opens. The profile page and create_dream are opened through
 * deduplicateNavigate with the current back stack entry. Deletion and back both pop the stack.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.ArtworkListingScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ProfileContentViewModel
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import sh.avo.Avo

/**
 * Holds the view models, preferences and navigation controller that the callbacks built in invoke
 * close over, and keeps no state of its own.
 */
class ArtworkListingRoute(
    private val contentViewModel: DreamContentViewModel,
    private val analytics: AppAnalytics,
    private val dreamPreferences: DreamPreferences,
    private val logger: Logger,
    private val navController: NavHostController,
    private val profileContentViewModel: ProfileContentViewModel,
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // The scope is tied to this composition and is cancelled when the route leaves it; here it
        // is only passed to OpenDreamPremiumAction.
        val coroutineScope = rememberCoroutineScope()

        // collectAsState recomposes the screen whenever the view model emits a new listing state.
        val screenState by contentViewModel.artworkListingScreenState.collectAsState()

        // The three create_dream callbacks share CreateDreamNavOptions and differ only in which
        // view model method seeds the new dream. onMakeVariation builds its navigation object and
        // invokes it at once. Reports are tagged with the listing page as their source.
        ArtworkListingScreen(
            appAnalytics = analytics,
            dreamPreferences = dreamPreferences,
            logger = logger,
            artworkListingScreenState = screenState,
            onDreamDeleted = PopBackStackAction(navController),
            openBenefitsPage = OpenDreamPremiumAction(coroutineScope, navBackStackEntry, navController, analytics),
            openUserProfile = { feedArtworkUser, profileViewedSource ->
                profileContentViewModel.onProfileSelected(feedArtworkUser, profileViewedSource)
                navBackStackEntry.deduplicateNavigate(navController, "feed_artwork_profile") { launchSingleTop = true }
            },
            onUseAsInputImage = {
                contentViewModel.onUseAsInputImage()
                deduplicateNavigate(navBackStackEntry, navController, "create_dream", CreateDreamNavOptions)
            },
            onCreateWithThisPromptClicked = {
                contentViewModel.onCreateWithThisPrompt()
                deduplicateNavigate(navBackStackEntry, navController, "create_dream", CreateDreamNavOptions)
            },
            onTryThisStyleClicked = {
                contentViewModel.onTryThisStyleForSelectedArtworkClicked()
                deduplicateNavigate(navBackStackEntry, navController, "create_dream", CreateDreamNavOptions)
            },
            onUserLikedUnlikedDream = contentViewModel::onUserLikedUnlikedPublishedArt,
            onSignInWithEmailClicked = SignWithEmailNavigation(navBackStackEntry, navController),
            onExistingUserNotFound = ChooseUsernameNavigation(navBackStackEntry, navController),
            onCreateAnAccountWithEmailClicked = SignUpWithEmailNavigation(navBackStackEntry, navController),
            onArtworkReported = { art, reason ->
                contentViewModel.onArtworkReported(art, reason, Avo.ArtworkReportedSource.LISTING_PAGE)
            },
            onMakeVariation = {
                contentViewModel.onMakeVariation()
                DreamMultiOutputProcessingNavigation(navBackStackEntry, navController)()
            },
            onDeleteArt = contentViewModel::deleteArt,
            onBackPressed = PopBackStackAction(navController)
        )
    }
}
