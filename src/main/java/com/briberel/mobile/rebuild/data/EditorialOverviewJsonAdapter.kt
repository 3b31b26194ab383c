/*
 * Converts EditorialOverview objects to and from JSON objects with twelve snake_case keys. Reading
 * walks the object once and matches each key by its position in options. It decodes each value
 * with one of seven delegate adapters fetched from Moshi at construction, and records in a bitmask
 * which keys were seen. When every key was seen, the primary constructor is called directly;
 * otherwise the mask goes to the Kotlin default-argument constructor, which is found by reflection
 * and cached. Writing emits all twelve keys in a fixed order through the same delegates.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EditorialOverviewJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EditorialOverview>() {
  @Volatile
  private var constructorRef: Constructor<EditorialOverview>? = null

  /**
   * Position in this list is the index selectName returns, so the order must match the when
   * branches in fromJson. Reordering or inserting a name without renumbering sends values to the
   * wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items_by_state",
      "items_by_kind", "total_items", "brain_waiting", "brain_queued", "control",
      "feature_enabled", "can_manage", "can_edit", "recent_items", "sources", "links")

  /**
   * Shared by items_by_state and items_by_kind. The value type uses the boxed Integer class
   * because a generic Map cannot hold primitive int, and the last argument names the field for
   * Moshi's error messages.
   */
  private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Int::class.javaObjectType), emptySet(), "items_by_state")

  /**
   * One delegate serves total_items, brain_waiting and brain_queued; a null it returns for JSON
   * null is turned into an error by fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "total_items")

  /**
   * The one delegate whose null result is kept: a JSON null for control leaves the property null
   * instead of throwing.
   */
  private val nullableEditorialControlAdapter: JsonAdapter<EditorialControl?> =
      moshi.adapter(EditorialControl::class.java, emptySet(), "control")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "feature_enabled")

  private val listOfEditorialItemRowAdapter: JsonAdapter<List<EditorialItemRow>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EditorialItemRow::class.java),
      emptySet(), "recent_items")

  private val listOfEditorialSourceMiniAdapter: JsonAdapter<List<EditorialSourceMini>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EditorialSourceMini::class.java),
      emptySet(), "sources")

  private val listOfEditorialLinkCheckAdapter: JsonAdapter<List<EditorialLinkCheck>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EditorialLinkCheck::class.java),
      emptySet(), "links")

  /**
   * Capacity 39 is the exact length of the resulting text, 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("EditorialOverview").append(')') }

  /**
   * Throws through Util.unexpectedNull when any property other than control is JSON null, and from
   * the delegates on mistyped values. A repeated key overwrites the earlier value, and its mask
   * bit is simply cleared again.
   */
  override fun fromJson(reader: JsonReader): EditorialOverview {
    var itemsByState: Map<String, Int>? = null
    var itemsByKind: Map<String, Int>? = null
    // Primitive locals start at 0 or false only as placeholders; when their key is absent, the
    // mask tells the default constructor to ignore them and apply the class's own defaults.
    var totalItems: Int = 0
    var brainWaiting: Int = 0
    var brainQueued: Int = 0
    var control: EditorialControl? = null
    var featureEnabled: Boolean = false
    var canManage: Boolean = false
    var canEdit: Boolean = false
    var recentItems: List<EditorialItemRow>? = null
    var sources: List<EditorialSourceMini>? = null
    var links: List<EditorialLinkCheck>? = null
    // Each bit cleared marks a property that was read; unset bits fall back to constructor defaults.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          itemsByState = mapOfStringIntAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("items_by_state", "items_by_state", reader)
          // Each branch clears the bit equal to 1 shl its index, so bits 0 through 11 map to
          // options entries 0 through 11.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          itemsByKind = mapOfStringIntAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("items_by_kind", "items_by_kind", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          totalItems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total_items",
              "total_items", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          brainWaiting = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brain_waiting",
              "brain_waiting", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          brainQueued = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brain_queued",
              "brain_queued", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          control = nullableEditorialControlAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          featureEnabled = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("feature_enabled", "feature_enabled", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          canManage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("can_manage",
              "can_manage", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          canEdit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("can_edit",
              "can_edit", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          recentItems = listOfEditorialItemRowAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("recent_items", "recent_items", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          sources = listOfEditorialSourceMiniAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sources", "sources", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          links = listOfEditorialLinkCheckAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("links", "links", reader)
          mask0 = mask0 and 0x800.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all twelve low bits from -1 gives 0xFFFFF000, which is -4096 as a signed Int; any
    // absent key leaves its bit set. In this branch the unchecked casts hold, because every
    // non-nullable property went through a branch that throws on null.
    if (mask0 == -4096) {
      // All properties were present.
      return EditorialOverview(
          itemsByState as Map<String, Int>,
          itemsByKind as Map<String, Int>,
          totalItems,
          brainWaiting,
          brainQueued,
          control,
          featureEnabled,
          canManage,
          canEdit,
          recentItems as List<EditorialItemRow>,
          sources as List<EditorialSourceMini>,
          links as List<EditorialLinkCheck>
      )
    }
    // Reached when some key was absent. The looked-up signature is the twelve property types
    // followed by an Int mask and the marker type, which is how Kotlin compiles a constructor with
    // default arguments. Any change to EditorialOverview's parameters must be mirrored here, or
    // getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<EditorialOverview> = this.constructorRef
        ?: EditorialOverview::class.java.getDeclaredConstructor(Map::class.java, Map::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            EditorialControl::class.java, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java,
            List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Set bits in mask0 select defaults. For example, JSON without control and links leaves bits
    // 0x20 and 0x800 set, so mask0 is 0xFFFFF820, or -2016. Those two parameters then take their
    // defaults while the other ten use the parsed values, and the trailing null fills the marker
    // slot.
    return localConstructor.newInstance(
        itemsByState,
        itemsByKind,
        totalItems,
        brainWaiting,
        brainQueued,
        control,
        featureEnabled,
        canManage,
        canEdit,
        recentItems,
        sources,
        links,
        mask0,
        null
    )
  }

  /**
   * Callers that may pass null need the nullSafe() wrapper the message names. Keys are written in
   * the same order as options, and control is passed to its nullable delegate even when it is
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: EditorialOverview?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items_by_state")
    mapOfStringIntAdapter.toJson(writer, value_.items_by_state)
    writer.name("items_by_kind")
    mapOfStringIntAdapter.toJson(writer, value_.items_by_kind)
    writer.name("total_items")
    intAdapter.toJson(writer, value_.total_items)
    writer.name("brain_waiting")
    intAdapter.toJson(writer, value_.brain_waiting)
    writer.name("brain_queued")
    intAdapter.toJson(writer, value_.brain_queued)
    writer.name("control")
    nullableEditorialControlAdapter.toJson(writer, value_.control)
    writer.name("feature_enabled")
    booleanAdapter.toJson(writer, value_.feature_enabled)
    writer.name("can_manage")
    booleanAdapter.toJson(writer, value_.can_manage)
    writer.name("can_edit")
    booleanAdapter.toJson(writer, value_.can_edit)
    writer.name("recent_items")
    listOfEditorialItemRowAdapter.toJson(writer, value_.recent_items)
    writer.name("sources")
    listOfEditorialSourceMiniAdapter.toJson(writer, value_.sources)
    writer.name("links")
    listOfEditorialLinkCheckAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
