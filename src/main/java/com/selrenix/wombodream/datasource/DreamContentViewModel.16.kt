package com.selrenix.wombodream.datasource

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.analytics.VariationSource
import com.selrenix.wombodream.api.dao.LocalAspectRatioDao
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.composables.views.ReportArtworkReasonType
import com.selrenix.wombodream.datasource.report.ReportArtworkRepository
import com.selrenix.wombodream.util.Logger
import com.selrenix.wombodream.util.UndoManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sh.avo.Avo

@HiltViewModel
class DreamContentViewModel @Inject constructor(
    private val appAnalytics: AppAnalytics,
    private val logger: Logger,
    private val localAspectRatioDao: LocalAspectRatioDao,
    private val reportArtworkRepository: ReportArtworkRepository,
) : ViewModel() {

    /**
     * Currently selected dream parameters
     */
    private val _selectedAspectRatioStateFlow: MutableStateFlow<LocalAspectRatio?> =
        MutableStateFlow(null)
    /**
     * The private setter only stops the state holder from being replaced. Callers can still write
     * its value.
     */
    var promptText: MutableState<String> = mutableStateOf("")
        private set

    private var selectedDreamGenerationOutputIndex: MutableState<Int> = mutableStateOf(0)
    private val _selectedViewGalleryArtwork: MutableStateFlow<EntryWithArtwork<out Entry>?> =
        MutableStateFlow(null)
    private val recentArtworkGenerationActionFlow: MutableStateFlow<ArtGenerationAction?> =
        MutableStateFlow(null)

    private var undoManager: UndoManager = UndoManager()

    private val coroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            logger.d("DreamContentViewModel error: ${throwable.message}")
        }

    private val _redoUndoMutableStateFlow: MutableStateFlow<RedoUndoState> =
        MutableStateFlow(RedoUndoState(false, false))

    fun onMakeVariation() {
        val selection = _selectedViewGalleryArtwork.value
        // With no gallery artwork selected, nothing is recorded or changed.
        if (selection == null) {
            return
        }

        appAnalytics.storeIntermediaryState(
            AnalyticsStateKey.VariationSource,
            VariationSource.UseAsTemplate
        )
        appAnalytics.storeIntermediaryState(
            AnalyticsStateKey.VariationSource,
            VariationSource.UseAsTemplate
        )

        val localPublishedArt = selection.artwork
        // The style id is the part of the artwork style id before the first "-"
        val styleId = localPublishedArt.artworkStyle?.id?.split("-")?.get(0) ?: ""
        // A missing artwork style falls back to an empty id, name, photo URL and model type, and
        // to a non-premium style.
        val isPremiumStyle = localPublishedArt.artworkStyle?.isPremium ?: false
        val style =
            ArtStyle(
                styleId,
                localPublishedArt.artworkStyle?.name ?: "",
                true,
                null,
                localPublishedArt.artworkStyle?.photoUrl ?: "",
                isPremiumStyle,
                localPublishedArt.artworkStyle?.modelType ?: "",
                false,
            )
        appAnalytics.storeIntermediaryState(AnalyticsStateKey.RegenerationState, false)

        // Style and prompt are set before the aspect ratio lookup, so they are applied even when
        // that lookup finds nothing.
        viewModelScope.launch {
            selectedArtStyle.value = style
            promptText.value = localPublishedArt.promptDetails?.originalPrompt ?: ""
            // When no stored aspect ratio matches the artwork's height and width, the coroutine
            // stops here: the style and prompt set above stay applied, the aspect ratio is not
            // emitted and no variation is requested.
            val localAspectRatio =
                localAspectRatioDao.aspectRatioByHeightAndWidth(
                    localPublishedArt.aspectRatioDetails.height,
                    localPublishedArt.aspectRatioDetails.width
                ) ?: return@launch

            _selectedAspectRatioStateFlow.emit(localAspectRatio)

            logger.d("localAspectRatio: $localAspectRatio")

            createDreamVariations(
                GenerateArt(
                    localPublishedArt.taskId,
                    localPublishedArt.artistId,
                    GenerateArtSpecification(
                        promptText.value,
                        styleId.toIntOrNull(),
                        null,
                        null,
                        GenerateArtSpecification.GenerationType.NORMAL,
                        null,
                        null,
                        GenerateArtSpecification.AspectRatioType.fromString(
                            localAspectRatio.type
                        ),
                    ),
                    GenerateArt.State.COMPLETED,
                    isPremiumStyle,
                    listOf(localPublishedArt.imageUrl),
                ),
                membershipFlow.value.isPremiumMember,
                true
            )
        }
    }

    fun onCreateWithThisPrompt() {
        // Does nothing when no artwork is selected or it has no original prompt.
        _selectedViewGalleryArtwork.value?.artwork?.promptDetails?.originalPrompt?.let {
            onPromptChanged(it)
        }
    }

    fun onArtworkReported(
        localPublishedArt: LocalPublishedArt,
        reason: ReportArtworkReasonType,
        artworkReportedSource: Avo.ArtworkReportedSource
    ) {
        // Report failures are caught by the handler and only logged, so they never surface to the
        // caller.
        viewModelScope.launch(coroutineExceptionHandler) {
            reportArtworkRepository.reportLocalPublishedArt(
                localPublishedArt,
                reason,
                artworkReportedSource
            )
        }
    }

    /**
     * A fresh UndoManager drops all undo and redo history, and the grid selection goes back to the
     * first output. tryEmit on a MutableStateFlow always succeeds, so the redo and undo flags are
     * reset at once.
     */
    fun clearUndoState() {
        undoManager = UndoManager()
        selectedDreamGenerationOutputIndex.value = 0
        recentArtworkGenerationActionFlow.value = ArtGenerationAction.Generate
        _redoUndoMutableStateFlow.tryEmit(RedoUndoState(false, false))
    }

    fun onSelectedGridArtworkIndex(index: Int) {
        selectedDreamGenerationOutputIndex.value = index
    }

    fun useAsInputImage(
        localUserCredits: LocalUserCredits?,
        dreamMaskContent: DreamMaskContent?,
        inputImageSelection: InputImageSelection?,
        isPremiumUser: Boolean,
        editPrompt: String,
        context: Context,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
        analyticsPromptParam: AnalyticsParameter.Prompt
    ) {
        // The action is recorded before the background work starts, so it stays set even if that
        // work fails.
        recentArtworkGenerationActionFlow.value = ArtGenerationAction.UseInputImage
        // Runs on the IO dispatcher, and any exception is logged instead of crashing the app.
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            useAsInputImageInBackground(
                dreamMaskContent,
                localUserCredits,
                inputImageSelection,
                editPrompt,
                isPremiumUser,
                artStyleAnalyticsParam,
                analyticsPromptParam,
                context
            )
        }
    }
}
