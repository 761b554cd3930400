/*
 * Gives each schema type a holder class whose companion type value the compiled selections use as
 * a field type, either directly or wrapped in CompiledNotNullType and CompiledListType. Object
 * types are built from a name only, with no interfaces or key fields, and the two interface types
 * are built the same way. The two unions are the only types that list members, and their members
 * are object types declared above them here.
 */
package com.selrenix.wombodream.graphql.type

import com.apollographql.apollo3.api.InterfaceType
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

/*
 * Schema types named by the operations' selections. The documents name the types they spread
 * fragments on; the connection, edge, notification and credits type names are not in any document,
 * so those names are this client's own (they only label the compiled selections).
 */

class WOMBOSessionQuery {
  /**
   * The query and mutation root types are built like every other object type here, by name alone.
   */
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "WOMBOSessionQuery").build()
  }
}

class WOMBOSessionMutation {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "WOMBOSessionMutation").build()
  }
}

class HomePage {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "HomePage").build()
  }
}

class DisplayAsset {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "DisplayAsset").build()
  }
}

class ContentInterfaceConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ContentInterfaceConnection").build()
  }
}

class ContentInterfaceEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ContentInterfaceEdge").build()
  }
}

class PositionUpdatedError {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "PositionUpdatedError").build()
  }
}

class FocusStyleSection {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "FocusStyleSection").build()
  }
}

/**
 * PublishedArt is named by the liked-dreams nodes, the feed and section node spreads, notification
 * art and both like mutations, as a field type or a fragment condition.
 */
class PublishedArt {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "PublishedArt").build()
  }
}

class FeedArtist {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "FeedArtist").build()
  }
}

class Prompt {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Prompt").build()
  }
}

class InputImage {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "InputImage").build()
  }
}

/**
 * Style is both the nullable result of the style info query and the fragment condition for
 * featured styles in section content.
 */
class Style {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Style").build()
  }
}

class AspectRatio {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "AspectRatio").build()
  }
}

class PublishedArtConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "PublishedArtConnection").build()
  }
}

class PublishedArtEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "PublishedArtEdge").build()
  }
}

class NotificationActivityConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "NotificationActivityConnection").build()
  }
}

class NotificationActivityEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "NotificationActivityEdge").build()
  }
}

class NotificationActivity {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "NotificationActivity").build()
  }
}

class ReceivedLikeNotificationActivityData {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ReceivedLikeNotificationActivityData").build()
  }
}

class UserCredits {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "UserCredits").build()
  }
}

class CreditsUsage {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "CreditsUsage").build()
  }
}

class PeriodicCreditAllocation {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "PeriodicCreditAllocation").build()
  }
}

/**
 * Interface types are built without listing their implementing types; which concrete type an
 * object has comes from the __typename that selections spreading fragments request.
 */
class SectionsInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder(name = "SectionsInterface").build()
  }
}

class ContentInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder(name = "ContentInterface").build()
  }
}

class PositionAwareContentConnection {
  companion object {
    /**
     * The union's members are exactly the two types the content and styleFeed selections spread
     * fragments on, so a response object of this type is one or the other.
     */
    val type: UnionType = UnionType("PositionAwareContentConnection", ContentInterfaceConnection.type, PositionUpdatedError.type)
  }
}

class NotificationActivityData {
  companion object {
    /**
     * With a single member, every data value in a notification is a
     * ReceivedLikeNotificationActivityData by this declaration.
     */
    val type: UnionType = UnionType("NotificationActivityData", ReceivedLikeNotificationActivityData.type)
  }
}
