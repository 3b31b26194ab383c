/*
 * Converts Initiative objects to and from JSON objects with fourteen snake_case keys, reading each
 * value through a Moshi adapter for Int, required String or nullable String. fromJson records in a
 * bit mask which keys appeared. When every key is present it calls the Initiative constructor
 * directly. Otherwise it calls, through reflection, the constructor variant that takes the mask
 * and fills absent parameters with their defaults; that constructor is looked up once and kept in
 * a shared field. toJson writes all fourteen keys in the order of the options list.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InitiativeJsonAdapter(moshi: Moshi) : JsonAdapter<Initiative>() {
    /**
     * Index order here must match the when branches in fromJson: selectName returns the position
     * of the matched key, or -1 for a key not in the list.
     */
    private val options = JsonReader.Options.of(
        "id", "title", "description", "status", "category", "location_text",
        "people_reached", "image", "objective", "start_date", "end_date",
        "responsible_team", "results", "public_status_label"
    )
    /**
     * The third argument only names the field in lookup error messages; stringAdapter and
     * nullableStringAdapter request the same type and differ only in whether fromJson rejects a
     * null result.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "image")

    @Volatile private var constructorRef: Constructor<Initiative>? = null

    override fun fromJson(reader: JsonReader): Initiative {
        var id = 0
        var title: String? = null
        var description: String? = null
        var status: String? = null
        var category: String? = null
        var location: String? = null
        var people = 0
        var image: String? = null
        var objective: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var team: String? = null
        var results: String? = null
        var publicStatusLabel: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Bit n of the mask belongs to key index n; a required field whose JSON value is
                // null ends parsing with an exception instead of falling back to a default.
                0 -> { id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader); mask = mask and 0x1.inv() }
                1 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader); mask = mask and 0x2.inv() }
                2 -> { description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader); mask = mask and 0x4.inv() }
                3 -> { status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader); mask = mask and 0x8.inv() }
                4 -> { category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader); mask = mask and 0x10.inv() }
                5 -> { location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location_text", "location_text", reader); mask = mask and 0x20.inv() }
                6 -> { people = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("people_reached", "people_reached", reader); mask = mask and 0x40.inv() }
                // Nullable fields still clear their bit on an explicit JSON null, so "image": null
                // passes null to the constructor instead of leaving the default in place.
                7 -> { image = nullableStringAdapter.fromJson(reader); mask = mask and 0x80.inv() }
                8 -> { objective = nullableStringAdapter.fromJson(reader); mask = mask and 0x100.inv() }
                9 -> { startDate = nullableStringAdapter.fromJson(reader); mask = mask and 0x200.inv() }
                10 -> { endDate = nullableStringAdapter.fromJson(reader); mask = mask and 0x400.inv() }
                11 -> { team = nullableStringAdapter.fromJson(reader); mask = mask and 0x800.inv() }
                12 -> { results = nullableStringAdapter.fromJson(reader); mask = mask and 0x1000.inv() }
                13 -> { publicStatusLabel = nullableStringAdapter.fromJson(reader); mask = mask and 0x2000.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // All fourteen bits cleared leaves -1 with its low 14 bits zero, ~0x3FFF = -16384, so
        // every property was read and the casts below cannot meet null.
        if (mask == -16384) {
            return Initiative(
                id = id,
                title = title as String,
                description = description as String,
                status = status as String,
                category = category as String,
                location_text = location as String,
                people_reached = people,
                image = image,
                objective = objective,
                start_date = startDate,
                end_date = endDate,
                responsible_team = team,
                results = results,
                public_status_label = publicStatusLabel
            )
        }
        // Some key was absent: the constructor variant with a trailing Int mask and a marker slot
        // takes every value, and for each bit still set it ignores the passed value and uses the
        // default; e.g. JSON without "results" leaves mask = -16384 | 0x1000 = -12288.
        val ctor = constructorRef ?: Initiative::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The final null fills the marker parameter; argument order must match the parameter types
        // listed in the lookup above.
        return ctor.newInstance(
            id, title, description, status, category, location, people,
            image, objective, startDate, endDate, team, results, publicStatusLabel, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: Initiative?) {
        // Null is rejected instead of being written as JSON null, so callers that may pass null
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as the options list; the seven nullable fields go through
        // nullableStringAdapter.
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value.id)
        writer.name("title"); stringAdapter.toJson(writer, value.title)
        writer.name("description"); stringAdapter.toJson(writer, value.description)
        writer.name("status"); stringAdapter.toJson(writer, value.status)
        writer.name("category"); stringAdapter.toJson(writer, value.category)
        writer.name("location_text"); stringAdapter.toJson(writer, value.location_text)
        writer.name("people_reached"); intAdapter.toJson(writer, value.people_reached)
        writer.name("image"); nullableStringAdapter.toJson(writer, value.image)
        writer.name("objective"); nullableStringAdapter.toJson(writer, value.objective)
        writer.name("start_date"); nullableStringAdapter.toJson(writer, value.start_date)
        writer.name("end_date"); nullableStringAdapter.toJson(writer, value.end_date)
        writer.name("responsible_team"); nullableStringAdapter.toJson(writer, value.responsible_team)
        writer.name("results"); nullableStringAdapter.toJson(writer, value.results)
        writer.name("public_status_label"); nullableStringAdapter.toJson(writer, value.public_status_label)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Initiative)"
}
