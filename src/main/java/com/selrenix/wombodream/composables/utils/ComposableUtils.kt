/*
 * Gates saving, importing and notifications behind Android runtime permissions, and writes images
 * and videos to shared storage. Each Requires composable works in one of two ways. On API levels
 * that need no prompt, it runs its callback at once in a LaunchedEffect. Otherwise it hands an
 * Accompanist permission state to PermissionRequired, which either runs the callback once granted
 * or shows one of two caller-toggled dialogs whose buttons request the permission, open settings
 * or dismiss. saveImage turns saveMediaToStorage's onSaved callback into success or failure,
 * saveToCache writes a downloaded body to a fixed cache file, and saveVideo copies a local file
 * into the shared Movies collection.
 */
package com.selrenix.wombodream.composables.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import timber.log.Timber

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RequiresExternalStoragePermission(
    onPermissionToSave: () -> Unit,
    navigateToSettingsScreen: () -> Unit,
    shouldPermissionNotGrantedAlertIfNeeded: Boolean,
    onPermissionNotGrantedDismissed: () -> Unit,
    shouldShowPermissionNotAvailableAlertIfNeeded: Boolean,
    onPermissionNotAvailableDismissed: () -> Unit,
) {
    // From API 29 on the write permission is not requested; saving proceeds directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Keyed on Unit, so the callback fires once when this enters composition and not again on
        // later recompositions; a caller that wants a second save must remove and re-add this
        // composable.
        LaunchedEffect(Unit) {
            onPermissionToSave()
        }
        // Returning here means no permission state is remembered and no dialog can appear on API
        // 29 and up.
        return
    }

    // The remembered state survives recomposition and is updated when the system prompt returns,
    // which recomposes PermissionRequired into the matching branch.
    val externalStoragePermissionState = rememberPermissionState(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // PermissionRequired picks one of three slots. The trailing content runs when the permission
    // is held. The not-granted slot runs while a prompt can still be shown. The not-available slot
    // runs once the user has denied it and the system will no longer prompt.
    PermissionRequired(
        permissionState = externalStoragePermissionState,
        permissionNotGrantedContent = {
            if (shouldPermissionNotGrantedAlertIfNeeded) {
                // Shown only while the caller's flag is true; both the outside tap and the Dismiss
                // button call onPermissionNotGrantedDismissed, so the caller has to clear the flag
                // there or the dialog is composed again.
                AlertDialog(
                    onDismissRequest = onPermissionNotGrantedDismissed,
                    confirmButton = {
                        requestExternalStoragePermissionButton(
                            externalStoragePermissionState = externalStoragePermissionState
                        )
                     },
                    dismissButton = { dismissPermissionAlertButton(onPermissionNotGrantedDismissed) },
                    title = { externalStoragePermissionAlertTitle() },
                    text = { externalStoragePermissionAlertText() },
                    backgroundColor = Color.Black,
                    contentColor = Color.White
                )
            }
        },
        permissionNotAvailableContent = {
            if (shouldShowPermissionNotAvailableAlertIfNeeded) {
                // The system no longer prompts in this state, so the confirm button sends the user
                // to the settings screen through navigateToSettingsScreen instead of requesting
                // again.
                AlertDialog(
                    onDismissRequest = onPermissionNotAvailableDismissed,
                    confirmButton = { openSettingsButton(navigateToSettingsScreen) },
                    dismissButton = { dismissPermissionAlertButton(onPermissionNotAvailableDismissed) },
                    title = { externalStoragePermissionUnavailableAlertTitle() },
                    text = { externalStoragePermissionUnavailableAlertText() },
                    backgroundColor = Color.Black,
                    contentColor = Color.White
                )
            }
        }
    ) {
        // Granted branch: the save callback runs once when the permission becomes held, including
        // right after the user accepts the prompt.
        LaunchedEffect(Unit) {
            onPermissionToSave()
        }
    }
}

