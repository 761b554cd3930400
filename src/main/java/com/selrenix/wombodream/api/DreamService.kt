package com.selrenix.wombodream.api

import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.CheckUsernameResponse
import com.selrenix.wombodream.api.model.GalleryPage
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.PremiumSyncStatus
import com.selrenix.wombodream.api.model.PromptHistoryContent
import com.selrenix.wombodream.api.model.PublishedArt
import com.selrenix.wombodream.api.model.RemoteFlagArtworkReason
import com.selrenix.wombodream.api.model.UserProfile
import com.selrenix.wombodream.api.model.VideoExportResponse
import com.selrenix.wombodream.datasource.aspectratios.OnlineAspectRatio
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The art service's REST API, called with the signed-in user's ID token. A refused call has a
 * null body.
 */
interface DreamService {
    @GET("api/sync")
    suspend fun sync(): Response<PremiumSyncStatus>

    @GET("api/profile")
    suspend fun retrieveProfile(): Response<UserProfile>

    /**
     * The body is {"username": String}.
     */
    @POST("api/profile")
    suspend fun createProfile(@Body requestBody: RequestBody): Response<UserProfile>

    /**
     * The body holds any of {"is_public": Boolean, "profile_bio": String?, "website_link": String?}.
     */
    @PATCH("api/profile")
    suspend fun updateProfile(@Body requestBody: RequestBody): Response<UserProfile>

    @GET("api/usernames/validate")
    suspend fun validateUsername(@Query("username") username: String): Response<CheckUsernameResponse>

    @GET("api/aspect-ratios")
    suspend fun fetchAspectRatios(): Response<List<OnlineAspectRatio>>

    @GET("api/styles")
    suspend fun fetchStyles(): Response<List<ArtStyle>>

    /**
     * Starts a generation task; 429 while the user has too many tasks running.
     */
    @POST("api/tasks")
    suspend fun create(@Body requestBody: RequestBody): Response<GenerateArt>

    /**
     * One entry per task id, in the same order; null for a task the server doesn't know.
     */
    @GET("api/tasks/batch")
    suspend fun batchPoll(@Query("ids") taskIds: List<String>): Response<List<GenerateArt?>>

    @POST("api/artworks")
    suspend fun publishArtwork(@Body requestBody: RequestBody): Response<PublishedArt>

    @DELETE("api/artworks/{artworkId}")
    suspend fun deleteArt(@Path("artworkId") artworkId: String): Response<Unit>

    @GET("api/gallery")
    suspend fun fetchGalleryContent(
        @Query("limit") limit: Int,
        @Query("cursor") cursor: Int? = null,
    ): Response<GalleryPage>

    @GET("api/prompt-history")
    suspend fun fetchPromptHistory(
        @Query("page_size") pageSize: Int,
        @Query("cursor") cursor: Int?,
    ): Response<PromptHistoryContent>

    @POST("api/tasks/{taskId}/print-link")
    suspend fun generateBuyPrintLink(@Path("taskId") taskId: String): Response<PrintLinkResponse>

    /**
     * The generation video of the user's completed task: its url and a hash of its bytes.
     */
    @GET("api/tasks/{taskId}/video")
    suspend fun exportGenerationVideo(@Path("taskId") taskId: String): Response<VideoExportResponse>

    @Streaming
    @GET
    suspend fun downloadGenerationVideo(@Url url: String): Response<ResponseBody>

    @POST("api/reports/artworks")
    suspend fun reportArtwork(@Body remoteFlagArtworkReason: RemoteFlagArtworkReason): Response<Unit>

    /**
     * The body is {"user_id": String, "reason": String}.
     */
    @POST("api/reports/users")
    suspend fun reportProfile(@Body requestBody: RequestBody): Response<Unit>

    @POST("api/tasks/{taskId}/watched-ad")
    suspend fun watchedAdForMoreEdits(@Path("taskId") taskId: String): Response<Unit>
}
