/*
 * Routes a like or unlike on an artwork by the profile state given at construction. A logged-in
 * user's action is forwarded with its analytics info, while a logged-out user gets the login sheet
 * instead.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork

class GalleryLikeHandler(
    private val profilePageState: ProfilePageState,
    private val onUserLikedUnlikedEntryWithArtwork: (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit,
    private val openBottomSheet: (GalleryScreenBottomSheetType) -> Unit
) : (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit {
    override fun invoke(
        artwork: EntryWithArtwork<out Entry>, analyticsPaintLikedInfo: AnalyticsPaintLikedInfo
    ) {
        // LoggedInUser is matched by type and LoggedOutUser by equality, and any other
        // ProfilePageState makes the call do nothing.
        if (profilePageState is ProfilePageState.LoggedInUser) {
            onUserLikedUnlikedEntryWithArtwork(artwork, analyticsPaintLikedInfo)
        } else if (profilePageState == ProfilePageState.LoggedOutUser) {
            openBottomSheet(GalleryScreenBottomSheetType.LoginSheet)
        }
    }
}
