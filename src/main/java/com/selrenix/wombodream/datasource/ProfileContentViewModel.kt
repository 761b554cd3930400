/*
 * Loads the profile of a user picked in a feed and acts on it. onProfileSelected records the user,
 * gives that user's id to the two paged interactors (their artworks and the ones they liked), and
 * then works out in the background whether the profile is the signed-in user's own. Likes, reports
 * and privacy changes each run as a coroutine in viewModelScope, on the IO dispatcher, sharing one
 * exception handler that logs failures. Reports and privacy changes go to DreamService as JSON
 * bodies, and only a usable answer leads to the analytics event or to the local profile and
 * preference being updated.
 */
package com.selrenix.wombodream.datasource

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.api.model.LikedEntryWithArtwork
import com.selrenix.wombodream.api.model.UserEntryWithArtwork
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.composables.screens.FeedArtworkUser
import com.selrenix.wombodream.composables.views.ReportArtworkReasonType
import com.selrenix.wombodream.datasource.liked.LikedArtworkRepository
import com.selrenix.wombodream.datasource.liked.ObservePagedLikedArtworks
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.datasource.userartworks.ObservePagedUserArtworks
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import sh.avo.Avo

/**
 * The media type of the JSON request bodies sent by reportProfile and onProfilePrivacyToggled.
 */
private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

/**
 * The profile of a user picked in a feed (their artworks and the ones they liked), the report of
 * such a profile, and the signed-in user's own privacy setting.
 */
@HiltViewModel
class ProfileContentViewModel @Inject constructor(
    private val authProvider: AuthProvider,
    private val dreamService: DreamService,
    private val userProfileRepository: UserProfileRepository,
    private val dreamPreferences: DreamPreferences,
    private val appAnalytics: AppAnalytics,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val observePagedUserArtworks: ObservePagedUserArtworks,
    private val observePagedLikedArtworks: ObservePagedLikedArtworks,
    private val likedArtworkRepository: LikedArtworkRepository,
    private val logger: Logger,
) : ViewModel() {

    // Passed to every launch in this class, so an exception from a network, auth or repository
    // call ends only that coroutine and is logged.
    private val coroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logger.e(exception, "Profile request failed")
            }
        }

    /**
     * The user whose profile was opened last; null before any.
     */
    var selectedFeedUser: FeedArtworkUser? = null
        private set

    // Starts false and is set back to false on each selection, until the current user has been
    // fetched.
    private val isViewingCurrentUserProfileMutableStateFlow = MutableStateFlow(false)

    /**
     * Empty until a profile is selected.
     */
    val userArtworksPagingDataFlow: Flow<PagingData<UserEntryWithArtwork>> =
        observePagedUserArtworks.flow.cachedIn(viewModelScope)

    // Cached in viewModelScope like the artworks flow, so a collector that comes back during this
    // view model's life gets the pages already loaded instead of starting a new load.
    val likedArtworksPagingDataFlow: Flow<PagingData<LikedEntryWithArtwork>> =
        observePagedLikedArtworks.flow.cachedIn(viewModelScope)

    /**
     * True while the selected profile is the signed-in user's own.
     */
    fun isViewingCurrentUserProfileStateFlow(): StateFlow<Boolean> = isViewingCurrentUserProfileMutableStateFlow

    fun onProfileSelected(feedArtworkUser: FeedArtworkUser, profileViewedSource: Avo.ProfileViewedSource) {
        selectedFeedUser = feedArtworkUser
        // Reset before the fetch below, so the previous profile's answer doesn't linger. For
        // example, opening someone else's profile right after one's own shows false at once rather
        // than true until the fetch returns.
        isViewingCurrentUserProfileMutableStateFlow.value = false

        // Both interactors get the same page size and this user's id; the two paged flows above
        // take their pages from them.
        observePagedUserArtworks(ObservePagedUserArtworks.Params(PAGING_CONFIG, feedArtworkUser.id))
        observePagedLikedArtworks(ObservePagedLikedArtworks.Params(PAGING_CONFIG, feedArtworkUser.id))

        // A signed-out user gives a null uid, which never equals the id, so the flag stays false.
        // If the fetch throws, the handler logs it and profileViewed is not sent.
        viewModelScope.launch(coroutineExceptionHandler) {
            isViewingCurrentUserProfileMutableStateFlow.value =
                feedArtworkUser.id == authProvider.fetchCurrentUser()?.uid
            appAnalytics.profileViewed(feedArtworkUser, profileViewedSource)
        }
    }

    fun onUserLikedUnlikedEntryWithArtwork(
        entryWithArtwork: EntryWithArtwork<out Entry>,
        analyticsPaintLikedInfo: AnalyticsPaintLikedInfo,
    ) {
        // Runs on the IO dispatcher; whether this is a like or an unlike is left to the
        // repository.
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            likedArtworkRepository.onUserLikedUnlikedEntryWithArtwork(entryWithArtwork, analyticsPaintLikedInfo)
        }
    }

    /**
     * The report event is sent only once the back end has taken the report.
     */
    fun reportProfile(
        feedArtworkUser: FeedArtworkUser,
        profileViewedSource: Avo.ProfileViewedSource,
        reportArtworkReasonType: ReportArtworkReasonType,
    ) {
        // Membership is read once, when the coroutine starts, from the current value of the flow.
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // As with artworks, signed-out users can't report.
            if (womboMembershipRepository.membershipFlow.value is Membership.UnAuthenticated) {
                logger.e("reportProfile. Unauthenticated user")
                return@launch
            }

            // The body looks like {"user_id": "<id>", "reason": "<name>"}, where the reason is the
            // enum constant's name as written in code.
            val body = JSONObject()
                .put("user_id", feedArtworkUser.id)
                .put("reason", reportArtworkReasonType.name)
                .toString()
                .toRequestBody(JSON_MEDIA_TYPE)

            val response = dreamService.reportProfile(body)
            // A refused request logs the HTTP code and stops, so profileReported is never sent for
            // a report the back end did not take.
            if (!response.isSuccessful) {
                logger.e("Reporting profile %s failed: %s", feedArtworkUser.id, response.code())
                return@launch
            }

            appAnalytics.profileReported(feedArtworkUser, profileViewedSource, reportArtworkReasonType)
        }
    }

    /**
     * Makes the signed-in user's profile public or private. The stored profile and the preference
     * follow what the back end answers; a refused request changes neither.
     */
    fun onProfilePrivacyToggled(isPublic: Boolean) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            val body = JSONObject()
                .put("is_public", isPublic)
                .toString()
                .toRequestBody(JSON_MEDIA_TYPE)

            // A missing body stops here, so neither the stored profile nor the preference changes.
            val userProfile = dreamService.updateProfile(body).body()
            if (userProfile == null) {
                logger.e("Changing the profile privacy failed")
                return@launch
            }

            userProfileRepository.updateUserProfileInfo(userProfile)
            // The preference takes isPublic from the server's answer rather than from the
            // argument, so it matches what the back end kept.
            dreamPreferences.isUserProfilePublic = userProfile.isPublic
        }
    }

    private companion object {
        /**
         * Both paged lists load 20 items a page.
         */
        val PAGING_CONFIG = PagingConfig(pageSize = 20)
    }
}
