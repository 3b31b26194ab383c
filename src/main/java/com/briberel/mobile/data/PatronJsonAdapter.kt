/*
 * Converts between JSON objects and Patron instances for Moshi, matching the eight known keys
 * through a fixed options table. fromJson stores each value in a local and clears one mask bit per
 * key it sees. It then builds the result with the plain constructor when all eight keys arrived,
 * or with Kotlin's default-arguments constructor when some were absent; that constructor is found
 * by reflection and cached in constructorRef. toJson takes a non-null Patron and passes each value
 * to the shared primitive and string adapters.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [Patron]. Field names match the snake_case JSON keys exactly.
 */
@Suppress("ComplexMethod")
class PatronJsonAdapter(moshi: Moshi) : JsonAdapter<Patron>() {

    /**
     * A name's position here is the index that selectName returns and fixes the bit fromJson
     * clears, so adding or reordering a key means changing the when branches and the full-mask
     * constant together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "patron_type",
        "full_name",
        "title",
        "bio",
        "photo",
        "is_published",
        "order",
    )

    /**
     * One adapter serves both id and order, and a JSON null for either makes fromJson throw rather
     * than store null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "patron_type",
    )

    /**
     * Unlike stringAdapter, this one lets photo take a JSON null, which still counts as present
     * and clears its mask bit.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "photo",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "is_published",
    )

    /**
     * Holds the reflective constructor after the first lookup, so later partial objects skip
     * getDeclaredConstructor; threads racing on that first lookup each store an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Patron>? = null

    override fun toString(): String {
        val builder = StringBuilder(28)
        builder.append("GeneratedJsonAdapter(").append("Patron").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): Patron? {
        @Suppress("VariableNaming")
        return reader.let { `$reader` ->
            `$reader`.beginObject()
            // id, isPublished and order start at 0 or false rather than null because reflection
            // rejects null for a primitive parameter. When such a key is absent, the placeholder
            // is passed, but its set mask bit makes the constructor use Patron's declared default
            // instead.
            var id: Int? = 0
            var patronType: String? = null
            var fullName: String? = null
            var title: String? = null
            var bio: String? = null
            var photo: String? = null
            var isPublished: Boolean? = false
            var order: Int? = 0

            // Each cleared bit marks a field that was present in the JSON.
            var mask = -1

            while (`$reader`.hasNext()) {
                // Keys missing from options give -1, and both name and value are skipped, so
                // unknown fields are ignored; a repeated key overwrites the earlier value.
                when (`$reader`.selectName(options)) {
                    0 -> { id = intAdapter.fromJson(`$reader`) ?: throw Util.unexpectedNull("id", "id", `$reader`); mask = mask and (1.inv())  }

                    1 -> { patronType = stringAdapter.fromJson(`$reader`) ?:
                    throw Util.unexpectedNull("patron_type", "patron_type", `$reader`); mask = mask and (2.inv())  }

                    2 -> { fullName = stringAdapter.fromJson(`$reader`) ?:
                    throw Util.unexpectedNull("full_name", "full_name", `$reader`); mask = mask and (4.inv())  }

                    3 -> { title = stringAdapter.fromJson(`$reader`) ?:
                    throw Util.unexpectedNull("title", "title", `$reader`); mask = mask and (8.inv())  }

                    4 -> { bio = stringAdapter.fromJson(`$reader`) ?:
                    throw Util.unexpectedNull("bio", "bio", `$reader`); mask = mask and (0x10.inv())  }

                    5 -> { photo = nullableStringAdapter.fromJson(`$reader`); mask = mask and (0x20.inv())  }

                    6 -> { isPublished = booleanAdapter.fromJson(`$reader`) ?:
                    throw Util.unexpectedNull("is_published", "is_published", `$reader`); mask = mask and (0x40.inv())  }

                    7 -> { order = intAdapter.fromJson(`$reader`) ?:
                    throw Util.unexpectedNull("order", "order", `$reader`); mask = mask and (0x80.inv())  }

                    -1 -> { `$reader`.skipName(); `$reader`.skipValue() }
                }
            }

            `$reader`.endObject()

            // The eight fields clear the low eight bits, so the mask is 0xFFFFFF00 only when every
            // key was seen. For example, JSON without "bio" leaves bit 0x10 set, the mask is
            // 0xFFFFFF10, and the else branch runs.
            if (mask == 0xFFFFFF00.toInt()) {
                Patron(
                    id!!,
                    patronType!!,
                    fullName!!,
                    title!!,
                    bio!!,
                    photo,
                    isPublished!!,
                    order!!,
                )
            } else {
                // Some fields were missing: use the synthetic defaults constructor.
                val localConstructor: Constructor<Patron> = constructorRef ?:
                Patron::class.java.getDeclaredConstructor(Int::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Boolean::class.java, Int::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).let {
                    constructorRef = it

                        it }
                // A set bit in the trailing mask tells the constructor to use that parameter's
                // default, and the final null fills the marker parameter.
                localConstructor.newInstance(
                    id,
                    patronType,
                    fullName,
                    title,
                    bio,
                    photo,
                    isPublished,
                    order,
                    mask,
                    null,
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Patron?) {
        when (value_) {
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {
                // Keys are written in options order; whether a null photo appears in the output
                // depends on the writer's serializeNulls setting.
                writer.beginObject()
                writer.name("id")
                intAdapter.toJson(writer, value_.id)
                writer.name("patron_type")
                stringAdapter.toJson(writer, value_.patron_type)
                writer.name("full_name")
                stringAdapter.toJson(writer, value_.full_name)
                writer.name("title")
                stringAdapter.toJson(writer, value_.title)
                writer.name("bio")
                stringAdapter.toJson(writer, value_.bio)
                writer.name("photo")
                nullableStringAdapter.toJson(writer, value_.photo)
                writer.name("is_published")
                booleanAdapter.toJson(writer, value_.is_published)
                writer.name("order")
                intAdapter.toJson(writer, value_.order)
                writer.endObject()
            }
        }
    }
}
