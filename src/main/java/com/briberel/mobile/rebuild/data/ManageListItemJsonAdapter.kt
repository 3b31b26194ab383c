/*
 * Converts ManageListItem objects to and from JSON objects with twenty-one known keys, using
 * Moshi's reader and writer. Reading matches each key against a prebuilt options table and decodes
 * its value. The id value goes through an Int adapter and every other value through one nullable
 * String adapter. Each key seen clears one bit of a presence mask. Once the object closes, the
 * mask decides between the primary constructor and a reflective constructor that fills absent
 * properties with their defaults; that reflective constructor is looked up once and cached.
 * Writing emits every key in the same fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ManageListItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ManageListItem>() {
    /**
     * A key's position here is the index selectName returns for it. Index i is handled by branch i
     * in fromJson and owns bit i of the presence mask, so inserting or reordering a name means
     * renumbering the branches and their mask constants together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "name",
        "question",
        "full_name",
        "organization",
        "donor_name",
        "category",
        "category_label",
        "status",
        "status_label",
        "deadline",
        "date",
        "start_date",
        "description",
        "summary",
        "answer",
        "bio",
        "purpose",
        "findings",
        "agenda",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * One adapter instance serves all twenty string keys because they share the same type and
     * annotations; a JSON null simply yields null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Lazily filled cache for the defaults-aware constructor, marked volatile so a value stored by
     * one thread is visible to others. Two threads arriving together may both look it up, and
     * whichever store lands last is kept; both hold the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ManageListItem>? = null

    /**
     * The capacity 36 is the exact length of the result: 21 characters of prefix, 14 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ManageListItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ManageListItem {
        // id starts at 0 only to fill its primitive constructor slot when the key is absent. In
        // that case its mask bit stays set, so the class's own default is applied instead of this
        // 0.
        var id: Int? = 0
        var title: String? = null
        var name: String? = null
        var question: String? = null
        var full_name: String? = null
        var organization: String? = null
        var donor_name: String? = null
        var category: String? = null
        var category_label: String? = null
        var status: String? = null
        var status_label: String? = null
        var deadline: String? = null
        var date: String? = null
        var start_date: String? = null
        var description: String? = null
        var summary: String? = null
        var answer: String? = null
        var bio: String? = null
        var purpose: String? = null
        var findings: String? = null
        var agenda: String? = null
        // Presence mask: all 32 bits start set, and each recognised key clears bit i for its
        // option index i. A bit still set at the end tells the constructor to use that parameter's
        // default. A key that appears twice clears the same bit again, and the later value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value, including any nested array or object,
                    // must be consumed so the next hasNext sees the following key.
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A JSON null for id is rejected with an error that names the property and the
                    // reader's path, rather than being stored.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // This clears bit 0; the later branches clear bits 1 to 20 in the same way,
                    // for example agenda at index 20 clears the bit 0x00100000.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // Unlike id, a JSON null for a string key is accepted and still counts as
                    // present, so the property becomes null rather than taking its default.
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    question = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    full_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    organization = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    donor_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    category_label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    status_label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    deadline = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    start_date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    summary = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    answer = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    bio = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    purpose = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    findings = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    agenda = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffe00000 is -1 with its low 21 bits cleared, meaning all 21 keys were seen. Example:
        // an object holding only id and title leaves the mask at 0xfffffffc, so control goes to
        // the reflective branch.
        if (mask0 == 0xffe00000.toInt()) {
            // Every field was present, so the primary constructor can be used directly.
            return ManageListItem(
                id = id!!,
                title = title,
                name = name,
                question = question,
                full_name = full_name,
                organization = organization,
                donor_name = donor_name,
                category = category,
                category_label = category_label,
                status = status,
                status_label = status_label,
                deadline = deadline,
                date = date,
                start_date = start_date,
                description = description,
                summary = summary,
                answer = answer,
                bio = bio,
                purpose = purpose,
                findings = findings,
                agenda = agenda
            )
        } else {
            // Looks up the constructor that takes the 21 properties followed by an Int mask and a
            // DefaultConstructorMarker. Kotlin provides this constructor for classes with default
            // parameter values, and it applies the default to every parameter whose mask bit is
            // set.
            val localConstructor = this.constructorRef ?:
                ManageListItem::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Arguments follow property order, then the mask, then a null marker. Values passed
            // for absent keys, such as null or the placeholder 0 for id, are ignored because their
            // bits are set. Reflection failures from the lookup or from newInstance propagate to
            // the caller.
            return localConstructor.newInstance(
                id,
                title,
                name,
                question,
                full_name,
                organization,
                donor_name,
                category,
                category_label,
                status,
                status_label,
                deadline,
                date,
                start_date,
                description,
                summary,
                answer,
                bio,
                purpose,
                findings,
                agenda,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Writes one JSON object with all 21 keys in options order, and id is always present. Whether
     * null string values appear as explicit nulls depends on the writer's serialize-nulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ManageListItem?) {
        // A null item is refused here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("question")
        nullableStringAdapter.toJson(writer, value_.question)
        writer.name("full_name")
        nullableStringAdapter.toJson(writer, value_.full_name)
        writer.name("organization")
        nullableStringAdapter.toJson(writer, value_.organization)
        writer.name("donor_name")
        nullableStringAdapter.toJson(writer, value_.donor_name)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("category_label")
        nullableStringAdapter.toJson(writer, value_.category_label)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("status_label")
        nullableStringAdapter.toJson(writer, value_.status_label)
        writer.name("deadline")
        nullableStringAdapter.toJson(writer, value_.deadline)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value_.start_date)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)
        writer.name("answer")
        nullableStringAdapter.toJson(writer, value_.answer)
        writer.name("bio")
        nullableStringAdapter.toJson(writer, value_.bio)
        writer.name("purpose")
        nullableStringAdapter.toJson(writer, value_.purpose)
        writer.name("findings")
        nullableStringAdapter.toJson(writer, value_.findings)
        writer.name("agenda")
        nullableStringAdapter.toJson(writer, value_.agenda)
        writer.endObject()
    }
}
