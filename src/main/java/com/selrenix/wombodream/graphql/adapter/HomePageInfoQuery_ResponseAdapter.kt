/*
 * Converts the HomePageInfoQuery response between JSON and its Kotlin model, with one adapter
 * object for each nested type. Data holds homepageInfo, which holds a list of sections, and each
 * section may carry a FocusStyleSection fragment. Every fromJson calls selectName in a loop with
 * its RESPONSE_NAMES, stores the value whose index matches, and leaves the loop on any other
 * result. It then builds the model, and the !! on required fields turns a missing field into a
 * NullPointerException. Every toJson writes the same names in the order its list gives.
 */
package com.selrenix.wombodream.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.selrenix.wombodream.graphql.type.adapter.HomePageSection_ResponseAdapter

object HomePageInfoQuery_ResponseAdapter {
  object Data : Adapter<com.selrenix.wombodream.graphql.HomePageInfoQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("homepageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.selrenix.wombodream.graphql.HomePageInfoQuery.Data {
      var _homepageInfo:
          com.selrenix.wombodream.graphql.HomePageInfoQuery.HomepageInfo? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _homepageInfo = HomepageInfo.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // The !! means a response without homepageInfo fails here instead of producing a Data that
      // holds null.
      return com.selrenix.wombodream.graphql.HomePageInfoQuery.Data(_homepageInfo!!)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.selrenix.wombodream.graphql.HomePageInfoQuery.Data,
    ) {
      writer.name("homepageInfo")
      HomepageInfo.obj().toJson(writer, customScalarAdapters, value.homepageInfo)
    }
  }

  object HomepageInfo : Adapter<com.selrenix.wombodream.graphql.HomePageInfoQuery.HomepageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("sections")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.selrenix.wombodream.graphql.HomePageInfoQuery.HomepageInfo {
      var _sections: List<com.selrenix.wombodream.graphql.HomePageInfoQuery.Section>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Sections are read with obj(true), which buffers each section object so that
          // Section.fromJson can rewind it and read it a second time for the fragment.
          0 -> _sections = Section.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return com.selrenix.wombodream.graphql.HomePageInfoQuery.HomepageInfo(_sections!!)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.selrenix.wombodream.graphql.HomePageInfoQuery.HomepageInfo,
    ) {
      writer.name("sections")
      Section.obj(true).list().toJson(writer, customScalarAdapters,
          value.sections)
    }
  }

  object Section : Adapter<com.selrenix.wombodream.graphql.HomePageInfoQuery.Section> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "enumId", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.selrenix.wombodream.graphql.HomePageInfoQuery.Section {
      var __typename: String? = null
      var enumId: com.selrenix.wombodream.graphql.type.HomePageSection? = null
      var title: String? = null
      // Stays null unless the typename check below matches.
      var onFocusStyleSection:
          com.selrenix.wombodream.graphql.HomePageInfoQuery.OnFocusStyleSection? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> enumId = HomePageSection_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // __typename is needed to choose the fragment, so a missing one is an error right away, even
      // though the other required fields are checked only later.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // True when __typename is one of the types the fragment applies to. For example,
      // "FocusStyleSection" fills onFocusStyleSection, while any other typename leaves it null.
      if (possibleTypes("FocusStyleSection").evaluate(
              customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // Goes back to the start of the buffered section object, because the loop above has
        // already consumed it. The loop in OnFocusStyleSection then looks for styleId among those
        // same fields.
        reader.rewind()
        onFocusStyleSection = OnFocusStyleSection.fromJson(reader, customScalarAdapters)
      }
      return com.selrenix.wombodream.graphql.HomePageInfoQuery.Section(
      	__typename = __typename,
        enumId = enumId!!,
        title = title!!,
        onFocusStyleSection = onFocusStyleSection
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.selrenix.wombodream.graphql.HomePageInfoQuery.Section,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("enumId")
      HomePageSection_ResponseAdapter.toJson(writer, customScalarAdapters, value.enumId)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      // The fragment's styleId is written into the same section object, not under a name of its
      // own, matching how fromJson read it from that object.
      if (value.onFocusStyleSection != null) {
        OnFocusStyleSection.toJson(writer, customScalarAdapters,
            value.onFocusStyleSection)
      }
    }
  }

  object OnFocusStyleSection :
      Adapter<com.selrenix.wombodream.graphql.HomePageInfoQuery.OnFocusStyleSection> {
    val RESPONSE_NAMES: List<String> = listOf("styleId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.selrenix.wombodream.graphql.HomePageInfoQuery.OnFocusStyleSection {
      var _styleId: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _styleId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A FocusStyleSection without styleId throws here, which aborts the read of the whole
      // Section.
      return com.selrenix.wombodream.graphql.HomePageInfoQuery.OnFocusStyleSection(_styleId!!)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.selrenix.wombodream.graphql.HomePageInfoQuery.OnFocusStyleSection,
    ) {
      writer.name("styleId")
      StringAdapter.toJson(writer, customScalarAdapters, value.styleId)
    }
  }
}
