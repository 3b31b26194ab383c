/*
 * Converts an IncidentCreateRequest to and from a JSON object with eight keys, reading each key
 * through one of four shared Moshi adapters. fromJson stores each value in its own local. For
 * every key other than title, it also clears a bit in mask0. After the object closes, it calls the
 * plain constructor when all seven of those keys arrived, and otherwise a reflective constructor
 * that takes mask0; that constructor is cached in constructorRef. toJson writes the same eight
 * keys in the same fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class IncidentCreateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IncidentCreateRequest>() {
    /**
     * The position of each name here is the index selectName returns below: title is 0,
     * incident_type is 1, and so on through unit_ref at 7. Reordering this list without changing
     * the when branches would store values in the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "incident_type",
        "occurred_at", "lga", "location_text", "has_offline_detail", "working_notes", "unit_ref")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * This uses the same String lookup as stringAdapter but is typed nullable. So occurred_at and
     * unit_ref accept a JSON null, while keys read through stringAdapter throw on one.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "occurred_at")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "lga")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "has_offline_detail")

    /**
     * Filled on the first fromJson call that lacks an optional key and reused after that. Volatile
     * makes the stored value visible to other threads; two threads racing here each look one up,
     * and the later store wins.
     */
    @Volatile
    private var constructorRef: Constructor<IncidentCreateRequest>? = null

    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("IncidentCreateRequest").append(')')
        }

    public override fun fromJson(reader: JsonReader): IncidentCreateRequest {
        var title: String? = null
        var incidentType: String? = null
        var occurredAt: String? = null
        var lga: Int? = null
        var locationText: String? = null
        // This starts at false, not null, because the reflective constructor takes a primitive
        // boolean and cannot receive null. When the key is absent, its mask bit stays set and the
        // constructor ignores this value.
        var hasOfflineDetail: Boolean? = false
        var workingNotes: String? = null
        var unitRef: String? = null
        // All 32 bits start set. Bits 1 to 7 stand for incident_type through unit_ref and are
        // cleared as those keys are read; bit 0, which would belong to title, is never touched.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // title has no mask bit. An explicit null throws here, and an absent title is
                // caught by missingProperty when the constructor arguments are built.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                1 -> {
                    incidentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("incident_type",
                            "incident_type", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null is stored as it is but still clears the bit, so the constructor
                    // receives the explicit null instead of replacing it with the default.
                    occurredAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    lga = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    locationText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location_text",
                            "location_text", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    hasOfflineDetail = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("has_offline_detail", "has_offline_detail", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    workingNotes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("working_notes",
                            "working_notes", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    unitRef = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }

        reader.endObject()
        // 0xffffff01 means bits 1 to 7 are all cleared, so every optional key was read; each
        // cleared bit also means its non-null local was assigned, which is why the !! below hold.
        // Example: a body with only title and incident_type leaves mask0 at 0xfffffffd, which
        // fails this test and takes the reflective path.
        if (mask0 == 0xffffff01.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return IncidentCreateRequest(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                incident_type = incidentType!!,
                occurred_at = occurredAt,
                lga = lga,
                location_text = locationText!!,
                has_offline_detail = hasOfflineDetail!!,
                working_notes = workingNotes!!,
                unit_ref = unitRef
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then initialize with the using
            // constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<IncidentCreateRequest> =
                this.constructorRef ?: IncidentCreateRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, Int::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments follow the parameter order of the lookup above. Every parameter whose
            // mask0 bit is still set takes its default, and the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                incidentType,
                occurredAt,
                lga,
                locationText,
                hasOfflineDetail,
                workingNotes,
                unitRef,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: IncidentCreateRequest?) {
        if (value_ == null) {
            // Null input throws instead of being written as JSON null; callers that need JSON null
            // must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("incident_type")
        stringAdapter.toJson(writer, value_.incident_type)
        writer.name("occurred_at")
        nullableStringAdapter.toJson(writer, value_.occurred_at)
        writer.name("lga")
        nullableIntAdapter.toJson(writer, value_.lga)
        writer.name("location_text")
        stringAdapter.toJson(writer, value_.location_text)
        writer.name("has_offline_detail")
        booleanAdapter.toJson(writer, value_.has_offline_detail)
        writer.name("working_notes")
        stringAdapter.toJson(writer, value_.working_notes)
        writer.name("unit_ref")
        nullableStringAdapter.toJson(writer, value_.unit_ref)
        writer.endObject()
    }
}
