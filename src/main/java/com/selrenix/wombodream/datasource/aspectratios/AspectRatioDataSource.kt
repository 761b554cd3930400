package com.selrenix.wombodream.datasource.aspectratios

import com.selrenix.wombodream.api.model.LocalAspectRatio

/**
 * The aspect ratios the server offers; a refused request throws.
 */
interface AspectRatioDataSource {
    suspend operator fun invoke(): List<LocalAspectRatio>
}
