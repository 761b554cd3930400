package com.selrenix.wombodream.datasource.aspectratios

import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.util.Mapper
import javax.inject.Inject

/**
 * The local row gets no id here; the store gives it the id of the stored row of the same type.
 */
class OnlineAspectRatioToLocalAspectRatio @Inject constructor() :
    Mapper<OnlineAspectRatio, LocalAspectRatio> {
    override suspend fun map(from: OnlineAspectRatio): LocalAspectRatio =
        LocalAspectRatio(
            type = from.type,
            displayName = from.displayName,
            displayAsset = from.displayAsset,
            isPremium = from.isPremium,
            isVisible = from.isVisible,
            isDefault = from.isDefault,
            width = from.width,
            height = from.height,
        )
}
