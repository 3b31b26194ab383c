/*
 * Converts HomeContent to and from a JSON object with the keys organization, motto, introduction
 * and pillars. fromJson clears one bit of a mask for each key it reads. A full mask calls the
 * constructor directly. Otherwise the values and the mask go to a constructor found by reflection
 * and cached in constructorRef. toJson writes all four properties in a fixed order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomeContent>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("organization", "motto", "introduction",
        "pillars")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "organization")

    /**
     * Resolved once for the parameterized type List<HomePillar>, so each item is parsed by
     * whatever adapter the Moshi instance supplies for HomePillar.
     */
    private val listOfHomePillarAdapter: JsonAdapter<List<HomePillar>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HomePillar::class.java),
            emptySet(), "pillars")

    @Volatile
    private var constructorRef: Constructor<HomeContent>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("HomeContent").append(')')
    }

    override fun fromJson(reader: JsonReader): HomeContent {
        var organization: String? = null
        var motto: String? = null
        var introduction: String? = null
        var pillars: List<HomePillar>? = null
        // Starts with every bit set; bits 0 to 3 are cleared as organization, motto, introduction
        // and pillars are read, so a bit still set marks a key absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a JSON null throws rather than counting as absent; a
                    // repeated key overwrites the earlier value.
                    organization = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("organization", "organization", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    motto = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("motto", "motto", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    introduction = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("introduction", "introduction", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pillars = listOfHomePillarAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pillars", "pillars", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when all four low bits are cleared, so every cast below sees a non-null
        // value. Example: with only organization and pillars present, mask0 is 0xfffffff6 and
        // decoding takes the reflective branch.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return HomeContent(
                organization = organization as String,
                motto = motto as String,
                introduction = introduction as String,
                pillars = pillars as List<HomePillar>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            this.constructorRef = this.constructorRef ?:
                    HomeContent::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, List::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells this constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            return constructorRef!!.newInstance(
                organization,
                motto,
                introduction,
                pillars,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: HomeContent?) {
        // Null input is rejected rather than written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("organization")
        stringAdapter.toJson(writer, value.organization)
        writer.name("motto")
        stringAdapter.toJson(writer, value.motto)
        writer.name("introduction")
        stringAdapter.toJson(writer, value.introduction)
        writer.name("pillars")
        listOfHomePillarAdapter.toJson(writer, value.pillars)
        writer.endObject()
    }
}
