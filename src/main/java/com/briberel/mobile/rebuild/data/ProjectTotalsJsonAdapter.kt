/*
 * Converts ProjectTotals to and from a JSON object of five integer counters, all handled by one
 * int adapter. fromJson clears one mask bit for each counter it reads. With every counter present
 * it calls the primary constructor; otherwise a cached reflective constructor receives the mask
 * and fills the absent counters from their zero defaults. toJson always writes all five counters
 * in declaration order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectTotalsJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectTotals>() {
    /**
     * The order here is what selectName returns, matching branches 0 to 4 and mask bits 0x1 to
     * 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pj_tracked",
            "pj_delayed_stalled", "pj_reported_abandoned", "pj_verified_abandoned", "pj_completed")

    /**
     * A primitive int adapter, so a JSON null for any counter is rejected rather than read as
     * zero.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "pj_tracked")

    @Volatile
    private var constructorRef: Constructor<ProjectTotals>? = null

    /**
     * 35 = 21 for the prefix + 13 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("ProjectTotals").append(')') }

    override fun fromJson(reader: JsonReader): ProjectTotals {
        // These zero starts only fill the argument slots; for an absent counter, the mask decides
        // the value, not this variable.
        var pjTracked: Int = 0
        var pjDelayedStalled: Int = 0
        var pjReportedAbandoned: Int = 0
        var pjVerifiedAbandoned: Int = 0
        var pjCompleted: Int = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null value throws here with the key named in the error, ending the read
                    // partway through the object.
                    pjTracked = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pj_tracked", "pj_tracked", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    pjDelayedStalled = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pj_delayed_stalled", "pj_delayed_stalled", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    pjReportedAbandoned = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pj_reported_abandoned", "pj_reported_abandoned",
                            reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    pjVerifiedAbandoned = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pj_verified_abandoned", "pj_verified_abandoned",
                            reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    pjCompleted = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pj_completed", "pj_completed", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // All five counters were present, so the primary constructor can be used directly.
        if (mask0 == 0xffffffe0.toInt()) {
            // 0xFFFFFFE0 is -1 with its low five bits cleared, one bit per counter.
            return ProjectTotals(
                    pj_tracked = pjTracked,
                    pj_delayed_stalled = pjDelayedStalled,
                    pj_reported_abandoned = pjReportedAbandoned,
                    pj_verified_abandoned = pjVerifiedAbandoned,
                    pj_completed = pjCompleted
            )
        } else {
            // For example, {"pj_tracked":3,"pj_completed":7} clears 0x1 and 0x10, leaving mask0 at
            // 0xFFFFFFEE; the bits 0x2, 0x4 and 0x8 make the constructor use 0 for the three
            // missing counters.
            val localConstructorRef = this.constructorRef
            // The parameter list is the five counter ints, then the mask int, then the marker; the
            // constructor found here is stored for later reads.
            return (localConstructorRef ?:
                ProjectTotals::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also
                { this.constructorRef = it }).newInstance(
                pjTracked,
                pjDelayedStalled,
                pjReportedAbandoned,
                pjVerifiedAbandoned,
                pjCompleted,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProjectTotals?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every counter is written even when it is zero, so the output always contains all five
        // keys.
        writer.beginObject()
        writer.name("pj_tracked")
        intAdapter.toJson(writer, value_.pj_tracked)
        writer.name("pj_delayed_stalled")
        intAdapter.toJson(writer, value_.pj_delayed_stalled)
        writer.name("pj_reported_abandoned")
        intAdapter.toJson(writer, value_.pj_reported_abandoned)
        writer.name("pj_verified_abandoned")
        intAdapter.toJson(writer, value_.pj_verified_abandoned)
        writer.name("pj_completed")
        intAdapter.toJson(writer, value_.pj_completed)
        writer.endObject()
    }
}
