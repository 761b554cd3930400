package com.selrenix.wombodream.datasource

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.room.withTransaction
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.analytics.InputImageAnalyticsState
import com.selrenix.wombodream.analytics.InputImageSelectionSource
import com.selrenix.wombodream.api.DreamSecureService
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import com.selrenix.wombodream.composables.screens.toAvoAspectRatio
import com.selrenix.wombodream.datasource.ads.RewardedAdDisplayManager
import com.selrenix.wombodream.util.Logger
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.firstOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

// Excerpt of DreamContentViewModel: this file shows one part of the class, the flow that
// creates an artwork request, stores analytics, and retries when the API rate-limits it.
// Members used here but declared in other parts:
//   private fun resetEditWithTextData()
//   private suspend fun checkAndUpdateMediaIfExpired(inputImageSelection: InputImageSelection?)
class DreamContentViewModel(
    private val dreamSecureService: DreamSecureService,
    private val dreamDatabase: DreamDatabase,
    private val appAnalytics: AppAnalytics,
    private val logger : Logger,
    private val rewardedAdDisplayManager : RewardedAdDisplayManager,
) : ViewModel() {

    private var selectedInputImageSelectionSource: InputImageSelectionSource? = null
    private var selectedSuggestedImageIndex: Int? = null
    private var selectedFeaturedArtStyle: AnalyticsParameter.ArtStyle? = null
    private var inputImageSelectionState: MutableState<InputImageSelection?> = mutableStateOf(null)

    /**
     * Returns the created task id, or null when the API answers with no body and a code other than
     * 429. Every 429 reruns this whole function, so analytics below are stored and sent again on
     * each attempt.
     */
    private suspend fun createArtwork(
        didUseAsInputImage: Boolean = false,
        isPremiumUser: Boolean,
        forPrompt: String,
        artStyle: ArtStyle?,
        inputImageSelection: InputImageSelection?,
        maskImageSpec: GenerateArtSpecification.InputImageSpec? = null,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle?,
        analyticsPromptParam: AnalyticsParameter.Prompt?,
        generationType: GenerationType,
        aspectRatioType: GenerateArtSpecification.AspectRatioType,
        didClickGenerateAgain: Boolean,
        retryAttemptCount: Int = 0,
    ) : String? {
        resetEditWithTextData()

        logger.d("Input image $inputImageSelection")
        // Set before the request so the UI state reflects this selection even if creation later
        // fails.
        inputImageSelectionState.value = inputImageSelection

        val inputImageAnalyticsState = inputImageSelection?.let {

            // Default is InputImage when no source was selected
            val source = selectedInputImageSelectionSource ?: InputImageSelectionSource.InputImage
            InputImageAnalyticsState(
                source = source,
                inputImageSelection = inputImageSelection,
                suggestedImagePosition = selectedSuggestedImageIndex
            )
        }
        // The featured style picked in the UI takes precedence here, while paintStarted below
        // still receives artStyleAnalyticsParam.
        appAnalytics.storeIntermediaryState(
            AnalyticsStateKey.ArtCreationState,
            AnalyticsState.ArtCreation(
                artStyle = this.selectedFeaturedArtStyle ?: artStyleAnalyticsParam,
                prompt = analyticsPromptParam,
                inputImage = inputImageAnalyticsState
            )
        )

        // Epoch milliseconds, overwritten on every retry, so it marks the latest attempt rather
        // than the first tap.
        appAnalytics.storeIntermediaryState(
            AnalyticsStateKey.ArtCreationStartTime,
            System.currentTimeMillis()
        )

        appAnalytics.paintStarted(
            didClickGenerateAgain = didClickGenerateAgain,
            inputImageState = inputImageAnalyticsState,
            analyticsPromptParam,
            artStyleAnalyticsParam,
            isVariation = generationType is GenerationType.Variation,
            isInpaint = generationType is GenerationType.EditWithText,
            inPaintPrompt = if (generationType is GenerationType.EditWithText) forPrompt else "not_applicable",
            didUseEditMask = maskImageSpec != null,
            didUseImageAsInput = didUseAsInputImage,
            aspectRatio = aspectRatioType.toAvoAspectRatio,
            premiumFeaturesSelected = rewardedAdDisplayManager.rewardedAdDisplayState.firstOrNull()?.dreamVault?.selectedPremiumFeatures?.size ?: 0
        )

        checkAndUpdateMediaIfExpired(inputImageSelection)

        // Throws if the coroutine was cancelled while media was checked, so no create request is
        // sent for an abandoned job.
        currentCoroutineContext().ensureActive()

        val generateArtSpecification = GenerateArtSpecification(
            prompt = forPrompt,
            styleId = artStyle?.id?.toInt(),
            clientId = null,
            inputImage = inputImageSelection?.toInputImageSpec(),
            generationType = generationType.toRemoteGenerationType(),
            editPrompt = forPrompt,
            maskImageSpec = maskImageSpec,
            aspectRatio = aspectRatioType
        )

        val requestBody = JSONObject()
        val inputSpecification = JSONObject()
        // The style key is omitted entirely when no art style is given, rather than sent as null.
        generateArtSpecification.styleId?.let { inputSpecification.put("style", it) }
        inputSpecification.put(
            "progress_checkpoint_frequency",
            generateArtSpecification.progressCheckpointFrequency
        )
        inputSpecification.put("gen_type", generateArtSpecification.generationType)
        inputSpecification.put("aspect_ratio", generateArtSpecification.aspectRatio)

        if (generationType is GenerationType.EditWithText) {

            inputSpecification.put("edit_prompt", generateArtSpecification.editPrompt)
            // Exactly one key is set: mediastore_id when a UseAsInput selection has a media id,
            // otherwise original_task_id from the edit type.
            val inputImageObject = JSONObject()

            // remote Media ID vs original Task ID
            (inputImageSelection as? InputImageSelection.UseAsInput)
                ?.inputImage
                ?.mediaId
                ?.let { inputImageObject.put("mediastore_id", it) }
                ?: run { inputImageObject.put("original_task_id", generationType.originalTaskId) }

            inputSpecification.put("input_image", inputImageObject)

            maskImageSpec?.let { mask ->
                val maskImageObject = JSONObject()
                maskImageObject.put("mediastore_id", mask.mediaStoreId)
                inputSpecification.put("mask_image", maskImageObject)
            }
        } else {
            // Normal is compared by equality, the others by type. A generation type that is none
            // of these three sends no prompt and no input image.
            if (generationType == GenerationType.Normal) {
                inputSpecification.put(
                    "prompt",
                    generateArtSpecification.prompt
                )

                generateArtSpecification.inputImage?.let { inputImage ->
                    val inputImageObject = JSONObject()
                    inputImageObject.put("mediastore_id", inputImage.mediaStoreId)
                    inputImageObject.put("weight", inputImage.weight)
                    inputImageObject.put("original_task_id", inputImage.originalTaskId)
                    inputSpecification.put("input_image", inputImageObject)
                }
            } else if (generationType is GenerationType.Variation) {
                inputSpecification.put(
                    "prompt",
                    generateArtSpecification.prompt
                )
                val inputImage = JSONObject()

                inputImage.put("original_task_id", generationType.originalTaskId)

                inputSpecification.put(
                    "input_image",
                    inputImage
                )
            }
        }

        requestBody.put("input_spec", inputSpecification)
        requestBody.put("is_premium", isPremiumUser)

        logger.d("generateArtwork $requestBody")

        val jsonObject: RequestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            requestBody.toString()
        )

        val remoteArt = dreamSecureService.create(requestBody = jsonObject)
        val body = remoteArt.body()

        // A null body covers any unsuccessful response, so only the status code separates rate
        // limiting from other failures.
        if (body == null) {
            if (remoteArt.code() == 429) {
                logger.d("Rate limited by the API, response body: ${remoteArt.raw()}")

                // Apply exponential back-off
                val delayTimeMillis = TimeUnit.SECONDS.toMillis(2.toDouble().pow(retryAttemptCount).toLong())
                // Waits 2^retryAttemptCount seconds: 1 s on the first 429, then 2 s, 4 s, 8 s,
                // with no upper limit on attempts in this code.
                delay(delayTimeMillis)

                // Retry
                return createArtwork(
                    isPremiumUser = isPremiumUser,
                    forPrompt = forPrompt,
                    artStyle = artStyle,
                    inputImageSelection = inputImageSelection,
                    artStyleAnalyticsParam = artStyleAnalyticsParam,
                    analyticsPromptParam = analyticsPromptParam,
                    generationType = generationType,
                    aspectRatioType = aspectRatioType,
                    didClickGenerateAgain = didClickGenerateAgain,
                    retryAttemptCount = retryAttemptCount + 1
                )
            } else {
                logger.e("Failed to create an art request due to ${remoteArt.raw()}")
                return null
            }
        } else {
            // The local record is written only after the API accepted the request, and inside a
            // transaction so its writes land together.
            dreamDatabase.withTransaction {
                createArtworkTransaction(
                    this@DreamContentViewModel,
                    forPrompt
                )
            }
            return body.id
        }
    }
}
