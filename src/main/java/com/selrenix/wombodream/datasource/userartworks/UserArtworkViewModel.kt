package com.selrenix.wombodream.datasource.userartworks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.LikedEntryWithArtwork
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.api.model.UserEntryWithArtwork
import com.selrenix.wombodream.datasource.UserProfileRepository
import com.selrenix.wombodream.datasource.credits.UpdateUserCredits
import com.selrenix.wombodream.datasource.liked.ObservePagedLikedArtworks
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.datasource.user.ObserveUserProfile
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The signed-in user's own profile page: their profile, the artworks they made and the ones they
 * liked. All follow the membership, so signing in or out switches them to the new user.
 */
@HiltViewModel
class UserArtworkViewModel @Inject constructor(
    private val observePagedUserArtworks: ObservePagedUserArtworks,
    private val observePagedLikedArtworks: ObservePagedLikedArtworks,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val userProfileRepository: UserProfileRepository,
    private val updateUserCredits: UpdateUserCredits,
    private val observeUserProfile: ObserveUserProfile,
) : ViewModel() {

    private val userProfileMutableStateFlow = MutableStateFlow<LocalUserProfile?>(null)

    /**
     * Null while signed out, before the profile is fetched, or when the user has made none yet.
     */
    val userProfileStateFlow: StateFlow<LocalUserProfile?> = userProfileMutableStateFlow

    /**
     * Empty while there is no profile.
     */
    val userArtworksPagingDataFlow: Flow<PagingData<UserEntryWithArtwork>> =
        observePagedUserArtworks.flow.cachedIn(viewModelScope)

    val likedArtworksPagingDataFlow: Flow<PagingData<LikedEntryWithArtwork>> =
        observePagedLikedArtworks.flow.cachedIn(viewModelScope)

    init {
        // The stored profile follows every change (the privacy setting, a new fetch, sign-out).
        observeUserProfile(Unit)
        viewModelScope.launch { observeUserProfile.flow.collect { userProfileMutableStateFlow.value = it } }
        viewModelScope.launch {
            womboMembershipRepository.membershipFlow.collectLatest { membership ->
                // Unknown: the membership has not been fetched yet, so who is signed in is not
                // known either.
                if (membership == Membership.Unknown) {
                    return@collectLatest
                }

                // Signed out, this clears the stored profile and gives null.
                val userProfile = userProfileRepository.fetchUserProfile()
                userProfileMutableStateFlow.value = userProfile

                // A null user id gives empty lists.
                observePagedUserArtworks(ObservePagedUserArtworks.Params(PAGING_CONFIG, userProfile?.id))
                observePagedLikedArtworks(ObservePagedLikedArtworks.Params(PAGING_CONFIG, userProfile?.id))

                if (userProfile != null) {
                    updateUserCredits.executeSync(UpdateUserCredits.Params())
                }
            }
        }
    }

    private companion object {
        val PAGING_CONFIG = PagingConfig(pageSize = 20)
    }
}
