/*
 * Zoom callback bound to one grid cell. It logs the zoom asynchronously, then stores the popup
 * size and offset. It then marks this cell's index as the one being previewed and switches the
 * preview state to Focused.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.datasource.DreamContentViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import sh.avo.Avo

internal class DreamMultiOutputGridZoomHandler(
    private val coroutineScope: CoroutineScope,
    private val index: Int,
    private val appAnalytics: AppAnalytics,
    private val popupSize: MutableState<IntSize?>,
    private val popupOffset: MutableState<IntOffset?>,
    private val selectedDreamGenerationForPreviewIndex: MutableState<Int?>,
    private val toState: MutableState<ImagePreviewState>,
) : (DreamContentViewModel.DreamGenerationArtState, IntSize, IntOffset, IntSize, Avo.ZoomIntoImageType) -> Unit {
    override fun invoke(
        generationArtState: DreamContentViewModel.DreamGenerationArtState,
        imageSize: IntSize,
        offset: IntOffset,
        size: IntSize,
        type: Avo.ZoomIntoImageType,
    ) {
        // Analytics runs in a launched coroutine, so the state writes below do not wait on the
        // suspend call.
        coroutineScope.launch {
            appAnalytics.zoomIntoImage(type)
        }

        popupSize.value = size

        popupOffset.value = offset

        selectedDreamGenerationForPreviewIndex.value = index

        // Focused is written only after the size, offset and index it relies on are stored.
        toState.value = ImagePreviewState.Focused
    }
}
