/*
 * Converts between JSON objects and PromiseDeskListResponse, a paged list with count, next and
 * previous links, promise results, institution references and a can_verify flag. Each JSON key is
 * read or written by a per-type Moshi adapter built once in the constructor. fromJson records
 * which keys appeared in a bit mask. It then either calls the primary constructor directly or,
 * when a key is absent, reflectively calls a constructor that fills in declared defaults. toJson
 * always writes all six keys in one fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromiseDeskListResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PromiseDeskListResponse>() {

    /**
     * The order of these names sets the indices that selectName returns in fromJson, so each when
     * branch and its mask bit depend on it.
     */
    private val options = JsonReader.Options.of(
        "count", "next", "previous", "results", "institutions", "can_verify",
    )

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet<Annotation>(), "count")
    /**
     * Shared by next and previous; unlike the other properties, a JSON null for these is stored
     * instead of rejected.
     */
    private val nullableStringAdapter =
        moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "next")
    private val listOfPromiseDetailAdapter = moshi.adapter<List<PromiseDetail>>(
        Types.newParameterizedType(List::class.java, PromiseDetail::class.java),
        emptySet(),
        "results",
    )
    private val listOfInstitutionRefAdapter = moshi.adapter<List<InstitutionRef>>(
        Types.newParameterizedType(List::class.java, InstitutionRef::class.java),
        emptySet(),
        "institutions",
    )
    private val booleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet<Annotation>(), "can_verify")

    /**
     * Holds the reflective constructor lookup so later fromJson calls reuse it; volatile so a
     * value stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<PromiseDeskListResponse>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(PromiseDeskListResponse)"

    override fun fromJson(reader: JsonReader): PromiseDeskListResponse {
        // count and canVerify start at placeholder values because the defaults constructor takes
        // primitive arguments; a set mask bit makes it use the declared default instead.
        var count: Int? = 0
        var next: String? = null
        var previous: String? = null
        var results: List<PromiseDetail>? = null
        var institutions: List<InstitutionRef>? = null
        var canVerify: Boolean? = false
        // One bit per property; a bit is cleared once that property has been read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input overwrites the earlier value, since each branch simply
            // reassigns.
            when (reader.selectName(options)) {
                0 -> {
                    count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the property keeps null
                    // rather than getting its declared default.
                    mask = mask and 2.inv()
                }
                2 -> {
                    previous = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    results = listOfPromiseDetailAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("results", "results", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    institutions = listOfInstitutionRefAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("institutions", "institutions", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    canVerify = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("can_verify", "can_verify", reader)
                    mask = mask and 32.inv()
                }
                -1 -> {
                    // Keys not in options come back as -1 and are skipped along with their values,
                    // so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing all six low bits from -1 gives -1 and 63.inv() = -64, so this holds only when
        // every key was seen; a missing can_verify, for example, leaves the mask at -32 and takes
        // the path below.
        if (mask == -64) {
            return PromiseDeskListResponse(
                count = count!!,
                next = next,
                previous = previous,
                results = results!!,
                institutions = institutions!!,
                can_verify = canVerify!!,
            )
        }

        // Some properties are missing: use the synthetic defaults constructor with the mask.
        val constructor = constructorRef
            ?: PromiseDeskListResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The trailing null fills the marker parameter, and mask tells the constructor which
        // arguments to replace with defaults.
        return constructor.newInstance(
            count, next, previous, results, institutions, canVerify, mask, null,
        )
    }

    /**
     * A null value throws instead of writing JSON null, so callers that need null support must
     * wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PromiseDeskListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("previous")
        nullableStringAdapter.toJson(writer, value_.previous)
        writer.name("results")
        listOfPromiseDetailAdapter.toJson(writer, value_.results)
        writer.name("institutions")
        listOfInstitutionRefAdapter.toJson(writer, value_.institutions)
        writer.name("can_verify")
        booleanAdapter.toJson(writer, value_.can_verify)
        writer.endObject()
    }
}
