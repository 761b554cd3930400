/*
 * Robolectric UI tests that take MainActivity from the welcome screen into the gallery's Home tab,
 * against a BackendRule whose in-memory state each test seeds with artworks and users before
 * launch. Likes are checked in three places: the number the card shows, the likesCount the backend
 * reports for the newest community feed item, and the app's Room rows of likes and unlikes not yet
 * sent. One test skips the UI and builds LikedArtworkRepository by hand on an in-memory database,
 * with a DAO wrapped in gates, to make a like and an unlike overlap in a fixed order.
 */
package com.selrenix.wombodream.jobs

import android.content.Context
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.selrenix.wombodream.MainActivity
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.local.DreamDatabaseModule
import com.selrenix.wombodream.testing.localPublishedArt
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.testing.awaitDescription
import com.selrenix.wombodream.testing.awaitText
import com.selrenix.wombodream.testing.hasText
import com.selrenix.wombodream.testing.openGalleryFromWelcome
import com.selrenix.wombodream.testing.publishArtwork
import com.selrenix.wombodream.testing.signInNewAccount
import com.selrenix.wombodream.testing.userWithProfile
import kotlinx.coroutines.runBlocking
import androidx.room.Room
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.DreamGraphQLServiceModule
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.MembershipDuration
import com.selrenix.wombodream.api.dao.LikedArtworksDao
import com.selrenix.wombodream.api.model.LikedArtworkEntry
import com.selrenix.wombodream.datasource.liked.LikedArtworkRepository
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.DreamLogger
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertNull
import sh.avo.Avo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The gallery's Home tab from MainActivity on the back-end stand-in: the welcome
 * screen's "Try it out" opens the gallery route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FeedJobsTest {
    private val backend = BackendRule()
    private val composeRule = createEmptyComposeRule()

    /**
     * outerRule makes the backend start before the compose rule and stop after it, so backend
     * state is up for the whole life of the activity a test launches.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val communityDreams get() = context.getString(R.string.community_dreams)

    /**
     * FirebaseAuth.getInstance() is shared by the whole test process, so without this a user
     * signed in by one test would still be signed in for the next.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * The overload with dismissPrompt further down is for the one test that needs the notification
     * prompt left on screen.
     */
    private fun openGallery(): ActivityScenario<MainActivity> = composeRule.openGalleryFromWelcome(context)

    /** The likes the back end counts on the newest public artwork. */
    private fun likesOnNewest(): Any? {
        // Reads the backend's community_feed section and takes the first edge's node; with no
        // published artwork edges is empty and edges[0] throws, so every caller publishes at least
        // one artwork first.
        val edges = backend.state.sectionContent("community_feed", null, 1, null, null, "")["edges"] as List<*>
        return ((edges[0] as Map<*, *>)["node"] as Map<*, *>)["likesCount"]
    }

    @Test
    fun tryItOutOpensTheFeedWithTheCommunityArtworks() {
        backend.state.publishArtwork("alice", "Harbour")
        backend.state.publishArtwork("bob", "Orchard")
        backend.state.publishArtwork("alice", "Glacier")

        // use closes the ActivityScenario when the block ends, even if an assertion inside fails.
        openGallery().use {
            composeRule.awaitText(context.getString(R.string.discover_feed_title))
            // Community grid cards name their artwork and show their artist.
            listOf("Harbour", "Orchard", "Glacier").forEach { composeRule.awaitDescription(it) }
            assertTrue(composeRule.hasText("alice") && composeRule.hasText("bob"))
        }
    }

    @Test
    fun aSignedOutLikeOpensTheSignInSheetAndSendsNothing() {
        backend.state.publishArtwork("alice", "Harbour")

        openGallery().use {
            composeRule.awaitDescription("Harbour")
            // Index 0 is the first like icon in the tree; useUnmergedTree finds the icon's own
            // node rather than a card node that would merge its description.
            composeRule.onAllNodesWithContentDescription("Like Dream", useUnmergedTree = true)[0].performClick()
            composeRule.awaitText(context.getString(R.string.sign_in_to_dream))
            // The sign-in sheet showing is not enough: the backend count must still be 0, so the
            // tap sent no like.
            assertEquals(0, likesOnNewest())
        }
    }

    @Test
    fun aSignedInLikeReachesTheBackEndAndASecondTapTakesItBack() {
        // signInNewAccount signs a fresh Firebase user in, and its token gets a backend profile
        // named carol, so the likes count as a signed-in user's.
        backend.state.userWithProfile(signInNewAccount(), "carol")
        backend.state.publishArtwork("alice", "Harbour")
        backend.state.publishArtwork("bob", "Orchard")

        openGallery().use {
            composeRule.awaitDescription("Orchard")
            // A separate handle on the app's database, used only to read pending actions; it is
            // closed in finally, so it is closed even when a wait times out.
            val appDatabase = DreamDatabaseModule().provideDreamDatabase(context)
            try {
                composeRule.onAllNodesWithContentDescription("Like Dream", useUnmergedTree = true)[0].performClick()
                // The unlike is tapped once the like's sync has ended.
                composeRule.waitUntil(30_000) {
                    // All three must hold at once: exactly one number "1" beside the icon (two
                    // numbers while it animates), a backend count of 1, and no pending rows left
                    // in the database.
                    countBesideLike() == listOf("1") && likesOnNewest() == 1 && unsentLikes(appDatabase) == 0
                }
                // Index 0 again; likesOnNewest is checked against this same card, so both checks
                // need the first card to be the newest artwork.
                composeRule.onAllNodesWithContentDescription("Like Dream", useUnmergedTree = true)[0].performClick()
                composeRule.waitUntil(30_000) { countBesideLike() == listOf("0") && likesOnNewest() == 0 }
            } finally {
                appDatabase.close()
            }
        }
    }

    /** The app's likes and unlikes not yet sent to the back end. */
    private fun unsentLikes(appDatabase: DreamDatabase): Int = runBlocking {
        // The DAO calls are suspend functions, hence runBlocking; the sum is 0 only when neither
        // list has a row.
        appDatabase.likedArtworksDao().run { entriesWithSendPendingActions().size + entriesWithDeletePendingActions().size }
    }

    @Test
    fun anUnlikeTappedWhileTheLikeIsBeingSentReachesTheBackEndToo() = runBlocking {
        // The same "uid:" token is both the backend user's key and the bearer header set further
        // down, so the repository's requests are counted as carol's.
        val token = "uid:carol"
        val viewer = backend.state.userWithProfile(token, "carol")
        val artworkId = backend.state.publishArtwork("alice", "Harbour")
        // A private in-memory database, not the app's: the repository is built by hand below and
        // nothing from MainActivity runs in this test.
        val db = Room.inMemoryDatabaseBuilder(context, DreamDatabase::class.java).build()
        try {
            val arts = db.publishedArtworkDao()
            // upsert returns the local row id, which both taps and the final entry lookup use.
            val localId = arts.upsert(localPublishedArt(artworkId))
            val likes = db.likedArtworksDao()
            // The like's sync waits once it has read its pending like; each read of pending unlikes waits too.
            val reached = Channel<String>(Channel.UNLIMITED)
            val likeSent = CompletableDeferred<Unit>()
            val unlikesRead = CompletableDeferred<Unit>()
            // by likes forwards every other DAO call unchanged to the real DAO.
            val gatedLikes = object : LikedArtworksDao by likes {
                // Only a read that finds pending likes is gated, so a read that finds none goes on
                // without sending or waiting.
                override suspend fun entriesWithSendPendingActions() = likes.entriesWithSendPendingActions().also {
                    if (it.isNotEmpty()) { reached.send("like"); likeSent.await() }
                }

                override suspend fun entriesWithDeletePendingActions(): List<LikedArtworkEntry> {
                    // The signal is sent and the gate awaited before the read, so the read sees
                    // the rows as they are once the gate opens.
                    reached.send("unlike"); unlikesRead.await()
                    return likes.entriesWithDeletePendingActions()
                }
            }
            // Premium with artistId set to the backend user's id; the final entryWithArtworkId
            // lookup uses that same viewer.id.
            val membership = object : WomboMembershipRepository {
                override val membershipFlow: StateFlow<Membership> =
                    MutableStateFlow(Membership.Premium(MembershipDuration.Annual("annual"), "").apply { artistId = viewer.id })
                override suspend fun fetchMembershipStatus() = membershipFlow.value
                override suspend fun restoreMembership() = membershipFlow.value
                override suspend fun logout() = Unit
            }
            // Every request carries the bearer token, so the backend counts the like for carol.
            val signedIn = OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }.build()
            // A dynamic proxy for AppAnalytics whose handler answers every call with Unit.
            val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppAnalytics::class.java)) { _, _, _ -> Unit } as AppAnalytics
            val repository = LikedArtworkRepository(
                gatedLikes, membership, arts, analytics, DreamGraphQLServiceModule.provideDreamGraphQLService(signedIn), DreamLogger()
            )
            // The same call serves both taps; the second one, made after the art is liked locally,
            // is the unlike.
            val tap = AnalyticsPaintLikedInfo(0, Avo.PaintLikedSource.COMMUNITY_ARTWORK_FEED, Avo.LikeAction.LIKE_BUTTON)
            // Bounds the whole handshake: if a sync never reaches a gate, receive is cancelled
            // after 30 s and the test fails rather than hanging.
            withTimeout(30_000) {
                // Dispatchers.IO runs each sync on another thread while this coroutine waits on
                // receive; the art is read again inside each launch, so the second tap sees the
                // state the first one left.
                val like = launch(Dispatchers.IO) { repository.onUserLikedPublishedArt(arts.getLocalPublishedArtWithId(localId)!!, tap) }
                assertEquals("like", reached.receive())
                // Tapped again while the like is on its way: the unlike's sync reaches its read of pending unlikes.
                val unlike = launch(Dispatchers.IO) { repository.onUserLikedPublishedArt(arts.getLocalPublishedArtWithId(localId)!!, tap) }
                assertEquals("unlike", reached.receive())
                // Lets the like's sync go on from its gate.
                likeSent.complete(Unit)
                // The like is sent and its entry settled; its sync goes on to the unlikes.
                assertEquals("unlike", reached.receive())
                // A CompletableDeferred completes once and frees every waiter, so both syncs
                // waiting to read pending unlikes go on, and any later read does not wait.
                unlikesRead.complete(Unit)
                joinAll(like, unlike)
            }
            // Both syncs have ended: no local like entry is left for carol, and the backend count
            // is back to 0.
            assertNull(likes.entryWithArtworkId(localId, viewer.id))
            assertEquals(0, likesOnNewest())
        } finally {
            db.close()
        }
    }

    /** The count shown beside the first like button (two numbers while it animates). */
    private fun countBesideLike(): List<String> {
        // Collects the Text of a node and then of its children, depth first, so the card's texts
        // come back in tree order.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap(::texts)
        // The parent of the first like icon; the count is read from under it.
        val card = composeRule.onAllNodesWithContentDescription("Like Dream", useUnmergedTree = true)[0].onParent()
        // Keeps texts made only of digits, for example ["Harbour", "alice", "1"] gives ["1"], and
        // ["0", "1"] while it animates; an empty text would pass too, since all on an empty string
        // is true.
        return texts(card.fetchSemanticsNode()).filter { text -> text.all(Char::isDigit) }
    }

    @Test
    fun aCardOpensItsArtworksListingAndBackLeadsToTheFeed() {
        backend.state.publishArtwork("alice", "Harbour")
        backend.state.publishArtwork("bob", "Orchard")

        openGallery().use {
            composeRule.awaitDescription("Harbour", laidOut = true)
            composeRule.onAllNodesWithContentDescription("Harbour")[0].performClick()
            // The listing shows the artwork's text in quotes; Orchard's being absent shows that it
            // opened for the tapped card only.
            composeRule.awaitText("\"Harbour at dusk\"")
            assertFalse(composeRule.hasText("\"Orchard at dusk\""))
            // Waits for the feed to leave the screen so that the back press lands on the listing
            // and not on the feed.
            composeRule.waitUntil(10_000) { !composeRule.hasText(communityDreams) }
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            composeRule.awaitText(communityDreams)
        }
    }

    @Test
    fun theArtistPillOpensTheArtistsProfile() {
        backend.state.publishArtwork("alice", "Harbour")
        backend.state.publishArtwork("bob", "Orchard")

        openGallery().use {
            composeRule.awaitDescription("Orchard")
            // The artist pill is found by the artist's name as its content description.
            composeRule.onAllNodesWithContentDescription("bob", useUnmergedTree = true)[0].performClick()
            // bob's page: his own artworks only.
            composeRule.waitUntil(30_000) { !composeRule.hasText(communityDreams) }
            composeRule.awaitDescription("Orchard")
            assertFalse(composeRule.hasText("Harbour"))
        }
    }

    @Test
    fun theHeaderOffersDarkModeToPremiumOnlyAndOpensThePaywall() {
        openGallery().use {
            // The header's clickable nodes are the clickable children of the title's parent, in
            // tree order.
            val header = composeRule.onNodeWithText(context.getString(R.string.discover_feed_title), useUnmergedTree = true)
                .onParent().onChildren().filter(hasClickAction())
            // Discord, mode toggle, settings, premium badge: a free user's toggle opens the sheet.
            header[1].performClick()
            composeRule.awaitText("Experience dark", substring = true)
            // Closes the dark-mode sheet before the premium badge is tapped.
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            // The paywall is recognised by its restore-subscription text.
            header[3].performClick()
            composeRule.awaitText(context.getString(R.string.restore_subscription))
        }
    }

    @Test
    fun theBottomBarSwitchesBetweenHomeAndProfile() {
        openGallery().use {
            composeRule.onNodeWithContentDescription("profile").performClick()
            composeRule.awaitText(context.getString(R.string.profile_signup_text_header))
            assertFalse(composeRule.hasText(communityDreams))
            composeRule.onNodeWithContentDescription("home feed").performClick()
            composeRule.awaitText(communityDreams)
        }
    }

    @Test
    fun theCreateButtonOpensCreateDream() {
        openGallery().use {
            // The round 72dp button floating over the bottom bar.
            val side = (72 * context.resources.displayMetrics.density).toInt()
            val clickable = composeRule.onAllNodes(hasClickAction())
            // If no node matches, index is -1 and the lookup on the next line fails.
            val index = clickable.fetchSemanticsNodes().indexOfFirst { it.size.width == side && it.size.height == side }
            clickable[index].performClick()
            composeRule.awaitText(context.getString(R.string.choose_art_style))
            assertFalse(composeRule.hasText(communityDreams))
        }
    }

    @Test
    fun maybeLaterDismissesTheNotificationPromptForGood() {
        // dismissPrompt = false leaves the notification prompt up for this test to answer.
        openGallery(dismissPrompt = false).use {
            val later = context.getString(R.string.maybe_later)
            composeRule.awaitText(later)
            composeRule.onNodeWithText(later).performClick()
            composeRule.waitUntil(10_000) { !composeRule.hasText(later) }
            // Leaving Home for Profile and coming back must not bring the dismissed prompt back.
            composeRule.onNodeWithContentDescription("profile").performClick()
            composeRule.onNodeWithContentDescription("home feed").performClick()
            composeRule.awaitText(communityDreams)
            assertFalse(composeRule.hasText(later))
        }
    }

    /**
     * Passes dismissPrompt to openGalleryFromWelcome.
     */
    private fun openGallery(dismissPrompt: Boolean) = composeRule.openGalleryFromWelcome(context, dismissPrompt)

    @Test
    fun thePaywallOpensOnceOnTheWayInAndBackLeadsToTheFeed() {
        // openGallery waits for the paywall, goes back and waits for the feed.
        openGallery().use {
            // Lets pending work settle first, so a paywall shown again late would be caught by the
            // check below.
            composeRule.waitForIdle()
            assertFalse(composeRule.hasText(context.getString(R.string.restore_subscription)))
            assertTrue(composeRule.hasText(communityDreams))
        }
    }
}
