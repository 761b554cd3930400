package com.selrenix.wombodream.util

import androidx.paging.PagingConfig
import androidx.paging.PagingData

/**
 * A SubjectInteractor whose observable is a paged list; each params value carries its paging
 * configuration.
 */
abstract class PagingInteractor<P : PagingInteractor.Parameters<T>, T : Any> :
    SubjectInteractor<P, PagingData<T>>() {
    interface Parameters<T : Any> {
        val pagingConfig: PagingConfig
    }
}
