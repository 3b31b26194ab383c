/*
 * Converts MemberAdministrationForm to and from JSON for Moshi, handing each property to an
 * adapter taken from the Moshi instance. Reading walks the object once, keeping known keys and
 * skipping unknown ones, while a bitmask records which defaulted lists appeared. If both appeared
 * the constructor is called directly; otherwise a defaults constructor is looked up by reflection,
 * cached, and given the mask. Writing emits all five keys in declaration order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MemberAdministrationFormJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MemberAdministrationForm>() {
    /**
     * The key order fixes the indexes selectName returns, which the when branches in fromJson rely
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("member",
            "action", "title", "actions", "fields")

    private val memberAdapter: JsonAdapter<Member> = moshi.adapter(Member::class.java,
            emptySet(), "member")

    /**
     * Shared by action and title; the last argument only names the property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "action")

    private val listOfResourceChoiceAdapter: JsonAdapter<List<ResourceChoice>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ResourceChoice::class.java),
            emptySet(), "actions")

    private val listOfResourceFieldAdapter: JsonAdapter<List<ResourceField>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ResourceField::class.java),
            emptySet(), "fields")

    @Volatile
    private var constructorRef: Constructor<MemberAdministrationForm>? = null

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("MemberAdministrationForm").append(')') }

    override fun fromJson(reader: JsonReader): MemberAdministrationForm {
        var member: Member? = null
        var action: String? = null
        var title: String? = null
        var actions: List<ResourceChoice>? = null
        var fields: List<ResourceField>? = null
        // All bits start set; reading actions clears bit 3 and reading fields clears bit 4, so a
        // bit still set means that list takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property throws here instead of reaching the
                    // constructor.
                    member = memberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("member",
                        "member", reader)
                }
                1 -> {
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                        "action", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                }
                3 -> {
                    actions = listOfResourceChoiceAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("actions", "actions", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    fields = listOfResourceFieldAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("fields", "fields", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        // Member, action and title have no defaults, so on either path below a key that never
        // appeared throws.
        reader.endObject()
        // 0xffffffe7 is -1 with bits 3 and 4 cleared, so this holds only when both lists were
        // read; with only actions read the mask is 0xfffffff7 and the reflective path runs.
        if (mask0 == 0xffffffe7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MemberAdministrationForm(
                member = member ?: throw Util.missingProperty("member", "member", reader),
                action = action ?: throw Util.missingProperty("action", "action", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                actions = actions as List<ResourceChoice>,
                fields = fields as List<ResourceField>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MemberAdministrationForm> = this.constructorRef
                    ?: MemberAdministrationForm::class.java.
                    getDeclaredConstructor(Member::class.java, String::class.java,
                    String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits in the mask make the constructor use the defaults for those arguments and
            // ignore the nulls passed for them; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                member ?: throw Util.missingProperty("member", "member", reader),
                action ?: throw Util.missingProperty("action", "action", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                actions,
                fields,
                mask0,
                null)
        }
    }

    /**
     * A null value throws instead of writing JSON null; callers that need null output wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MemberAdministrationForm?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("member")
        memberAdapter.toJson(writer, value_.member)

        writer.name("action")
        stringAdapter.toJson(writer, value_.action)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        // Empty lists are written as [] rather than left out.
        writer.name("actions")
        listOfResourceChoiceAdapter.toJson(writer, value_.actions)

        writer.name("fields")
        listOfResourceFieldAdapter.toJson(writer, value_.fields)

        writer.endObject()
    }
}
