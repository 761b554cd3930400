/*
 * Builds a dropdown's content for one gallery artwork: a Save entry and a Delete entry separated
 * by a divider. The instance holds three permission-flow states and the art. Content passes them
 * to onSaveClick and onDeleteClick, and the lambdas those return become the click handlers.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selrenix.wombodream.api.model.GalleryArt
import com.selrenix.wombodream.datasource.DreamContentViewModel

internal class DropdownMenuSaveDeleteContent(
    private val shouldRequestPermissionAndSave: MutableState<Boolean>,
    private val shouldShowPermissionAlert: MutableState<Boolean>,
    private val shouldShowPermissionNotAvailableContent: MutableState<Boolean>,
    private val contentViewModel: DreamContentViewModel,
    private val selectedArt: GalleryArt
) {
    /**
     * As an extension on ColumnScope, this can only be called from inside a column, such as a
     * menu's content; it lays out its own nested column aligned to the top start.
     */
    @Composable
    fun ColumnScope.Content() = Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Save",
            modifier = Modifier
                .clickable(
                    // The save handler is kept across recompositions until one of the states changes
                    onClick = remember(
                        shouldRequestPermissionAndSave,
                        shouldShowPermissionAlert,
                        shouldShowPermissionNotAvailableContent
                    ) {
                        // onSaveClick runs only when the remembered value is computed. Its return
                        // value, not this call, is what each click invokes.
                        onSaveClick(
                            shouldRequestPermissionAndSave,
                            shouldShowPermissionAlert,
                            shouldShowPermissionNotAvailableContent
                        )
                    }
                )
                .padding(16.dp)
        )

        Divider()

        // Unlike Save, this handler is not remembered, so onDeleteClick is called again on every
        // recomposition of this content.
        Text(
            text = "Delete",
            modifier = Modifier
                .clickable(
                    onClick = onDeleteClick(contentViewModel, selectedArt)
                )
                .padding(16.dp)
        )
    }
}
