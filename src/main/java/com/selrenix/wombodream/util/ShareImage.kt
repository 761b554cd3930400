/*
 * Pairs a bitmap with the art title it is shared under.
 */
package com.selrenix.wombodream.util

import android.graphics.Bitmap

data class ShareImage(val bitmap: Bitmap, val artTitle: String)
