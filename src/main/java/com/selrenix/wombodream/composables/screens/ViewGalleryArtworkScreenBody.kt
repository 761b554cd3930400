/*
 * Draws the scrolling body of the gallery artwork screen: a gradient background, an app bar chosen
 * by where the artwork came from, and the artwork card. The class holds state and callbacks from
 * its caller and is invoked like a composable with the scaffold's inner padding. Print-link state
 * drives the print button's loading flag and opens the product URL. The bitmap's palette writes
 * into initialShade, which recolours the background on a later recomposition.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.palette.graphics.Palette

import com.selrenix.wombodream.composables.utils.dreamVerticalLightGradient
import com.selrenix.wombodream.composables.views.GalleryArtCard
import com.selrenix.wombodream.composables.views.ViewArtistGalleryArtworkAppBar
import com.selrenix.wombodream.composables.views.ViewGalleryArtworkAppBar
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.PrintViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * initialShade is shared with the caller and overwritten by the palette callback below. A null
 * value is passed to dreamVerticalLightGradient as it is.
 */
internal class ViewGalleryArtworkScreenBody(
    private val scrollState: ScrollState,
    private val initialShade: MutableState<Int?>,
    private val selectedArt: DreamContentViewModel.ViewGalleryArtworkSource,
    private val isAndroidBuyArtEnabled: Boolean,
    private val openSheet: (ViewGalleryArtworkBottomSheetType) -> Unit,
    private val shouldShowDeleteConfirmDialog: MutableState<Boolean>,
    private val imageBitmap: ImageBitmap?,
    private val getPrintLinkProcessingState: State<PrintViewModel.GetPrintLinkProcessingState>,
    private val contentViewModel: DreamContentViewModel,
    private val onBackPressed: () -> Unit,
    private val printViewModel: PrintViewModel,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The background comes before verticalScroll, so the gradient stays fixed while the
        // content scrolls. Both paddings sit inside the scroll, so they add together and scroll
        // with the content.
        Column(
            modifier = Modifier
                .background(
                    dreamVerticalLightGradient(
                        WomboDreamTheme.colors.surfaceColor,
                        this.initialShade.value
                    )
                )
                .fillMaxSize()
                .verticalScroll(this.scrollState)
                .padding(horizontal = 16.dp)
                .padding(innerPadding)
        ) {
            // This is read during composition because CompositionLocal values can't be read inside
            // the LaunchedEffect coroutine.
            val uriHandler = LocalUriHandler.current
            // Opens the product link once each time a completed print link arrives
            val printLinkState = this@ViewGalleryArtworkScreenBody.getPrintLinkProcessingState.value
            LaunchedEffect(printLinkState) {
                if (printLinkState is PrintViewModel.GetPrintLinkProcessingState.Completed) {
                    uriHandler.openUri(printLinkState.productLink)
                }
            }
            // Only Processing yields true. Initial, Failed and Completed all leave the print
            // button idle.
            val isPrintLoading = shouldShowPrintLoading()
            // For example, an artworkName of null, "" or "  " gives the default card text, while
            // "Sunset" is kept. The title is never null after this, so orEmpty below only narrows
            // the type.
            val title: String? =
                if (this@ViewGalleryArtworkScreenBody.selectedArt.artworkName.isNullOrBlank()) {
                    stringResource(com.selrenix.wombodream.R.string.default_dream_card_text)
                } else {
                    this@ViewGalleryArtworkScreenBody.selectedArt.artworkName
                }
            // A CurrentUser source gets the owner's bar with print, download and delete. The four
            // listed sources get the artist bar with username, title and download. Any other
            // source gets no bar at all.
            when (val selectedArt = this@ViewGalleryArtworkScreenBody.selectedArt) {
                is DreamContentViewModel.ViewGalleryArtworkSource.CurrentUser -> {
                    // The print button shows only when isAndroidBuyArtEnabled is true. Back
                    // requests an art refresh before leaving. The remember calls keep the same
                    // lambdas across recompositions until openSheet or the dialog state changes.
                    ViewGalleryArtworkAppBar(
                        isPrintButtonVisible = this@ViewGalleryArtworkScreenBody.isAndroidBuyArtEnabled,
                        isPrintProcessing = isPrintLoading,
                        onBackPressed = {
                            this@ViewGalleryArtworkScreenBody.contentViewModel.emitArtRefresh()
                            this@ViewGalleryArtworkScreenBody.onBackPressed()
                        },
                        onBuyPrintPressed = BuyPrintAction(selectedArt, this@ViewGalleryArtworkScreenBody.printViewModel),
                        onDownloadPressed = remember(openSheet) {
                            {
                                openSheet.invoke(ViewGalleryArtworkBottomSheetType.ExportSheetViewGalleryArtwork)
                            }
                        },
                        onDeletePressed = remember(shouldShowDeleteConfirmDialog) {
                            {
                                // This only opens the confirm dialog. The delete itself is done in
                                // ConfirmDeleteGalleryArtworkAction.
                                shouldShowDeleteConfirmDialog.value = true
                            }
                        },
                    )
                }
                is DreamContentViewModel.ViewGalleryArtworkSource.StyleFeed,
                is DreamContentViewModel.ViewGalleryArtworkSource.FocusStyle,
                is DreamContentViewModel.ViewGalleryArtworkSource.Community,
                is DreamContentViewModel.ViewGalleryArtworkSource.Discover -> {
                    ViewArtistGalleryArtworkAppBar(
                        selectedArt.username, title.orEmpty(), {
                            this@ViewGalleryArtworkScreenBody.contentViewModel.emitArtRefresh()
                            this@ViewGalleryArtworkScreenBody.onBackPressed()
                        }, remember(openSheet) {
                            {
                                openSheet.invoke(ViewGalleryArtworkBottomSheetType.ExportSheetViewGalleryArtwork)
                            }
                        }
                    )
                    // This spacer appears only under the artist bar. The owner's bar is followed
                    // directly by the card.
                    Spacer(Modifier.height(16.dp))
                }
                else -> {}
            }
            val imageBitmap = this@ViewGalleryArtworkScreenBody.imageBitmap
            if (imageBitmap != null) {
                // Tints the background gradient with the artwork's dominant colour
                val onPaletteGenerated: (Palette?) -> Unit = remember(initialShade) {
                    { palette: Palette? ->
                        palette?.dominantSwatch?.rgb?.let { initialShade.value = it }
                    }
                }
                // generate with a listener works off the calling thread and reports back later.
                // The listener writes the dominant swatch's RGB into initialShade, which the
                // background modifier reads, so the gradient changes on a later recomposition.
                // When there is no dominant swatch, the shade is left unchanged.
                Palette.from(imageBitmap.asAndroidBitmap()).generate { onPaletteGenerated(it) }
            }
            // The card is drawn even when imageBitmap is null and receives the null as it is.
            GalleryArtCard(this@ViewGalleryArtworkScreenBody.selectedArt, imageBitmap)
            Spacer(Modifier.height(16.dp))
        }
    }

    // Reports whether the product link is still being fetched
    private fun shouldShowPrintLoading(): Boolean {
        // This when expression has no else branch, so the compiler requires every processing state
        // to be handled here.
        return when (this.getPrintLinkProcessingState.value) {
            is PrintViewModel.GetPrintLinkProcessingState.Completed -> false
            PrintViewModel.GetPrintLinkProcessingState.Failed,
            PrintViewModel.GetPrintLinkProcessingState.Initial -> false
            PrintViewModel.GetPrintLinkProcessingState.Processing -> true
        }
    }
}
