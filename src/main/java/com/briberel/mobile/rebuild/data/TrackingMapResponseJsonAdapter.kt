/*
 * Converts JSON objects to and from TrackingMapResponse using Moshi. fromJson matches each key
 * against a fixed name list, hands the value to a child adapter, and records in a bitmask which of
 * the three fields appeared. When all three appear it calls the constructor directly; otherwise it
 * calls the Kotlin defaults constructor by reflection, which is looked up once and cached. toJson
 * always writes all three keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class TrackingMapResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackingMapResponse>() {
    /**
     * The index of each name here is the value selectName returns, so the order must stay in step
     * with the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results", "totals",
        "project_totals")

    private val listOfTrackingMapRowAdapter: JsonAdapter<List<TrackingMapRow>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TrackingMapRow::class.java),
        emptySet(), "results")

    private val nullableTrackingTotalsAdapter: JsonAdapter<TrackingTotals?> =
        moshi.adapter(TrackingTotals::class.java, emptySet(), "totals")

    private val nullableProjectTotalsAdapter: JsonAdapter<ProjectTotals?> =
        moshi.adapter(ProjectTotals::class.java, emptySet(), "project_totals")

    /**
     * Volatile so that other threads see the cached constructor; if two threads race, each just
     * looks it up once, which does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<TrackingMapResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TrackingMapResponse)"

    override fun fromJson(reader: JsonReader): TrackingMapResponse {
        var results: List<TrackingMapRow>? = null
        var totals: TrackingTotals? = null
        var projectTotals: ProjectTotals? = null
        // All bits start set. Bit 0 is results, bit 1 is totals and bit 2 is project_totals, and
        // each bit is cleared once its key is read. A repeated key overwrites the earlier value
        // and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for results throws here instead of falling back to a default.
                    results = listOfTrackingMapRowAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("results", "results", reader)
                    // note the mask change
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    totals = nullableTrackingTotalsAdapter.fromJson(reader)
                    // note the mask change
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    projectTotals = nullableProjectTotalsAdapter.fromJson(reader)
                    // note the mask change
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // Both the unknown name and its whole value are consumed, so the loop resumes
                    // at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: when all keys are present, -1 with the low three bits cleared is 0xfffffff8.
        // When project_totals is missing, the mask is 0xfffffffc, so the reflective path runs.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TrackingMapResponse(
                results = results as List<TrackingMapRow>,
                totals = totals,
                project_totals = projectTotals
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TrackingMapResponse> =
                this.constructorRef ?: TrackingMapResponse::class.java.getDeclaredConstructor(
                    List::class.java, TrackingTotals::class.java, ProjectTotals::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // The synthetic constructor uses each still-set mask bit to pick that parameter's
            // default, and the final null fills its marker parameter.
            return localConstructor.newInstance(
                results,
                totals,
                projectTotals,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TrackingMapResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("results")
        listOfTrackingMapRowAdapter.toJson(writer, value_.results)
        writer.name("totals")
        nullableTrackingTotalsAdapter.toJson(writer, value_.totals)
        writer.name("project_totals")
        nullableProjectTotalsAdapter.toJson(writer, value_.project_totals)
        writer.endObject()
    }
}
