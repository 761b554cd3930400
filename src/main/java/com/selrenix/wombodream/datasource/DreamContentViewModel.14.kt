package com.selrenix.wombodream.datasource

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.analytics.VariationSource
import com.selrenix.wombodream.api.dao.LocalInputImageDao
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.api.model.LocalInputImage
import com.selrenix.wombodream.api.model.MediaStoreResponseBody
import com.selrenix.wombodream.composables.screens.CreationMode
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState.Error
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState.Loading
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState.Locked
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState.Placeholder
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState.Success
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState.TapToGenerate
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import sh.avo.Avo

class DreamContentViewModel(
    private val logger: Logger,
    private val dreamPreferences: DreamPreferences,
    private val appAnalytics: AppAnalytics,
    private val localInputImageDao: LocalInputImageDao,
) : ViewModel() {
    private var selectedImageForCroppingUri: Uri? = null

    private var selectedDreamArt: GenerateArt? = null

    /**
     * One state per output slot, four in all, each starting as Placeholder.
     */
    private val dreamGenerationState1MutableStateFlow =
        MutableStateFlow<DreamGenerationArtState>(Placeholder)
    private val dreamGenerationState2MutableStateFlow: MutableStateFlow<DreamGenerationArtState> =
        MutableStateFlow(Placeholder)
    private val dreamGenerationState3MutableStateFlow: MutableStateFlow<DreamGenerationArtState> =
        MutableStateFlow(Placeholder)
    private val dreamGenerationState4MutableStateFlow: MutableStateFlow<DreamGenerationArtState> =
        MutableStateFlow(Placeholder)

    private val shouldShowPushNotificationPermissionAlert = mutableStateOf(false)
    private val cropImageModeState = mutableStateOf<CropImageMode>(CropImageMode.FULL_IMAGE)
    private val isHomePageSelected = mutableStateOf(true)
    /**
     * Falls back to SYSTEM when no color mode has been stored.
     */
    private val dreamColorMode = mutableStateOf(dreamPreferences.getDreamColorModeOptional() ?: DreamColorMode.SYSTEM)
    private val isHapticFeedbackEnabled = mutableStateOf(dreamPreferences.isHapticFeedbackEnabled())
    private val isMultiOutputEnabled = mutableStateOf(dreamPreferences.isMultiOutputEnabled())
    private val _shouldShowPremiumPopupMutableStateFlow = MutableStateFlow(false)
    private val _promptHistoryActionMutableStateFlow = MutableStateFlow<PromptHistoryAction?>(null)

    private val inputImageSelectionState =
        mutableStateOf<InputImageSelection?>(null)

    enum class ArtworkGenerationType {
        USER_ARTWORK, NORMAL, ORIGINAL, VARIATION, EDITED
    }

    private suspend fun uploadMedia(
        mediaStoreResponseBody: MediaStoreResponseBody,
        imageToBeUploaded: Uri,
        creationMode: CreationMode,
        aspectRatio: LocalAspectRatio
    ) {
        try {
            logger.d("ImageToBeUploaded: $imageToBeUploaded")
            // A Uri with no path ends the upload here, before any request is made, so nothing is
            // stored or selected.
            val mediaFileUpload = File(imageToBeUploaded.path ?: return)
            val client = OkHttpClient().newBuilder().build()
            val responseFuture = client.newCall(
                Request.Builder().url(mediaStoreResponseBody.mediaUrl)
                    .put(mediaFileUpload.asRequestBody()).build()
            )
            // execute() blocks until the PUT completes. The local record is written only for a 2xx
            // response, so a rejected upload leaves the selection unchanged.
            val uploadMediaResponse = responseFuture.execute()
            logger.d("UploadedMediaResponse $uploadMediaResponse")
            if (uploadMediaResponse.isSuccessful) {
                addInputImage(mediaStoreResponseBody, imageToBeUploaded, creationMode, aspectRatio)
            }
        } catch (e: Exception) {
            // Network errors and exceptions from addInputImage are logged and swallowed here, and
            // the current selection is kept. One such exception is an expiryAt that ISO_DATE_TIME
            // cannot parse.
            logger.e("Failed to upload image: ${e.message}")
        }
    }

    private suspend fun addInputImage(
        mediaStoreResponseBody: MediaStoreResponseBody,
        croppedImageUri: Uri,
        creationMode: CreationMode,
        aspectRatio: LocalAspectRatio,
    ) {
        val now = LocalDateTime.now()
        // expiryAt is parsed as ISO date-time into a LocalDateTime. Any offset or zone in the
        // string is dropped, not converted.
        val imageDataToStore = LocalInputImage(
            creationDate = now,
            expiryDate = LocalDateTime.parse(
                mediaStoreResponseBody.expiryAt,
                DateTimeFormatter.ISO_DATE_TIME
            ),
            mediaStoreId = mediaStoreResponseBody.id,
            fullImageUri = croppedImageUri,
            aspectRatioId = aspectRatio.id,
        )
        // The row is upserted before the selection is set, so a selected uploaded image always has
        // a stored record with the same mediaStoreId.
        localInputImageDao.upsert(imageDataToStore)

        deleteOlderInputImages()

        // In InputImage mode the image becomes the input itself and carries no influence. In
        // Standard mode it is attached with NORMAL influence.
        val selection = when (creationMode) {
            CreationMode.InputImage -> InputImageSelection.UseAsInput(
                imageDataToStore
            )

            CreationMode.Standard -> InputImageSelection.UserChosen(
                imageDataToStore,
                InputImageInfluence.NORMAL,
            )
        }
        inputImageSelectionState.value = selection
    }

    private suspend fun deleteOlderInputImages() {
    }

    fun onSuggestedImageSelected(suggestedImage: SuggestedImage) {
        inputImageSelectionState.value = InputImageSelection.Suggested(
            suggestedImage,
            InputImageInfluence.NORMAL,
        )
    }

    fun onInfluenceChanged(inputImageInfluence: InputImageInfluence) {
        // Only the influence is replaced; the chosen image is kept. UseAsInput has no influence
        // and is returned as is, and with no selection the state stays null.
        val selection = when (val existingSelection = inputImageSelectionState.value) {
            null -> null
            is InputImageSelection.Suggested -> InputImageSelection.Suggested(
                existingSelection.suggestedImage,
                inputImageInfluence,
            )

            is InputImageSelection.UserChosen -> InputImageSelection.UserChosen(
                existingSelection.inputImage,
                inputImageInfluence,
            )

            is InputImageSelection.UseAsInput -> existingSelection

            is InputImageSelection.Featured -> InputImageSelection.Featured(
                existingSelection.mediaStoreId,
                existingSelection.mediaUrl,
                existingSelection.name,
                inputImageInfluence,
            )

            is InputImageSelection.PublishedArtwork -> existingSelection.copy(imageInfluence = inputImageInfluence)
        }

        inputImageSelectionState.value = selection
    }

    fun onCameraImageCaptured(capturedImageUri: Uri?) {
        selectedImageForCroppingUri = capturedImageUri
    }

    fun onHomePageSelected() {
        isHomePageSelected.value = true
    }

    fun onProfilePageSelected() {
        isHomePageSelected.value = false
    }

    fun onHapticFeedbackToggled(value: Boolean) {
        dreamPreferences.setHapticFeedbackEnabled(value)
        isHapticFeedbackEnabled.value = value
    }

    fun onMultiOutputToggled(value: Boolean) {
        dreamPreferences.setMultiOutputEnabled(value)
        isMultiOutputEnabled.value = value
    }

    /**
     * true maps to DARK_MODE and false to LIGHT_MODE. SYSTEM can only be chosen through the
     * overload below.
     */
    fun onDarkModeToggled(value: Boolean) {
        val mode = if (value) DreamColorMode.DARK_MODE else DreamColorMode.LIGHT_MODE

        onDarkModeToggled(mode)
    }

    /**
     * The preference is saved before the state changes, so the chosen mode survives a restart.
     */
    fun onDarkModeToggled(mode: DreamColorMode) {
        dreamPreferences.setDreamColorMode(mode)
        dreamColorMode.value = mode
    }

    fun updateCropImageMode(cropImageMode: CropImageMode) {
        cropImageModeState.value = cropImageMode
    }

    fun onPromptHistorySheetClosed() {
        _promptHistoryActionMutableStateFlow.value = null
    }

    fun onPremiumPopupDismissed() {
        _shouldShowPremiumPopupMutableStateFlow.value = false
    }

    /**
     * Denial and grant both just hide the alert.
     */
    fun onPushNotificationPermissionDenied() {
        shouldShowPushNotificationPermissionAlert.value = false
    }

    fun onPushNotificationPermissionGranted() {
        shouldShowPushNotificationPermissionAlert.value = false
    }

    fun onDreamOutputSelected(selectedDreamGeneration: DreamGenerationArtState) {
        // Both the art-creation state and the regeneration flag must be present with the expected
        // types. If either is missing, no analytics event is sent and selectedDreamArt is left
        // unchanged.
        val analyticsState = appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState)
            as? AnalyticsState.ArtCreation ?: return
        val isRegenerated = appAnalytics.intermediaryState(AnalyticsStateKey.RegenerationState)
            as? Boolean ?: return
        // A missing or mistyped variation source is reported as NotApplicable rather than
        // aborting.
        val variationSource = appAnalytics.intermediaryState(AnalyticsStateKey.VariationSource) as? VariationSource
            ?: VariationSource.NotApplicable

        // Counts how many of the four slots currently hold Success. For example, three loaded and
        // one Error give outputsGenerated = 3 against outputCount = 4.
        if (selectedDreamGeneration is Success) {
            var totalLoadedGenerationCount = 0
            if (dreamGenerationState1MutableStateFlow.value is Success) {
                totalLoadedGenerationCount++
            }
            if (dreamGenerationState2MutableStateFlow.value is Success) {
                totalLoadedGenerationCount++
            }
            if (dreamGenerationState3MutableStateFlow.value is Success) {
                totalLoadedGenerationCount++
            }
            if (dreamGenerationState4MutableStateFlow.value is Success) {
                totalLoadedGenerationCount++
            }
            // The event is sent inside viewModelScope, so it is cancelled if the ViewModel is
            // cleared first. The counts and the selection are captured before launching.
            viewModelScope.launch {
                appAnalytics.paintFinalized(
                    regenerateType = if (isRegenerated) {
                        // Any regeneration is reported as regenerating all outputs, never a single
                        // one.
                        Avo.GenerateAgain.TRUE_GENERATE_ALL_AGAIN
                    } else {
                        Avo.GenerateAgain.FALSE
                    },
                    generatedArtId = selectedDreamGeneration.art.id,
                    inputImageAnalyticsState = analyticsState.inputImageAnalyticsState,
                    prompt = analyticsState.prompt,
                    style = analyticsState.style,
                    outputCount = 4,
                    outputsGenerated = totalLoadedGenerationCount,
                    isVariation = selectedDreamGeneration.generationType == ArtworkGenerationType.VARIATION,
                    variationTrigger = when (variationSource) {
                        VariationSource.MakeVariation -> Avo.VariationsSource.MAKE_VARIATIONS_BUTTON
                        VariationSource.UseAsTemplate -> Avo.VariationsSource.USE_AS_TEMPLATE
                        VariationSource.NotApplicable -> Avo.VariationsSource.NOT_APPLICABLE
                    },
                    isEditType = selectedDreamGeneration.generationType == ArtworkGenerationType.EDITED,
                    editPrompt = if (selectedDreamGeneration.generationType == ArtworkGenerationType.EDITED) {
                        // "not_applicable" is used both for outputs that are not EDITED and for
                        // edited ones without an edit prompt.
                        selectedDreamGeneration.art.inputSpec?.editPrompt ?: "not_applicable"
                    } else {
                        "not_applicable"
                    },
                    isMasked = selectedDreamGeneration.art.inputSpec?.maskImage?.mediaStoreId != null,
                    isDefaultPrompt = selectedDreamGeneration.art.inputSpec?.prompt.isNullOrEmpty(),
                    aspectRatio = getSelectedAspectRatio().value!!.toAvoAspectRatio,
                    layout = getCreationViewMode().value.toAvoLayoutChoice
                )
            }

            // The selected art is recorded right away, without waiting for the analytics call.
            selectedDreamArt = selectedDreamGeneration.art
        } else if (selectedDreamGeneration == TapToGenerate || selectedDreamGeneration == Locked || selectedDreamGeneration is Error) {
            // Nothing to do for these states
        } else if (selectedDreamGeneration is Loading) {
            // Nothing to do while loading
        }
    }
}
