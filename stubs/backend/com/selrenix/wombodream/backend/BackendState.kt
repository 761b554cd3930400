// Back-end stand-in (stubs/backend): the server's in-memory state and the rules it applies. Users keyed by their
// bearer token, profiles and usernames, generation tasks that advance one step per poll, uploads, published
// artworks, likes, reports, notifications, credits, prompt history and print links. Every answer is computed here
// from what earlier requests stored; BackendServer and BackendGraphQL only translate HTTP and GraphQL to these calls.
package com.selrenix.wombodream.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.UUID
import kotlin.random.Random

/** A refusal: the HTTP status and a message, sent as `{"error": message}` (or a GraphQL error). */
class ApiError(val status: Int, message: String) : RuntimeException(message)

typealias Json = Map<String, Any?>

class BackendState(private val clock: () -> Instant = Instant::now) {

    class Profile(var username: String, val createdAt: Instant, var updatedAt: Instant) {
        var bio: String? = null
        var link: String? = null
        var isPublic: Boolean = true
    }

    class Purchase(val code: String, val expiresOn: Instant)

    class User(val id: String, val createdAt: Instant) {
        var profile: Profile? = null
        var photo: ByteArray? = null
        val photoSecret: String = UUID.randomUUID().toString()
        var credits: Int = Catalogue.CREDIT_AMOUNT
        var creditsResetAt: Instant = nextReset(createdAt)
        val promptHistory = ArrayList<String>()
        var purchase: Purchase? = null
        val reportedBy = HashMap<String, String>()
    }

    class Upload(val id: String, val userId: String, val suffix: String, val secret: String, val createdAt: Instant, val expiresAt: Instant) {
        var bytes: ByteArray? = null
        var uploadedAt: Instant? = null
    }

    class Task(
        val id: String,
        val userId: String,
        val genType: String,
        val prompt: String?,
        val editPrompt: String?,
        val style: StyleEntry,
        val aspectRatio: AspectRatioEntry,
        val aspectRatioSent: String?,
        val inputMediaId: String?,
        val weight: String?,
        val originalTaskId: String?,
        val maskMediaId: String?,
        val progressCheckpointFrequency: Int?,
        val premium: Boolean,
        val createdAt: Instant,
    ) {
        var state = "pending"
        var updatedAt: Instant = createdAt
        var progressPng: ByteArray? = null
        var finalPng: ByteArray? = null
        var video: ByteArray? = null
        var adsWatched = 0
    }

    class Art(val id: Int, val userId: String, val taskId: String, val createdAt: Instant) {
        var name: String? = null
        var isPublic = false
        var promptVisible = false
        var updatedAt: Instant = createdAt
        val likes = LinkedHashMap<String, Instant>()
        val reportedBy = HashMap<String, String>()
    }

    class Notification(val id: Int, val recipientId: String, val fromUserId: String, val artId: Int, val createdAt: Instant)

    private val usersByToken = HashMap<String, User>()
    private val usersById = LinkedHashMap<String, User>()
    private val tasks = LinkedHashMap<String, Task>()
    private val uploads = HashMap<String, Upload>()
    private val arts = LinkedHashMap<Int, Art>()
    private val notifications = ArrayList<Notification>()
    private val printIds = HashMap<String, String>()
    private val derivedImages = HashMap<String, ByteArray>()
    private var nextArtId = 1
    private var nextNotificationId = 1
    private val startedAt: Instant = clock()
    private var feedUpdatedAt: Instant = startedAt
    private var likesUpdatedAt: Instant = startedAt

    // region users, membership, profiles

    /** The user a bearer token stands for; the first request with it creates the user. */
    @Synchronized
    fun user(token: String): User = usersByToken.getOrPut(token) {
        // A Firebase ID token ("uid:<uid>") names its user by the uid, as the app's artist ids expect.
        User(if (token.startsWith("uid:")) token.removePrefix("uid:") else UUID.randomUUID().toString(), clock()).also { usersById[it.id] = it }
    }

    /** Records a paid purchase for the user of [token]. No request reaches this: only test code calls it. */
    @Synchronized
    fun recordPaidPurchase(token: String, expiresOn: Instant) {
        user(token).purchase = Purchase("P-" + UUID.randomUUID().toString().take(8).uppercase(), expiresOn)
    }

    private fun isPremium(user: User): Boolean = user.purchase?.let { it.expiresOn.isAfter(clock()) } == true

    @Synchronized
    fun sync(user: User): Json {
        val purchase = user.purchase?.takeIf { isPremium(user) }
        return mapOf(
            "is_premium" to (purchase != null),
            "expires_on" to (purchase?.let { iso(it.expiresOn) } ?: ""),
            "discord_id" to null,
            "premium_code" to (purchase?.code ?: ""),
        )
    }

    @Synchronized
    fun profile(user: User, base: String): Json = profileJson(user, base)

    @Synchronized
    fun validateUsername(user: User, username: String): Boolean = usernameProblem(user, username) == null

    @Synchronized
    fun createProfile(user: User, body: JsonObject, base: String): Json {
        if (user.profile != null) throw ApiError(409, "profile already exists")
        val username = body.string("username") ?: throw ApiError(400, "username missing")
        usernameProblem(user, username)?.let { throw it }
        val now = clock()
        user.profile = Profile(username, now, now)
        return profileJson(user, base)
    }

