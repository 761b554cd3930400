// Back-end stand-in (stubs/backend): the HTTP server (JDK HttpServer on the loopback interface) and its routing.
// The route table below is the contract the app's Retrofit interfaces follow.
//
// ROUTE TABLE. Base URL: http://localhost:<port>/ (default port 8787). JSON bodies, UTF-8. Field names are the
// app's models' (@SerializedName, else the property name). Times are ISO-8601 UTC ("2024-05-01T12:00:00.000Z").
// Every /api/* and /graphql request needs `Authorization: Bearer <token>` (401 without); the token is opaque and
// one token is one user. /media/* and /prints/* need none (pre-signed PUTs carry `?sig=`). A refusal is
// `{"error": "<message>"}` with status 400 (malformed), 402 (not enough credits), 403, 404, 409 (taken / state)
// or 429 (rate limit), so Retrofit's body() is null.
//
// dreamService.sync()                      GET    /api/sync
//     -> PremiumSyncStatus {"is_premium": false, "expires_on": "", "discord_id": null, "premium_code": ""}
//        is_premium is true only while a paid purchase is recorded (no request records one).
// dreamService.retrieveProfile()           GET    /api/profile
//     -> UserProfile {"id", "username", "created_at", "updated_at", "deleted_at": null,
//        "photo_url": {"download": url, "upload": pre-signed PUT url}, "profile_bio", "website_link", "is_public"}
//        404 before createProfile.
// dreamService.createProfile(body)         POST   /api/profile          body {"username": String}
//     -> 201 UserProfile. 400 invalid name (blank, leading/trailing space, over 15 characters),
//        409 name taken (case-insensitive) or profile already made.
// (profile privacy toggle)                 PATCH  /api/profile          body any of {"is_public": Boolean,
//        "profile_bio": String?, "website_link": String?} -> UserProfile
// dreamService.validateUsername(username)  GET    /api/usernames/validate?username=<name>
//     -> CheckUsernameResponse {"is_valid": Boolean} (valid form and not taken by another user)
// dreamService.fetchStyles()               GET    /api/styles
//     -> [ArtStyle {"id": "1", "name", "is_visible", "deleted_at": null, "photo_url", "is_premium", "model_type", "is_new"}]
// (aspect-ratio data source)               GET    /api/aspect-ratios
//     -> [{"type": "ratio_9_16", "display_name", "display_asset": url, "is_premium", "is_visible", "is_default",
//        "width", "height"}]
// dreamService.create(body)                POST   /api/tasks            (older body)
// dreamSecureService.create(requestBody)   POST   /api/tasks            (newer body; same route)
//     body {"input_spec": {"prompt"?, "style"?: Int, "progress_checkpoint_frequency"?: Int,
//           "gen_type"?: "NORMAL"|"VARIATION"|"EDIT" (absent = NORMAL), "aspect_ratio"?: an aspect ratio's
//           "type" (any case; absent = the default, or the original task's), "edit_prompt"?,
//           "input_image"?: {"mediastore_id"?, "weight"?: low|medium|high (any case), "original_task_id"?},
//           "mask_image"?: {"mediastore_id"}}, "is_premium": Boolean (ignored: the server's own record counts)}
//     -> 201 GenerateArt {"id", "user_id", "input_spec": {"prompt", "style": Int, "progress_checkpoint_frequency"?,
//        "input_image"?: {"mediastore_id"?, "weight"? (lowercase), "original_task_id"?}, "gen_type", "edit_prompt"?,
//        "mask_image"?: {"mediastore_id"}, "aspect_ratio"}, "state": "pending", "premium": Boolean, "photo_url_list": []}
//        NORMAL/VARIATION need "prompt", VARIATION an original_task_id, EDIT "edit_prompt" and an input image.
//        429 when the user has 4 generations pending or generating (created in the last 120 s).
//        Free users pay 1 credit per premium feature (premium style, premium aspect ratio): 402 when short.
// dreamService.batchPoll(taskIds)          GET    /api/tasks/batch?ids=<id>&ids=<id>   (or ids=a,b)
//     -> [GenerateArt | null] in the order of ids (null: unknown or another user's task). Each poll advances
//        each named task one step: pending -> generating (photo_url_list [progress png]) -> completed
//        (photo_url_list [progress png, final png]); failed when an input image or mask can't be read.
// dreamService.publishArtwork(body)        POST   /api/artworks         body {"task_id", "name" ("" = none),
//        "is_public", "is_prompt_visible"} (read whatever the Content-Type)
//     -> 201 PublishedArt {"id": Int, "user_id", "task_id", "image_url", "is_public", "name", "prompt",
//        "prompt_visible", "created_at", "updated_at", "deleted_at": null, "style": {"id", "name", "photo_url",
//        "is_premium", "model_type", "is_new"}}; 200 when the task was published before (settings updated).
//        The task must be the user's and completed (404/409); public needs a profile (403).
// dreamService.deleteArt(artworkId)        DELETE /api/artworks/<artworkId>   -> 204 (403 not the owner, 404)
// dreamService.fetchGalleryContent(limit[, cursor])   GET /api/gallery?limit=<Int>[&cursor=<Int>]
//     -> GalleryPage {"items": [GalleryArt = PublishedArt fields + "tradingcard_url"], "next_cursor": Int?,
//        "has_next", "count", "total"}, the user's artworks (public and private), newest first.
// dreamService.fetchPromptHistory(pageSize, cursor?)  GET /api/prompt-history?page_size=<Int>[&cursor=<Int>]
//     -> PromptHistoryContent {"items": [String], "next_cursor", "has_next", "count", "total"}, newest first.
// dreamService.generateBuyPrintLink(taskId)   POST /api/tasks/<taskId>/print-link   -> {"url": String}
//        (the user's completed task; the url serves the print page)
// dreamService.exportGenerationVideo(taskId)  GET /api/tasks/<taskId>/video
//     -> VideoExportResponse {"hash": SHA-256 hex of the video, "url"} (the user's completed task; 404/409); the url
//        serves the video (video/mp4): the task's progress png, then its final png.
// dreamService.downloadGenerationVideo(url)   GET    <url>
// dreamService.reportArtwork(RemoteFlagArtworkReason)  POST /api/reports/artworks
//        body {"artwork_id": String, "reason": "SPAM"|"NUDITY_OR_PORN"|"HATEFUL_ACTIVITIES"|"GRAPHIC_VIOLENCE"|
//        "DANGEROUS_GOODS"} -> 204. The artwork's isFlagged becomes true.
// (report a profile)                       POST   /api/reports/users    body {"user_id", "reason"} -> 204
// dreamService.watchedAdForMoreEdits(taskId)  POST /api/tasks/<taskId>/watched-ad
//     -> {"task_id", "ads_watched": Int} (the count recorded for the user's task)
// dreamMediaService.upload(payload)        POST   /api/media/uploads    body UploadMediaServicePayload
//        {"num_uploads": 1..10, "media_suffix": "jpeg"|"jpg"|"png", "media_expiry": "HOURS_24"|"HOURS_48"|"HOURS_72"}
//     -> 201 [MediaStoreResponseBody {"id", "media_url", "created_at", "expiry_at"}]
// (upload of the file)                     PUT    <media_url>           raw bytes, no auth -> 200 (403 bad/expired)
// (profile photo)                          PUT    <photo_url.upload>    raw bytes, no auth -> 200
// apolloClient (all operations)            POST   /graphql   {"operationName", "query", "variables", "extensions"}
//                                          GET    /graphql?query=...&variables=...&operationName=...
//     -> {"data": ..., "errors"?: [...]}; schema in BackendGraphQL.SCHEMA.
// Served files: GET /media/tasks/<id>/progress.png|final.png|generation.mp4 (once exported),
//        /media/art/<id>/tradingcard.png|banner.png|logo.png, /media/styles/<id>.png, /media/aspect-ratios/<type>.png,
//        /media/users/<id>/photo, /media/uploads/<id>.<suffix>, /media/suggested/<id>.png, /prints/<id> (HTML).
//        The suggested images (ids suggested-1 .. suggested-6) may be any user's input image, as an upload may.
package com.selrenix.wombodream.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Starts and stops the one in-process server; each start begins with empty state. */
object BackendServer {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** The running server's state (test code may record a paid purchase there). */
    @Volatile
    lateinit var state: BackendState
        private set

