package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import arrow.core.Either
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.util.rememberLazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun readCreationMode(state: MutableState<CreationMode>) =
    state.value

private fun readText(state: MutableState<String>) =
    state.value

private fun readArtStyle(state: MutableState<ArtStyle>) =
    state.value

private fun readUserInput(state: MutableState<Either<UserInputValidationError, ArtworkUserInput>>) =
    state.value

private fun readBottomSheetContentType(state: MutableState<CreateDreamBottomSheetContentType?>) =
    state.value

private fun readInputImageSelection(state: MutableState<DreamContentViewModel.InputImageSelection>) =
    state.value

private fun openSheet(
    scope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    currentContentType: MutableState<CreateDreamBottomSheetContentType?>,
    contentType: CreateDreamBottomSheetContentType,
) {
    scope.launch {
        // The content type is set before show() so the sheet already holds the requested content
        // as it animates in.
        currentContentType.value = contentType
        bottomSheetState.show()
    }
}

private fun closeSheet(
    scope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    model: DreamContentViewModel,
    currentContentType: MutableState<CreateDreamBottomSheetContentType?>) {
    scope.launch {
        // hide() suspends until the sheet has finished hiding, so the content type is still set
        // while it animates out and is cleared only afterwards.
        bottomSheetState.hide()
        // Only the prompt history, sign-up and sign-in sheets notify the model when closed. Other
        // sheet types just close.
        if (readBottomSheetContentType(currentContentType) is CreateDreamBottomSheetContentType.PromptHistoryBenefitSheet ||
            readBottomSheetContentType(currentContentType) is CreateDreamBottomSheetContentType.SignUpSheet ||
            readBottomSheetContentType(currentContentType) is CreateDreamBottomSheetContentType.SignInSheet
        ) {
            model.onPromptHistorySheetClosed()
        }

        currentContentType.value = null
    }
}

@Composable
private fun AspectRatioSelector(
    selectedAspectRatio: LocalAspectRatio,
    aspectRatios: List<LocalAspectRatio>,
    onAspectRatioSelected: (LocalAspectRatio) -> Unit,
) {
    val listState = rememberLazyListState(aspectRatios.isEmpty())

    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        items(
            aspectRatios,
            key = { ratio -> "${ratio.width}:${ratio.height}" }
        ) { ratio ->
            val isSelected = selectedAspectRatio == ratio

            Column(
                Modifier
                    .aspectRatio(ratio.width.toFloat() / ratio.height)
                    .border(
                        width = 2.dp,
                        color = if (isSelected)
                            MaterialTheme.colors.primary
                        else MaterialTheme.colors.surface,
                    )
                    .clickable { onAspectRatioSelected(ratio) },
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "${ratio.width}:${ratio.height}",
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colors.surface
                )
            }
        }
    }
}