    @Synchronized
    fun updateProfile(user: User, body: JsonObject, base: String): Json {
        val profile = user.profile ?: throw ApiError(404, "no profile")
        if (body.has("is_public")) profile.isPublic = body.bool("is_public") ?: throw ApiError(400, "is_public must be a boolean")
        if (body.has("profile_bio")) profile.bio = body.string("profile_bio")
        if (body.has("website_link")) profile.link = body.string("website_link")
        profile.updatedAt = clock()
        return profileJson(user, base)
    }

    private fun usernameProblem(user: User, username: String): ApiError? = when {
        username.isBlank() || username != username.trim() || username.length > Catalogue.USERNAME_MAX_LENGTH ->
            ApiError(400, "invalid username")
        usersById.values.any { it !== user && it.profile?.username.equals(username, ignoreCase = true) } ->
            ApiError(409, "username taken")
        else -> null
    }

    private fun profileJson(user: User, base: String): Json {
        val profile = user.profile ?: throw ApiError(404, "no profile")
        return mapOf(
            "id" to user.id,
            "username" to profile.username,
            "created_at" to iso(profile.createdAt),
            "updated_at" to iso(profile.updatedAt),
            "deleted_at" to null,
            "photo_url" to mapOf(
                "download" to "$base/media/users/${user.id}/photo",
                "upload" to "$base/media/users/${user.id}/photo?sig=${user.photoSecret}",
            ),
            "profile_bio" to profile.bio,
            "website_link" to profile.link,
            "is_public" to profile.isPublic,
        )
    }

    @Synchronized
    fun putProfilePhoto(userId: String, secret: String?, bytes: ByteArray) {
        val user = usersById[userId]?.takeIf { it.photoSecret == secret } ?: throw ApiError(403, "bad signature")
        if (bytes.isEmpty()) throw ApiError(400, "empty body")
        user.photo = bytes
        user.profile?.updatedAt = clock()
    }

    // endregion

    // region catalogue

    fun styles(base: String): List<Json> = Catalogue.styles.map {
        mapOf(
            "id" to it.id.toString(),
            "name" to it.name,
            "is_visible" to it.isVisible,
            "deleted_at" to null,
            "photo_url" to "$base/media/styles/${it.id}.png",
            "is_premium" to it.isPremium,
            "model_type" to it.modelType,
            "is_new" to it.isNew,
        )
    }

    fun aspectRatios(base: String): List<Json> = Catalogue.aspectRatios.map {
        mapOf(
            "type" to it.type,
            "display_name" to it.displayName,
            "display_asset" to "$base/media/aspect-ratios/${it.type}.png",
            "is_premium" to it.isPremium,
            "is_visible" to it.isVisible,
            "is_default" to it.isDefault,
            "width" to it.width,
            "height" to it.height,
        )
    }

    // endregion

    // region generation

    @Synchronized
    fun createTask(user: User, body: JsonObject, base: String): Json {
        val spec = body.get("input_spec")?.takeIf { it.isJsonObject }?.asJsonObject ?: throw ApiError(400, "input_spec missing")
        val genType = (spec.string("gen_type") ?: "NORMAL").uppercase()
        if (genType !in setOf("NORMAL", "VARIATION", "EDIT")) throw ApiError(400, "unknown gen_type $genType")
        val inputImage = spec.get("input_image")?.takeIf { it.isJsonObject }?.asJsonObject
        val inputMediaId = inputImage?.string("mediastore_id")
        val originalTaskId = inputImage?.string("original_task_id")
        val weight = inputImage?.string("weight")?.lowercase()
        val maskMediaId = spec.get("mask_image")?.takeIf { it.isJsonObject }?.asJsonObject?.string("mediastore_id")
        val prompt = spec.string("prompt")
        val editPrompt = spec.string("edit_prompt")

        if (weight != null && weight !in setOf("low", "medium", "high")) throw ApiError(400, "unknown weight $weight")
        val original = originalTaskId?.let { id ->
            tasks[id]?.takeIf { it.state == "completed" } ?: throw ApiError(400, "original task $id is not a completed task")
        }
        inputMediaId?.takeIf { it !in Catalogue.suggestedImageIds }?.let { usableUpload(user, it) }
        maskMediaId?.let { usableUpload(user, it) }
        when (genType) {
            "EDIT" -> {
                if (editPrompt.isNullOrBlank()) throw ApiError(400, "edit_prompt missing")
                if (inputMediaId == null && original == null) throw ApiError(400, "input_image missing")
            }
            else -> {
                if (prompt.isNullOrBlank()) throw ApiError(400, "prompt missing")
                if (genType == "VARIATION" && original == null) throw ApiError(400, "input_image.original_task_id missing")
            }
        }
        val style = if (spec.has("style")) {
            val id = spec.int("style") ?: throw ApiError(400, "style must be an integer")
            Catalogue.style(id)?.takeIf { it.isVisible && it.supportsCreation } ?: throw ApiError(400, "style $id can't be used")
        } else {
            original?.style ?: Catalogue.defaultStyle()
        }
        val aspectRatioSent = spec.string("aspect_ratio")
        val aspectRatio = if (aspectRatioSent != null) {
            Catalogue.aspectRatio(aspectRatioSent) ?: throw ApiError(400, "unknown aspect_ratio $aspectRatioSent")
        } else {
            original?.aspectRatio ?: Catalogue.defaultAspectRatio()
        }

        val now = clock()
        val inFlight = tasks.values.count {
            it.userId == user.id && it.state in setOf("pending", "generating") &&
                it.createdAt.isAfter(now.minusSeconds(Catalogue.IN_FLIGHT_WINDOW_SECONDS))
        }
        if (inFlight >= Catalogue.MAX_TASKS_IN_FLIGHT) throw ApiError(429, "too many generations in progress")

        val premium = isPremium(user)
        if (!premium) {
            // As the app's DreamVault counts coins: an edit keeps its style, so only a premium aspect ratio costs.
            val cost = listOf(style.isPremium && genType != "EDIT", aspectRatio.isPremium).count { it }
            refreshCredits(user)
            if (user.credits < cost) throw ApiError(402, "not enough credits")
            user.credits -= cost
        }

        val task = Task(
            id = UUID.randomUUID().toString(),
            userId = user.id,
            genType = genType,
            prompt = prompt,
            editPrompt = editPrompt,
            style = style,
            aspectRatio = aspectRatio,
            aspectRatioSent = aspectRatioSent,
            inputMediaId = inputMediaId,
            weight = weight,
            originalTaskId = originalTaskId,
            maskMediaId = maskMediaId,
            progressCheckpointFrequency = spec.int("progress_checkpoint_frequency"),
            premium = premium,
            createdAt = now,
        )
        tasks[task.id] = task
        (if (genType == "EDIT") editPrompt else prompt)?.let { text ->
            user.promptHistory.remove(text)
            user.promptHistory.add(0, text)
        }
        return taskJson(task, base)
    }