/**
 * Triggers the system permission prompt; the answer flows back through the shared PermissionState
 * rather than through a return value.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun requestExternalStoragePermissionButton(
    externalStoragePermissionState: PermissionState
) {
    TextButton(
        onClick = { externalStoragePermissionState.launchPermissionRequest() }
    ) {
        Text(text = "Request permission", color = Color.White)
    }
}

/**
 * Same three-way flow as the storage gate, but with no early return, so a prompt can appear on
 * every API level.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RequiresReadAccessToMediaPermission(
    onPermissionToRead: () -> Unit,
    navigateToSettingsScreen: () -> Unit,
    shouldPermissionNotGrantedAlertIfNeeded: Boolean,
    onPermissionNotGrantedDismissed: () -> Unit,
    shouldShowPermissionNotAvailableAlertIfNeeded: Boolean,
    onPermissionNotAvailableDismissed: () -> Unit,
) {
    // On API 33 and up the image-only media permission is requested; below that the broad
    // read-storage permission is used, since the media permissions do not exist there.
    val externalStoragePermissionState = rememberPermissionState(
        permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    )

    PermissionRequired(
        permissionState = externalStoragePermissionState,
        permissionNotGrantedContent = {
            if (shouldPermissionNotGrantedAlertIfNeeded) {
                AlertDialog(
                    onDismissRequest = onPermissionNotGrantedDismissed,
                    confirmButton = {
                        requestReadMediaPermissionButton(
                            externalStoragePermissionState = externalStoragePermissionState
                        )
                    },
                    dismissButton = { dismissPermissionAlertButton(onPermissionNotGrantedDismissed) },
                    title = { readMediaPermissionAlertTitle() },
                    text = { readMediaPermissionAlertText() },
                    backgroundColor = Color.Black,
                    contentColor = Color.White
                )
            }
        },
        permissionNotAvailableContent = {
            if (shouldShowPermissionNotAvailableAlertIfNeeded) {
                AlertDialog(
                    onDismissRequest = onPermissionNotAvailableDismissed,
                    confirmButton = { openSettingsButton(navigateToSettingsScreen) },
                    dismissButton = { dismissPermissionAlertButton(onPermissionNotAvailableDismissed) },
                    title = { readMediaUnavailableAlertTitle() },
                    text = { readMediaUnavailableAlertText() },
                    backgroundColor = Color.Black,
                    contentColor = Color.White
                )
            }
        }
    ) {
        // Runs onPermissionToRead once the read permission is held, at the first composition of
        // the granted branch.
        LaunchedEffect(Unit) {
            onPermissionToRead()
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun requestReadMediaPermissionButton(
    externalStoragePermissionState: PermissionState
) {
    TextButton(
        onClick = { externalStoragePermissionState.launchPermissionRequest() }
    ) {
        Text(text = "Request permission", color = Color.White)
    }
}

/**
 * Notification gate; the granted callback keeps the name onPermissionToRead although it is called
 * when POST_NOTIFICATIONS is held.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RequiresNotificationPermission(
    onPermissionToRead: () -> Unit,
    navigateToSettingsScreen: () -> Unit,
    shouldPermissionNotGrantedAlertIfNeeded: Boolean,
    onPermissionNotGrantedDismissed: () -> Unit,
    shouldShowPermissionNotAvailableAlertIfNeeded: Boolean,
    onPermissionNotAvailableDismissed: () -> Unit,
) {
    // Below API 33 notifications need no runtime permission, so the callback runs directly.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        LaunchedEffect(Unit) {
            onPermissionToRead()
        }
        return
    }

    // Reached only on API 33 and up, where POST_NOTIFICATIONS is a runtime permission.
    val notificationPermissionState = rememberPermissionState(
        permission = Manifest.permission.POST_NOTIFICATIONS
    )

    PermissionRequired(
        permissionState = notificationPermissionState,
        permissionNotGrantedContent = {
            if (shouldPermissionNotGrantedAlertIfNeeded) {
                AlertDialog(
                    onDismissRequest = onPermissionNotGrantedDismissed,
                    confirmButton = {
                        requestNotificationPermissionButton(
                            notificationPermissionState = notificationPermissionState
                        )
                    },
                    dismissButton = { dismissPermissionAlertButton(onPermissionNotGrantedDismissed) },
                    title = { notificationPermissionAlertTitle() },
                    text = { notificationPermissionAlertText() },
                    backgroundColor = Color.Black,
                    contentColor = Color.White
                )
            }
        },
        permissionNotAvailableContent = {
            if (shouldShowPermissionNotAvailableAlertIfNeeded) {
                AlertDialog(
                    onDismissRequest = onPermissionNotAvailableDismissed,
                    confirmButton = { openSettingsButton(navigateToSettingsScreen) },
                    dismissButton = { dismissPermissionAlertButton(onPermissionNotAvailableDismissed) },
                    title = { notificationUnavailableAlertTitle() },
                    text = { notificationUnavailableAlertText() },
                    backgroundColor = Color.Black,
                    contentColor = Color.White
                )
            }
        }
    ) {
        // Once notifications are allowed, the callback runs a single time in this composition.
        LaunchedEffect(Unit) {
            onPermissionToRead()
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun requestNotificationPermissionButton(
    notificationPermissionState: PermissionState
) {
    TextButton(
        onClick = { notificationPermissionState.launchPermissionRequest() }
    ) {
        Text(text = "Request permission", color = Color.White)
    }
}

/**
 * Confirm button for the not-available dialogs; it only forwards the click, and the caller decides
 * how settings are opened.
 */
