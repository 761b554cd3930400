package com.selrenix.wombodream.composables.screens

import androidx.paging.PagingData
import com.selrenix.wombodream.api.model.LikedEntryWithArtwork
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.api.model.UserEntryWithArtwork
import kotlinx.coroutines.flow.Flow

/**
 * What the profile tab shows: the signed-in user's profile with their two paged grids, or the
 * signed-out page.
 */
sealed class ProfilePageState {
    class LoggedInUser(
        val userProfile: LocalUserProfile,
        val userArtworks: Flow<PagingData<UserEntryWithArtwork>>,
        val likedArtworks: Flow<PagingData<LikedEntryWithArtwork>>,
    ) : ProfilePageState()

    object LoggedOutUser : ProfilePageState()
}

/**
 * The profile header's two sizes: full while the grids are at their top, small once scrolled.
 */
enum class ProfilePictureState {
    EXPANDED,
    COLLAPSED,
}
