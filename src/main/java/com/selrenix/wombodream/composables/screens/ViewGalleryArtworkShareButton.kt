/*
 * Renders the full-width Share button for a gallery artwork. Pressing the button does not share
 * anything directly. It asks ExportContentViewModel to export the selected art with the SHARE
 * export type. The button gets 16dp of padding at the bottom and on both sides. The navigation bar
 * insets on start, end and bottom are added on top of that fixed padding.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.element.LargeButton
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.datasource.DreamContentViewModel.ViewGalleryArtworkSource
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel.ExportArtworkState.ExportType

class ViewGalleryArtworkShareButton(
    private val exportContentViewModel: ExportContentViewModel,
    private val selectedArt: ViewGalleryArtworkSource,
    private val context: Context
) {
    /**
     * The second argument, true, is always passed as a fixed value. The last argument is the click
     * handler, which wraps the selected art in ArtSource.Gallery and passes the stored context.
     */
    @Composable
    operator fun invoke() = LargeButton(
        stringResource(R.string.share),
        true,
        Modifier.fillMaxWidth()
            .padding(bottom = 16.dp)
            .padding(horizontal = 16.dp)
            // Keeps the button clear of the navigation bar.
            .composed {
                // composed is used because WindowInsets.navigationBars can only be read during
                // composition; top insets are left out, so the inset padding is added only on the
                // sides and bottom, after the fixed 16dp.
                padding(
                    WindowInsets.navigationBars.only(
                        WindowInsetsSides.Start + WindowInsetsSides.End + WindowInsetsSides.Bottom
                    ).asPaddingValues()
                )
            },
        { exportContentViewModel.exportArtwork(ArtSource.Gallery(selectedArt), context, ExportType.SHARE) }
    )
}
