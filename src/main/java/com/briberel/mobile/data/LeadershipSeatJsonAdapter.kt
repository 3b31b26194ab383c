/*
 * Converts LeadershipSeat objects to and from JSON objects with eight snake_case keys, handing
 * each value to an adapter obtained from the Moshi instance at construction. fromJson reads keys
 * in any order into local variables and skips unknown ones. A bit mask records which of the four
 * optional properties were present. When all four appear it calls the constructor directly;
 * otherwise it calls the Kotlin synthetic defaults constructor through reflection, cached in
 * constructorRef, so the class's declared defaults fill the absent ones. toJson writes all eight
 * keys in a fixed order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LeadershipSeatJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LeadershipSeat>() {
    /**
     * selectName returns the index in this list, so the when branches in fromJson must stay
     * aligned with it: seat_key is 0 and holder is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("seat_key", "role_definition",
            "role_title", "tier", "seat_number", "location", "status", "holder")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "seat_key")

    /**
     * Non-null Int adapter for role_definition; a JSON null there is rejected by the
     * unexpectedNull check in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "role_definition")

    /**
     * Uses the boxed Int type so this adapter can yield null: an explicit JSON null for
     * seat_number is kept rather than replaced by a default.
     */
    private val seatNumberAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "seat_number")

    private val locationAdapter: JsonAdapter<LeadershipLocation> =
            moshi.adapter<LeadershipLocation>(LeadershipLocation::class.java, emptySet(), "location")

    private val holderAdapter: JsonAdapter<LeadershipHolder?> =
            moshi.adapter<LeadershipHolder?>(LeadershipHolder::class.java, emptySet(), "holder")

    /**
     * Looked up on the first read that lacks an optional key and reused afterwards; volatile so a
     * stored constructor is visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LeadershipSeat>? = null

    /**
     * Capacity 36 is the exact length of "GeneratedJsonAdapter(LeadershipSeat)": 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LeadershipSeat").append(')')
    }

    override fun fromJson(reader: JsonReader): LeadershipSeat {
        var seat_key: String? = null
        var role_definition: Int? = null
        var role_title: String? = null
        var tier: String? = null
        var seat_number: Int? = null
        var location: LeadershipLocation? = null
        var status: String? = null
        var holder: LeadershipHolder? = null
        // All bits start set; bits 0x10 to 0x80 belong to seat_number, location, status and holder
        // and are cleared as each key is read. Bits 0 to 3 are never cleared because the first
        // four properties are required.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Required keys throw on an explicit null here and, if absent, through
                    // missingProperty after the loop; a repeated key overwrites the earlier value.
                    seat_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seat_key",
                            "seat_key", reader)
                }

                1 -> {
                    role_definition = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("role_definition", "role_definition", reader)
                }

                2 -> {
                    role_title = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("role_title", "role_title", reader)
                }

                3 -> {
                    tier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tier",
                            "tier", reader)
                }

                4 -> {
                    seat_number = seatNumberAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null is
                    // passed through instead of triggering the default.
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    location = locationAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("location", "location", reader)
                    // Cleared only after a non-null value is assigned, which is why the
                    // direct-construction branch can use location!! and status!!.
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> {
                    holder = holderAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }

                -1 -> {
                    // Unknown keys (index -1) have both name and value consumed so the reader
                    // moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff0f means bits 4 to 7 are all cleared, so all four optional keys appeared.
        // Example: JSON with only seat_number and location among them leaves mask0 at 0xffffffcf,
        // so the reflective branch runs and status and holder get their defaults.
        return if (mask0 == 0xffffff0f.toInt()) {
            LeadershipSeat(
                seat_key = seat_key ?: throw Util.missingProperty("seat_key", "seat_key", reader),
                role_definition = role_definition ?: throw
                        Util.missingProperty("role_definition", "role_definition", reader),
                role_title = role_title ?: throw Util.missingProperty("role_title", "role_title",
                        reader),
                tier = tier ?: throw Util.missingProperty("tier", "tier", reader),
                seat_number = seat_number,
                location = location!!,
                status = status!!,
                holder = holder
            )
        } else {
            // Synthetic constructor signature: the eight properties in declaration order, then the
            // Int mask telling it which parameters to default, then the marker parameter, passed
            // as null below.
            val localConstructor = this.constructorRef ?:
                    LeadershipSeat::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaObjectType, LeadershipLocation::class.java,
                    String::class.java, LeadershipHolder::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required properties are still checked before the call; location and status can be
            // null here only when their mask bits are still set, and the constructor then uses
            // their defaults.
            localConstructor.newInstance(
                seat_key ?: throw Util.missingProperty("seat_key", "seat_key", reader),
                role_definition ?: throw Util.missingProperty("role_definition", "role_definition", reader),
                role_title ?: throw Util.missingProperty("role_title", "role_title", reader),
                tier ?: throw Util.missingProperty("tier", "tier", reader),
                seat_number,
                location,
                status,
                holder,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LeadershipSeat?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, each value through the same adapter that reads it.
        writer.beginObject()
        writer.name("seat_key")
        stringAdapter.toJson(writer, value_.seat_key)
        writer.name("role_definition")
        intAdapter.toJson(writer, value_.role_definition)
        writer.name("role_title")
        stringAdapter.toJson(writer, value_.role_title)
        writer.name("tier")
        stringAdapter.toJson(writer, value_.tier)
        writer.name("seat_number")
        seatNumberAdapter.toJson(writer, value_.seat_number)
        writer.name("location")
        locationAdapter.toJson(writer, value_.location)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("holder")
        holderAdapter.toJson(writer, value_.holder)
        writer.endObject()
    }
}