    private fun usableUpload(user: User, id: String): Upload {
        val upload = uploads[id]?.takeIf { it.userId == user.id } ?: throw ApiError(400, "unknown media $id")
        if (!upload.expiresAt.isAfter(clock())) throw ApiError(400, "media $id expired")
        return upload
    }

    /** Each poll advances every task it names by one step: pending, generating (progress image), completed. */
    @Synchronized
    fun batchPoll(user: User, ids: List<String>, base: String): List<Json?> = ids.distinct().let { distinct ->
        distinct.forEach { id -> tasks[id]?.takeIf { it.userId == user.id }?.let(::advance) }
        ids.map { id -> tasks[id]?.takeIf { it.userId == user.id }?.let { taskJson(it, base) } }
    }

    private fun advance(task: Task) {
        when (task.state) {
            "pending" -> {
                val art = render(task)
                if (art == null) {
                    task.state = "failed"
                } else {
                    task.finalPng = ArtRenderer.png(art)
                    task.progressPng = ArtRenderer.png(ArtRenderer.pixelate(art))
                    task.state = "generating"
                }
            }
            "generating" -> task.state = "completed"
            else -> return
        }
        task.updatedAt = clock()
    }

    /** Draws the task's artwork; null when an input image or mask it names can't be read (the task fails). */
    private fun render(task: Task): java.awt.image.BufferedImage? {
        val input = when {
            task.inputMediaId != null -> ArtRenderer.decode(suggestedImage(task.inputMediaId) ?: uploads[task.inputMediaId]?.bytes) ?: return null
            task.originalTaskId != null -> ArtRenderer.decode(tasks[task.originalTaskId]?.finalPng) ?: return null
            else -> null
        }
        val mask = task.maskMediaId?.let { ArtRenderer.decode(uploads[it]?.bytes) ?: return null }
        val (width, height) = ArtRenderer.sizeFor(task.aspectRatio.width, task.aspectRatio.height)
        val isEdit = task.genType == "EDIT"
        return ArtRenderer.renderArt(
            seed = ArtRenderer.seed(if (isEdit) task.editPrompt else task.prompt, task.style.name),
            layoutSeed = ArtRenderer.seed(task.id),
            modelType = task.style.modelType,
            width = width,
            height = height,
            input = input,
            inputAlpha = when (task.weight) { "low" -> 0.3f; "high" -> 0.75f; else -> 0.5f },
            mask = mask,
            editSeed = if (isEdit) ArtRenderer.seed(task.editPrompt, task.style.name, "edit") else null,
        )
    }

    private fun suggestedImage(id: String): ByteArray? = id.takeIf { it in Catalogue.suggestedImageIds }?.let {
        derivedImages.getOrPut("suggested/$it.png") { ArtRenderer.png(ArtRenderer.renderArt(ArtRenderer.seed(it), ArtRenderer.seed(it, "photo"), "diffusion", 512, 910)) }
    }

