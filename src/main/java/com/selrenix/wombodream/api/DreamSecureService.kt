package com.selrenix.wombodream.api

import com.selrenix.wombodream.api.model.GenerateArt
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The task creation call of [DreamService], sent through the client that also attaches the App
 * Check token.
 */
interface DreamSecureService {
    @POST("api/tasks")
    suspend fun create(@Body requestBody: RequestBody): Response<GenerateArt>
}
