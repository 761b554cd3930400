/*
 * Shows a looping video from a URL in Compose through an ExoPlayer wrapped in a PlayerView, and
 * returns a handle for pausing and resuming it. The player is created and prepared once, and the
 * view, the lifecycle callbacks and the returned handle all share it. Lifecycle resume and pause
 * set whether it plays, while leaving the composition or a destroy event stops and releases it.
 */
package com.selrenix.wombodream.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.selrenix.wombodream.composables.utils.LifecycleEvent

@Composable
fun videoPlayer(sourceUrl: String, modifier: Modifier = Modifier): VideoPlayback {
    val context = LocalContext.current

    // remember keeps one player across recompositions, so sourceUrl is read only on first
    // composition.
    val exoPlayer = remember {
        SimpleExoPlayer.Builder(context).build().apply {
            val item = MediaItem.Builder().setUri(sourceUrl).build()
            setMediaItem(item)
            prepare()
        }
    }

    AndroidView(
        factory = { PlayerView(context).apply {
            player = exoPlayer
            // REPEAT_MODE_ALL restarts the single media item when it ends, so the clip loops.
            player?.repeatMode = Player.REPEAT_MODE_ALL
            useController = false
            hideController()
        } }, modifier = modifier
    )

    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.stop()
            exoPlayer.release()
        }
    }

    // Playback begins only once playWhenReady is true, set here on resume or through playPause.
    LifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> exoPlayer.playWhenReady = true
            Lifecycle.Event.ON_PAUSE -> exoPlayer.playWhenReady = false
            Lifecycle.Event.ON_DESTROY -> {
                exoPlayer.stop()
                exoPlayer.release()
            }
            else -> Unit
        }
    }

    // The handle writes directly to the same remembered player.
    return object : VideoPlayback {
        override fun playPause(playWhenReady: Boolean) {
            exoPlayer.playWhenReady = playWhenReady
        }
    }
}
