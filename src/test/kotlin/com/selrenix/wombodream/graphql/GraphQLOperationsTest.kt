/*
 * Feeds hand-written response JSON through the generated SectionInfoQuery and
 * UserUnlikesDreamMutation and checks the typed fields, fragments and DateTime values that come
 * out. It then writes each listed operation's variables into a map and compares their names with
 * the ones declared in the operation's document header. The single adapters instance is passed to
 * both parsing and serializing, because DateTime fields and variables go through DateTimeAdapter.
 * The artwork JSON is used both as an edge node of the query and as the mutation's payload, so one
 * fragment equality check ties the two paths together.
 */
package com.selrenix.wombodream.graphql

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.MapJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse
import com.selrenix.wombodream.graphql.type.DateTime
import com.selrenix.wombodream.graphql.type.DateTimeAdapter
import com.selrenix.wombodream.graphql.type.GenerationType
import com.selrenix.wombodream.graphql.type.HomePageSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Parses server-shaped JSON through each operation's own adapters, with the DateTime adapter the
 * ApolloClient registers, and checks that the variables each operation sends are the ones its
 * document declares.
 */
class GraphQLOperationsTest {
    /**
     * The assertions compare parsed DateTime fields with Joda DateTime values; the adapter
     * registered here for DateTime.type is what turns the ISO strings into those objects.
     */
    private val adapters = CustomScalarAdapters.Builder().add(DateTime.type, DateTimeAdapter).build()

    /**
     * A PublishedArt node holding every field the fragments select. Each object carries __typename
     * because Apollo picks fragments and inline branches by it. Its timestamps mix a Z suffix and
     * a numeric offset, so both forms pass through the adapter.
     */
    private val publishedArt = """
        {"__typename": "PublishedArt", "id": "art-1", "updatedAt": "2024-03-05T10:15:30.000Z",
         "user": {"__typename": "FeedArtist", "id": "user-1", "username": "painter", "isPremium": true,
                  "isPublic": true, "profileBio": null, "link": "https://example.org/painter", "isFlagged": false,
                  "photoUrl": "https://example.org/p.png"},
         "taskId": "task-1", "imageUrl": "https://example.org/art.jpg", "isPublic": true, "publishedArtName": "Dawn",
         "enteredPrompt": {"__typename": "Prompt", "prompt": "a red dawn",
                           "inputImage": {"__typename": "InputImage", "id": "img-1", "type": "photo",
                                          "updatedAt": "2024-03-01T08:00:00.000+02:00", "name": "in.jpg",
                                          "mediastoreId": "42", "url": "https://example.org/in.jpg"}},
         "tradingcardUrl": "https://example.org/card.png", "bannerUrl": null, "logoUrl": "https://example.org/logo.png",
         "style": {"__typename": "Style", "id": "style-1", "name": "Realistic", "photoUrl": "https://example.org/s.png",
                   "randomSamplePrompt": null, "updatedAt": "2024-01-01T00:00:00.000Z", "isPremium": false,
                   "modelType": "stable", "isNew": true, "supportsCreation": true},
         "isFlagged": false, "likesCount": 7, "userLikesArt": true, "promptVisible": true, "editPrompt": null,
         "artGenerationType": "EDIT", "aspectRatio": {"__typename": "AspectRatio", "width": 1080, "height": 1920}}
    """

    /**
     * A node whose __typename is Style; placed as a content edge, it shows how a non-artwork node
     * parses when its fragment is not requested.
     */
    private val style = """
        {"__typename": "Style", "id": "style-2", "name": "Ink", "photoUrl": "https://example.org/ink.png",
         "randomSamplePrompt": null, "updatedAt": "2024-01-02T00:00:00.000Z", "isPremium": true,
         "modelType": "ink", "isNew": false, "supportsCreation": false}
    """

