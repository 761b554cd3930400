// Tests of the back-end stand-in (stubs/backend) over plain HTTP: the rules the app's jobs rest on.
package com.selrenix.wombodream.backend

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class BackendServerTest {
    private val client = OkHttpClient()
    private lateinit var base: String

    @Before
    fun startServer() {
        base = "http://localhost:${BackendServer.start(port = 0)}"
    }

    @After
    fun stopServer() = BackendServer.stop()

    private fun call(token: String?, method: String, path: String, body: String? = null): Pair<Int, JsonElement?> {
        val request = Request.Builder().url(if (path.startsWith("http")) path else base + path)
            .method(method, body?.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .build()
        client.newCall(request).execute().use { response ->
            val text = response.body!!.string()
            return response.code to text.takeIf { it.isNotEmpty() }?.let(JsonParser::parseString)
        }
    }

    private fun graphql(token: String, query: String): JsonElement {
        val body = BackendServer.gson.toJson(mapOf("query" to query))
        return call(token, "POST", "/graphql", body).second!!.asJsonObject.get("data")
    }

    /** Creates a task for [token] and polls it to completion; the task id. */
    private fun completedTask(token: String, prompt: String): String {
        val id = call(token, "POST", "/api/tasks", """{"input_spec":{"prompt":"$prompt","style":1},"is_premium":false}""")
            .second!!.asJsonObject.get("id").asString
        repeat(2) { call(token, "GET", "/api/tasks/batch?ids=$id") }
        return id
    }

    @Test
    fun taskAdvancesOneStepPerPollToAServedPng() {
        val (code, created) = call("alice", "POST", "/api/tasks", """{"input_spec":{"prompt":"a red lighthouse","style":3,"gen_type":"NORMAL"},"is_premium":false}""")
        assertEquals(201, code)
        val id = created!!.asJsonObject.get("id").asString
        assertEquals("pending", created.asJsonObject.get("state").asString)

        val states = List(3) { call("alice", "GET", "/api/tasks/batch?ids=$id").second!!.asJsonArray[0].asJsonObject }
        assertEquals(listOf("generating", "completed", "completed"), states.map { it.get("state").asString })
        assertEquals(1, states[0].getAsJsonArray("photo_url_list").size())

        val finalUrl = states[1].getAsJsonArray("photo_url_list").last().asString
        client.newCall(Request.Builder().url(finalUrl).build()).execute().use { response ->
            assertEquals("image/png", response.header("Content-Type"))
            val image = ImageIO.read(response.body!!.byteStream())
            assertNotNull(image)
            assertEquals(288 to 512, image.width to image.height)
        }
        // Another user's poll neither sees nor advances the task.
        assertTrue(call("bob", "GET", "/api/tasks/batch?ids=$id").second!!.asJsonArray[0].isJsonNull)
    }

    @Test
    fun takenUsernameIsRefused() {
        assertEquals(201, call("alice", "POST", "/api/profile", """{"username":"painter"}""").first)
        assertFalse(call("bob", "GET", "/api/usernames/validate?username=Painter").second!!.asJsonObject.get("is_valid").asBoolean)
        assertEquals(409, call("bob", "POST", "/api/profile", """{"username":"painter"}""").first)
        assertEquals(400, call("bob", "POST", "/api/profile", """{"username":"sixteen_letters_"}""").first)
        assertEquals(404, call("bob", "GET", "/api/profile").first)
    }

    @Test
    fun likeAndUnlikeCountAndNotifyTheOwner() {
        call("alice", "POST", "/api/profile", """{"username":"alice"}""")
        call("bob", "POST", "/api/profile", """{"username":"bob"}""")
        val taskId = completedTask("alice", "a quiet harbour")
        val art = call("alice", "POST", "/api/artworks", """{"task_id":"$taskId","name":"Harbour","is_public":true,"is_prompt_visible":true}""")
            .second!!.asJsonObject.get("id").asString

        val liked = graphql("bob", """mutation { likeDream(dreamId: "$art") { likesCount userLikesArt } }""").asJsonObject.getAsJsonObject("likeDream")
        assertEquals(1, liked.get("likesCount").asInt)
        assertTrue(liked.get("userLikesArt").asBoolean)

        val notifications = """{ notificationsActivity(paginator: {first: 10}) { edges { node { type data { ... on ReceivedLikeNotificationActivityData { art { id } fromUser { username } } } } } } }"""
        val edges = graphql("alice", notifications).asJsonObject.getAsJsonObject("notificationsActivity").getAsJsonArray("edges")
        assertEquals(1, edges.size())
        val data = edges[0].asJsonObject.getAsJsonObject("node").getAsJsonObject("data")
        assertEquals("bob", data.getAsJsonObject("fromUser").get("username").asString)
        assertEquals(art, data.getAsJsonObject("art").get("id").asString)

        val unliked = graphql("bob", """mutation { unlikeDream(dreamId: "$art") { likesCount userLikesArt } }""").asJsonObject.getAsJsonObject("unlikeDream")
        assertEquals(0, unliked.get("likesCount").asInt)
        assertFalse(unliked.get("userLikesArt").asBoolean)
        assertEquals(0, graphql("alice", notifications).asJsonObject.getAsJsonObject("notificationsActivity").getAsJsonArray("edges").size())
    }

    @Test
    fun syncNeverReportsPremiumWithoutAPaidPurchase() {
        val created = call("alice", "POST", "/api/tasks", """{"input_spec":{"prompt":"gold","style":1},"is_premium":true}""").second!!.asJsonObject
        assertFalse(created.get("premium").asBoolean)
        val sync = call("alice", "GET", "/api/sync").second!!.asJsonObject
        assertFalse(sync.get("is_premium").asBoolean)
        assertEquals("", sync.get("premium_code").asString)
    }
}
