/*
 * Converts StaffUserRef to and from a JSON object with the keys id, username and name, using
 * Moshi's Int and String adapters for the values. fromJson records which keys it saw in a bitmask.
 * If all three were present it calls the primary constructor. Otherwise it calls a reflected
 * constructor that fills in the declared defaults for the missing ones, and that constructor is
 * looked up once and then cached. toJson always writes all three keys in the same order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StaffUserRefJsonAdapter(moshi: Moshi) : JsonAdapter<StaffUserRef>() {
    /**
     * The position of each name here fixes the selectName results 0, 1 and 2 handled in fromJson,
     * so reordering the names means changing the when branches to match.
     */
    private val options = JsonReader.Options.of("id", "username", "name")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "username")
    @Volatile
    private var constructorRef: Constructor<StaffUserRef>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StaffUserRef)"

    override fun fromJson(reader: JsonReader): StaffUserRef {
        var id: Int? = 0
        var username: String? = null
        var name: String? = null
        // Each set bit marks a property that was absent and keeps its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with only bits 0 to 2 cleared, so this holds only when id, username and name
        // all appeared; for example {"id":5,"username":"a"} leaves mask at -4 and takes the
        // reflected path, where name gets its declared default.
        if (mask == -8) {
            return StaffUserRef(id ?: 0, username as String, name as String)
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                ctor = StaffUserRef::class.java.getDeclaredConstructor(Int::class.java, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = ctor
            }
            return ctor.newInstance(id, username, name, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StaffUserRef?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