    private fun taskJson(task: Task, base: String): Json {
        val spec = LinkedHashMap<String, Any?>()
        task.prompt?.let { spec["prompt"] = it }
        spec["style"] = task.style.id
        task.progressCheckpointFrequency?.let { spec["progress_checkpoint_frequency"] = it }
        if (task.inputMediaId != null || task.originalTaskId != null) {
            spec["input_image"] = LinkedHashMap<String, Any?>().apply {
                task.inputMediaId?.let { put("mediastore_id", it) }
                task.weight?.let { put("weight", it) }
                task.originalTaskId?.let { put("original_task_id", it) }
            }
        }
        spec["gen_type"] = task.genType
        task.editPrompt?.let { spec["edit_prompt"] = it }
        task.maskMediaId?.let { spec["mask_image"] = mapOf("mediastore_id" to it) }
        spec["aspect_ratio"] = task.aspectRatioSent ?: task.aspectRatio.type
        val urls = when (task.state) {
            "generating" -> listOf("$base/media/tasks/${task.id}/progress.png")
            "completed" -> listOf("$base/media/tasks/${task.id}/progress.png", "$base/media/tasks/${task.id}/final.png")
            else -> emptyList()
        }
        return mapOf(
            "id" to task.id,
            "user_id" to task.userId,
            "input_spec" to spec,
            "state" to task.state,
            "premium" to task.premium,
            "photo_url_list" to urls,
        )
    }

    @Synchronized
    fun printLink(user: User, taskId: String, base: String): Json {
        ownCompletedTask(user, taskId)
        val printId = printIds.getOrPut(taskId) { UUID.randomUUID().toString() }
        return mapOf("url" to "$base/prints/$printId")
    }

    /** The print page of a print link: the task's final image and its size; null when no such link was made. */
    @Synchronized
    fun printPage(printId: String, base: String): String? {
        val taskId = printIds.entries.firstOrNull { it.value == printId }?.key ?: return null
        val task = tasks.getValue(taskId)
        return "<!DOCTYPE html><html><body><h1>Print order $printId</h1>" +
            "<img src=\"$base/media/tasks/$taskId/final.png\" alt=\"artwork\">" +
            "<p>Format ${task.aspectRatio.displayName}, ${task.aspectRatio.width} x ${task.aspectRatio.height}</p></body></html>"
    }

    /**
     * The generation video of the user's completed task, made on first request: the task's frames (progress image,
     * then final image) one after the other, served at the url returned with the payload's SHA-256.
     */
    @Synchronized
    fun exportVideo(user: User, taskId: String, base: String): Json {
        val task = ownCompletedTask(user, taskId)
        // In this stub the "video" is only the progress PNG's bytes followed by the final PNG's
        // bytes. There is no MP4 container, although media() serves these bytes as video/mp4 and
        // the SHA-256 hash returned here is taken over them.
        val video = task.video ?: (task.progressPng!! + task.finalPng!!).also { task.video = it }
        val hash = java.security.MessageDigest.getInstance("SHA-256").digest(video).joinToString("") { "%02x".format(it) }
        return mapOf("hash" to hash, "url" to "$base/media/tasks/${task.id}/generation.mp4")
    }

    @Synchronized
    fun watchedAdForMoreEdits(user: User, taskId: String): Json {
        val task = tasks[taskId]?.takeIf { it.userId == user.id } ?: throw ApiError(404, "no such task")
        task.adsWatched++
        return mapOf("task_id" to task.id, "ads_watched" to task.adsWatched)
    }

    private fun ownCompletedTask(user: User, taskId: String?): Task {
        val task = tasks[taskId]?.takeIf { it.userId == user.id } ?: throw ApiError(404, "no such task")
        if (task.state != "completed") throw ApiError(409, "task is not completed")
        return task
    }

    // endregion

    // region uploads

    @Synchronized
    fun createUploads(user: User, body: JsonObject, base: String): List<Json> {
        val count = body.int("num_uploads") ?: throw ApiError(400, "num_uploads missing")
        if (count !in 1..10) throw ApiError(400, "num_uploads must be 1 to 10")
        val suffix = body.string("media_suffix")?.lowercase()?.takeIf { it in setOf("jpeg", "jpg", "png") }
            ?: throw ApiError(400, "media_suffix must be jpeg, jpg or png")
        val hours = when (body.string("media_expiry")?.uppercase()) {
            "HOURS_24" -> 24L
            "HOURS_48" -> 48L
            "HOURS_72" -> 72L
            else -> throw ApiError(400, "media_expiry must be HOURS_24, HOURS_48 or HOURS_72")
        }
        val now = clock()
        return List(count) {
            val upload = Upload(UUID.randomUUID().toString(), user.id, suffix, UUID.randomUUID().toString(), now, now.plus(Duration.ofHours(hours)))
            uploads[upload.id] = upload
            mapOf(
                "id" to upload.id,
                "media_url" to "$base/media/uploads/${upload.id}.$suffix?sig=${upload.secret}",
                "created_at" to iso(upload.createdAt),
                "expiry_at" to iso(upload.expiresAt),
            )
        }
    }

    /** The PUT of a file to its pre-signed upload URL. */
    @Synchronized
    fun putUpload(id: String, secret: String?, bytes: ByteArray) {
        val upload = uploads[id]?.takeIf { it.secret == secret } ?: throw ApiError(403, "bad signature")
        if (!upload.expiresAt.isAfter(clock())) throw ApiError(403, "upload URL expired")
        if (bytes.isEmpty()) throw ApiError(400, "empty body")
        upload.bytes = bytes
        upload.uploadedAt = clock()
    }

