/*
 * Shows a paged list of like notifications under a top bar with a back arrow and a centred title.
 * The view model's paging flow is collected into lazy paging items. Their load state triggers a
 * single retry when the first refresh settles empty, and their contents fill the list. Each entry
 * is either a section header or a notification row, told apart by its NotificationDataType subtype
 * and keyed for stable identity. A shimmer row is appended while a refresh is loading. Tapping a
 * row hands its data, list position and an analytics bundle to the caller's openViewGalleryArt
 * callback.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import coil.compose.AsyncImage
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AnalyticsArtistContent
import com.selrenix.wombodream.api.model.NotificationData
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.datasource.NotificationDataType
import com.selrenix.wombodream.datasource.NotificationViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts
import sh.avo.Avo

/**
 * Only the two callbacks must be supplied by the caller, since the view model defaults to the one
 * Hilt provides for the current navigation entry. Navigation away is left entirely to
 * onBackPressed and openViewGalleryArt.
 */
@Composable
fun NotificationPageScreen(
    model: NotificationViewModel = hiltViewModel(),
    openViewGalleryArt: (NotificationData, Int, AnalyticsArtistContent) -> Unit,
    onBackPressed: () -> Unit
) {
    // Reading itemCount and indexing these items during composition is what lets Paging know which
    // positions are shown, so further pages load as the list scrolls toward its end.
    val notificationPagingDataFlow = model.notificationPagingDataFlow.collectAsLazyPagingItems()

    // This restarts on every load state change. The first time a refresh has settled with no
    // items, it asks for one more refresh, so an empty result is retried once before being final.
    val emptyRefreshRetried = remember { mutableStateOf(false) }
    LaunchedEffect(notificationPagingDataFlow.loadState) {
        // The flag is set before refresh() is called. Because of that, the refresh's own settled,
        // still-empty state fails the first check and no second retry follows. The flag lives in
        // remember, so it persists across recompositions but starts false again if the screen
        // leaves composition and returns.
        if (!emptyRefreshRetried.value &&
            notificationPagingDataFlow.loadState.refresh is LoadState.NotLoading &&
            notificationPagingDataFlow.itemCount == 0
        ) {
            emptyRefreshRetried.value = true
            notificationPagingDataFlow.refresh()
        }
    }

    // The theme colour is read here in the composable body and handed to Scaffold as its
    // background.
    val surfaceColor = WomboDreamTheme.colors.surfaceColor
    Scaffold(
        topBar = {
            TopAppBar(
                Modifier.composed {
                    // rememberInsetsPaddingValues is itself composable, so it is called inside
                    // composed, which gives the modifier a composition to run in. With applyTop
                    // set, the transparent bar is pushed down below the status bar instead of
                    // drawing under it.
                    padding(
                        rememberInsetsPaddingValues(
                            insets = LocalWindowInsets.current.statusBars,
                            applyTop = true
                        )
                    )
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp,
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
                content = {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .background(Color.Transparent)
                    ) {
                        // Back Arrow
                        Icon(
                            painterResource(R.drawable.ic_back_arrow),
                            "Back",
                            Modifier
                                .clickable(onClick = onBackPressed)
                                .align(Alignment.CenterStart),
                            tint = WomboDreamTheme.colors.textPrimary
                        )
                        // Title
                        SubheaderOne(
                            text = stringResource(id = R.string.activity),
                            modifier = Modifier.align(Alignment.Center),
                            color = WomboDreamTheme.colors.textPrimary,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            )
        },
        bottomBar = {},
        content = {
            LazyColumn(
                modifier = Modifier
                    .padding(it)
                    .navigationBarsPadding()
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Headers are keyed by their name and rows by notificationId. Every key must be
                // unique across the whole list, because the LazyColumn rejects duplicate keys. A
                // stable key keeps a row's state attached to the same notification when pages are
                // inserted above it.
                items(
                    count = notificationPagingDataFlow.itemCount,
                    key = notificationPagingDataFlow.itemKey { notification ->
                    when (notification) {
                        is NotificationDataType.Header -> notification.name
                        is NotificationDataType.NotificationItem -> notification.item.notificationId
                    }
                }) { index ->
                    when (val item = notificationPagingDataFlow[index]) {
                        is NotificationDataType.Header -> {
                            // Header and row composables receive the already-unwrapped subtype, so
                            // neither of them needs to check the item's type again.
                            NotificationSectionHeader(item)
                        }
                        is NotificationDataType.NotificationItem -> {
                            NotificationRowItem(item, index, openViewGalleryArt)
                        }
                        // A null entry is a position whose data is not loaded yet, and it draws
                        // nothing for now. The slot fills in once its page arrives.
                        null -> {}
                        else -> {}
                    }
                }

                // The shimmer is placed after all loaded items and only while a refresh is in
                // flight. It therefore appears again during the one empty-result retry triggered
                // above.
                if (notificationPagingDataFlow.loadState.refresh is LoadState.Loading) {
                    item {
                        ShimmerLoadingItem()
                    }
                }
            }
        },
        backgroundColor = surfaceColor
    )
}

/**
 * The 16dp horizontal inset matches the padding on notification rows, so header text lines up with
 * the avatars below it.
 */
@Composable
private fun NotificationSectionHeader(header: NotificationDataType.Header) {
    SubheaderOne(
        header.name,
        color = WomboDreamTheme.colors.textPrimary,
        modifier = Modifier.padding(horizontal = 16.dp)
    )
}

/**
 * The outer row spreads its content with SpaceBetween. This puts the avatar-and-text group at the
 * start and the artwork thumbnail at the far end, whatever the text length.
 */
@Composable
private fun NotificationRowItem(
    item: NotificationDataType.NotificationItem,
    index: Int,
    openViewGalleryArt: (NotificationData, Int, AnalyticsArtistContent) -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable {
                // The row's index is passed twice, once as the position argument and once as a
                // string inside the analytics bundle. The row at index 3, for example, sends 3 and
                // "3". A missing fromUserId is reported as "<unknown>" instead of failing.
                openViewGalleryArt(
                    item.item,
                    index,
                    AnalyticsArtistContent(
                        item.item.fromUserId ?: "<unknown>",
                        item.item.likesCount,
                        item.item.username,
                        item.item.isUserPremium,
                        Avo.PaintViewedSource.NOTIFICATIONS_MENU,
                        index.toString()
                    )
                )
            }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The bundled default profile drawable is shown both while the photo loads and when it
            // fails, so the 42dp circle is never empty.
            AsyncImage(
                model = item.item.userPhotoUrl,
                contentDescription = "profile picture",
                modifier = Modifier
                    .size(42.dp)
                    .clip(CircleShape),
                placeholder = painterResource(R.drawable.default_profile_picture),
                error = painterResource(R.drawable.default_profile_picture),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.width(12.dp))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A missing sender name shows as "<unknown>", and maxLines keeps a long name to a
                // single line.
                Text(
                    text = item.item.fromUsername ?: "<unknown>",
                    color = WomboDreamTheme.colors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = interFonts,
                    letterSpacing = (-0.25).sp,
                    lineHeight = 16.94.sp,
                    maxLines = 1
                )

                // takeUnless with isNullOrBlank sends null, "" and whitespace-only names all to
                // the your_dream string resource. A name such as "Sunset" is kept as it is.
                val artworkName = item.item.artworkName.takeUnless { it.isNullOrBlank() } ?: stringResource(R.string.your_dream)
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Together with the next two Texts this forms one line: the liked label, then
                    // the artwork name with a trailing dot separator, then the elapsed time. The
                    // label and the time are drawn at half alpha so the artwork name stands out.
                    Text(
                        text = stringResource(R.string.liked),
                        color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f),
                        fontSize = 14.sp,
                        fontFamily = interFonts,
                        letterSpacing = (-0.25).sp,
                        lineHeight = 16.94.sp,
                        maxLines = 1
                    )

                    Text(
                        text = "$artworkName ·",
                        color = WomboDreamTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontFamily = interFonts,
                        letterSpacing = (-0.25).sp,
                        lineHeight = 16.94.sp,
                        maxLines = 1
                    )

                    // durationSinceToday is taken precomputed from the item, so no date arithmetic
                    // happens in this composable.
                    Text(
                        text = item.durationSinceToday,
                        color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f),
                        fontSize = 14.sp,
                        fontFamily = interFonts,
                        letterSpacing = (-0.25).sp,
                        lineHeight = 16.94.sp,
                        maxLines = 1
                    )
                }
            }
        }

        // Unlike the avatar, the thumbnail has no placeholder or error drawable. It stays blank
        // while loading or if the image fails, but still takes up its 42dp slot so the row layout
        // does not shift.
        AsyncImage(
            model = item.item.imageUrl,
            contentDescription = "artwork thumbnail",
            modifier = Modifier
                .size(42.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )
    }
}
