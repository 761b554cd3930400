/*
 * Fetches the aspect ratios over REST and maps each one to a local row, keeping the server's
 * order.
 */
package com.selrenix.wombodream.datasource.aspectratios

import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.model.LocalAspectRatio
import retrofit2.HttpException

class OnlineAspectRatioDataSource(
    private val dreamService: DreamService,
    private val onlineAspectRatioToLocalAspectRatio: OnlineAspectRatioToLocalAspectRatio,
) : AspectRatioDataSource {
    override suspend fun invoke(): List<LocalAspectRatio> {
        val response = dreamService.fetchAspectRatios()
        // Retrofit leaves body() null on an unsuccessful response, so a refused request throws an
        // HttpException that carries the response, instead of returning an empty list.
        val aspectRatios = response.body() ?: throw HttpException(response)
        return aspectRatios.map { onlineAspectRatioToLocalAspectRatio.map(it) }
    }
}
