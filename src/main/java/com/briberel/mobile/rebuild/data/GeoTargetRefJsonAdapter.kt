/*
 * Converts GeoTargetRef to and from a JSON object with keys id and name, and skips any other key.
 * fromJson clears mask bit 0 for id and bit 1 for name. With both present it constructs directly.
 * Otherwise it passes the mask to the reflective defaults constructor, cached in constructorRef,
 * so absent fields get 0 or an empty string.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GeoTargetRefJsonAdapter(moshi: Moshi) : JsonAdapter<GeoTargetRef>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<GeoTargetRef>? = null

  override fun fromJson(reader: JsonReader): GeoTargetRef {
    var id: Int? = 0
    var name: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null throws instead of falling back to the default, so a missing key and a
          // null key are treated differently.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with the two low bits cleared; {"name":"a"} leaves mask at 0xfffffffd, so
    // id keeps its default 0 through the reflective constructor.
    if (mask == 0xfffffffc.toInt()) {
      // Non-reflective constructor call
      return GeoTargetRef(id!!, name!!)
    }
    val localConstructor: Constructor<GeoTargetRef> = this.constructorRef ?:
        GeoTargetRef::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // The trailing null fills the marker parameter, which only separates this constructor's
    // signature from the public one.
    return localConstructor.newInstance(
      id,
      name,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GeoTargetRef?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GeoTargetRef").append(')') }
}
