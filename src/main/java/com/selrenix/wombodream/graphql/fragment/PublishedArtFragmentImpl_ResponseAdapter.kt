/*
 * Converts the JSON of a published-art GraphQL fragment to and from its Kotlin object with Apollo
 * adapters, in both directions. The main adapter matches each response key against RESPONSE_NAMES
 * and reads it with a scalar, enum or nested-object adapter. The four nested objects (user,
 * enteredPrompt, style, aspectRatio) are each read as a buffered object. Their adapter takes
 * __typename, rewinds, and hands the same object to another fragment adapter. The reader's
 * position is the only state these steps share, so the read-then-rewind order inside each nested
 * adapter must be kept.
 */
package com.selrenix.wombodream.graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.selrenix.wombodream.graphql.type.GenerationType
import com.selrenix.wombodream.graphql.type.adapter.GenerationType_ResponseAdapter
import org.joda.time.DateTime

/**
 * The nested objects below are reached only through obj(true) from the PublishedArtFragment
 * adapter, which supplies the buffering that their rewind calls depend on.
 */
object PublishedArtFragmentImpl_ResponseAdapter {
    object PublishedArtFragment : Adapter<com.selrenix.wombodream.graphql.fragment.PublishedArtFragment> {
        /**
         * A name's position in this list is the number of its when branch in fromJson:
         * "likesCount" is at index 13, and branch 13 reads it with IntAdapter. Inserting or
         * reordering a name shifts every later index, so the branches must be renumbered with it.
         */
        val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "updatedAt",
        "user",
        "taskId",
        "imageUrl",
        "isPublic",
        "publishedArtName",
        "enteredPrompt",
        "tradingcardUrl",
        "bannerUrl",
        "logoUrl",
        "style",
        "isFlagged",
        "likesCount",
        "userLikesArt",
        "promptVisible",
        "editPrompt",
        "artGenerationType",
        "aspectRatio"
        )

        /**
         * Fields are accepted in whatever order the response lists them. This method neither opens
         * nor closes the JSON object, so the reader must already be inside it.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
           com.selrenix.wombodream.graphql.fragment.PublishedArtFragment {
            // Every local starts as null, so a key absent from the response stays null; the
            // required ones are checked only when the object is built below.
            var id: String? = null
            var updatedAt: DateTime? = null
            var user: com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.User? = null
            var taskId: String? = null
            var imageUrl: String? = null
            var isPublic: Boolean? = null
            var publishedArtName: String? = null
            var enteredPrompt: com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.EnteredPrompt? = null
            var tradingcardUrl: String? = null
            var bannerUrl: String? = null
            var logoUrl: String? = null
            var style: com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.Style? = null
            var isFlagged: Boolean? = null
            var likesCount: Int? = null
            var userLikesArt: Boolean? = null
            var promptVisible: Boolean? = null
            var editPrompt: String? = null
            var artGenerationType: GenerationType? = null
            var aspectRatio: com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.AspectRatio? = null
            // The loop has no other exit than the else branch, taken when selectName returns -1
            // because the object has no more fields to match.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // DateTime is a custom scalar, looked up on every read in customScalarAdapters
                    // by its schema type, so an adapter must be registered for that type.
                    1 -> updatedAt = customScalarAdapters.responseAdapterFor<DateTime>(
                        com.selrenix.wombodream.graphql.type.DateTime.type).fromJson(reader, customScalarAdapters)
                    // obj(true) reads the nested object into a buffer before handing it to User,
                    // which is what lets User rewind and read the same object twice.
                    2 -> user = User.obj(true).fromJson(reader, customScalarAdapters)
                    3 -> taskId = StringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> isPublic = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    // Optional string fields use NullableStringAdapter so a JSON null becomes
                    // null; the StringAdapter fields expect an actual string.
                    6 -> publishedArtName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // nullable() wraps the object adapter, so a JSON null yields null without
                    // buffering anything; any other value is buffered and parsed like user.
                    7 -> enteredPrompt = EnteredPrompt.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    8 -> tradingcardUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                    9 -> bannerUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    10 -> logoUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    11 -> style = Style.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    12 -> isFlagged = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    13 -> likesCount = IntAdapter.fromJson(reader, customScalarAdapters)
                    14 -> userLikesArt = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    15 -> promptVisible = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    16 -> editPrompt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // artGenerationType is an enum read through its own generated adapter and is
                    // required, unlike the optional style and enteredPrompt.
                    17 -> artGenerationType = GenerationType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    18 -> aspectRatio = AspectRatio.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Each !! throws for a required key that never appeared, while optional values pass
            // through as read. For example, a response without "taskId" fails here, but one
            // without "bannerUrl" yields an object whose bannerUrl is null.
            return com.selrenix.wombodream.graphql.fragment.PublishedArtFragment(
               id!!,
               updatedAt!!,
               user!!,
               taskId!!,
               imageUrl!!,
               isPublic!!,
               publishedArtName,
               enteredPrompt,
               tradingcardUrl!!,
               bannerUrl,
               logoUrl,
               style,
               isFlagged!!,
               likesCount!!,
               userLikesArt!!,
               promptVisible!!,
               editPrompt,
               artGenerationType!!,
               aspectRatio!!
            )
        }

        /**
         * Writes name/value pairs in the same order as RESPONSE_NAMES without beginObject or
         * endObject, so the caller must have opened the enclosing object and must close it.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
        com.selrenix.wombodream.graphql.fragment.PublishedArtFragment) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("updatedAt")
            // The same registered DateTime adapter is used here, so what it writes is what
            // fromJson expects to read back.
            customScalarAdapters.responseAdapterFor<DateTime>(com.selrenix.wombodream.graphql.type.DateTime.type)
                .toJson(writer, customScalarAdapters, value.updatedAt)
            writer.name("user")
            // Here obj(true) writes the braces around the nested user object, which the User
            // adapter itself never emits.
            User.obj(true).toJson(writer, customScalarAdapters, value.user)
            writer.name("taskId")
            StringAdapter.toJson(writer, customScalarAdapters, value.taskId)
            writer.name("imageUrl")
            StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
            writer.name("isPublic")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isPublic)
            writer.name("publishedArtName")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.publishedArtName)
            writer.name("enteredPrompt")
            // With enteredPrompt null, nullable() writes a JSON null and never calls the object
            // adapter.
            EnteredPrompt.obj(true).nullable().toJson(writer, customScalarAdapters, value.enteredPrompt)
            writer.name("tradingcardUrl")
            StringAdapter.toJson(writer, customScalarAdapters, value.tradingcardUrl)
            writer.name("bannerUrl")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.bannerUrl)
            writer.name("logoUrl")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.logoUrl)
            writer.name("style")
            Style.obj(true).nullable().toJson(writer, customScalarAdapters, value.style)
            writer.name("isFlagged")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isFlagged)
            writer.name("likesCount")
            IntAdapter.toJson(writer, customScalarAdapters, value.likesCount)
            writer.name("userLikesArt")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.userLikesArt)
            writer.name("promptVisible")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.promptVisible)
            writer.name("editPrompt")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.editPrompt)
            writer.name("artGenerationType")
            GenerationType_ResponseAdapter.toJson(writer, customScalarAdapters, value.artGenerationType)
            writer.name("aspectRatio")
            // aspectRatio is written last; after it the enclosing object is left open for the
            // caller to close.
            AspectRatio.obj(true).toJson(writer, customScalarAdapters, value.aspectRatio)
        }
    }

    /**
     * An AspectRatio pairs the object's __typename with an AspectRatioFragment parsed from the
     * very same JSON object, not from a child object.
     */
    object AspectRatio : Adapter<com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.AspectRatio> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
           com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.AspectRatio {
            var __typename: String? = null
            // __typename is picked up wherever it appears among the keys; if it appeared twice,
            // the last value would be kept. The loop stops when selectName reports that no further
            // key matches.
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // rewind moves the buffered reader back to the start of the object so the fragment
            // adapter sees every field, including __typename. This works only because obj(true)
            // buffered the object.
            reader.rewind()
            val aspectRatioFragment = AspectRatioFragmentImpl_ResponseAdapter.AspectRatioFragment.fromJson(reader,
                customScalarAdapters)
            // __typename is required: an object without it throws here even if the fragment
            // parsed.
            return com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.AspectRatio(__typename!!,
                aspectRatioFragment)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
        com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.AspectRatio) {
            // The fragment's fields are written right after __typename into the same object,
            // giving the flat shape that fromJson reads back with one rewind.
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            AspectRatioFragmentImpl_ResponseAdapter.AspectRatioFragment.toJson(writer, customScalarAdapters,
                value.aspectRatioFragment)
        }

