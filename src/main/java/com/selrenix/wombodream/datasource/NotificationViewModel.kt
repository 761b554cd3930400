/*
 * Exposes the repository's notification paging stream to the UI through a Hilt-injected view
 * model.
 */
package com.selrenix.wombodream.datasource

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NotificationViewModel
@Inject constructor(
    notificationRepository: NotificationRepository,
): ViewModel(){

    // Pages of 100 are cached in viewModelScope, so collectors share loaded data until the view
    // model is cleared.
    val notificationPagingDataFlow = notificationRepository.notificationData(100).cachedIn(viewModelScope)
}
