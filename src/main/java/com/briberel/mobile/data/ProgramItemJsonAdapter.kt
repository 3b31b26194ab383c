/*
 * Reads and writes ProgramItem as a JSON object whose snake_case keys match its properties.
 * fromJson walks the object once and sends each recognised key through one of four property
 * adapters, chosen by whether the value is Int or String and whether null is allowed. It clears
 * one bit of an int mask for every key it sees. When all 14 keys arrived it calls the primary
 * constructor directly; otherwise it hands the mask to ProgramItem's default-arguments
 * constructor, found by reflection and cached, so absent keys take the data class defaults. toJson
 * writes every property back under the same keys.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProgramItemJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramItem>() {

    /**
     * The position of each name here is the index selectName returns, so it must line up with the
     * when branches and with the bit each branch clears (index n clears bit 1 shl n); reordering
     * this list without the branches would misroute values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id", 
            "title", 
            "description", 
            "program_type", 
            "status", 
            "zone", 
            "lga", 
            "start_date", 
            "end_date", 
            "location", 
            "target_participants", 
            "target_beneficiaries", 
            "budget", 
            "notes"
    )

    /**
     * The non-null adapters return null only for a JSON null, which fromJson turns into an error;
     * the nullable adapters below use the boxed Integer type so they can carry null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "zone")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "start_date")

    /**
     * Holds the reflected default-arguments constructor after the first object that lacks some
     * key; two threads may both look it up, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ProgramItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProgramItem)"

    @Suppress("DEPRECATION_ERROR")
    override fun fromJson(reader: JsonReader): ProgramItem? {
        var id: Int? = 0
        var title: String? = null
        var description: String? = null
        var programType: String? = null
        var status: String? = null
        var zone: Int? = null
        var lga: Int? = null
        var startDate: String? = null
        var endDate: String? = null
        var location: String? = null
        var targetParticipants: Int? = null
        var targetBeneficiaries: Int? = null
        var budget: String? = null
        var notes: String? = null
        // Starts with every bit set; a bit among the low 14 that is still set at the end means
        // "use the declared default for this parameter".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present but holds JSON null for a non-null property throws
                    // instead of falling back to the default; the same holds for title,
                    // description, program_type, status and notes.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "description", "description", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    programType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "program_type", "program_type", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    // For nullable properties an explicit null is accepted and still clears the
                    // bit, which gives the same result as leaving the key out.
                    zone = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    lga = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    location = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    targetParticipants = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    targetBeneficiaries = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    budget = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes",
                            "notes", reader)
                    mask = mask and 0x2000.inv()
                }
                -1 -> {
                    // selectName gives -1 for names not in options; both the name and its value
                    // are skipped so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // 0xffffc000 is -1 with bits 0 to 13 cleared. A body holding only id and title leaves the
        // mask at 0xfffffffc, which fails the test below and takes the reflective path.
        reader.endObject()
        // All 14 properties were present: no defaults needed.
        if (mask == 0xffffc000.toInt()) {
            // The !! assertions hold here because a cleared bit for a non-null property means a
            // non-null value was stored.
            return ProgramItem(
                    id!!, title!!, description!!, programType!!, status!!,
                    zone, lga, startDate, endDate, location,
                    targetParticipants, targetBeneficiaries, budget, notes!!,
            )
        }
        // The looked-up signature is the 14 parameters, then the int mask, then a marker argument
        // that the call below passes as null.
        val localConstructor = this.constructorRef ?:
            ProgramItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // For the id-and-title body, bits 2 to 13 are still set, so the result has description "",
        // program_type "OTHER", status "PLANNED", null for the nullable fields and notes "". The
        // null locals passed for those slots are ignored.
        return localConstructor.newInstance(id, title, description, programType, status,
                zone, lga, startDate, endDate, location, targetParticipants,
                targetBeneficiaries, budget, notes, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ProgramItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 14 keys are written in the same order as the options list; for the nullable
        // properties, whether a null value appears in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("program_type")
        stringAdapter.toJson(writer, value_.program_type)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("zone")
        nullableIntAdapter.toJson(writer, value_.zone)
        writer.name("lga")
        nullableIntAdapter.toJson(writer, value_.lga)
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value_.start_date)
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, value_.end_date)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value_.location)
        writer.name("target_participants")
        nullableIntAdapter.toJson(writer, value_.target_participants)
        writer.name("target_beneficiaries")
        nullableIntAdapter.toJson(writer, value_.target_beneficiaries)
        writer.name("budget")
        nullableStringAdapter.toJson(writer, value_.budget)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.endObject()
    }
}
