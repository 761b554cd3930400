/*
 * Holds the six image fields, all non-null: text id, name, mediastoreId and url, a ContentType,
 * and an updatedAt time as a Joda DateTime.
 */
package com.selrenix.wombodream.graphql.fragment

import com.apollographql.apollo3.api.Fragment
import com.selrenix.wombodream.graphql.type.ContentType
import org.joda.time.DateTime

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "UNCHECKED_CAST")
data class InputImageFragment(
  val id: String,
  val type: ContentType,
  val updatedAt: DateTime,
  val name: String,
  val mediastoreId: String,
  val url: String
) : Fragment.Data
