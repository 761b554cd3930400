package com.selrenix.wombodream.datasource

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.composables.utils.saveToCache
import com.selrenix.wombodream.util.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Turns an artwork into a bitmap the screens then share or save to the device, and fetches the
 * generation video of its task.
 */
@HiltViewModel
class ExportContentViewModel @Inject constructor(
    private val dreamService: DreamService,
    private val logger: Logger,
) : ViewModel() {

    /**
     * Processing while the artwork's image loads, then Ready with its bitmap or Failed.
     */
    sealed class ExportArtworkState {
        object Processing : ExportArtworkState()
        object Failed : ExportArtworkState()
        data class Ready(val bitmap: Bitmap, val exportType: ExportType) : ExportArtworkState()

        enum class ExportType {
            DOWNLOAD,
            SHARE,
        }
    }

    /**
     * Done carries the path of the video file written to the cache directory.
     */
    sealed class DownloadGenerationVideoState {
        object Processing : DownloadGenerationVideoState()
        object Failed : DownloadGenerationVideoState()
        data class Done(val videoURI: String) : DownloadGenerationVideoState()
    }

    private val exportArtworkMutableLiveData = MutableLiveData<ExportArtworkState>()

    /**
     * Holds no value until the first export starts.
     */
    val exportArtworkLiveData: LiveData<ExportArtworkState> = exportArtworkMutableLiveData

    private val downloadGenerationVideoMutableStateFlow = MutableStateFlow<DownloadGenerationVideoState?>(null)

    /**
     * Null until a generation video download starts.
     */
    val downloadGenerationVideoStateFlow: StateFlow<DownloadGenerationVideoState?> =
        downloadGenerationVideoMutableStateFlow

    /**
     * An export that throws ends as Failed.
     */
    private val exportExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logger.e(exception, "Failed to export the artwork")
                exportArtworkMutableLiveData.postValue(ExportArtworkState.Failed)
            }
        }

    fun exportArtwork(
        artSource: ArtSource,
        context: Context,
        exportType: ExportArtworkState.ExportType,
    ) {
        exportArtworkMutableLiveData.value = ExportArtworkState.Processing

        val applicationContext = context.applicationContext
        viewModelScope.launch(Dispatchers.IO + exportExceptionHandler) {
            val bitmap = imageUrl(artSource)?.let { loadBitmap(applicationContext, it) }

            if (bitmap == null) {
                logger.e("No image to export for %s", artSource)
                exportArtworkMutableLiveData.postValue(ExportArtworkState.Failed)
            } else {
                exportArtworkMutableLiveData.postValue(ExportArtworkState.Ready(bitmap, exportType))
            }
        }
    }

    /**
     * Fetches the generation video of the artwork's task into cacheDir: Done with the file's path,
     * or Failed when the server serves none or the file can't be written.
     */
    fun fetchGenerationVideo(cacheDir: String, artSource: ArtSource) {
        downloadGenerationVideoMutableStateFlow.value = DownloadGenerationVideoState.Processing
        viewModelScope.launch(Dispatchers.IO) {
            val path = runCatching {
                dreamService.exportGenerationVideo(taskId(artSource)).body()?.url
                    ?.let { dreamService.downloadGenerationVideo(it).body() }
                    ?.use { saveToCache(cacheDir, it) }
            }.onFailure { logger.e(it, "Failed to fetch the generation video") }.getOrNull()
            if (path == null) logger.e("No generation video for %s", artSource)
            downloadGenerationVideoMutableStateFlow.value =
                path?.let { DownloadGenerationVideoState.Done(it) } ?: DownloadGenerationVideoState.Failed
        }
    }

    private fun taskId(artSource: ArtSource): String = when (artSource) {
        is ArtSource.Gallery -> artSource.viewGalleryArtworkSource.taskId
        is ArtSource.GalleryEntry -> artSource.localPublishedArt.taskId
        is ArtSource.DreamResult -> artSource.publishArtRequest.taskId
    }

    /**
     * A gallery artwork carries its image url. A dream result carries only its task id, so the
     * task is fetched: once completed, its last photo is the final image.
     */
    private suspend fun imageUrl(artSource: ArtSource): String? = when (artSource) {
        is ArtSource.Gallery -> artSource.viewGalleryArtworkSource.imageUrl
        is ArtSource.GalleryEntry -> artSource.localPublishedArt.imageUrl
        is ArtSource.DreamResult -> dreamService
            .batchPoll(listOf(artSource.publishArtRequest.taskId))
            .body()
            ?.firstOrNull()
            ?.takeIf { it.state == GenerateArt.State.COMPLETED }
            ?.photoUrlList
            ?.lastOrNull()
    }

    /**
     * A software bitmap (hardware bitmaps can't be read back to be saved or shared); null when the
     * image can't be loaded.
     */
    private suspend fun loadBitmap(context: Context, url: String): Bitmap? {
        val request = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false)
            .build()
        val result = context.imageLoader.execute(request)
        return ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
    }
}