    // endregion

    // region artworks

    @Synchronized
    fun publish(user: User, body: JsonObject, base: String): Pair<Boolean, Json> {
        val task = ownCompletedTask(user, body.string("task_id") ?: throw ApiError(400, "task_id missing"))
        val isPublic = body.bool("is_public") ?: throw ApiError(400, "is_public missing")
        if (isPublic && user.profile == null) throw ApiError(403, "a profile is needed to publish publicly")
        val existing = arts.values.firstOrNull { it.taskId == task.id }
        val art = existing ?: Art(nextArtId++, user.id, task.id, clock()).also { arts[it.id] = it }
        art.name = body.string("name")?.takeIf { it.isNotBlank() }
        if (art.isPublic || isPublic) feedUpdatedAt = clock()
        art.isPublic = isPublic
        art.promptVisible = body.bool("is_prompt_visible") ?: false
        art.updatedAt = clock()
        return (existing == null) to restArtJson(art, base)
    }

    @Synchronized
    fun deleteArt(user: User, artId: String) {
        val art = arts[artId.toIntOrNull()] ?: throw ApiError(404, "no such artwork")
        if (art.userId != user.id) throw ApiError(403, "not your artwork")
        arts.remove(art.id)
        if (art.isPublic) feedUpdatedAt = clock()
    }

    @Synchronized
    fun gallery(user: User, limit: Int, cursor: Int?, base: String): Json {
        val all = arts.values.filter { it.userId == user.id }.sortedByDescending { it.id }
        return offsetPage(all, limit, cursor) { art ->
            restArtJson(art, base) + ("tradingcard_url" to "$base/media/art/${art.id}/tradingcard.png")
        }
    }

    @Synchronized
    fun promptHistory(user: User, pageSize: Int, cursor: Int?): Json = offsetPage(user.promptHistory.toList(), pageSize, cursor) { it }

    private fun <T> offsetPage(all: List<T>, limit: Int, cursor: Int?, toJson: (T) -> Any?): Json {
        if (limit < 1) throw ApiError(400, "limit must be positive")
        val start = (cursor ?: 0).coerceIn(0, all.size)
        val items = all.subList(start, minOf(all.size, start + limit))
        val hasNext = start + items.size < all.size
        return mapOf(
            "items" to items.map(toJson),
            "next_cursor" to (if (hasNext) start + items.size else null),
            "has_next" to hasNext,
            "count" to items.size,
            "total" to all.size,
        )
    }

    private fun restArtJson(art: Art, base: String): Json {
        val task = tasks.getValue(art.taskId)
        return mapOf(
            "id" to art.id,
            "user_id" to art.userId,
            "task_id" to art.taskId,
            "image_url" to "$base/media/tasks/${art.taskId}/final.png",
            "is_public" to art.isPublic,
            "name" to art.name,
            "prompt" to (task.prompt ?: task.editPrompt ?: ""),
            "prompt_visible" to art.promptVisible,
            "created_at" to iso(art.createdAt),
            "updated_at" to iso(art.updatedAt),
            "deleted_at" to null,
            "style" to mapOf(
                "id" to task.style.id.toString(),
                "name" to task.style.name,
                "photo_url" to "$base/media/styles/${task.style.id}.png",
                "is_premium" to task.style.isPremium,
                "model_type" to task.style.modelType,
                "is_new" to task.style.isNew,
            ),
        )
    }

    @Synchronized
    fun reportArtwork(user: User, body: JsonObject) {
        val reason = reportReason(body)
        val art = arts[body.string("artwork_id")?.toIntOrNull()]?.takeIf { visibleTo(it, user) } ?: throw ApiError(404, "no such artwork")
        art.reportedBy[user.id] = reason
    }

    @Synchronized
    fun reportUser(user: User, body: JsonObject) {
        val reason = reportReason(body)
        val reported = usersById[body.string("user_id")] ?: throw ApiError(404, "no such user")
        reported.reportedBy[user.id] = reason
    }

    private fun reportReason(body: JsonObject): String =
        body.string("reason")?.uppercase()?.takeIf { it in Catalogue.reportReasons } ?: throw ApiError(400, "unknown reason")

    private fun visibleTo(art: Art, viewer: User?): Boolean = art.isPublic || art.userId == viewer?.id

    // endregion

    // region GraphQL reads and writes (maps shaped as the schema's types; "__typename" picks the object type)

    @Synchronized
    fun likeDream(viewer: User, dreamId: String, base: String): Json {
        val art = arts[dreamId.toIntOrNull()]?.takeIf { visibleTo(it, viewer) } ?: throw ApiError(404, "no such dream")
        if (art.likes.putIfAbsent(viewer.id, clock()) == null) {
            likesUpdatedAt = clock()
            if (art.userId != viewer.id) notifications += Notification(nextNotificationId++, art.userId, viewer.id, art.id, clock())
        }
        return artNode(art, viewer, base)
    }

