/*
 * Signs up a fresh account, records a paid purchase for its ID token so the back end's sync
 * answers premium, then checks that the real membership repository still settles on
 * Membership.Free. The network stack and repository are built by calling the app's module
 * providers directly. Every SDK and network call goes through onIo, which keeps Robolectric's
 * paused main looper running while the call waits. The order matters: sign-up before the token
 * fetch, and the purchase recorded before sync is called.
 */
package com.selrenix.wombodream.datasource.premium

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.selrenix.wombodream.StandardNetworkModule
import com.selrenix.wombodream.api.DreamServiceModule
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.NetworkModule
import com.selrenix.wombodream.api.WomboMembershipClientModule
import com.selrenix.wombodream.auth.FirebaseAuthProvider
import com.selrenix.wombodream.testing.BackendRule
import com.selrenix.wombodream.util.DreamLogger
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The membership decision: the back end's sync, then the billing stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipDecisionTest {
    /**
     * The rule exposes backend.state, which the test seeds with a purchase before any request is
     * made.
     */
    @get:Rule
    val backend = BackendRule()

    private val logger = DreamLogger()
    /**
     * Built on the shared FirebaseAuth instance, so the user it creates stays signed in for the
     * whole test until stop signs out.
     */
    private val authProvider = FirebaseAuthProvider(FirebaseAuth.getInstance(), logger)

    @After
    fun stop() {
        // Without this, the shared FirebaseAuth instance would carry this test's user into the
        // next test.
        FirebaseAuth.getInstance().signOut()
    }

    /** Runs [block] off the main thread, running the main looper meanwhile (SDK callbacks land there). */
    private fun <T> onIo(block: suspend CoroutineScope.() -> T): T {
        // async starts the block on the IO dispatcher at once; the test thread stays free to drive
        // the main looper.
        val result = CoroutineScope(Dispatchers.IO).async(block = block)
        // isCompleted also turns true when the block throws, so the loop ends on failure as well
        // as success.
        while (!result.isCompleted) {
            // Callbacks posted to the main thread only run when the paused looper is idled;
            // without this the block could wait forever.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        // The deferred is already complete, so await returns at once, or rethrows the block's
        // exception on the test thread.
        return runBlocking { result.await() }
    }

    @Test
    fun aPremiumSyncWithoutAPaidStorePurchaseIsNotPremium() {
        // A random address means each run signs up a new account; getOrThrow turns a failed
        // sign-up into a test failure.
        val user = onIo { authProvider.createUserWithEmailAndPassword("${UUID.randomUUID()}@mail.test", "secret-1").getOrThrow() }
        // The provider returns an Authorization-style value; stripping "Bearer " leaves the raw
        // token that recordPaidPurchase is given.
        val token = onIo { authProvider.fetchUserIdToken() }.getOrThrow().removePrefix("Bearer ")
        backend.state.recordPaidPurchase(token, Instant.now().plus(30, ChronoUnit.DAYS))

        val context = ApplicationProvider.getApplicationContext<Context>()
        // The service is built on the same auth provider as the repository, so sync and the
        // membership fetch act for the same signed-in user.
        val dreamService = DreamServiceModule.provideDreamService(
            NetworkModule.provideAuthInterceptorOkHttpClient(
                StandardNetworkModule.provideInterceptors(),
                NetworkModule.authInterceptor(authProvider, logger),
                NetworkModule.internetConnectivityInterceptor(NetworkModule.providesNetworkMonitor(context)),
            )
        )
        // The repository and its membership client share this dreamService instance.
        val repository = WomboMembershipModule().providesWomboMembershipRepository(
            WomboMembershipClientModule().bindWomboMembershipClient(context, authProvider, dreamService, logger),
            dreamService,
            authProvider,
        )
        // This precondition shows the back end itself answers premium, so the Free result below
        // comes from the repository's own decision.
        assertTrue(onIo { dreamService.sync() }.body()!!.isPremium)

        // The call both returns the status and publishes it, which the flow check below relies on.
        val membership = onIo { repository.fetchMembershipStatus() }

        // assertSame checks identity, so the repository must hand back the Membership.Free object
        // itself.
        assertSame(Membership.Free, membership)
        assertFalse(membership.isPremiumMember)
        assertSame(membership, repository.membershipFlow.value)
        // artistId carries the Firebase uid of the account created above.
        assertEquals(user.uid, membership.artistId)
    }
}
