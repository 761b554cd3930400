package com.selrenix.wombodream.api

import com.selrenix.wombodream.api.model.MediaStoreResponseBody
import com.selrenix.wombodream.api.model.UploadMediaServicePayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reserves upload slots in the media store. Each slot's media_url takes the file in a plain PUT,
 * without the app's headers.
 */
interface DreamMediaService {
    @POST("api/media/uploads")
    suspend fun upload(
        @Body uploadMediaPayload: UploadMediaServicePayload,
    ): Response<List<MediaStoreResponseBody>>
}