    @Synchronized
    fun unlikeDream(viewer: User, dreamId: String, base: String): Json {
        val art = arts[dreamId.toIntOrNull()]?.takeIf { visibleTo(it, viewer) } ?: throw ApiError(404, "no such dream")
        if (art.likes.remove(viewer.id) != null) {
            likesUpdatedAt = clock()
            notifications.removeAll { it.artId == art.id && it.fromUserId == viewer.id }
        }
        return artNode(art, viewer, base)
    }

    @Synchronized
    fun credits(viewer: User): Json {
        refreshCredits(viewer)
        return mapOf(
            "creditsUsage" to mapOf("available" to viewer.credits, "resetDateUtc" to viewer.creditsResetAt),
            "periodicCreditAllocation" to mapOf("period" to Catalogue.CREDIT_PERIOD, "amount" to Catalogue.CREDIT_AMOUNT),
        )
    }

    private fun refreshCredits(user: User) {
        val now = clock()
        while (!now.isBefore(user.creditsResetAt)) {
            user.credits = Catalogue.CREDIT_AMOUNT
            user.creditsResetAt = user.creditsResetAt.plus(Duration.ofDays(7))
        }
    }

    @Synchronized
    fun homepage(base: String): Json = mapOf(
        "sections" to Catalogue.sections.map { sectionNode(it, base) },
        "variantsId" to Catalogue.sections.joinToString(",") { it.enumId },
    )

    @Synchronized
    fun sectionInfo(enumId: String, base: String): Json? =
        Catalogue.sections.firstOrNull { it.enumId == enumId }?.let { sectionNode(it, base) }

    private fun sectionNode(section: SectionEntry, base: String): Json {
        val node = linkedMapOf<String, Any?>(
            "__typename" to if (section.enumId == "focus_style") "FocusStyleSection" else "FeedSection",
            "enumId" to section.enumId,
            "title" to section.title,
            "subtitle" to section.subtitle,
            "displayAsset" to null,
        )
        if (section.enumId == "focus_style") {
            val style = focusStyle()
            node["styleId"] = style.id.toString()
            node["displayAsset"] = mapOf("id" to "style-${style.id}", "url" to "$base/media/styles/${style.id}.png", "type" to "png", "updatedAt" to startedAt)
        }
        return node
    }

    /** The style with the most public artworks (the catalogue's first creatable style while there are none). */
    private fun focusStyle(): StyleEntry {
        val counts = arts.values.filter { it.isPublic }.groupingBy { tasks.getValue(it.taskId).style.id }.eachCount()
        return Catalogue.styles.filter { it.isVisible && it.supportsCreation }.maxByOrNull { counts[it.id] ?: 0 }!!
    }

    /** A section's content: a page of its nodes, or a PositionUpdatedError when the client's position is stale. */
    @Synchronized
    fun sectionContent(enumId: String, viewer: User?, first: Int, after: String?, knownPositionUpdate: Instant?, base: String): Json {
        val publicArts = arts.values.filter { it.isPublic }.sortedByDescending { it.id }
        return when (enumId) {
            "featured_styles" -> positionAwarePage(
                Catalogue.styles.filter { it.isVisible && it.supportsCreation }, first, after, knownPositionUpdate, startedAt,
                { it.id.toString() }, { styleNode(it, base) },
            )
            "discover" -> positionAwarePage(
                publicArts.sortedByDescending { it.likes.size }, first, after, knownPositionUpdate, maxOf(feedUpdatedAt, likesUpdatedAt),
                { it.id.toString() }, { artNode(it, viewer, base) },
            )
            "focus_style" -> focusStyle().let { style ->
                positionAwarePage(
                    publicArts.filter { tasks.getValue(it.taskId).style.id == style.id }, first, after, knownPositionUpdate, feedUpdatedAt,
                    { it.id.toString() }, { artNode(it, viewer, base) },
                )
            }
            else -> positionAwarePage(publicArts, first, after, knownPositionUpdate, feedUpdatedAt, { it.id.toString() }, { artNode(it, viewer, base) })
        }
    }

    @Synchronized
    fun styleFeed(styleId: String, viewer: User?, first: Int, after: String?, knownPositionUpdate: Instant?, base: String): Json =
        positionAwarePage(
            arts.values.filter { it.isPublic && tasks.getValue(it.taskId).style.id.toString() == styleId }.sortedByDescending { it.id },
            first, after, knownPositionUpdate, feedUpdatedAt, { it.id.toString() }, { artNode(it, viewer, base) },
        )

    @Synchronized
    fun styleInfo(styleId: String, base: String): Json? = Catalogue.styles.firstOrNull { it.id.toString() == styleId }?.let { styleNode(it, base) }

    @Synchronized
    fun dreamsCreatedByUser(viewer: User?, artistId: String, first: Int, after: String?, base: String): Json {
        val artist = usersById[artistId]?.takeIf { it === viewer || it.profile?.isPublic != false }
        val list = arts.values.filter { it.userId == artist?.id && visibleTo(it, viewer) }.sortedByDescending { it.id }
        return page(list, first, after, { it.id.toString() }, { artNode(it, viewer, base) }) ?: emptyConnection()
    }

