/*
 * Converts between JSON and IctMembers for Moshi, delegating the two bar lists, the member list
 * and the count to adapters obtained from the Moshi instance. fromJson tracks which of the four
 * keys appeared in a bit mask. With all four present it calls the constructor directly; otherwise
 * it passes the mask to a cached reflective constructor so absent fields take their declared
 * defaults of empty lists or 0. toJson always writes all four keys in declaration order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IctMembersJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IctMembers>() {
    /**
     * Indices 0 to 3 returned by selectName follow this order and pick both the branch and the
     * mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("member_status_bars",
        "member_zone_bars", "recent_members", "total_members")

    /**
     * One list adapter serves both bar lists; recent_members needs its own because its element
     * type differs.
     */
    private val listOfBarRowAdapter: JsonAdapter<List<BarRow>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BarRow::class.java), emptySet(),
            "member_status_bars")

    private val listOfIctMemberRowAdapter: JsonAdapter<List<IctMemberRow>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IctMemberRow::class.java),
            emptySet(), "recent_members")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "total_members")

    override fun toString(): String = "GeneratedJsonAdapter(IctMembers)"

    override fun fromJson(reader: JsonReader): IctMembers {
        var member_status_bars: List<BarRow>? = null
        var member_zone_bars: List<BarRow>? = null
        var recent_members: List<IctMemberRow>? = null
        var total_members: Int = 0
        // The low four bits mark fields not yet read. For example, a body with only total_members
        // clears bit 3, leaving 0xFFFFFFF7, so the three lists come from defaults.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any list is an error rather than an empty list; only a
                    // missing key gets the default.
                    member_status_bars =
                        listOfBarRowAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("member_status_bars", "member_status_bars", reader)
                    _mask0 = _mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    member_zone_bars =
                        listOfBarRowAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("member_zone_bars", "member_zone_bars", reader)
                    _mask0 = _mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    recent_members =
                        listOfIctMemberRowAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("recent_members", "recent_members", reader)
                    _mask0 = _mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    total_members = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("total_members", "total_members", reader)
                    _mask0 = _mask0 and 0xFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only after all four keys were read, since 0xFFFFFFF0 has bits 0 to 3 clear.
        return if (_mask0 == 0xFFFFFFF0.toInt()) {
            // All parameters with defaults are present.
            @Suppress("UNCHECKED_CAST")
            IctMembers(
                member_status_bars = member_status_bars as List<BarRow>,
                member_zone_bars = member_zone_bars as List<BarRow>,
                recent_members = recent_members as List<IctMemberRow>,
                total_members = total_members,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<IctMembers> = this.constructorRef ?:
                    IctMembers::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Int appears twice in the signature, first for total_members and then for the mask;
            // the trailing null fills the marker parameter.
            localConstructor.newInstance(
                member_status_bars,
                member_zone_bars,
                recent_members,
                total_members,
                _mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IctMembers?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("member_status_bars")
        listOfBarRowAdapter.toJson(writer, value.member_status_bars)
        writer.name("member_zone_bars")
        listOfBarRowAdapter.toJson(writer, value.member_zone_bars)
        writer.name("recent_members")
        listOfIctMemberRowAdapter.toJson(writer, value.recent_members)
        writer.name("total_members")
        intAdapter.toJson(writer, value.total_members)
        writer.endObject()
    }

    /**
     * Cached after the first partial object so the reflective lookup runs once per adapter.
     */
    @Volatile
    private var constructorRef: Constructor<IctMembers>? = null
}