@Composable
private fun openSettingsButton(
    navigateToSettingsScreen: () -> Unit
) {
    TextButton(
        onClick = navigateToSettingsScreen
    ) {
        Text(text = "Open Settings", color = Color.White)
    }
}

/**
 * Shared by all six dialogs, so the Dismiss label and styling stay the same everywhere.
 */
@Composable
private fun dismissPermissionAlertButton(
    onDismiss: () -> Unit
) {
    TextButton(
        onClick = onDismiss
    ) {
        Text(text = "Dismiss", color = Color.White)
    }
}

/**
 * The title and body composables that follow fill the AlertDialog slots; they set no color of
 * their own, so the dialog's white contentColor applies.
 */
@Composable
private fun externalStoragePermissionAlertTitle() {
    Text("Permission needed")
}

@Composable
private fun externalStoragePermissionAlertText() {
    Text(
        "Dream Artists needs access to your storage in order to save your dream. " +
                "Please grant the permission."
    )
}

@Composable
private fun externalStoragePermissionUnavailableAlertTitle() {
    Text("Permission unavailable")
}

@Composable
private fun externalStoragePermissionUnavailableAlertText() {
    Text(
        "To save dreams, if has been disabled. " +
                "Please open Settings, go to Permissions and allow storage access."
    )
}

@Composable
private fun readMediaPermissionAlertTitle() {
    Text("Permission needed")
}

@Composable
private fun readMediaPermissionAlertText() {
    Text(
        "Dream Artists needs to access your photos & media in order to import your portraits. " +
                "Please grant the permission."
    )
}

@Composable
private fun readMediaUnavailableAlertTitle() {
    Text("Permission unavailable")
}

@Composable
private fun readMediaUnavailableAlertText() {
    Text(
        "To import portraits, it has been disabled. " +
                "Please open Settings, go to Permissions and allow photos & media access."
    )
}

@Composable
private fun notificationPermissionAlertTitle() {
    Text("Permission needed")
}

@Composable
private fun notificationPermissionAlertText() {
    Text(
        "Dream Artists needs to access your photos & media in order to import your portraits. " +
                "Please grant the permission."
    )
}

@Composable
private fun notificationUnavailableAlertTitle() {
    Text("Permission unavailable")
}

@Composable
private fun notificationUnavailableAlertText() {
    Text(
        "To import portraits, it has been disabled. " +
                "Please open Settings, go to Permissions and allow photos & media access."
    )
}

/**
 * Writes the bitmap as a full-quality JPEG into a fixed subfolder of Pictures and calls onSaved
 * only after the bytes are written. The name comes from the clock, so a reading of 1234567890123
 * gives 1234567890123.jpg, and two saves in the same millisecond share a name.
 */
fun saveMediaToStorage(context: Context, bitmap: Bitmap, onSaved: () -> Unit) {
    val filename = "${System.currentTimeMillis()}.jpg"
    var fos: OutputStream? = null

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // If the context has no resolver, nothing is inserted, fos stays null and onSaved never
        // runs.
        context.contentResolver?.also { resolver ->
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // RELATIVE_PATH places the entry under the Pictures subfolder through MediaStore,
                // so no direct file path or write permission is used on API 29 and up.
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + "Dream Artworks"
                )
            }

            // insert can return null, in which case no stream is opened and the save silently does
            // nothing.
            val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            fos = imageUri?.let { resolver.openOutputStream(it) }
        }
    } else {
        // Below API 29 the public Pictures directory is written as a plain file, which is why the
        // storage permission gate exists for those versions.
        val imagesDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES + File.separator + "Dream Artworks"
        )

        // Creates the subfolder when absent; mkdir creates only that last folder, not missing
        // parents.
        if (!imagesDir.exists()) {
            imagesDir.mkdir()
        }

        val image = File(imagesDir, filename)
        fos = FileOutputStream(image)
    }

    // use closes the stream even if compress throws; onSaved is reached only when compress and
    // flush returned without an exception.
    fos?.use {
        // Quality 100 is the highest JPEG setting, trading file size for no extra loss.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        it.flush()
        it.close()
        onSaved()
    }
}

/**
 * Saves the bitmap to the shared pictures folder through saveMediaToStorage; onFailure runs when no
 * image could be written (no stream opened, or the write threw).
 */
fun saveImage(context: Context, bitmap: Bitmap, onSuccess: () -> Unit, onFailure: () -> Unit) {
    // The flag starts false and only the onSaved callback sets it, so a null stream and a thrown
    // exception both end in onFailure.
    var saved = false
    try {
        // saveMediaToStorage calls the lambda synchronously, so saved is already final when the
        // check below runs.
        saveMediaToStorage(context, bitmap) { saved = true }
    } catch (e: Exception) {
        saved = false
    }
    if (saved) onSuccess() else onFailure()
}