    @Synchronized
    fun dreamsLikedByUser(viewer: User?, artistId: String, first: Int, after: String?, base: String): Json {
        val artist = usersById[artistId]?.takeIf { it === viewer || it.profile?.isPublic != false }
        val list = arts.values.filter { artist != null && artist.id in it.likes && visibleTo(it, viewer) }
            .sortedByDescending { it.likes[artist!!.id] }
        return page(list, first, after, { it.id.toString() }, { artNode(it, viewer, base) }) ?: emptyConnection()
    }

    @Synchronized
    fun notificationsActivity(viewer: User, first: Int, after: String?, base: String): Json {
        val list = notifications.filter { it.recipientId == viewer.id }.sortedByDescending { it.id }
        return page(list, first, after, { it.id.toString() }) { n ->
            mapOf(
                "id" to n.id.toString(),
                "type" to "RECEIVED_LIKE",
                "groupKey" to "RECEIVED_LIKE:${n.artId}",
                "data" to mapOf(
                    "__typename" to "ReceivedLikeNotificationActivityData",
                    "art" to arts[n.artId]?.let { artNode(it, viewer, base) },
                    "fromUser" to usersById[n.fromUserId]?.let { artistNode(it, base) },
                ),
                "createdAt" to n.createdAt,
            )
        } ?: mapOf("edges" to emptyList<Any>(), "reachedEnd" to true)
    }

    private fun <T> positionAwarePage(
        list: List<T>, first: Int, after: String?, known: Instant?, lastUpdate: Instant,
        cursorOf: (T) -> String, toNode: (T) -> Json,
    ): Json {
        val stale = PositionUpdatedError(lastUpdate)
        if (known != null && known.isBefore(lastUpdate)) return stale
        return page(list, first, after, cursorOf, toNode)?.plus("lastPositionUpdate" to lastUpdate) ?: stale
    }

    @Suppress("FunctionName")
    private fun PositionUpdatedError(lastUpdate: Instant): Json = mapOf("__typename" to "PositionUpdatedError", "lastPositionUpdate" to lastUpdate)

    /** A page after the cursor [after] (an item's id); null when that item is no longer in the list. */
    private fun <T> page(list: List<T>, first: Int, after: String?, cursorOf: (T) -> String, toNode: (T) -> Json): Json? {
        val start = if (after == null) 0 else list.indexOfFirst { cursorOf(it) == after }.takeIf { it >= 0 }?.plus(1) ?: return null
        val items = list.drop(start).take(first.coerceIn(0, 100))
        return mapOf(
            "__typename" to "ContentInterfaceConnection",
            "edges" to items.map { mapOf("node" to toNode(it), "cursor" to cursorOf(it)) },
            "reachedEnd" to (start + items.size >= list.size),
        )
    }

    private fun emptyConnection(): Json = mapOf("__typename" to "ContentInterfaceConnection", "edges" to emptyList<Any>(), "reachedEnd" to true)

    private fun artNode(art: Art, viewer: User?, base: String): Json {
        val task = tasks.getValue(art.taskId)
        val owner = usersById.getValue(art.userId)
        return mapOf(
            "__typename" to "PublishedArt",
            "id" to art.id.toString(),
            "updatedAt" to art.updatedAt,
            "user" to artistNode(owner, base),
            "taskId" to task.id,
            "imageUrl" to "$base/media/tasks/${task.id}/final.png",
            "isPublic" to art.isPublic,
            "name" to art.name,
            "prompt" to mapOf(
                "__typename" to "Prompt",
                "prompt" to (task.prompt ?: ""),
                "editPrompt" to task.editPrompt,
                "inputImage" to inputImageNode(task, base),
            ),
            "tradingcardUrl" to "$base/media/art/${art.id}/tradingcard.png",
            "bannerUrl" to "$base/media/art/${art.id}/banner.png",
            "logoUrl" to "$base/media/art/${art.id}/logo.png",
            "style" to styleNode(task.style, base),
            "isFlagged" to art.reportedBy.isNotEmpty(),
            "likesCount" to art.likes.size,
            "userLikesArt" to (viewer != null && viewer.id in art.likes),
            "promptVisible" to art.promptVisible,
            "editPrompt" to task.editPrompt,
            "artGenerationType" to task.genType,
            "aspectRatio" to mapOf("__typename" to "AspectRatio", "width" to task.aspectRatio.width, "height" to task.aspectRatio.height),
        )
    }

    private fun inputImageNode(task: Task, base: String): Json? {
        task.inputMediaId?.let { id ->
            val upload = uploads.getValue(id)
            return mapOf(
                "__typename" to "InputImage", "id" to id, "type" to "IMAGE", "updatedAt" to (upload.uploadedAt ?: upload.createdAt),
                "name" to "$id.${upload.suffix}", "mediastoreId" to id, "url" to "$base/media/uploads/$id.${upload.suffix}",
            )
        }
        val original = task.originalTaskId?.let { tasks[it] } ?: return null
        return mapOf(
            "__typename" to "InputImage", "id" to original.id, "type" to "IMAGE", "updatedAt" to original.updatedAt,
            "name" to "${original.id}.png", "mediastoreId" to "", "url" to "$base/media/tasks/${original.id}/final.png",
        )
    }

