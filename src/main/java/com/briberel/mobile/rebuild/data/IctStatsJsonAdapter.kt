/*
 * Converts IctStats to and from a JSON object whose eight keys match its properties. fromJson
 * reads each known key with one shared Int adapter, skips unknown keys and clears one mask bit per
 * key found. When all eight were present it calls the normal constructor; otherwise a cached
 * reflective constructor fills in defaults for the rest. toJson writes all eight counts back in
 * options order. The cached constructor is the only state shared between calls.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IctStatsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IctStats>() {
    /**
     * selectName returns indexes in this order, and the when branches and mask bits below assume
     * it; a new key goes at the end with the next free bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "total_members",
        "verified_members",
        "pending_verification",
        "position_holders",
        "published_articles",
        "open_opportunities",
        "pending_community_reports",
        "new_listing_reports",
    )

    /**
     * One adapter instance reads and writes all eight counts.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "total_members")

    @Volatile
    private var constructorRef: Constructor<IctStats>? = null

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader): IctStats {
        // Starting at 0 matches each declared default, so an absent count ends up 0 on either
        // branch below.
        var total_members: Int? = 0
        var verified_members: Int? = 0
        var pending_verification: Int? = 0
        var position_holders: Int? = 0
        var published_articles: Int? = 0
        var open_opportunities: Int? = 0
        var pending_community_reports: Int? = 0
        var new_listing_reports: Int? = 0
        // Each bit still set marks a property that was absent and takes its default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its entire value, so added fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any count throws an exception naming the property, instead
                    // of defaulting to 0.
                    total_members = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("total_members", "total_members", reader)
                    // A repeated key overwrites the earlier value; clearing a bit that is already
                    // cleared changes nothing.
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    verified_members = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("verified_members", "verified_members", reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    pending_verification = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pending_verification", "pending_verification", reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    position_holders = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("position_holders", "position_holders", reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    published_articles = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("published_articles", "published_articles", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    open_opportunities = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("open_opportunities", "open_opportunities", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    pending_community_reports = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pending_community_reports", "pending_community_reports", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    new_listing_reports = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("new_listing_reports", "new_listing_reports", reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with the low eight bits cleared, meaning every key appeared; an empty object
        // leaves mask at -1, and a missing open_opportunities alone leaves -224, and both go to
        // the reflective branch.
        if (mask == -256) {
            return IctStats(
                total_members = total_members as Int,
                verified_members = verified_members as Int,
                pending_verification = pending_verification as Int,
                position_holders = position_holders as Int,
                published_articles = published_articles as Int,
                open_opportunities = open_opportunities as Int,
                pending_community_reports = pending_community_reports as Int,
                new_listing_reports = new_listing_reports as Int,
            )
        } else {
            // Nine Int parameters, the eight counts plus the mask, then the marker type; if they
            // stop matching IctStats' constructor, getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<IctStats> = this.constructorRef ?: IctStats::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Set mask bits tell the constructor which arguments to ignore and replace with
            // defaults; the marker is passed as null.
            return localConstructor.newInstance(
                total_members,
                verified_members,
                pending_verification,
                position_holders,
                published_articles,
                open_opportunities,
                pending_community_reports,
                new_listing_reports,
                mask,
                /*DefaultConstructorMarker*/null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: IctStats?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight counts are written even when 0, in options order, so the output always has the
        // same keys.
        writer.beginObject()
        writer.name("total_members")
        intAdapter.toJson(writer, value_.total_members)
        writer.name("verified_members")
        intAdapter.toJson(writer, value_.verified_members)
        writer.name("pending_verification")
        intAdapter.toJson(writer, value_.pending_verification)
        writer.name("position_holders")
        intAdapter.toJson(writer, value_.position_holders)
        writer.name("published_articles")
        intAdapter.toJson(writer, value_.published_articles)
        writer.name("open_opportunities")
        intAdapter.toJson(writer, value_.open_opportunities)
        writer.name("pending_community_reports")
        intAdapter.toJson(writer, value_.pending_community_reports)
        writer.name("new_listing_reports")
        intAdapter.toJson(writer, value_.new_listing_reports)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(IctStats)"
    }
}
