/*
 * Defines a paged GraphQL query for the home page's sections and the typed model its reply is read
 * into. Apollo calls serializeVariables to write first, after and knownPositionUpdate. It sends
 * the document text or its id, then reads the JSON reply with the adapter from adapter(). The
 * result is a Data tree of sections, each holding edges of nodes. rootField describes the same
 * selections as a compiled field tree rooted at the WOMBOSessionQuery type.
 */
package com.selrenix.wombodream.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.selrenix.wombodream.graphql.adapter.HomeFeedQuery_ResponseAdapter
import com.selrenix.wombodream.graphql.adapter.HomeFeedQuery_VariablesAdapter
import com.selrenix.wombodream.graphql.fragment.InputImageFragment
import com.selrenix.wombodream.graphql.fragment.PublishedArtFragment
import com.selrenix.wombodream.graphql.fragment.StyleFragment
import com.selrenix.wombodream.graphql.selections.HomeFeedQuerySelections
import com.selrenix.wombodream.graphql.type.DisplayType
import com.selrenix.wombodream.graphql.type.HomePageSection
import com.selrenix.wombodream.graphql.type.WOMBOSessionQuery
import org.joda.time.DateTime

/**
 * first maps to the required Int! variable. The other two default to Optional.Absent, which leaves
 * the variable unset, while Optional.Present(null) gives an explicit null.
 */
data class HomeFeedQuery(
    val first: Int,
    val after: Optional<String?> = Optional.Absent,
    val knownPositionUpdate: Optional<DateTime?> = Optional.Absent
) : Query<HomeFeedQuery.Data> {
    /**
     * Variables are written by the separate adapter object, which receives this instance to read
     * its three properties.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
            Unit = HomeFeedQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    /**
     * obj() wraps the Data adapter so it reads the reply as a JSON object.
     */
    override fun adapter(): Adapter<HomeFeedQuery.Data> =
        HomeFeedQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", WOMBOSessionQuery.type
            ).
                selections(HomeFeedQuerySelections.root).
                build()

    override fun document(): String = OPERATION_DOCUMENT

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    /**
     * Root of the parsed reply; homepageInfo is non-nullable, so a reply lacking it cannot be read
     * into this type.
     */
    data class Data(
        val homepageInfo: HomepageInfo
    ) : Query.Data

    data class HomepageInfo(
        val sections: List<Section>,
        val variantsId: String
    )

    data class Section(
        val enumId: HomePageSection,
        val title: String,
        val subtitle: String?,
        val displayAsset: DisplayAsset?,
        val content: Content
    )

    data class DisplayAsset(
        val id: String,
        val url: String,
        val type: DisplayType,
        val updatedAt: DateTime
    )

    /**
     * __typename names the concrete type returned. Each of the two fields is null when that type
     * does not match its inline fragment in the document.
     */
    data class Content(
        val __typename: String,
        val onContentInterfaceConnection: OnContentInterfaceConnection?,
        val onPositionUpdatedError: OnPositionUpdatedError?
    )

    /**
     * An edge's cursor can be passed back as after, with the same first, to request the next page.
     * reachedEnd reports that no further page follows.
     */
    data class OnContentInterfaceConnection(
        val edges: List<Edge>,
        val reachedEnd: Boolean,
        val lastPositionUpdate: DateTime?
    )

    data class Edge(
        val node: Node,
        val cursor: String
    )

    /**
     * Each fragment field is non-null only when __typename meets that fragment's type condition:
     * PublishedArt, InputImage or Style.
     */
    data class Node(
        val __typename: String,
        val id: String,
        val updatedAt: DateTime,
        val publishedArtFragment: PublishedArtFragment?,
        val inputImageFragment: InputImageFragment?,
        val styleFragment: StyleFragment?
    )

    /**
     * Carries only lastPositionUpdate, with no edges.
     */
    data class OnPositionUpdatedError(
        val lastPositionUpdate: DateTime?
    )

    companion object {
        /**
         * The named fragments reached by the spreads in the query follow it in the text. Inside
         * publishedArtFragment, name and prompt are aliased to publishedArtName and enteredPrompt.
         */
        const val OPERATION_DOCUMENT: String =
                "query HomeFeedQuery(\$first: Int!, \$after: ID, \$knownPositionUpdate: DateTime) { homepageInfo { sections { enumId title subtitle displayAsset { id url type updatedAt } content(paginator: { first: \$first after: \$after } , knownPositionUpdate: \$knownPositionUpdate) { __typename ... on ContentInterfaceConnection { edges { node { __typename id updatedAt ...publishedArtFragment ...inputImageFragment ...styleFragment } cursor } reachedEnd lastPositionUpdate } ... on PositionUpdatedError { lastPositionUpdate } } } variantsId } }  fragment userFragment on FeedArtist { id username isPremium isPublic profileBio link isFlagged photoUrl }  fragment inputImageFragment on InputImage { id type updatedAt name mediastoreId url }  fragment dreamPromptFragment on Prompt { prompt inputImage { __typename ...inputImageFragment } }  fragment styleFragment on Style { id name photoUrl randomSamplePrompt { __typename ...dreamPromptFragment } updatedAt isPremium modelType isNew supportsCreation }  fragment aspectRatioFragment on AspectRatio { width height }  fragment publishedArtFragment on PublishedArt { id updatedAt user { __typename ...userFragment } taskId imageUrl isPublic publishedArtName: name enteredPrompt: prompt { __typename ...dreamPromptFragment } tradingcardUrl bannerUrl(displayType: png) logoUrl(displayType: png) style { __typename ...styleFragment } isFlagged likesCount userLikesArt promptVisible editPrompt artGenerationType aspectRatio { __typename ...aspectRatioFragment } }"

        /**
         * Returned by id() to identify this operation apart from its document text.
         */
        const val OPERATION_ID: String = "2ddace0edfdc993fe05a387b5942136cbef78835f0b6869406adc48dc52b980a"

        const val OPERATION_NAME: String = "HomeFeedQuery"
    }
}
