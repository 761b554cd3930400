package javax.microedition.khronos.egl

/**
 * Test stand-in for the device's EGL entry point. Robolectric has no EGL: android-all's EGLContext loads the native
 * EGL binding, which is absent here, and javax classes load outside Robolectric's sandbox, where no shadow reaches
 * them, so this class comes first on the test classpath instead. With no EGL, the cropper, which asks EGL for the
 * largest texture size, falls back to its own default, as on a device where EGL can't be asked.
 */
abstract class EGLContext {
    companion object {
        @JvmStatic
        fun getEGL(): EGL? = null
    }
}