    @Test
    fun sectionInfoQueryAndUnlikeMutationParseThroughTheirAdapters() {
        // The two include flags drive the document's conditional selections: published-artwork
        // fields are requested and featured-style fields are not.
        val query = SectionInfoQuery(
            section = HomePageSection.community_feed,
            first = 2,
            after = Optional.Present("cursor-0"),
            includePublishedArtworks = true,
            includeFeaturedStyles = false
        )
        // The content object's __typename selects the onContentInterfaceConnection branch. Its two
        // edges are the artwork first and the style second, each with its own cursor.
        val queryJson = """
            {"data": {"sectionInfo": {"enumId": "community_feed", "title": "Community", "subtitle": null,
              "displayAsset": null,
              "content": {"__typename": "ContentInterfaceConnection",
                          "edges": [{"node": $publishedArt, "cursor": "cursor-1"}, {"node": $style, "cursor": "cursor-2"}],
                          "reachedEnd": false, "lastPositionUpdate": "2024-03-05T11:00:00.000Z"}}}}
        """
        // dataAssertNoErrors throws if the response has errors or no data, so any parse problem
        // fails here.
        val section = query.parseJsonResponse(queryJson, adapters).dataAssertNoErrors.sectionInfo
        assertEquals(HomePageSection.community_feed, section.enumId)
        // The !! asserts that the inline fragment matched the content's __typename.
        val connection = section.content.onContentInterfaceConnection!!
        // Edge order from the JSON is kept in the parsed list.
        assertEquals(listOf("cursor-1", "cursor-2"), connection.edges.map { it.cursor })
        assertEquals(false, connection.reachedEnd)
        // This passes only if the adapter yields a Joda DateTime equal to parsing the same string
        // directly.
        assertEquals(org.joda.time.DateTime.parse("2024-03-05T11:00:00.000Z"), connection.lastPositionUpdate)
        // includeFeaturedStyles is false, so the Style node carries no fragment.
        assertNull(connection.edges[1].node.styleFragment)
        // The style node does not match the artwork fragment either, since its __typename is
        // Style.
        assertNull(connection.edges[1].node.publishedArtFragment)

        // The first node's __typename is PublishedArt, so its fragment is present and the !!
        // holds.
        val art = connection.edges[0].node.publishedArtFragment!!
        assertEquals("art-1", art.id)
        assertEquals(org.joda.time.DateTime.parse("2024-03-05T10:15:30.000Z"), art.updatedAt)
        assertEquals("Dawn", art.publishedArtName)
        assertEquals(GenerationType.EDIT, art.artGenerationType)
        // Pairing width with height lets one assertion cover both values of the nested
        // aspect-ratio fragment.
        assertEquals(1080 to 1920, art.aspectRatio.aspectRatioFragment.run { width to height })
        val user = art.user.userFragment
        // Batching fields into lists makes a mismatch report every value at once.
        assertEquals(listOf("user-1", "painter", "https://example.org/p.png"), listOf(user.id, user.username, user.photoUrl))
        assertEquals(listOf(true, true, false), listOf(user.isPremium, user.isPublic, user.isFlagged))
        assertEquals("https://example.org/painter", user.link)
        // enteredPrompt is nullable and nests the input-image fragment inside the prompt fragment.
        val prompt = art.enteredPrompt!!.dreamPromptFragment
        assertEquals("a red dawn", prompt.prompt)
        // mediastoreId arrives as a JSON string and stays a String.
        assertEquals("42", prompt.inputImage!!.inputImageFragment.mediastoreId)
        // The message argument names the field if the check fails.
        assertEquals("supportsCreation", true, art.style!!.styleFragment.supportsCreation)
        assertEquals(7, art.likesCount)

        // The same artwork JSON becomes the mutation's unlikeDream result.
        val unlikeJson = """{"data": {"unlikeDream": $publishedArt}}"""
        val unliked = UserUnlikesDreamMutation(artId = "art-1").parseJsonResponse(unlikeJson, adapters).dataAssertNoErrors
        assertEquals("PublishedArt", unliked.unlikeDream.__typename)
        // Generated fragments are data classes, so equality compares every field: the mutation
        // must select the same artwork fragment as the query.
        assertEquals(art, unliked.unlikeDream.publishedArtFragment)
    }

    @Test
    fun everyOperationSendsTheVariablesItsDocumentDeclares() {
        // One shared value for the optional timestamp variables.
        val at = org.joda.time.DateTime.parse("2024-03-05T11:00:00.000Z")
        // Every optional argument is Optional.Present; Apollo leaves Absent variables out of
        // serializeVariables, which would shrink the sent set below the declared one.
        val operations: List<Operation<*>> = listOf(
            DreamsCreatedByUserQuery("user-1", 10, Optional.Present("c")),
            DreamsLikedByUserQuery("user-1", 10, Optional.Present("c")),
            HomeFeedQuery(10, Optional.Present("c"), Optional.Present(at)),
            HomePageInfoQuery(),
            NotificationForUserQuery(10, Optional.Present("c")),
            SectionInfoQuery(HomePageSection.discover, 10, Optional.Present("c"), Optional.Present(at), true, false),
            StyleFeedQuery("style-1", 10, Optional.Present("c")),
            StyleInfoQuery("style-1"),
            UserCreditsQuery(),
            UserLikesDreamMutation(artId = "art-1"),
            UserUnlikesDreamMutation(artId = "art-1")
        )
        for (operation in operations) {
            // MapJsonWriter builds the written JSON as in-memory maps and lists rather than text.
            val writer = MapJsonWriter()
            // serializeVariables writes bare name/value pairs, so the enclosing object must be
            // opened and closed around it.
            writer.beginObject()
            operation.serializeVariables(writer, adapters)
            writer.endObject()
            @Suppress("UNCHECKED_CAST")
            val sent = (writer.root() as Map<String, Any?>).keys
            // Takes the text before the first ")", the header's variable list, and collects each
            // "$name:" in it. For a header "query StyleInfo($id: String!)" this gives {"id"}. Uses
            // in the body are written as "$id)" or "$id,", with no colon, so they are not counted.
            val declared = Regex("""\$(\w+):""").findAll(operation.document().substringBefore(")")).map { it.groupValues[1] }.toSet()
            // The operation's name as the message identifies which operation disagrees.
            assertEquals(operation.name(), declared, sent)
        }
    }
}
