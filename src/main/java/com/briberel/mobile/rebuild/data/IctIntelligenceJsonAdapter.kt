/*
 * Converts IctIntelligence to and from a JSON object with eight keys. In fromJson, each key is
 * matched by its index in options and decoded by the adapter for its type. Each match also clears
 * one bit of a mask, and the mask then decides whether the plain constructor or a cached
 * reflective defaults constructor builds the result. toJson writes the same eight keys back in a
 * fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IctIntelligenceJsonAdapter(moshi: Moshi) : JsonAdapter<IctIntelligence>() {
  /**
   * The index of each name here is what selectName returns. This order must match the when
   * branches in fromJson and the bit each branch clears; reordering one without the others puts
   * values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("editorial_item_states",
      "sources_total", "sources_enabled", "sources_failing", "source_health_summary",
      "collection_runs", "alert_failures", "alerts_total")

  private val listOfLabelValueAdapter: JsonAdapter<List<LabelValue>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LabelValue::class.java),
      emptySet(), "editorial_item_states")

  /**
   * This one Int adapter serves all five integer keys.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "sources_total")

  private val listOfIctHealthSummaryRowAdapter:
      JsonAdapter<List<IctHealthSummaryRow>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IctHealthSummaryRow::class.java),
      emptySet(), "source_health_summary")

  private val listOfIctRunRowAdapter: JsonAdapter<List<IctRunRow>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IctRunRow::class.java),
      emptySet(), "collection_runs")

  @Volatile
  private var constructorRef: Constructor<IctIntelligence>? = null

  /**
   * The capacity 37 is the exact length of the result: 21 for the prefix, 15 for the class name
   * and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("IctIntelligence").append(')')
      }

  override fun fromJson(reader: JsonReader): IctIntelligence? {
    var editorial_item_states: List<LabelValue>? = null
    // Integer locals start at 0 rather than null so the reflective call can unbox them for
    // primitive int parameters; for an absent key, the mask bit, not this 0, makes the default
    // apply.
    var sources_total: Int? = 0
    var sources_enabled: Int? = 0
    var sources_failing: Int? = 0
    var source_health_summary: List<IctHealthSummaryRow>? = null
    var collection_runs: List<IctRunRow>? = null
    var alert_failures: Int? = 0
    var alerts_total: Int? = 0
    // The mask starts with all 32 bits set. Reading the key at options index n clears bit n, so
    // after the loop a set bit among bits 0 to 7 marks a key that never appeared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for this key throws instead of falling back to a default; a
          // repeated key simply overwrites the earlier value.
          editorial_item_states = listOfLabelValueAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("editorial_item_states", "editorial_item_states", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          sources_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sources_total",
              "sources_total", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          sources_enabled = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sources_enabled", "sources_enabled", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          sources_failing = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sources_failing", "sources_failing", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          source_health_summary = listOfIctHealthSummaryRowAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("source_health_summary", "source_health_summary", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          collection_runs = listOfIctRunRowAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("collection_runs", "collection_runs", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          alert_failures = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("alert_failures", "alert_failures", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          alerts_total = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("alerts_total", "alerts_total", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unknown name unconsumed, so the name must be skipped before its
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means all of bits 0 to 7 are clear, so every key arrived and every local is
    // non-null, which the !! operators rely on.
    if (mask == 0xffffff00.toInt()) {
      return IctIntelligence(
        editorial_item_states = editorial_item_states!!,
        sources_total = sources_total!!,
        sources_enabled = sources_enabled!!,
        sources_failing = sources_failing!!,
        source_health_summary = source_health_summary!!,
        collection_runs = collection_runs!!,
        alert_failures = alert_failures!!,
        alerts_total = alerts_total!!
      )
    } else {
      // Example: if only alerts_total is missing, the mask is 0xffffff80. Bit 7 stays set, so this
      // constructor gives alerts_total its declared default and takes the other seven values as
      // passed.
      val localConstructorRef = this.constructorRef ?:
          IctIntelligence::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The mask fills the extra int parameter, and the trailing null fills the marker parameter.
      return localConstructorRef.newInstance(
      editorial_item_states,
      sources_total,
      sources_enabled,
      sources_failing,
      source_health_summary,
      collection_runs,
      alert_failures,
      alerts_total,
      mask,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IctIntelligence?) {
    if (value_ == null) {
      // A null value cannot be written by this adapter; callers must use the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("editorial_item_states")
    listOfLabelValueAdapter.toJson(writer, value_.editorial_item_states)
    writer.name("sources_total")
    intAdapter.toJson(writer, value_.sources_total)
    writer.name("sources_enabled")
    intAdapter.toJson(writer, value_.sources_enabled)
    writer.name("sources_failing")
    intAdapter.toJson(writer, value_.sources_failing)
    writer.name("source_health_summary")
    listOfIctHealthSummaryRowAdapter.toJson(writer, value_.source_health_summary)
    writer.name("collection_runs")
    listOfIctRunRowAdapter.toJson(writer, value_.collection_runs)
    writer.name("alert_failures")
    intAdapter.toJson(writer, value_.alert_failures)
    writer.name("alerts_total")
    intAdapter.toJson(writer, value_.alerts_total)
    writer.endObject()
  }
}
