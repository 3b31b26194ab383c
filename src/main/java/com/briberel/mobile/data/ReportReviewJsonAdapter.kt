/*
 * Converts ReportReview values to and from JSON objects keyed "action" and "notes". fromJson
 * accepts the keys in any order and skips unknown ones. It records in a bit mask whether notes was
 * seen, then picks either the plain constructor or a cached reflective one that fills in defaults.
 * toJson always writes both keys.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportReviewJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportReview>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action", "notes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  @Volatile
  private var constructorRef: Constructor<ReportReview>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ReportReview").append(')') }

  override fun fromJson(reader: JsonReader): ReportReview {
    var action: String? = null
    var notes: String? = null
    // Every bit starts set, meaning "use the default". Bit 0x2 belongs to notes, the second
    // constructor parameter, and is cleared once notes is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key it does not know, which
      // leaves that name unconsumed.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for action throws here, whereas a missing action is only
          // reported after the whole object is read.
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
        }
        1 -> {
          notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes",
              reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals ~0x2 only when notes was read, so every value is known and the direct
    // constructor runs. For example, {"action":"a"} leaves mask0 at -1 and takes the else branch.
    if (mask0 == 0x00000002.inv()) {
      @Suppress("UNCHECKED_CAST")
      return ReportReview(
        action = action ?: throw Util.missingProperty("action", "action", reader),
        notes = notes as String
      )
    } else {
      // This is the Kotlin default-arguments constructor: it takes the mask and a marker argument
      // and substitutes defaults for the set bits. It is looked up once and kept in the volatile
      // field.
      val localConstructor = this.constructorRef ?:
          ReportReview::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it}
      return localConstructor.newInstance(
          action ?: throw Util.missingProperty("action", "action", reader),
          notes,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReportReview?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }
}
