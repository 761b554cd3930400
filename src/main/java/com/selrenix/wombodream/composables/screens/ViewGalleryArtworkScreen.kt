package com.selrenix.wombodream.composables.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.datasource.DreamContentViewModel
import sh.avo.Avo

/**
 * Clears the type only after hide() returns, so the sheet keeps its content while it animates
 * away.
 */
private suspend fun closeSheet(
    bottomSheetState: ModalBottomSheetState,
    currentBottomSheet: MutableState<ViewGalleryArtworkBottomSheetType?>,
) {
    bottomSheetState.hide()
    currentBottomSheet.value = null
}

/**
 * Sets the type before show() so the sheet already has content to draw as it opens.
 */
private suspend fun openSheet(
    type: ViewGalleryArtworkBottomSheetType,
    bottomSheetState: ModalBottomSheetState,
    currentBottomSheet: MutableState<ViewGalleryArtworkBottomSheetType?>,
) {
    currentBottomSheet.value = type
    bottomSheetState.show()
}

private suspend fun shareResult(
    appAnalytics: AppAnalytics,
    selectedArt: DreamContentViewModel.ViewGalleryArtworkSource,
    contentViewModel: DreamContentViewModel,
    userAuthenticationState: State<DreamContentViewModel.UserAuthenticationState?>,
) {
    // Null when the stored intermediary state is not an ArtCreation; inputImageState is then sent
    // as null.
    val creation = appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation

    appAnalytics.paintShared(
        paintId = selectedArt.taskId,
        paintName = selectedArt.artworkName ?: "",
        shareSource = "<unknown>",
        paintSource = if (selectedArt is DreamContentViewModel.ViewGalleryArtworkSource.CurrentUser) Avo.PaintSource.PROFILE_CREATED_FEED else Avo.PaintSource.DISCOVER_FEED,
        inputImageAnalyticsState = creation?.inputImageAnalyticsState,
        rowNumber = contentViewModel.selectedViewGalleryArtworkIndex.toString(),
        creatorId = userAuthenticationState.value?.id ?: "null"
    )
}
