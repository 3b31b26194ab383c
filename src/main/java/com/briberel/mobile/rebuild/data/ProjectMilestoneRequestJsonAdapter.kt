/*
 * Converts ProjectMilestoneRequest to and from JSON with Moshi. date and title are required: an
 * absent key fails with missingProperty, and an explicit null fails with unexpectedNull. Only body
 * has a default, so mask0 tracks just that one bit. That bit decides between the normal
 * constructor and the reflective defaults constructor cached in constructorRef.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Moshi JSON-Adapter für [ProjectMilestoneRequest] (Codegen-Artefakt, @Suppress). */
@Suppress("DEPRECATION")
public class ProjectMilestoneRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProjectMilestoneRequest>() {
  /**
   * The indices 0 to 2 that selectName returns follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "title", "body")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  /**
   * 45 is the exact length of the resulting text: 21 + 23 + 1 characters.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ProjectMilestoneRequest").append(')') }

  public override fun fromJson(reader: JsonReader): ProjectMilestoneRequest {
    var date: String? = null
    var title: String? = null
    var body: String? = null
    // Only bit 2, for body, is ever cleared; date and title have no default, so their bits are
    // never used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> {
          body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
          // 0xfffffffb is -1 with bit 2 (0x4) cleared.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True exactly when body was read. Example: an object with only date and title leaves mask0 at
    // -1, so the reflective path passes body as null and the constructor substitutes "".
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are non-null, we can take the fast path.
      return ProjectMilestoneRequest(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        body = body as kotlin.String,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProjectMilestoneRequest> = this.constructorRef ?:
          ProjectMilestoneRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // date and title are still checked here, so a missing one fails with missingProperty on this
      // path too.
      return localConstructor.newInstance(
          date ?: throw Util.missingProperty("date", "date", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          body,
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ProjectMilestoneRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // body is always written, even when it holds the empty default.
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<ProjectMilestoneRequest>? = null
}
