/*
 * Converts ImpactCoverage to and from JSON objects through Moshi, using a delegate adapter for the
 * totals object and a parameterized List adapter for lgas. fromJson records in a mask which of the
 * two keys appeared. With both present it calls the primary constructor; otherwise the cached
 * default-arguments constructor fills in the omitted properties. toJson writes both names.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ImpactCoverage].
 */
class ImpactCoverageJsonAdapter(moshi: Moshi) : JsonAdapter<ImpactCoverage>() {
    @Volatile
    private var constructorRef: Constructor<ImpactCoverage>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "totals",
        "lgas",
    )
    private val nullableTotalsAdapter =
        moshi.adapter<ImpactCoverageTotals>(ImpactCoverageTotals::class.java, emptySet(), "totals")
    /**
     * Built from a parameterized List type, so each element is decoded as ImpactCoverageLga.
     */
    private val lgasAdapter =
        moshi.adapter<List<ImpactCoverageLga>>(
            Types.newParameterizedType(List::class.java, ImpactCoverageLga::class.java),
            emptySet(),
            "lgas",
        )

    override fun fromJson(reader: JsonReader): ImpactCoverage {
        var totals: ImpactCoverageTotals? = null
        var lgas: List<ImpactCoverageLga>? = null
        // Bits left set mark properties absent from the JSON; those take their defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    totals = nullableTotalsAdapter.fromJson(reader)
                    mask = mask and 0b1.inv()
                }
                1 -> {
                    // lgas may be omitted but not null: a JSON null is rejected, while a missing
                    // key falls back to emptyList().
                    lgas = lgasAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lgas", "lgas", reader)
                    mask = mask and 0b10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // -4 means both low bits were cleared; for example {"totals":{}} clears only bit 0 and
        // leaves mask at -2, so the reflective constructor sees bit 1 set and gives lgas its
        // emptyList() default.
        if (mask == -4) {
            return ImpactCoverage(totals = totals, lgas = lgas!!)
        }

        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Parameter types must match the synthetic constructor: both properties in declaration
            // order, then the Int mask and the marker.
            localConstructor = ImpactCoverage::class.java.getDeclaredConstructor(
                ImpactCoverageTotals::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = localConstructor
        }
        return localConstructor.newInstance(totals, lgas, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ImpactCoverage?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("totals")
        nullableTotalsAdapter.toJson(writer, value.totals)
        writer.name("lgas")
        lgasAdapter.toJson(writer, value.lgas)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ImpactCoverage)"
}