        /**
         * With a single name, index 0 is the only match the read loop accepts.
         */
        val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
        )
    }

    /**
     * Same typename-then-rewind pattern, delegating to StyleFragment; it is reached only through
     * nullable(), so a JSON null style never gets here.
     */
    object Style : Adapter<com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.Style> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
           com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.Style {
            var __typename: String? = null
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // Without this rewind, StyleFragment would start at the end of an already consumed
            // object.
            reader.rewind()
            val styleFragment = StyleFragmentImpl_ResponseAdapter.StyleFragment.fromJson(reader,
                customScalarAdapters)
            return com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.Style(__typename!!, styleFragment)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
        com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.Style) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The style fragment's fields are merged into the object that already holds
            // __typename.
            StyleFragmentImpl_ResponseAdapter.StyleFragment.toJson(writer, customScalarAdapters,
                value.styleFragment)
        }

        val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
        )
    }

    /**
     * Same pattern for the prompt, delegating to DreamPromptFragment and, like Style, reached only
     * through nullable().
     */
    object EnteredPrompt : Adapter<com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.EnteredPrompt> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
           com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.EnteredPrompt {
            var __typename: String? = null
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // The rewind lets DreamPromptFragment read from the first key of the buffered object.
            reader.rewind()
            val dreamPromptFragment = DreamPromptFragmentImpl_ResponseAdapter.DreamPromptFragment.fromJson(reader,
                customScalarAdapters)
            return com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.EnteredPrompt(__typename!!,
                dreamPromptFragment)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
        com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.EnteredPrompt) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            DreamPromptFragmentImpl_ResponseAdapter.DreamPromptFragment.toJson(writer, customScalarAdapters,
                value.dreamPromptFragment)
        }

        val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
        )
    }

    /**
     * Same pattern for the user, delegating to UserFragment; it is reached through obj(true)
     * without nullable(), so a JSON null user is not turned into null.
     */
    object User : Adapter<com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.User> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
           com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.User {
            var __typename: String? = null
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // This rewind again needs the buffer that obj(true) created.
            reader.rewind()
            val userFragment = UserFragmentImpl_ResponseAdapter.UserFragment.fromJson(reader,
                customScalarAdapters)
            return com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.User(__typename!!, userFragment)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
        com.selrenix.wombodream.graphql.fragment.PublishedArtFragment.User) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The user fragment's fields follow __typename inside the braces written by obj(true).
            UserFragmentImpl_ResponseAdapter.UserFragment.toJson(writer, customScalarAdapters,
                value.userFragment)
        }

        /**
         * As in the other nested adapters, only __typename is matched here; the other keys are
         * left to UserFragment.
         */
        val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
        )
    }
}
