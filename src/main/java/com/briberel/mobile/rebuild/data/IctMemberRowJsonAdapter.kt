/*
 * Converts between JSON objects and IctMemberRow values for Moshi. fromJson reads keys in any
 * order and records in a bit mask which of the eight fields appeared. A complete object is built
 * with the normal constructor. A partial one goes through a cached reflective constructor that
 * receives the mask. toJson writes all eight fields in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IctMemberRowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IctMemberRow>() {
    /**
     * The position of each name here is the index selectName returns, so it must stay in step with
     * the when branches and with the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "username", "name",
        "status", "role_title", "zone", "lga", "created_at")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by the four required text fields; a JSON null read through it is rejected by the
     * throw in each branch, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "username")

    /**
     * Shared by zone, lga and created_at, which keep a JSON null as a null value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "zone")

    override fun toString(): String = "GeneratedJsonAdapter(IctMemberRow)"

    override fun fromJson(reader: JsonReader): IctMemberRow {
        // Placeholder only: if the id key is absent its mask bit stays set and the defaults
        // constructor replaces this 0.
        var id: Int = 0
        var username: String? = null
        var name: String? = null
        var status: String? = null
        var role_title: String? = null
        var zone: String? = null
        var lga: String? = null
        var created_at: String? = null
        // Starts with every bit set, and each field read clears its own bit (bit 0 for id up to
        // bit 7 for created_at), so a set bit marks a missing key. A duplicate key clears the same
        // bit again and the later value wins.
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
                    // An explicit null for a required field fails here with an exception naming
                    // the field and the reader's path.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    _mask0 = _mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                        "username", reader)
                    _mask0 = _mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    _mask0 = _mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                    _mask0 = _mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    role_title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role_title",
                        "role_title", reader)
                    _mask0 = _mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    zone = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    lga = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    created_at = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // This is equal only when bits 0 to 7 are all clear. For example, JSON without zone leaves
        // bit 5 set, giving 0xffffff20, so the reflective path runs.
        return if (_mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are present.
            @Suppress("UNCHECKED_CAST")
            IctMemberRow(
                id = id,
                username = username as String,
                name = name as String,
                status = status as String,
                role_title = role_title as String,
                zone = zone,
                lga = lga,
                created_at = created_at,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<IctMemberRow> = this.constructorRef ?:
                    IctMemberRow::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the looked-up signature: the eight fields, then the mask telling
            // the constructor which arguments to replace with defaults, then null for the marker.
            localConstructor.newInstance(
                id,
                username,
                name,
                status,
                role_title,
                zone,
                lga,
                created_at,
                _mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IctMemberRow?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("role_title")
        stringAdapter.toJson(writer, value.role_title)
        writer.name("zone")
        // A null zone, lga or created_at goes to the writer as a JSON null, which Moshi drops
        // along with its name unless serializeNulls is enabled.
        nullableStringAdapter.toJson(writer, value.zone)
        writer.name("lga")
        nullableStringAdapter.toJson(writer, value.lga)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.created_at)
        writer.endObject()
    }

    /**
     * Looked up on the first partial object and reused after that; volatile so other threads see
     * the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<IctMemberRow>? = null
}
