/*
 * Reads and writes ImpactGroup as a JSON object with a name string and a metrics list, and Moshi's
 * adapter for ImpactMetric handles each list element. fromJson tracks the keys it has seen in a
 * bitmask. When a key is missing, it uses the reflective defaults constructor, which is cached
 * once found.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ImpactGroupJsonAdapter(moshi: Moshi) : JsonAdapter<ImpactGroup>() {
  /**
   * Indices 0 and 1 from this table pick the branch in fromJson and the mask bit that branch
   * clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "metrics")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Built from a parameterized List<ImpactMetric> type, so each element is read and written by the
   * adapter Moshi supplies for ImpactMetric.
   */
  private val listOfImpactMetricAdapter: JsonAdapter<List<ImpactMetric>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImpactMetric::class.java),
      emptySet(), "metrics")

  @Volatile
  private var constructorRef: Constructor<ImpactGroup>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ImpactGroup").append(')') }

  override fun fromJson(reader: JsonReader): ImpactGroup {
    var name: String? = null
    var metrics: List<ImpactMetric>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and (mask0 and 0xfffffffe.toInt())
        }
        1 -> {
          // An explicit JSON null for name or metrics ends the parse with an error instead of
          // using the default.
          metrics = listOfImpactMetricAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "metrics", "metrics", reader)
          mask0 = mask0 and (mask0 and 0xfffffffd.toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared, so both keys were read; with only name
    // present the mask is 0xfffffffd, and the reflective branch lets metrics take its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ImpactGroup(
          name = name as String,
          metrics = metrics as List<ImpactMetric>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ImpactGroup::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Cached so later parses with a missing key reuse the constructor found here.
        this.constructorRef = it
      }
      // The mask goes in as the third argument; the trailing null fills the
      // DEFAULT_CONSTRUCTOR_MARKER slot.
      return localConstructor.newInstance(
          name,
          metrics,
          mask0,
          null
      )
    }
  }

  /**
   * Writes name, then metrics, under the keys fromJson matches, so its output reads back through
   * this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: ImpactGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("metrics")
    listOfImpactMetricAdapter.toJson(writer, value_.metrics)
    writer.endObject()
  }
}
