/*
 * Converts ResourceSpec to and from JSON objects through child adapters that it takes from Moshi
 * once, at construction. fromJson reads names in any order and records in a bit mask which
 * defaulted properties appeared. It then builds the object through the ordinary constructor, or
 * through a reflective defaults constructor cached in constructorRef when some defaults are
 * needed. toJson writes all five properties back under the same names.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
class ResourceSpecJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceSpec>() {
    /**
     * The order of these names fixes the indexes that selectName returns, 0 for kind through 4 for
     * can_delete, and these match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "title", "fields",
            "can_edit", "can_delete")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "kind")

    /**
     * The parameterized List<ResourceField> type makes each element decode through the adapter
     * Moshi has for ResourceField.
     */
    private val listOfResourceFieldAdapter: JsonAdapter<List<ResourceField>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ResourceField::class.java), emptySet(), "fields")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "can_edit")

    /**
     * Caches the reflective defaults constructor. Concurrent first calls may each look it up, and
     * whichever value is stored can be used.
     */
    @Volatile
    private var constructorRef: Constructor<ResourceSpec>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ResourceSpec").append(')')
    }

    override fun fromJson(reader: JsonReader): ResourceSpec {
        var kind: String? = null
        var title: String? = null
        var fields: List<ResourceField>? = null
        var can_edit: Boolean? = false
        var can_delete: Boolean? = false
        // Bits 2, 3 and 4 stand for fields, can_edit and can_delete, matching their parameter
        // positions. A set bit means the value was absent and its default should be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a non-null property throws here. An absent name is
                    // caught only after the loop.
                    kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind",
                            "kind", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                2 -> {
                    fields = listOfResourceFieldAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("fields", "fields", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    can_edit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("can_edit",
                            "can_edit", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    can_delete = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("can_delete",
                            "can_delete", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe3 is -1 with bits 2, 3 and 4 cleared, so it matches only when all three
        // defaulted properties were present. For example, a body with just kind, title and fields
        // leaves mask0 at 0xfffffffb and takes the reflective path, where can_edit and can_delete
        // get their false defaults.
        if (mask0 == 0xffffffe3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ResourceSpec(
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                fields = fields as List<ResourceField>,
                can_edit = can_edit as Boolean,
                can_delete = can_delete as Boolean
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            val localConstructor: Constructor<ResourceSpec> = this.constructorRef ?:
                    ResourceSpec::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask, then a null marker.
            // Values whose mask bit is set are replaced by defaults, and a missing kind or title
            // still throws.
            return localConstructor.newInstance(
                kind ?: throw Util.missingProperty("kind", "kind", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                fields,
                can_edit,
                can_delete,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property, defaults included, in declaration order. Null input throws instead of
     * emitting a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ResourceSpec?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("fields")
        listOfResourceFieldAdapter.toJson(writer, value_.fields)
        writer.name("can_edit")
        booleanAdapter.toJson(writer, value_.can_edit)
        writer.name("can_delete")
        booleanAdapter.toJson(writer, value_.can_delete)
        writer.endObject()
    }
}
