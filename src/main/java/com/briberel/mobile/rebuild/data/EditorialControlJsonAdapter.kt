/*
 * Converts an EditorialControl to and from a JSON object whose only field is "enabled". fromJson
 * matches names through the prebuilt options, skips unknown keys and records in a bit mask whether
 * "enabled" was present. When it was present, the primary constructor is called directly.
 * Otherwise a reflective constructor that applies the class's own default is used and cached in
 * constructorRef. toJson always writes the single field and rejects a null value.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "RedundantSuppression", "LocalVariableName", "RedundantExplicitType")
public class EditorialControlJsonAdapter(moshi: Moshi) : JsonAdapter<EditorialControl>() {
  public override fun toString(): String = "GeneratedJsonAdapter(" + "EditorialControl" + ")"

  private val options: JsonReader.Options = JsonReader.Options.of("enabled")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enabled")

  @Volatile
  private var constructorRef: Constructor<EditorialControl>? = null

  override fun fromJson(reader: JsonReader): EditorialControl {
    // This placeholder only reaches the defaults constructor, and there the set mask bit makes
    // that constructor use its default instead.
    var localEnabled_: Boolean? = false
    // All bits set means no parameter has been read yet; clearing bit 0 marks "enabled" as read,
    // so the mask becomes 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is an error here; only a missing key falls back to the default.
          localEnabled_ = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("enabled", "enabled", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Every defaulted parameter was read, so the primary constructor can be used directly.
    if (mask0 == 0xfffffffe.toInt()) {
      return EditorialControl(
        enabled = localEnabled_ as Boolean
      )
    }

    // The lookup takes a boolean, an int mask and a marker parameter. It is cached after the first
    // use, and @Volatile publishes it to other threads.
    val constructor = constructorRef ?: EditorialControl::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return constructor.newInstance(
        localEnabled_ as Boolean,// enabled
        mask0,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: EditorialControl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
