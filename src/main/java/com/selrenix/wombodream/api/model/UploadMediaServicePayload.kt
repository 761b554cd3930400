/*
 * Gson-serializable payload that gives an upload count, a file suffix and an expiry, written under
 * snake_case JSON keys.
 */
package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName

data class UploadMediaServicePayload(
    @SerializedName("num_uploads")
    val numUploads: Int,
    @SerializedName("media_suffix")
    val mediaSuffix: MediaSuffix,

    @SerializedName("media_expiry")
    val mediaExpiry: MediaExpiry
) {
    /**
     * Gson writes each constant by its SerializedName value rather than by the constant name.
     */
    enum class MediaSuffix(private val suffix: String) {

        @SerializedName("jpeg")
        JPEG("jpeg"),
        @SerializedName("jpg")
        JPG("jpg"),
        @SerializedName("png")
        PNG("png");

        /**
         * Returns the lowercase suffix, so JPG prints as jpg.
         */
        override fun toString(): String = suffix
    }

    enum class MediaExpiry(private val value: String) {
        @SerializedName("HOURS_24")
        HOURS_24("HOURS_24"),
        @SerializedName("HOURS_48")
        HOURS_48("HOURS_48"),
        @SerializedName("HOURS_72")
        HOURS_72("HOURS_72");

        /**
         * Returns the same text Gson writes, so HOURS_48 prints and serializes identically.
         */
        override fun toString(): String = value
    }
}
