/*
 * Holds the two separately paged artwork streams of the home feed, community and discover, which
 * are collected independently.
 */
package com.selrenix.wombodream.home

import androidx.paging.PagingData

import com.selrenix.wombodream.api.model.CommunityEntryWithArtwork
import com.selrenix.wombodream.api.model.DiscoverEntryWithArtwork

import kotlinx.coroutines.flow.Flow

data class HomeFeedPageState(
    val communityArtworks: Flow<PagingData<CommunityEntryWithArtwork>>,
    val discoverArtworks: Flow<PagingData<DiscoverEntryWithArtwork>>,
)