    private fun artistNode(user: User, base: String): Json = mapOf(
        "__typename" to "FeedArtist",
        "id" to user.id,
        "username" to (user.profile?.username ?: ""),
        "isPremium" to isPremium(user),
        "isPublic" to (user.profile?.isPublic ?: true),
        "profileBio" to user.profile?.bio,
        "link" to user.profile?.link,
        "isFlagged" to user.reportedBy.isNotEmpty(),
        "photoUrl" to "$base/media/users/${user.id}/photo",
    )

    private fun styleNode(style: StyleEntry, base: String): Json = mapOf(
        "__typename" to "Style",
        "id" to style.id.toString(),
        "name" to style.name,
        "photoUrl" to "$base/media/styles/${style.id}.png",
        "randomSamplePrompt" to mapOf(
            "__typename" to "Prompt", "prompt" to style.samplePrompts.random(Random.Default), "editPrompt" to null, "inputImage" to null,
        ),
        "updatedAt" to startedAt,
        "isPremium" to style.isPremium,
        "modelType" to style.modelType,
        "isNew" to style.isNew,
        "supportsCreation" to style.supportsCreation,
    )

    // endregion

    // region media served over HTTP

    /** The bytes and content type behind a /media path, or null (404). */
    @Synchronized
    fun media(path: String): Pair<ByteArray, String>? {
        val parts = path.removePrefix("/media/").split('/')
        return when {
            parts.size == 3 && parts[0] == "tasks" -> tasks[parts[1]]?.let { task ->
                when (parts[2]) {
                    "progress.png" -> task.progressPng?.takeIf { task.state != "pending" }
                    "final.png" -> task.finalPng?.takeIf { task.state == "completed" }
                    "generation.mp4" -> return task.video?.let { it to "video/mp4" }
                    else -> null
                }
            }?.let { it to "image/png" }
            parts.size == 3 && parts[0] == "art" -> arts[parts[1].toIntOrNull()]?.let { art ->
                val final = ArtRenderer.decode(tasks.getValue(art.taskId).finalPng) ?: return null
                val image = when (parts[2]) {
                    "tradingcard.png" -> { -> ArtRenderer.tradingCard(final, ArtRenderer.seed(art.taskId, "card")) }
                    "banner.png" -> { -> ArtRenderer.banner(final) }
                    "logo.png" -> { -> ArtRenderer.logo(final) }
                    else -> return null
                }
                derivedImages.getOrPut("art/${art.id}/${parts[2]}") { ArtRenderer.png(image()) } to "image/png"
            }
            parts.size == 2 && parts[0] == "styles" -> Catalogue.styles.firstOrNull { "${it.id}.png" == parts[1] }?.let { style ->
                derivedImages.getOrPut(path) {
                    ArtRenderer.png(ArtRenderer.renderArt(ArtRenderer.seed(style.name), ArtRenderer.seed(style.name, "photo"), style.modelType, 256, 256))
                } to "image/png"
            }
            parts.size == 2 && parts[0] == "aspect-ratios" -> Catalogue.aspectRatios.firstOrNull { "${it.type}.png" == parts[1] }?.let { ratio ->
                derivedImages.getOrPut(path) { ArtRenderer.png(ArtRenderer.aspectRatioIcon(ratio.width, ratio.height)) } to "image/png"
            }
            parts.size == 3 && parts[0] == "users" && parts[2] == "photo" -> usersById[parts[1]]?.let { user ->
                user.photo?.let { it to imageType(it) }
                    ?: (derivedImages.getOrPut(path) { ArtRenderer.png(ArtRenderer.avatar(ArtRenderer.seed(user.id))) } to "image/png")
            }
            parts.size == 2 && parts[0] == "suggested" -> suggestedImage(parts[1].removeSuffix(".png"))?.let { it to "image/png" }
            parts.size == 2 && parts[0] == "uploads" -> uploads[parts[1].substringBefore('.')]
                ?.takeIf { "${it.id}.${it.suffix}" == parts[1] }
                ?.let { upload -> upload.bytes?.let { it to imageType(it) } }
            else -> null
        }
    }

    private fun imageType(bytes: ByteArray): String =
        if (bytes.size > 3 && bytes[1] == 'P'.code.toByte() && bytes[2] == 'N'.code.toByte()) "image/png" else "image/jpeg"

    // endregion

    companion object {
        fun iso(instant: Instant): String = DateTimeFormatter.ISO_INSTANT.format(instant.truncatedTo(ChronoUnit.MILLIS))

        /** Credits renew at the start of each Monday (UTC). */
        fun nextReset(from: Instant): Instant =
            LocalDate.ofInstant(from, ZoneOffset.UTC).with(TemporalAdjusters.next(DayOfWeek.MONDAY)).atStartOfDay().toInstant(ZoneOffset.UTC)

        private fun JsonObject.member(name: String): JsonElement? = get(name)?.takeUnless { it.isJsonNull }

        fun JsonObject.string(name: String): String? =
            member(name)?.takeIf { it.isJsonPrimitive }?.asString

        fun JsonObject.bool(name: String): Boolean? =
            member(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean

        fun JsonObject.int(name: String): Int? =
            member(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asNumber?.toDouble()
                ?.takeIf { it == Math.floor(it) }?.toInt()
    }
}
