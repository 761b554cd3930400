/*
 * Supplies the home page's community and discover feeds as paged flows and forwards likes to the
 * liked-artwork repository. At construction, both paged interactors are invoked with their paging
 * config and the home-page-loaded analytics event is sent. After that, the screen collects
 * homeFeedPageState and calls onUserLikedUnlikedEntryWithArtwork, whose work runs in
 * viewModelScope.
 */
package com.selrenix.wombodream.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.datasource.ObservePagedCommunityArtworks
import com.selrenix.wombodream.datasource.discover.ObservePagedDiscoverArtworks
import com.selrenix.wombodream.datasource.liked.LikedArtworkRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The home page's two feeds, community and discover, and the likes given from them.
 */
@HiltViewModel
class HomeFeedViewModel @Inject constructor(
    observePagedCommunityArtworks: ObservePagedCommunityArtworks,
    observePagedDiscoverArtworks: ObservePagedDiscoverArtworks,
    private val likedArtworkRepository: LikedArtworkRepository,
    private val appAnalytics: AppAnalytics,
) : ViewModel() {

    /**
     * cachedIn keeps the loaded pages while this view model lives, so returning to the home page
     * shows them again without a reload.
     */
    val homeFeedPageState = HomeFeedPageState(
        communityArtworks = observePagedCommunityArtworks.flow.cachedIn(viewModelScope),
        discoverArtworks = observePagedDiscoverArtworks.flow.cachedIn(viewModelScope),
    )

    init {
        // Both interactors get the same config, so each feed pages 20 items at a time.
        observePagedCommunityArtworks(ObservePagedCommunityArtworks.Params(PAGING_CONFIG))
        observePagedDiscoverArtworks(ObservePagedDiscoverArtworks.Params(PAGING_CONFIG))

        // Launched in viewModelScope, so it is cancelled if the view model is cleared before it
        // finishes.
        viewModelScope.launch {
            appAnalytics.homePageLoaded()
        }
    }

    fun onUserLikedUnlikedEntryWithArtwork(
        entryWithArtwork: EntryWithArtwork<out Entry>,
        analyticsPaintLikedInfo: AnalyticsPaintLikedInfo,
    ) {
        // The like or unlike is handed off in viewModelScope, so the caller returns at once and
        // the work stops when the view model is cleared.
        viewModelScope.launch {
            likedArtworkRepository.onUserLikedUnlikedEntryWithArtwork(entryWithArtwork, analyticsPaintLikedInfo)
        }
    }

    private companion object {
        val PAGING_CONFIG = PagingConfig(pageSize = 20)
    }
}
