/*
 * Converts CollectionRun to and from a JSON object through Moshi. fromJson walks the keys, stores
 * each known value in a local, and clears one bit of mask0 per key read. When all twelve keys are
 * present, it calls the primary constructor directly. Otherwise it hands the values and the mask
 * to a constructor found by reflection, which applies CollectionRun's declared defaults to the
 * keys that were missing. toJson writes the twelve keys back in the same order, and the cached
 * constructor is the only state kept across calls.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class CollectionRunJsonAdapter(moshi: Moshi) : JsonAdapter<CollectionRun>() {
    /**
     * Each key's position in this list is both its when case and its mask0 bit, so id is case 0
     * and bit 0, and error is case 11 and bit 11.
     */
    private val options: JsonReader.Options = JsonReader.Options
    	.of("id", "trigger", "trigger_label", "status", "status_label", "started_at",
        	"finished_at", "sources_due", "sources_ok", "sources_failed",
			"items_new", "error")

    /**
     * Shared by id and the four counts, all of which fromJson rejects when the JSON holds null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "id")
    /**
     * Serves trigger, trigger_label, status, status_label and error. A JSON null for any of them
     * throws even though each defaults to an empty string, because defaults cover only missing
     * keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "trigger")
    /**
     * Only started_at and finished_at accept a JSON null, matching their nullable types in
     * CollectionRun.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
			moshi.adapter<String?>(String::class.java, emptySet(),
        	"started_at")

    @Volatile
    private var constructorRef: Constructor<CollectionRun>? = null

    /**
     * 35 is the exact result length: 21 for the prefix, 13 for CollectionRun and one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(")
        .append("CollectionRun").append(')') }

    override fun fromJson(reader: JsonReader): CollectionRun {
        // The placeholders 0 and null reach the defaults constructor only for absent keys, whose
        // bits stay set, so the constructor replaces them with CollectionRun's defaults.
        var id: Int? = 0
		var trigger: String? = null
		var trigger_label: String? = null
		var status: String? = null
		var status_label: String? = null
		var started_at: String? = null
		var finished_at: String? = null
		var sources_due: Int? = 0
		var sources_ok: Int? = 0
		var sources_failed: Int? = 0
		var items_new: Int? = 0
		var error: String? = null
        // A set bit marks a property absent from the JSON; the defaults constructor fills those in.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys come back as -1 and are skipped, name then value, so extra fields in
            // the JSON do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value and leaves the already-cleared
                    // bit as it is.
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // Each case clears the bit at its options index, so here 0xfffffffe clears bit
                    // 0 and later 0xfffff7ff clears bit 11.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    trigger = stringAdapter.fromJson(reader)
                    if (trigger == null) {
                        throw Util.unexpectedNull("trigger",
                            "trigger", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    trigger_label = stringAdapter.fromJson(reader)
                    if (trigger_label == null) {
                        throw Util.unexpectedNull("trigger_label", "trigger_label", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
				4 -> {
                    status_label = stringAdapter.fromJson(reader)
                    if (status_label == null) {
                        throw Util.unexpectedNull("status_label", "status_label", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
				5 -> {
                    // An explicit null is stored and still clears bit 5, so the object gets null
                    // from the JSON rather than from the default.
                    started_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
				6 -> {
                    finished_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
				7 -> {
                    sources_due = intAdapter.fromJson(reader)
                    if (sources_due == null) {
                        throw Util.unexpectedNull("sources_due", "sources_due", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    sources_ok = intAdapter.fromJson(reader)
                    if (sources_ok == null) {
                        throw Util.unexpectedNull("sources_ok", "sources_ok", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    sources_failed = intAdapter.fromJson(reader)
                    if (sources_failed == null) {
                        throw Util.unexpectedNull("sources_failed", "sources_failed", reader)
                    }
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
				10 -> {
                    items_new = intAdapter.fromJson(reader)
                    if (items_new == null) {
                        throw Util.unexpectedNull("items_new", "items_new", reader)
                    }
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
				11 -> {
                    error = stringAdapter.fromJson(reader)
                    if (error == null) {
                        throw Util.unexpectedNull("error", "error", reader)
                    }
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // -4096 is 0xFFFFF000, the twelve low bits cleared, and the casts below cannot fail
        // because each non-null value was checked before its bit was cleared. If only error is
        // missing, bit 11 stays set, mask0 is -2048 and the else branch runs, giving error its
        // empty-string default.
        return if (mask0 == -4096) {
            CollectionRun(
                id = id as Int,
                trigger = trigger as String,
                trigger_label = trigger_label as String,
                status = status as String,
				status_label = status_label as String,
				started_at = started_at,
				finished_at = finished_at,
				sources_due = sources_due as Int,
				sources_ok = sources_ok as Int,
				sources_failed = sources_failed as Int,
				items_new = items_new as Int,
				error = error as String
            )
        } else {
            // getDeclaredConstructor finds a constructor only if this list matches: the twelve
            // property types in declaration order, then an Int mask and the marker type. The list
            // must change whenever CollectionRun's properties do.
            val localConstructor: Constructor<CollectionRun> = this.constructorRef ?:
            		CollectionRun::class.java
           				.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // For {} the mask stays -1 and every default applies: id and the counts become 0, the
            // strings become empty, and started_at and finished_at become null.
            localConstructor.newInstance(
                id, trigger, trigger_label, status, status_label,
				started_at, finished_at, sources_due, sources_ok, sources_failed,
				items_new, error, mask0, null
            )
        }
    }

    /**
     * A null CollectionRun is rejected before anything is written. Otherwise every key is written
     * through the same adapter fromJson uses to read it, in options order.
     */
    override fun toJson(writer: JsonWriter, value_: CollectionRun?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("trigger")
        stringAdapter.toJson(writer, value_.trigger)
        writer.name("trigger_label")
        stringAdapter.toJson(writer, value_.trigger_label)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
		writer.name("status_label")
        stringAdapter.toJson(writer, value_.status_label)
		writer.name("started_at")
        nullableStringAdapter.toJson(writer, value_.started_at)
        writer.name("finished_at")
        nullableStringAdapter.toJson(writer, value_.finished_at)
		writer.name("sources_due")
        intAdapter.toJson(writer, value_.sources_due)
		writer.name("sources_ok")
        intAdapter.toJson(writer, value_.sources_ok)
		writer.name("sources_failed")
        intAdapter.toJson(writer, value_.sources_failed)
		writer.name("items_new")
        intAdapter.toJson(writer, value_.items_new)
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
