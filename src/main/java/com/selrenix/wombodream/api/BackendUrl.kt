package com.selrenix.wombodream.api

/**
 * The one setting that points the app's clients at its back end: the system property
 * dream.backend.url (it must end in "/"), else this machine on port 8787. REST and media calls
 * resolve against [base], GraphQL posts to [graphQL]. Read when a client is built.
 */
object BackendUrl {
    private const val PROPERTY = "dream.backend.url"

    private const val DEFAULT = "http://localhost:8787/"

    val base: String
        get() = System.getProperty(PROPERTY) ?: DEFAULT

    val graphQL: String
        get() = base + "graphql"
}
