/*
 * Starts one art-generation request and reports its progress through the passed state flow. It
 * records the input image and analytics state, emits Loading, and posts a JSON body built from
 * GenerateArtSpecification to dreamService.create. On a non-null body it saves the prompt to
 * history and hands the returned id to poll. On a 429 it waits, doubling the wait each attempt,
 * and calls createArtwork again. Any other failure emits Error.
 */
package com.selrenix.wombodream.datasource

import androidx.room.withTransaction
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.InputImageAnalyticsState
import com.selrenix.wombodream.analytics.InputImageSelectionSource
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * retryAttemptCount sets the backoff exponent and rises by one on each rate-limited retry; scope
 * is used only for the cancellation check before the request is built.
 */
private suspend fun DreamContentViewModel.runArtworkCreation(
    scope: CoroutineScope,
    inputImageSelection: DreamContentViewModel.InputImageSelection?,
    dreamArtGenerationMutableStateFlow: MutableStateFlow<DreamContentViewModel.DreamGenerationArtState>,
    artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
    analyticsPromptParam: AnalyticsParameter.Prompt,
    didClickGenerateAgain: Boolean,
    forPrompt: String,
    artStyle: ArtStyle,
    isPremiumUser: Boolean,
    retryAttemptCount: Int,
) {
    Timber.d("Input image $inputImageSelection")
    // The selection is written to the shared state on every attempt, including retries, before
    // anything else runs.
    inputImageSelectionState.value = inputImageSelection
    // Stays null without an input image; the source falls back to InputImage when no source was
    // recorded.
    val inputImageAnalyticsState = inputImageSelection?.let {
        InputImageAnalyticsState(
            source = selectedInputImageSelectionSource ?: InputImageSelectionSource.InputImage,
            inputImageSelection = it,
            offsetIndex = selectedSuggestedImageIndex,
        )
    }

    // Loading is emitted before any network work, so the UI shows progress even if the request
    // fails later.
    dreamArtGenerationMutableStateFlow.emit(
        DreamContentViewModel.DreamGenerationArtState.Loading(null, null, DreamContentViewModel.GenerationType.Normal)
    )

    // A selected featured style takes precedence over the passed style parameter in the stored
    // analytics state.
    appAnalytics.storeIntermediaryState(
        key = AnalyticsStateKey.ArtCreationState,
        value = AnalyticsState.ArtCreation(
            styleName = selectedFeaturedArtStyle ?: artStyleAnalyticsParam,
            prompt = analyticsPromptParam,
            inputImage = inputImageAnalyticsState
        )
    )
    appAnalytics.storeIntermediaryState(
        key = AnalyticsStateKey.ArtCreationStartTime,
        value = System.currentTimeMillis()
    )

    appAnalytics.paintStarted(
        isRedraw = didClickGenerateAgain,
        inputImageAnalyticsState = inputImageAnalyticsState,
        analyticsPromptParam = analyticsPromptParam,
        artStyleAnalyticsParam = artStyleAnalyticsParam
    )

    checkAndUpdateMediaIfExpired(inputImageSelection)

    // Throws if the scope was cancelled during the media check, so no request is sent for an
    // abandoned generation.
    scope.ensureActive()

    val generateArtwork = GenerateArtSpecification(
        prompt = forPrompt,
        styleId = artStyle.id.toInt(),
        progressCheckpointFrequency = null,
        inputImage = inputImageSelection?.toInputImageSpec()
    )

    //// RAW JSON BODY
    val jsonBody = JSONObject()
    val inputSpec = JSONObject()
    inputSpec.put("prompt", generateArtwork.prompt)
    inputSpec.put("style", generateArtwork.styleId)
    // progressCheckpointFrequency is always null here, and org.json's put with a null value
    // removes the key, so this field is left out of the body.
    inputSpec.put("progress_checkpoint_frequency", generateArtwork.progressCheckpointFrequency)

    // input_image is nested inside input_spec only when an image was selected.
    generateArtwork.inputImage?.let {
        val inputImageJson = JSONObject()
        inputImageJson.put("mediastore_id", it.mediaStoreId)
        inputImageJson.put("weight", it.weight)
        inputSpec.put("input_image", inputImageJson)
    }
    jsonBody.put("input_spec", inputSpec)
    // is_premium sits at the top level, beside input_spec rather than inside it.
    jsonBody.put("is_premium", isPremiumUser)
    Timber.d("generateArtwork $jsonBody")
    val requestBody = jsonBody.toString()
        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    val response = dreamService.create(requestBody)

    val generatingArt = response.body()

    // A null body counts as failure; the status code then decides between retrying and reporting
    // Error.
    if (generatingArt != null) {
        // Prompt history is written only after the server returns a body.
        dreamDatabase.withTransaction {
            insertPromptHistory(forPrompt)
        }

        // The last argument is the inverse of isPremiumUser.
        poll(
            dreamArtGenerationMutableStateFlow,
            generatingArt.id,
            didClickGenerateAgain,
            !isPremiumUser
        )
    } else {
        if (response.code() == 429) {
            Timber.d("Rate limited by the API, response body: ${response.raw()}")
            // Wait is 2^retryAttemptCount seconds: attempt 0 waits 1 s, attempt 1 waits 2 s,
            // attempt 3 waits 8 s. No cap appears here.
            val retryDelay = TimeUnit.SECONDS.toMillis(2.0.pow(retryAttemptCount).toLong())
            delay(retryDelay)
            createArtwork(
                dreamArtGenerationMutableStateFlow,
                isPremiumUser,
                forPrompt,
                artStyle,
                inputImageSelection,
                artStyleAnalyticsParam,
                analyticsPromptParam,
                didClickGenerateAgain,
                retryAttemptCount + 1
            )
        } else {
            Timber.e("Failed to create an art request due to ${response.raw()}")
            // Non-429 failures end the attempt without a retry.
            dreamArtGenerationMutableStateFlow.emit(DreamContentViewModel.DreamGenerationArtState.Error(DreamContentViewModel.GenerationType.Normal))
            return
        }

    }
}
