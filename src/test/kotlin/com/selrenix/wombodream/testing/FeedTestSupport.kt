package com.selrenix.wombodream.testing

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.canhub.cropper.CropImageView
import com.selrenix.wombodream.MainActivity
import com.selrenix.wombodream.R
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.selrenix.wombodream.api.model.ArtistDetails
import com.selrenix.wombodream.api.model.AspectRatioDetails
import com.selrenix.wombodream.api.model.LocalArtGenerationType
import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.api.model.PromptDetails
import com.selrenix.wombodream.backend.BackendState
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.CustomerInfoStore
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import java.time.Instant
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import org.robolectric.Shadows.shadowOf

/** What the gallery tests share: artworks published on the back-end stand-in, and waits on the app. */

/** The back end's user of [token], with a profile named [username] (made on first use). */
fun BackendState.userWithProfile(token: String, username: String): BackendState.User = user(token).also {
    if (it.profile == null) createProfile(it, JsonObject().apply { addProperty("username", username) }, "")
}

/** Publishes a finished public artwork named [name] by [username] in the catalogue style [styleId]; returns its id. */
fun BackendState.publishArtwork(username: String, name: String, token: String = "seed:$username", styleId: Int = 1): String {
    val user = userWithProfile(token, username)
    val spec = JsonObject().apply { addProperty("prompt", "$name at dusk"); addProperty("style", styleId) }
    val taskId = createTask(user, JsonObject().apply { add("input_spec", spec) }, "").getValue("id") as String
    repeat(2) { batchPoll(user, listOf(taskId), "") }
    val body = JsonObject().apply {
        addProperty("task_id", taskId); addProperty("name", name)
        addProperty("is_public", true); addProperty("is_prompt_visible", true)
    }
    return publish(user, body, "").second.getValue("id").toString()
}

/**
 * Paid from now on (test code only): the back end records a purchase for [token] and the billing stand-in holds the
 * entitlement for the signed-in Firebase user.
 */
fun BackendState.becomePaid(token: String) {
    recordPaidPurchase(token, Instant.now().plus(30, ChronoUnit.DAYS))
    val entitlement = EntitlementInfo("dreampremium", true, "dream_premium_yearly")
    CustomerInfoStore.put(FirebaseAuth.getInstance().currentUser!!.uid, CustomerInfo(EntitlementInfos(mapOf("dreampremium" to entitlement)), emptyMap()))
}

/** The generation tasks the back end has been asked for (its private map is read). */
fun BackendState.tasks(): List<BackendState.Task> = synchronized(this) {
    (BackendState::class.java.getDeclaredField("tasks").apply { isAccessible = true }.get(this) as Map<*, *>)
        .values.map { it as BackendState.Task }
}

/** Signs a new account in on the Firebase stand-in; returns the back end's token for it. */
fun signInNewAccount(): String {
    val auth = FirebaseAuth.getInstance()
    var token: String? = null
    auth.createUserWithEmailAndPassword("${UUID.randomUUID()}@mail.test", "secret-1").addOnCompleteListener {
        auth.currentUser!!.getIdToken(false).addOnSuccessListener { token = it.token }
    }
    idleUntil { token != null }
    return token!!
}

/** Runs the main looper until [condition] holds (SDK callbacks land there). */
fun idleUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

fun ComposeTestRule.awaitText(text: String, substring: Boolean = false) = waitUntil(30_000) {
    onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
}

/** [laidOut]: a node with bounds, to click (a grid card is in the tree with none for a moment, and a click then misses it). */
fun ComposeTestRule.awaitDescription(description: String, laidOut: Boolean = false) = waitUntil(30_000) {
    onAllNodesWithContentDescription(description, useUnmergedTree = true).fetchSemanticsNodes().any { !laidOut || it.boundsInRoot != Rect.Zero }
}

fun ComposeTestRule.hasText(text: String) =
    onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/**
 * Launches the app, leaves the welcome screen by "Try it out" as a new user does, goes back from
 * the paywall the gallery opens on the way in, and waits for the feed; [dismissPrompt] answers the
 * notification prompt "Maybe later".
 */
fun ComposeTestRule.openGalleryFromWelcome(context: Context, dismissPrompt: Boolean = true): ActivityScenario<MainActivity> {
    val scenario = ActivityScenario.launch(MainActivity::class.java)
    val tryItOut = context.getString(R.string.try_it_out)
    awaitText(tryItOut)
    onNodeWithText(tryItOut).performClick()
    awaitText(context.getString(R.string.restore_subscription))
    scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    awaitText(context.getString(R.string.community_dreams))
    if (dismissPrompt) {
        val later = context.getString(R.string.maybe_later)
        waitForIdle()
        if (hasText(later)) onNodeWithText(later).performClick()
    }
    return scenario
}

/** A published artwork as Room stores it, with test values. */
fun localPublishedArt(artworkId: String, taskId: String = "task-$artworkId") = LocalPublishedArt(
    artworkId = artworkId,
    name = "name $artworkId",
    updatedAt = LocalDateTime.of(2024, 1, 1, 12, 0),
    artGenerationType = LocalArtGenerationType.NORMAL,
    imageUrl = "https://images.test/$artworkId.jpg",
    tradingCardUrl = "https://images.test/$artworkId-card.jpg",
    isPublic = true,
    isFlagged = false,
    likesCount = 3,
    userLikesArt = false,
    taskId = taskId,
    artistId = "artist",
    promptDetails = PromptDetails(isPromptVisible = true, editPrompt = null, originalPrompt = "prompt"),
    artistDetails = ArtistDetails("artist", null, "painter", isProfilePublic = true, isPremium = false, isFlagged = false),
    aspectRatioDetails = AspectRatioDetails(1080, 1920),
    artworkStyle = null,
)

/** Waits until the image cropper of [scenario] has loaded its image (Next crops nothing before). */
fun ComposeTestRule.awaitCropperImage(scenario: ActivityScenario<MainActivity>) = waitUntil(30_000) {
    fun find(view: View): CropImageView? = view as? CropImageView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    var loaded = false
    scenario.onActivity { loaded = find(it.window.decorView)?.imageUri != null }
    loaded
}

/**
 * Taps the cropper's [next] with Compose's frames held until [uploaded] holds, as on a fast network: the upload ends
 * and the picker's cropping state turns Completed (for a second) before the picker enters again behind the cropper.
 */
fun ComposeTestRule.tapNextWithFramesHeldUntil(next: String, uploaded: () -> Boolean) {
    mainClock.autoAdvance = false
    onAllNodesWithText(next).onFirst().performClick()
    idleUntil(condition = uploaded)
    Thread.sleep(100) // Completed follows the stored upload at once
    mainClock.autoAdvance = true
}

/** Waits for the one file the MediaStore holds in [collection]; gives its folder and its bytes. */
fun ComposeTestRule.savedMedia(context: Context, collection: Uri): Pair<String, ByteArray> {
    val columns = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH)
    fun saved() = context.contentResolver.query(collection, columns, null, null, null)!!.use { cursor ->
        List(cursor.count) { cursor.moveToNext(); cursor.getLong(0) to cursor.getString(1) }
    }
    waitUntil(30_000) { waitForIdle(); shadowOf(Looper.getMainLooper()).idle(); saved().isNotEmpty() }
    val (id, path) = saved().single()
    return path.trimEnd('/') to context.contentResolver.openInputStream(Uri.withAppendedPath(collection, "$id"))!!.use { it.readBytes() }
}