/** Writes the response body to "dream.mp4" in [cacheDir]; returns its path, or null on an I/O error. */
fun saveToCache(cacheDir: String, generationVideoFileResponseBody: ResponseBody): String? {
    // Copies the body on the calling thread and returns the path of the finished file. Each call
    // reuses the same file name, so a newer download overwrites the previous one.
    return runBlocking {
        try {
            // Fixed name in the given directory, e.g. cacheDir "/data/cache" gives
            // "/data/cache/dream.mp4".
            val filePath = cacheDir + File.separator + "dream.mp4"
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                // Data moves through a 4096-byte buffer, so memory use stays flat whatever the
                // video size.
                val fileReader = ByteArray(4096)

                // contentLength is -1 when the server sends no length; the value is only logged,
                // so an unknown size does not stop the copy.
                val fileSize = generationVideoFileResponseBody.contentLength()
                var fileSizeDownload: Long = 0

                inputStream = generationVideoFileResponseBody.byteStream()
                outputStream = FileOutputStream(filePath)

                while (true) {
                    // read returns how many bytes it placed in the buffer and -1 at end of stream.
                    // For a 10000-byte body read in full chunks, the loop writes 4096, 4096 and
                    // then 1808 bytes, and the log shows 4096, 8192 and 10000 of 10000.
                    val read = inputStream.read(fileReader)

                    if (read == -1) {
                        break
                    }

                    // Only the first read bytes are written, since the tail of the buffer may hold
                    // data from the previous pass.
                    outputStream.write(fileReader, 0, read)

                    fileSizeDownload += read.toLong()

                    Timber.d("file download: $fileSizeDownload of $fileSize")
                }

                outputStream.flush()

                // The path is the block's value, so it is what runBlocking returns when the copy
                // succeeds.
                filePath
            } catch (e: IOException) {
                null
            } finally {
                // Both streams are closed whether or not the copy failed; a close that throws
                // IOException is caught by the outer handler, which also yields null.
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            null
        }
    }
}

/**
 * Copies the local file at videoUrl, read as a filesystem path, into shared Movies storage through
 * MediaStore. onVideoSaved runs only when the copy succeeds, and on failure the inserted entry is
 * deleted.
 */
fun saveVideo(context: Context, videoUrl: String,  onVideoSaved: (() -> Unit)? = null) {
    val resolver = context.contentResolver
    val title = "video_${System.currentTimeMillis()}.mp4"
    var values: ContentValues? = null
    var uri: Uri? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values = ContentValues().apply {
            put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/Dream Artworks")
            put(MediaStore.Video.Media.TITLE, title)
            put(MediaStore.Video.Media.DISPLAY_NAME, title)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // DATE_ADDED is stored in seconds, so the millisecond clock is divided by 1000, e.g.
            // 1234567890123 becomes 1234567890.
            put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            // IS_PENDING 1 hides the new entry from other apps while its bytes are still being
            // written; it is cleared after the copy.
            put(MediaStore.Video.Media.IS_PENDING, 1)
        }
        // On API 29 and up, the row is inserted into the primary external volume, and
        // RELATIVE_PATH sets its folder.
        uri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)
    } else {
        @Suppress("DEPRECATION")
        val directory = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_MOVIES + "/Dream Artworks")
        // Creates only the final folder level when it is missing.
        if (!directory.exists()) {
            directory.mkdir()
        }
        val file = File(directory, title)
        values = ContentValues().apply {
            put(MediaStore.Video.Media.TITLE, title)
            put(MediaStore.Video.Media.DISPLAY_NAME, title)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.MediaColumns.DATA, file.absolutePath)
        }

        uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)

    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values?.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
    }

    try {
        // A null uri from insert makes pfd null; FileOutputStream then throws, and the catch below
        // handles it.
        val pfd = uri?.let { resolver.openFileDescriptor(it, "w") }
        pfd.use {
            val out = FileOutputStream(pfd?.fileDescriptor)
            out.use {
                val file = File(videoUrl)
                val inputStream = FileInputStream(file)
                inputStream.use {
                    val buf = ByteArray(8192)
                    var len: Int
                    // The loop copies in 8192-byte chunks until read reports no more bytes,
                    // writing only the count just read.
                    while (inputStream.read(buf).also { len = it } > 0) {
                        out.write(buf, 0, len)
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Removes the half-written row so no empty or partial video is left in the collection.
        uri?.let { resolver.delete(it, null, null) }
        return
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Clearing first means the update changes only IS_PENDING, which makes the finished video
        // visible to other apps.
        values?.clear()
        values?.put(MediaStore.Video.Media.IS_PENDING, 0)
        uri?.let { resolver.update(it, values, null, null) }
    }

    // This runs only after the copy completed without throwing.
    onVideoSaved?.invoke()
}
