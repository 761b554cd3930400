/*
 * Checks AvoImpl under Robolectric through a recording destination that keeps each make call, each
 * logged event and each user-properties call. Both tests send one paint_viewed event through a
 * shared helper that fixes every argument but the follower count. The first test checks the env
 * passed to make, that enum arguments arrive as their snake-case wire strings, and that user
 * properties carry the follower count. The second shows a negative follower count throwing and
 * logging nothing in strict mode, yet still logged when strict is false.
 */
package sh.avo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AvoImplTest {
    /**
     * Both make overloads record the env, so the test holds whichever one AvoImpl calls.
     */
    private class RecordingDestination : ICustomDestination {
        val made = mutableListOf<AvoEnv>()
        val events = mutableListOf<Pair<String, Map<String, Any?>>>()
        val users = mutableListOf<Pair<String, Map<String, Any?>>>()
        override fun make(env: AvoEnv, apiKey: String?) { made += env }
        override fun make(env: AvoEnv) { made += env }
        override fun logEvent(name: String, props: Map<String, Any?>) { events += name to props }
        override fun setUserProperties(userId: String, props: Map<String, Any?>) { users += userId to props }
    }

    /**
     * Only upFollowers varies between calls: 5 passes the check and -1 fails it.
     */
    private fun paintViewed(avo: AvoImpl, upFollowers: Int) = avo.paintViewed(
        "user-1", "Sunset", "paint-7", Avo.PaintViewedSource.IN_FOCUS_STYLE, "3", "12", "artist-2", "ann",
        Avo.ArtistPremiumStatus.PREMIUM, "anon-1", Avo.UpAppTheme.DARK_MODE, Avo.UpHapticSetting.ON,
        Avo.UpMultiOutputEnabled.NO, "user-1", Avo.UpPrivacySetting.PUBLIC, Avo.UpPremiumStatus.TRIAL,
        upFollowers, 4, null,
    )

    @Test
    fun eventReachesTheDestinationWithItsWireValues() {
        val destination = RecordingDestination()
        paintViewed(AvoImpl(AvoEnv.DEV, destination), upFollowers = 5)

        assertEquals(listOf(AvoEnv.DEV), destination.made)
        val (name, props) = destination.events.single()
        assertEquals("paint_viewed", name)
        assertEquals("in_focus_style", props["paint_viewed_source"])
        assertEquals("paint-7", props["paint_id"])
        val (userId, userProps) = destination.users.single()
        assertEquals("user-1", userId)
        assertEquals("dark_mode", userProps["up_app_theme"])
        assertEquals(5, userProps["up_followers"])
    }

    @Test
    fun failedCheckStopsTheEventOnlyInStrictMode() {
        val strictDestination = RecordingDestination()
        assertThrows(IllegalArgumentException::class.java) {
            paintViewed(AvoImpl(AvoEnv.DEV, strictDestination, strict = true), upFollowers = -1)
        }
        // The check throws before logEvent is reached, so the strict destination holds no event.
        assertTrue(strictDestination.events.isEmpty())

        val lenientDestination = RecordingDestination()
        paintViewed(AvoImpl(AvoEnv.DEV, lenientDestination, strict = false), upFollowers = -1)
        assertEquals("paint_viewed", lenientDestination.events.single().first)
    }
}
