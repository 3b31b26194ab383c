/*
 * Converts WorkingCopyUpdateRequest to and from JSON with a required action and an optional
 * passage. Only passage has a mask bit, because it alone has a default; the presence of action is
 * checked after the object ends. If passage is present the request is built directly, otherwise a
 * cached default-argument constructor fills it in.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkingCopyUpdateRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkingCopyUpdateRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action", "passage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "passage")

  @Volatile
  private var constructorRef: Constructor<WorkingCopyUpdateRequest>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WorkingCopyUpdateRequest").append(')') }

  override fun fromJson(reader: JsonReader): WorkingCopyUpdateRequest {
    var action: String? = null
    var passage: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // No mask bit is cleared for action; its presence shows in the local staying non-null, and
        // a JSON null fails immediately.
        0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
            "action", reader)
        1 -> {
          passage = nullableStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
      }
    }
    reader.endObject()
    // -3 means bit 1 was cleared, so passage appeared, even if as null.
    if (mask == -3) {
      if (action == null) {
        throw Util.missingProperty("action", "action", reader)
      }
      return WorkingCopyUpdateRequest(
          action = action,
          passage = passage
      )
    } else {
      // This path runs when passage was absent: an object holding only action leaves mask at -1,
      // so the constructor applies passage's default of null.
      val localConstructor: Constructor<WorkingCopyUpdateRequest> = this.constructorRef ?:
          WorkingCopyUpdateRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      if (action == null) {
        throw Util.missingProperty("action", "action", reader)
      }
      return localConstructor.newInstance(
          action,
          passage,
          mask,
          null
      )
    }
  }

  /**
   * Action is always written; passage goes through the nullable adapter, so a null may be omitted,
   * depending on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: WorkingCopyUpdateRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("passage")
    nullableStringAdapter.toJson(writer, value_.passage)
    writer.endObject()
  }
}
