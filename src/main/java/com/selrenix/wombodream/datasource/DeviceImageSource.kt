/*
 * An item is either a gallery image URI or the camera entry.
 */
package com.selrenix.wombodream.datasource

import android.net.Uri

sealed class DeviceImageSource {
    data class DeviceGalleryImage(val uri: Uri) : DeviceImageSource()
    object Camera : DeviceImageSource()
}