    private lateinit var graphQL: BackendGraphQL

    val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

    /** Binds to localhost on [port] (0: any free port) and returns the bound port. */
    @Synchronized
    fun start(port: Int = 0): Int {
        stop()
        state = BackendState()
        graphQL = BackendGraphQL(state)
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val pool = Executors.newFixedThreadPool(8) { runnable -> Thread(runnable, "backend-stand-in").apply { isDaemon = true } }
        http.executor = pool
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        executor = pool
        return http.address.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private class Response(val status: Int, val body: ByteArray = ByteArray(0), val type: String = "application/json; charset=utf-8")

    private fun json(status: Int, value: Any?) = Response(status, gson.toJson(value).toByteArray())

    private fun handle(exchange: HttpExchange) {
        val response = try {
            route(exchange)
        } catch (error: ApiError) {
            json(error.status, mapOf("error" to error.message))
        } catch (error: Exception) {
            json(500, mapOf("error" to (error.message ?: error.toString())))
        }
        exchange.responseHeaders.add("Content-Type", response.type)
        val length = if (response.body.isEmpty()) -1L else response.body.size.toLong()
        exchange.sendResponseHeaders(response.status, length)
        exchange.responseBody.use { it.write(response.body) }
    }

    private fun route(exchange: HttpExchange): Response {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.rawPath
        val query = queryParameters(exchange.requestURI.rawQuery)
        val base = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "localhost:${server!!.address.port}")
        val body = exchange.requestBody.use { it.readBytes() }
        val segments = path.trim('/').split('/')

        when {
            method == "GET" && path.startsWith("/media/") ->
                return state.media(path)?.let { (bytes, type) -> Response(200, bytes, type) } ?: json(404, mapOf("error" to "not found"))
            method == "PUT" && segments.size == 3 && segments[0] == "media" && segments[1] == "uploads" -> {
                state.putUpload(segments[2].substringBefore('.'), query["sig"]?.firstOrNull(), body)
                return json(200, mapOf("uploaded" to body.size))
            }
            method == "PUT" && segments.size == 4 && segments[0] == "media" && segments[1] == "users" && segments[3] == "photo" -> {
                state.putProfilePhoto(segments[2], query["sig"]?.firstOrNull(), body)
                return json(200, mapOf("uploaded" to body.size))
            }
            method == "GET" && segments.size == 2 && segments[0] == "prints" ->
                return state.printPage(segments[1], base)?.let { Response(200, it.toByteArray(), "text/html; charset=utf-8") }
                    ?: json(404, mapOf("error" to "not found"))
        }

        val token = exchange.requestHeaders.getFirst("Authorization")
            ?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()?.takeIf { it.isNotEmpty() }
            ?: throw ApiError(401, "missing bearer token")
        val user = state.user(token)

        if (path == "/graphql") {
            val request: Map<String, Any?> = when (method) {
                "POST" -> gson.fromJson(String(body), object : TypeToken<Map<String, Any?>>() {}.type) ?: emptyMap()
                "GET" -> query.mapValues { (name, values) ->
                    val value = values.first()
                    if (name == "variables" || name == "extensions") gson.fromJson<Map<String, Any?>>(value, object : TypeToken<Map<String, Any?>>() {}.type) else value
                }
                else -> throw ApiError(405, "method not allowed")
            }
            return json(200, graphQL.execute(user, base, request))
        }

        return when {
            method == "GET" && path == "/api/sync" -> json(200, state.sync(user))
            method == "GET" && path == "/api/profile" -> json(200, state.profile(user, base))
            method == "POST" && path == "/api/profile" -> json(201, state.createProfile(user, jsonBody(body), base))
            method == "PATCH" && path == "/api/profile" -> json(200, state.updateProfile(user, jsonBody(body), base))
            method == "GET" && path == "/api/usernames/validate" ->
                json(200, mapOf("is_valid" to state.validateUsername(user, required(query, "username"))))
            method == "GET" && path == "/api/styles" -> json(200, state.styles(base))
            method == "GET" && path == "/api/aspect-ratios" -> json(200, state.aspectRatios(base))
            method == "POST" && path == "/api/tasks" -> json(201, state.createTask(user, jsonBody(body), base))
            method == "GET" && path == "/api/tasks/batch" ->
                json(200, state.batchPoll(user, query["ids"].orEmpty().flatMap { it.split(',') }.filter { it.isNotBlank() }, base))
            method == "POST" && segments.size == 4 && segments[0] == "api" && segments[1] == "tasks" && segments[3] == "print-link" ->
                json(200, state.printLink(user, segments[2], base))
            method == "GET" && segments.size == 4 && segments[0] == "api" && segments[1] == "tasks" && segments[3] == "video" ->
                json(200, state.exportVideo(user, segments[2], base))
            method == "POST" && segments.size == 4 && segments[0] == "api" && segments[1] == "tasks" && segments[3] == "watched-ad" ->
                json(200, state.watchedAdForMoreEdits(user, segments[2]))
            method == "POST" && path == "/api/artworks" ->
                state.publish(user, jsonBody(body), base).let { (created, art) -> json(if (created) 201 else 200, art) }
            method == "DELETE" && segments.size == 3 && segments[0] == "api" && segments[1] == "artworks" -> {
                state.deleteArt(user, segments[2])
                Response(204)
            }
            method == "GET" && path == "/api/gallery" ->
                json(200, state.gallery(user, intParam(query, "limit") ?: throw ApiError(400, "limit missing"), intParam(query, "cursor"), base))
            method == "GET" && path == "/api/prompt-history" ->
                json(200, state.promptHistory(user, intParam(query, "page_size") ?: throw ApiError(400, "page_size missing"), intParam(query, "cursor")))
            method == "POST" && path == "/api/reports/artworks" -> {
                state.reportArtwork(user, jsonBody(body))
                Response(204)
            }
            method == "POST" && path == "/api/reports/users" -> {
                state.reportUser(user, jsonBody(body))
                Response(204)
            }
            method == "POST" && path == "/api/media/uploads" -> json(201, state.createUploads(user, jsonBody(body), base))
            else -> json(404, mapOf("error" to "no route for $method $path"))
        }
    }

    private fun jsonBody(body: ByteArray): JsonObject =
        runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }.getOrNull() ?: throw ApiError(400, "body must be a JSON object")

    private fun queryParameters(raw: String?): Map<String, List<String>> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }.groupBy({ it.first }, { it.second })

    private fun required(query: Map<String, List<String>>, name: String): String =
        query[name]?.firstOrNull() ?: throw ApiError(400, "$name missing")

    private fun intParam(query: Map<String, List<String>>, name: String): Int? =
        query[name]?.firstOrNull()?.let { it.toIntOrNull() ?: throw ApiError(400, "$name must be an integer") }
}
