/*
 * Renders the content of a prompt-history bottom sheet, choosing between a premium teaser and a
 * paged list of past prompts. The top-level composable draws a shared header (a grey grab-handle
 * icon and a title) and then branches on the given PromptHistoryBottomSheetType. The benefits
 * variant collects a flow of recent prompts into state and shows them as pills above a
 * locked-premium banner whose button calls openBenefitsPage. The history variant collects a paging
 * flow into LazyPagingItems and lists every loaded prompt. In both variants, tapping a pill passes
 * the prompt's text to the same onPromptSelected callback.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.PromptHistoryItem
import com.selrenix.wombodream.component.element.FloatingButton
import com.selrenix.wombodream.component.element.PillButton
import com.selrenix.wombodream.component.text.HeaderThree
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.purple2

@Composable
fun PremiumPromptHistoryBenefitBottomSheetContent(
    promptHistoryBottomSheetType: PromptHistoryBottomSheetType,
    onPromptSelected: (prompt: String) -> Unit,
    openBenefitsPage: () -> Unit
) {
    val configuration = LocalConfiguration.current
    // The cap is 85% of the screen height in dp, so an 800dp screen gives 680dp. remember has no
    // key, so the value from the first composition is kept even if the configuration later changes
    // while this composable stays in composition.
    val screenHeight = remember { configuration.screenHeightDp.dp * 0.85f }

    // requiredHeightIn sets only a maximum height, so short content stays short. Long history is
    // clipped at the cap, and the LazyColumn inside scrolls instead of pushing the sheet taller.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeightIn(max = screenHeight)
            .background(WomboDreamTheme.colors.modalBackgroundColor)
            .navigationBarsPadding(start = true, end = true, bottom = true),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Icon(
            painter = painterResource(id = R.drawable.modal_top),
            contentDescription = "modal top",
            tint = Color.Gray
        )
        Spacer(modifier = Modifier.height(16.dp))

        SubheaderOne(
            text = stringResource(id = R.string.recent_prompts),
            color = WomboDreamTheme.colors.textPrimary,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Any other sheet type falls through to the empty else branch, which leaves only the
        // header visible.
        when (promptHistoryBottomSheetType) {
            is PromptHistoryBottomSheetType.ShowPremiumPromptHistoryBenefitsPage -> {
                PromptBenefitsContent(
                    latestFourPrompts = promptHistoryBottomSheetType.latestFourPrompts.collectAsState(initial = listOf()).value,
                    onPromptSelected = onPromptSelected,
                    openBenefitsPage = openBenefitsPage
                )
            }
            is PromptHistoryBottomSheetType.ShowPromptHistory -> {
                // Collection happens inside this branch, so the paging flow is collected only
                // while the history variant is on screen.
                val lazyPagingItems = promptHistoryBottomSheetType.promptHistoryList.collectAsLazyPagingItems()
                PromptHistoryGrid(
                    items = lazyPagingItems,
                    onPromptSelected = onPromptSelected,
                )
            }
            else -> {}
        }
    }
}



/**
 * Shows the given prompts as tappable pills, followed by a banner that stacks a cropped image, a
 * scrim and the call to action. It emits two siblings, the FlowRow and the Box, and the parent
 * Column stacks them vertically.
 */
@Composable
fun PromptBenefitsContent(
    latestFourPrompts: List<PromptHistoryItem>,
    onPromptSelected: (prompt: String) -> Unit,
    openBenefitsPage: () -> Unit
) {
    FlowRow(
        modifier = Modifier.padding(horizontal = 16.dp),
        mainAxisAlignment = MainAxisAlignment.Center,
        mainAxisSpacing = 8.dp,
        crossAxisAlignment = FlowCrossAxisAlignment.Center
    ) {
        // Every item in the list becomes a pill, with no limit on the count here. FlowRow wraps
        // the pills onto new centred lines when a line fills up.
        latestFourPrompts.forEach {
            PillButton(text = it.prompt, isSelected = false) {
                onPromptSelected(it.prompt)
            }
        }
    }

    // Children of the Box are drawn in order, so the scrim covers the banner and the icon, text
    // and button are drawn on top of both. The text column is anchored to the bottom edge.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Image(
            painter = painterResource(id = R.drawable.premium_prompt_history_banner),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart),
            contentScale = ContentScale.Crop,
        )
        // The scrim is tinted with the theme surface colour, which blends the banner into the
        // sheet background behind the overlaid text.
        Image(
            painter = painterResource(R.drawable.benefits_bottom_scrim),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(WomboDreamTheme.colors.surfaceColor),
        )
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_locked_premium_style),
                contentDescription = null,
                tint = purple2
            )

            HeaderThree(
                stringResource(R.string.unlock_your_full_prompt_history_with_dream_premium),
                color = WomboDreamTheme.colors.textPrimary,
                maxLines = 3,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(16.dp))

            FloatingButton(
                text = stringResource(R.string.view_all_benefits),
                enabled = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
                onClick = openBenefitsPage
            )
        }
    }
}

/**
 * Shows a full spinner during the first load or a refresh. After that it shows a scrolling column
 * of prompt pills, with a scrim over its bottom edge and a small indicator while further pages
 * load.
 */
@Composable
private fun PromptHistoryGrid(
    items: LazyPagingItems<PromptHistoryItem>,
    onPromptSelected: (String) -> Unit,
) {
    val listState = rememberLazyListState()

    // A refresh in progress replaces the whole list with the spinner, so items already loaded are
    // hidden until the refresh finishes.
    if (items.loadState.refresh is LoadState.Loading) {
        CircularProgressIndicator(color = purple2)
    } else {
        Box(contentAlignment = Alignment.TopStart) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Reading items[index] lets the paging library know which position is displayed,
                // which can trigger loading of the next page. A null entry produces an empty slot
                // rather than a pill.
                items(count = items.itemCount) { index ->
                    val item = items[index]
                    if (item != null) {
                        PillButton(
                            text = item.prompt,
                            isSelected = false,
                        ) {
                            onPromptSelected(item.prompt)
                        }
                    }
                }

                // The trailing 16dp spacer adds space after the last pill, so the end of the list
                // is not flush against the bottom of the sheet.
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }

            // Because the scrim is declared after the LazyColumn, it is drawn over the bottom edge
            // of the list.
            Image(
                painter = painterResource(R.drawable.bottom_scrim),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(WomboDreamTheme.colors.surfaceColor),
            )

            // This shows only while the next page is appending. It is declared last, so it is
            // drawn above the scrim at the bottom centre.
            if (items.loadState.append is LoadState.Loading) {
                BottomLoadingIndicator(modifier = Modifier.align(Alignment.BottomCenter))
            }
        }
    }
}

/**
 * Wraps a spinner in a white card with rounded corners. The caller's modifier decides where the
 * card is placed, here through Box alignment.
 */
@Composable
fun BottomLoadingIndicator(modifier: Modifier) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.White
    ) {
        CircularProgressIndicator(
            modifier = Modifier.padding(4.dp),
            color = purple2,
            strokeWidth = 4.dp
        )
    }
}
