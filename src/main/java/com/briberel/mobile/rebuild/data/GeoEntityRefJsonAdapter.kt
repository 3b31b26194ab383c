/*
 * Converts GeoEntityRef to and from a JSON object with keys id, name, kind and kind_label, and
 * skips any other key. fromJson reads keys in any order into local variables and clears one mask
 * bit for each key it sees. If all four keys were seen, it calls the constructor directly.
 * Otherwise it calls the defaults constructor through reflection, so missing fields take their
 * declared defaults, and it caches that constructor in constructorRef. toJson always writes all
 * four keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GeoEntityRefJsonAdapter(moshi: Moshi) : JsonAdapter<GeoEntityRef>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "kind", "kind_label")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<GeoEntityRef>? = null

  override fun fromJson(reader: JsonReader): GeoEntityRef {
    // Starts at 0 rather than null because the reflective call passes it to an int parameter,
    // where null would be rejected; when id is absent its set mask bit still makes the default
    // win.
    var id: Int? = 0
    var name: String? = null
    var kind: String? = null
    var kindLabel: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default, and a repeated
          // key simply overwrites the earlier value.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          kindLabel = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("kind_label", "kind_label", reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four low bits cleared means every key appeared; JSON with only id and name leaves mask
    // at 0xfffffffc, so kind and kind_label fall through to their empty defaults.
    if (mask == 0xfffffff0.toInt()) {
      // Non-reflective constructor call
      return GeoEntityRef(id!!, name!!, kind!!, kindLabel!!)
    }
    val localConstructor: Constructor<GeoEntityRef> = this.constructorRef ?:
        GeoEntityRef::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    return localConstructor.newInstance(
      id,
      name,
      kind,
      kindLabel,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GeoEntityRef?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("kind_label")
    stringAdapter.toJson(writer, value_.kind_label)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GeoEntityRef").append(')') }
}
