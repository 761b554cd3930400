package com.selrenix.wombodream.datasource

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.DreamMediaService
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.dao.LocalAspectRatioDao
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.api.model.UploadMediaServicePayload
import com.selrenix.wombodream.api.model.UserProfile
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.composables.screens.CreationMode
import com.selrenix.wombodream.util.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import sh.avo.Avo

@HiltViewModel
class DreamContentViewModel @Inject constructor(
    private val authProvider: AuthProvider,
    private val dreamService: DreamService,
    private val dreamMediaService: DreamMediaService,
    private val logger: Logger,
    private val appAnalytics: AppAnalytics,
    private val localAspectRatioDao: LocalAspectRatioDao,
) : ViewModel() {
    private val _selectedAspectRatioStateFlow: MutableStateFlow<LocalAspectRatio?> = MutableStateFlow(null)

    private val _selectedViewGalleryArtwork: MutableStateFlow<EntryWithArtwork<out Entry>?> = MutableStateFlow(null)

    /**
     * Failures in launched coroutines are logged and not rethrown, so callers get no error signal.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logger.e("Coroutine failed: ${throwable.message}")
    }

    /**
     * One crop cycle moves Initial, then Processing, then Completed, then back to Initial.
     */
    sealed class InputImageCroppingState {
        object Initial : InputImageCroppingState()
        object Processing : InputImageCroppingState()
        object Completed : InputImageCroppingState()
    }

    private val _inputImageCroppingStateFlow: MutableStateFlow<InputImageCroppingState> =
        MutableStateFlow(InputImageCroppingState.Initial)

    private suspend fun retrieveUser(): UserProfile? {
        val profileResponse = dreamService.retrieveProfile()
        // A non-success response yields null, not an exception.
        return if (profileResponse.isSuccessful) {
            profileResponse.body()
        } else null
    }

    fun sendPasswordResetInstructions(emailId: String) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            authProvider.sendPasswordResetInstructions(emailId = emailId)
        }
    }

    fun onImageCropped(croppedImageUri: Uri) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            _inputImageCroppingStateFlow.emit(InputImageCroppingState.Processing)
            // With no crop mode set, nothing is uploaded, but the state still runs through
            // Completed back to Initial.
            cropImageModeState.value?.let { cropImageMode ->
                when (cropImageMode) {
                    is CropImageMode.InputImage -> {
                        // Precondition: an aspect ratio must already be selected before an input
                        // image is cropped, or this throws and the handler only logs it.
                        val selectedAspectRatio = _selectedAspectRatioStateFlow.value!!
                        uploadInputImage(
                            croppedImageUri = croppedImageUri,
                            creationMode = creationMode.value,
                            localAspectRatio = selectedAspectRatio
                        )
                    }
                    CropImageMode.ProfilePhoto -> {
                        uploadProfilePhoto(croppedImageUri = croppedImageUri)
                    }
                    else -> {}
                }
            }
            // Show the completed state briefly before going back to the initial state
            _inputImageCroppingStateFlow.emit(InputImageCroppingState.Completed)
            // Completed is held for one second (1000 ms) after the upload returns, whether or not
            // it succeeded.
            delay(1000)
            _inputImageCroppingStateFlow.emit(InputImageCroppingState.Initial)
        }
    }

    fun onUseAsInputImage() {
        viewModelScope.launch {
            // Nothing changes unless an artwork is selected and the DAO has a ratio with its exact
            // height and width.
            _selectedViewGalleryArtwork.value?.let { _selectedArtwork ->
                localAspectRatioDao.aspectRatioByHeightAndWidth(
                    height = _selectedArtwork.artwork.aspectRatioDetails.height,
                    width = _selectedArtwork.artwork.aspectRatioDetails.width,
                )?.let { selectedLocalAspectRatio ->
                    _selectedAspectRatioStateFlow.emit(selectedLocalAspectRatio)
                    inputImageSelectionState.value = InputImageSelection.PublishedArtwork(
                        publishedArtworkUrl = _selectedArtwork.artwork.imageUrl,
                        taskId = _selectedArtwork.artwork.taskId,
                        influence = InputImageInfluence.NORMAL
                    )
                }
            }
        }
    }

    private suspend fun uploadProfilePhoto(croppedImageUri: Uri) {
        dreamService.retrieveProfile().body()?.let { userProfile ->
            val preSignedProfilePhotoUrl = userProfile.photoUrl?.upload ?: return
            try {
                logger.d("ImageToBeUploaded: $croppedImageUri")
                // The cropped image is read as a local file from the URI's path; a URI with no
                // path ends the upload silently.
                val file = File(croppedImageUri.path ?: return)
                // This call blocks until the PUT finishes, so it relies on running on the IO
                // dispatcher that onImageCropped launches with.
                val uploadedMediaResponse = OkHttpClient()
                    .newBuilder()
                    .build()
                    .newCall(
                        request = Request.Builder()
                            .put(file.asRequestBody())
                            .url(preSignedProfilePhotoUrl)
                            .build()
                    )
                    .execute()

                logger.d("UploadedMediaResponse $uploadedMediaResponse")
                // A non-success response is only logged; analytics fire only on success.
                if (uploadedMediaResponse.isSuccessful) {
                    logger.d("Successfully updated pfp")
                    appAnalytics.uploadProfilePhoto(
                        source = Avo.UploadPhotoSource.SETTINGS_SCREEN
                    )
                }
            } catch (exception: Exception) {
                logger.e("Failed to upload image: ${exception.message}")
            }
        }
    }

    private suspend fun uploadInputImage(
        croppedImageUri: Uri,
        creationMode: CreationMode,
        localAspectRatio: LocalAspectRatio
    ) {
        // Requests one JPEG upload slot from the media service, then uploads the cropped image to it
        val uploadMediaPayload = UploadMediaServicePayload(
            numberOfMedia = 1,
            suffix = UploadMediaServicePayload.MediaSuffix.JPEG,
            expiry = UploadMediaServicePayload.MediaExpiry.HOURS_72
        )
        val mediaUploadResponse = dreamMediaService.upload(
            uploadMediaPayload = uploadMediaPayload
        )
        logger.d("MediaStoreResponseBody: ${mediaUploadResponse.body()}")
        mediaUploadResponse.body()?.let { mediaStoreResponseBodyList ->
            if (mediaUploadResponse.isSuccessful.not()) return
            // Only the first slot is used, matching numberOfMedia = 1; an empty list skips the
            // upload.
            val mediaStoreResponseBody = mediaStoreResponseBodyList.firstOrNull() ?: return
            uploadMedia(
                mediaStoreResponseBody = mediaStoreResponseBody,
                imageToBeUploaded = croppedImageUri,
                creationMode = creationMode,
                localAspectRatio = localAspectRatio
            )
        }
    }
}
