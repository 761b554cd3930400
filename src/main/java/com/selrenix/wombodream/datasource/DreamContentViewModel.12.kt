package com.selrenix.wombodream.datasource

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import com.onesignal.OneSignal
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.dao.LocalPublishedArtDao
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.datasource.aspectratios.UpdateAspectRatios
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import sh.avo.Avo

/**
 * Every lateinit field must be assigned before any method runs, or Kotlin throws on first access.
 */
class DreamContentViewModel : ViewModel() {
    private lateinit var _publishingArtStateLiveData: MutableLiveData<PublishingArtState>

    private lateinit var _userAuthenticationStateLiveData: MutableLiveData<UserAuthenticationState>

    private lateinit var _deletingArtworkScreenState: MutableStateFlow<DeletingArtState>

    private var userProfile: LocalUserProfile? = null

    internal lateinit var appAnalytics: AppAnalytics

    private lateinit var authProvider: AuthProvider

    internal lateinit var dreamPreferences: DreamPreferences

    internal lateinit var dreamService: DreamService

    internal lateinit var dreamDatabase: DreamDatabase

    internal lateinit var localPublishedArtDao: LocalPublishedArtDao

    private lateinit var womboMembershipRepository: WomboMembershipRepository

    private lateinit var userProfileRepository: UserProfileRepository

    private lateinit var updateAspectRatios: UpdateAspectRatios

    internal lateinit var logger: Logger

    private lateinit var coroutineExceptionHandler: CoroutineExceptionHandler

    sealed class PublishingArtState {
        object Publishing : PublishingArtState()

        object Published : PublishingArtState()

        object Failed : PublishingArtState()
    }

    fun signOut() {
        authProvider.signOut()
        dreamPreferences.clearAllDreamPreferences()

        // Preferences were just cleared, so the color mode is reset to light explicitly.
        onDarkModeToggled(DreamColorMode.LIGHT_MODE)
        OneSignal.removeExternalUserId()

        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            womboMembershipRepository.logout()

            appAnalytics.userLogout()
            // The local sign-out clearing runs in one Room transaction, so it all applies or none
            // of it does.
            dreamDatabase.withTransaction(signOutTransaction(this@DreamContentViewModel))

            updateAspectRatios.executeSync(UpdateAspectRatios.Params(true))
        }
    }

    fun publishArt(publishArtRequest: PublishArtRequest) {
        // This is set directly because the call starts on the main thread; the later updates run
        // on IO, so they use postValue.
        _publishingArtStateLiveData.value = PublishingArtState.Publishing
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            val publishArtBody =
                JSONObject()
                    .apply {
                        put("task_id", publishArtRequest.taskId)
                        // A missing name is sent as an empty string rather than being left out of
                        // the JSON.
                        put("name", publishArtRequest.name ?: "")
                        put("is_public", publishArtRequest.isPublic)
                        put("is_prompt_visible", publishArtRequest.isPromptVisible)
                    }
                    .toString()
                    .toRequestBody(null)

            val response = dreamService.publishArtwork(publishArtBody)

            // Success is judged by a non-null body, not by the status code; a null body logs the
            // raw response and posts Failed.
            if (response.body() != null) {
                // The profile is fetched only when none is cached yet.
                userProfile = userProfile ?: userProfileRepository.fetchUserProfile()
                _publishingArtStateLiveData.postValue(PublishingArtState.Published)
            } else {
                logger.e("Failed to publish artwork due to ${response.raw()}")
                failureEncounteredButNotAcknowledged = true
                _publishingArtStateLiveData.postValue(PublishingArtState.Failed)
            }
        }
    }

    fun checkUserAuthenticationState() {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // With no current user, nothing is posted and the last state remains.
            authProvider.fetchCurrentUser()?.let {
                _userAuthenticationStateLiveData.postValue(
                    if (it.isAnonymous) {
                        UserAuthenticationState.Anonymous(it.uid)
                    } else {
                        UserAuthenticationState.Authenticated(it.uid)
                    }
                )
            }
        }
    }

    fun deleteArt(art: LocalPublishedArt) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            _deletingArtworkScreenState.emit(DeletingArtState.Deleting)

            val response = dreamService.deleteArt(art.artworkId)
            // The server delete must succeed before anything local changes; on failure the local
            // row stays and no analytics event is sent.
            if (!response.isSuccessful) {
                failureEncounteredButNotAcknowledged = true
                _deletingArtworkScreenState.emit(DeletingArtState.Failed)
                return@launch
            }

            appAnalytics.paintDelete(Avo.DeleteType.SINGLE, art.likesCount)

            localPublishedArtDao.delete(art.id)

            _deletingArtworkScreenState.emit(DeletingArtState.Deleted)

            // Deleted stays visible for five seconds, then the state returns to Initial and the
            // gallery selection is cleared.
            delay(5000)

            _deletingArtworkScreenState.emit(DeletingArtState.Initial)
            clearSelectedGalleryArt()
        }
    }

    fun fetchUserProfile() {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            localUserProfileState.value = userProfileRepository.fetchUserProfile()
        }
    }
}
