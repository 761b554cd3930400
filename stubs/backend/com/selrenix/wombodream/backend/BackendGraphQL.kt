// Back-end stand-in (stubs/backend): the GraphQL endpoint. The schema (SDL below) holds every type and field that
// the app's documents in graphql/ select or their response adapters read; graphql-java executes the documents
// with data fetchers over BackendState. Apollo's automatic persisted queries are honoured (hash alone: served
// from this server's cache or answered PersistedQueryNotFound; hash with query: cached).
package com.selrenix.wombodream.backend

import graphql.ExecutionInput
import graphql.GraphQL
import graphql.GraphQLContext
import graphql.execution.CoercedVariables
import graphql.language.StringValue
import graphql.language.Value
import graphql.schema.Coercing
import graphql.schema.CoercingParseLiteralException
import graphql.schema.CoercingParseValueException
import graphql.schema.CoercingSerializeException
import graphql.schema.DataFetcher
import graphql.schema.DataFetchingEnvironment
import graphql.schema.GraphQLScalarType
import graphql.schema.TypeResolver
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import java.security.MessageDigest
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class BackendGraphQL(private val state: BackendState) {

    companion object {
        /**
         * The schema. Enum values the code never shows are this server's choice: NotificationActivityType
         * RECEIVED_LIKE, ContentType IMAGE, DisplayType png (the documents' literal), CreditRenewFrequency as
         * the app's RenewalPeriodFrequency. Unliking is `unlikeDream(dreamId)`, the counterpart of `likeDream`.
         */
        val SCHEMA = """
            schema { query: WOMBOSessionQuery mutation: WOMBOSessionMutation }

            scalar DateTime

            enum HomePageSection { community_feed discover featured_styles focus_style }
            enum DisplayType { png }
            enum ContentType { IMAGE }
            enum GenerationType { NORMAL VARIATION EDIT }
            enum NotificationActivityType { RECEIVED_LIKE }
            enum CreditRenewFrequency { DAILY WEEKLY MONTHLY }

            input Paginator { first: Int! after: ID }

            type WOMBOSessionQuery {
                homepageInfo: HomePage!
                sectionInfo(section: HomePageSection!): SectionsInterface
                styleFeed(styleId: ID!, paginator: Paginator!, knownPositionUpdate: DateTime): PositionAwareContentConnection!
                styleInfo(styleId: ID!): Style
                dreamsCreatedByUser(artistId: ID!, paginator: Paginator!): ContentInterfaceConnection!
                dreamsLikedByUser(artistId: ID!, paginator: Paginator!): ContentInterfaceConnection!
                notificationsActivity(paginator: Paginator!): NotificationActivityConnection!
                credits: Credits!
            }

            type WOMBOSessionMutation {
                likeDream(dreamId: ID!): PublishedArt!
                unlikeDream(dreamId: ID!): PublishedArt!
            }

            type HomePage { sections: [SectionsInterface!]! variantsId: String! }

            interface SectionsInterface {
                enumId: HomePageSection!
                title: String!
                subtitle: String
                displayAsset: DisplayAsset
                content(paginator: Paginator!, knownPositionUpdate: DateTime): PositionAwareContentConnection!
            }

            type FeedSection implements SectionsInterface {
                enumId: HomePageSection!
                title: String!
                subtitle: String
                displayAsset: DisplayAsset
                content(paginator: Paginator!, knownPositionUpdate: DateTime): PositionAwareContentConnection!
            }

            type FocusStyleSection implements SectionsInterface {
                enumId: HomePageSection!
                title: String!
                subtitle: String
                displayAsset: DisplayAsset
                content(paginator: Paginator!, knownPositionUpdate: DateTime): PositionAwareContentConnection!
                styleId: ID!
            }

            type DisplayAsset { id: ID! url: String! type: DisplayType! updatedAt: DateTime! }

            union PositionAwareContentConnection = ContentInterfaceConnection | PositionUpdatedError

            type ContentInterfaceConnection { edges: [ContentInterfaceEdge!]! reachedEnd: Boolean! lastPositionUpdate: DateTime }
            type ContentInterfaceEdge { node: ContentInterface! cursor: ID! }
            type PositionUpdatedError { lastPositionUpdate: DateTime }

            interface ContentInterface { id: ID! updatedAt: DateTime! }

            type PublishedArt implements ContentInterface {
                id: ID!
                updatedAt: DateTime!
                user: FeedArtist!
                taskId: ID!
                imageUrl: String!
                isPublic: Boolean!
                name: String
                prompt: Prompt
                tradingcardUrl: String!
                bannerUrl(displayType: DisplayType): String
                logoUrl(displayType: DisplayType): String
                style: Style
                isFlagged: Boolean!
                likesCount: Int!
                userLikesArt: Boolean!
                promptVisible: Boolean!
                editPrompt: String
                artGenerationType: GenerationType!
                aspectRatio: AspectRatio!
            }

            type Style implements ContentInterface {
                id: ID!
                updatedAt: DateTime!
                name: String!
                photoUrl: String!
                randomSamplePrompt: Prompt
                isPremium: Boolean!
                modelType: String!
                isNew: Boolean!
                supportsCreation: Boolean!
            }

            type InputImage implements ContentInterface {
                id: ID!
                updatedAt: DateTime!
                type: ContentType!
                name: String!
                mediastoreId: String!
                url: String!
            }

            type Prompt { prompt: String! editPrompt: String inputImage: InputImage }

            type FeedArtist {
                id: ID!
                username: String!
                isPremium: Boolean!
                isPublic: Boolean!
                profileBio: String
                link: String
                isFlagged: Boolean!
                photoUrl: String!
            }

            type AspectRatio { width: Int! height: Int! }

            type NotificationActivityConnection { edges: [NotificationActivityEdge!]! reachedEnd: Boolean! }
            type NotificationActivityEdge { cursor: ID! node: NotificationActivity! }
            type NotificationActivity {
                id: ID!
                type: NotificationActivityType!
                groupKey: String!
                data: NotificationActivityData!
                createdAt: DateTime!
            }
            union NotificationActivityData = ReceivedLikeNotificationActivityData
            type ReceivedLikeNotificationActivityData { art: PublishedArt fromUser: FeedArtist }

            type Credits { creditsUsage: CreditsUsage! periodicCreditAllocation: PeriodicCreditAllocation }
            type CreditsUsage { available: Int! resetDateUtc: DateTime! }
            type PeriodicCreditAllocation { period: CreditRenewFrequency! amount: Int! }
        """.trimIndent()

        private val dateTime: GraphQLScalarType = GraphQLScalarType.newScalar()
            .name("DateTime")
            .description("ISO-8601 date and time")
            .coercing(object : Coercing<Instant, String> {
                override fun serialize(dataFetcherResult: Any, graphQLContext: GraphQLContext, locale: Locale): String =
                    when (dataFetcherResult) {
                        is Instant -> BackendState.iso(dataFetcherResult)
                        is String -> dataFetcherResult
                        else -> throw CoercingSerializeException("not a DateTime: $dataFetcherResult")
                    }

                override fun parseValue(input: Any, graphQLContext: GraphQLContext, locale: Locale): Instant =
                    parse(input as? String) ?: throw CoercingParseValueException("not a DateTime: $input")

                override fun parseLiteral(input: Value<*>, variables: CoercedVariables, graphQLContext: GraphQLContext, locale: Locale): Instant =
                    parse((input as? StringValue)?.value) ?: throw CoercingParseLiteralException("not a DateTime: $input")

                private fun parse(text: String?): Instant? = text?.let {
                    runCatching { OffsetDateTime.parse(it).toInstant() }.getOrNull() ?: runCatching { Instant.parse(it) }.getOrNull()
                }
            })
            .build()
    }

    private val persistedQueries = ConcurrentHashMap<String, String>()

    private val graphQL: GraphQL = run {
        val byTypename = TypeResolver { env -> env.schema.getObjectType(env.getObject<Map<String, Any?>>()["__typename"] as String) }
        val content = DataFetcher { env ->
            val (first, after) = paginator(env)
            state.sectionContent(
                env.getSource<Map<String, Any?>>()!!["enumId"] as String, viewer(env), first, after, env.getArgument("knownPositionUpdate"), base(env),
            )
        }
        val wiring = RuntimeWiring.newRuntimeWiring()
            .scalar(dateTime)
            .type("WOMBOSessionQuery") { type ->
                type.dataFetcher("homepageInfo") { env -> state.homepage(base(env)) }
                    .dataFetcher("sectionInfo") { env -> state.sectionInfo(env.getArgument<String>("section")!!, base(env)) }
                    .dataFetcher("styleFeed") { env ->
                        val (first, after) = paginator(env)
                        state.styleFeed(env.getArgument<String>("styleId")!!, viewer(env), first, after, env.getArgument("knownPositionUpdate"), base(env))
                    }
                    .dataFetcher("styleInfo") { env -> state.styleInfo(env.getArgument<String>("styleId")!!, base(env)) }
                    .dataFetcher("dreamsCreatedByUser") { env ->
                        val (first, after) = paginator(env)
                        state.dreamsCreatedByUser(viewer(env), env.getArgument<String>("artistId")!!, first, after, base(env))
                    }
                    .dataFetcher("dreamsLikedByUser") { env ->
                        val (first, after) = paginator(env)
                        state.dreamsLikedByUser(viewer(env), env.getArgument<String>("artistId")!!, first, after, base(env))
                    }
                    .dataFetcher("notificationsActivity") { env ->
                        val (first, after) = paginator(env)
                        state.notificationsActivity(viewer(env), first, after, base(env))
                    }
                    .dataFetcher("credits") { env -> state.credits(viewer(env)) }
            }
            .type("WOMBOSessionMutation") { type ->
                type.dataFetcher("likeDream") { env -> state.likeDream(viewer(env), env.getArgument<String>("dreamId")!!, base(env)) }
                    .dataFetcher("unlikeDream") { env -> state.unlikeDream(viewer(env), env.getArgument<String>("dreamId")!!, base(env)) }
            }
            .type("FeedSection") { it.dataFetcher("content", content) }
            .type("FocusStyleSection") { it.dataFetcher("content", content) }
            .type("SectionsInterface") { it.typeResolver(byTypename) }
            .type("ContentInterface") { it.typeResolver(byTypename) }
            .type("PositionAwareContentConnection") { it.typeResolver(byTypename) }
            .type("NotificationActivityData") { it.typeResolver(byTypename) }
            .build()
        GraphQL.newGraphQL(SchemaGenerator().makeExecutableSchema(SchemaParser().parse(SCHEMA), wiring)).build()
    }

    private fun viewer(env: DataFetchingEnvironment): BackendState.User = env.graphQlContext.get("viewer")

    private fun base(env: DataFetchingEnvironment): String = env.graphQlContext.get("base")

    private fun paginator(env: DataFetchingEnvironment): Pair<Int, String?> {
        val paginator = env.getArgument<Map<String, Any?>>("paginator")!!
        return (paginator["first"] as Int) to (paginator["after"] as String?)
    }

    /** Runs one GraphQL request (`query`, `operationName`, `variables`, `extensions`) for [viewer]; the result in spec form. */
    fun execute(viewer: BackendState.User, base: String, request: Map<String, Any?>): Map<String, Any?> {
        val hash = ((request["extensions"] as? Map<*, *>)?.get("persistedQuery") as? Map<*, *>)?.get("sha256Hash") as? String
        val query = (request["query"] as? String)?.also { q ->
            if (hash != null) {
                val actual = MessageDigest.getInstance("SHA-256").digest(q.toByteArray()).joinToString("") { "%02x".format(it) }
                if (actual != hash) return error("provided sha does not match query", "INTERNAL_SERVER_ERROR")
                persistedQueries[hash] = q
            }
        } ?: hash?.let { persistedQueries[it] ?: return error("PersistedQueryNotFound", "PERSISTED_QUERY_NOT_FOUND") }
            ?: return error("no query", "BAD_REQUEST")
        @Suppress("UNCHECKED_CAST")
        val input = ExecutionInput.newExecutionInput()
            .query(query)
            .operationName(request["operationName"] as? String)
            .variables((request["variables"] as? Map<String, Any?>) ?: emptyMap())
            .graphQLContext(mapOf("viewer" to viewer, "base" to base))
            .build()
        return graphQL.execute(input).toSpecification()
    }

    private fun error(message: String, code: String): Map<String, Any?> =
        mapOf("errors" to listOf(mapOf("message" to message, "extensions" to mapOf("code" to code))))
}
