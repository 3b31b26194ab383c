/*
 * Converts JSON objects to and from ProfileDto for Moshi, matching eleven keys through a fixed
 * options table. fromJson stores each value in a local and clears one mask bit per key it sees. It
 * builds the result with the plain constructor when all eleven keys arrived, and otherwise with
 * Kotlin's default-arguments constructor, looked up by reflection and cached in constructorRef.
 * Through that path, absent strings become "" and absent nullable fields become null, as
 * ProfileDto declares. toJson writes all eleven keys from a non-null instance through three shared
 * adapters.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [ProfileDto]. Field names match the snake_case JSON keys exactly.
 */
@Suppress("ComplexMethod")
class ProfileDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileDto>() {

    /**
     * A key's position is the index selectName returns and sets which bit fromJson clears:
     * username is index 0 and bit 0x1, ward is index 10 and bit 0x400. This list, the when
     * branches and the full-mask constant must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "username",
        "email",
        "first_name",
        "last_name",
        "phone",
        "bio",
        "gender",
        "photo",
        "zone",
        "lga",
        "ward",
    )

    /**
     * Shared by the six non-null string fields; a JSON null for any of them makes fromJson throw
     * instead of falling back to "".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "username",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "gender",
    )

    /**
     * javaObjectType yields a boxed Integer adapter, so zone, lga and ward can hold a JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "zone",
    )

    /**
     * Filled on the first partial object, so later ones skip the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProfileDto>? = null

    override fun toString(): String {
        val builder = StringBuilder(32)
        builder.append("GeneratedJsonAdapter(").append("ProfileDto").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): ProfileDto? {
        return reader.let { `$reader` ->
            `$reader`.beginObject()
            // All locals start null; none of the eleven parameters is primitive, so null
            // placeholders for absent keys are valid reflective arguments that the mask then
            // replaces with defaults.
            var username: String? = null
            var email: String? = null
            var firstName: String? = null
            var lastName: String? = null
            var phone: String? = null
            var bio: String? = null
            var gender: String? = null
            var photo: String? = null
            var zone: Int? = null
            var lga: Int? = null
            var ward: Int? = null

            // Each cleared bit marks a field that was present in the JSON.
            var mask = -1

            while (`$reader`.hasNext()) {
                // Unrecognized keys yield -1 and have both name and value skipped; a repeated key
                // overwrites the earlier value and clears the same bit.
                when (`$reader`.selectName(options)) {
                    0 -> { username = stringAdapter.fromJson(`$reader`) ?:
                    throw Util.unexpectedNull("username", "username", `$reader`); mask = mask and (1.inv())  }

                    1 -> { email = stringAdapter.fromJson(`$reader`) ?:
                    throw Util.unexpectedNull("email", "email", `$reader`); mask = mask and (2.inv())  }

                    2 -> { firstName = stringAdapter.fromJson(`$reader`) ?:
                    throw Util.unexpectedNull("first_name", "first_name", `$reader`); mask = mask and (4.inv())  }

                    3 -> { lastName = stringAdapter.fromJson(`$reader`) ?:
                    throw Util.unexpectedNull("last_name", "last_name", `$reader`); mask = mask and (8.inv())  }

                    4 -> { phone = stringAdapter.fromJson(`$reader`) ?:
                    throw Util.unexpectedNull("phone", "phone", `$reader`); mask = mask and (0x10.inv())  }

                    5 -> { bio = stringAdapter.fromJson(`$reader`) ?:
                    throw Util.unexpectedNull("bio", "bio", `$reader`); mask = mask and (0x20.inv())  }

                    // An explicit null here is stored and clears the bit, which gives the same
                    // result as an absent key, because ProfileDto's default for these fields is
                    // null.
                    6 -> { gender = nullableStringAdapter.fromJson(`$reader`); mask = mask and (0x40.inv())  }

                    7 -> { photo = nullableStringAdapter.fromJson(`$reader`); mask = mask and (0x80.inv())  }

                    8 -> { zone = nullableIntAdapter.fromJson(`$reader`); mask = mask and (0x100.inv())  }

                    9 -> { lga = nullableIntAdapter.fromJson(`$reader`); mask = mask and (0x200.inv())  }

                    10 -> { ward = nullableIntAdapter.fromJson(`$reader`); mask = mask and (0x400.inv())  }

                    -1 -> { `$reader`.skipName(); `$reader`.skipValue() }
                }
            }

            `$reader`.endObject()

            // The eleven fields clear the low eleven bits, giving 0xFFFFF800. For example,
            // {"username":"u1","zone":3} clears 0x1 and 0x100, the mask is 0xFFFFFEFE, and the
            // reflective path fills email, first_name, last_name, phone and bio with "", and
            // gender, photo, lga and ward with null.
            if (mask == 0xFFFFF800.toInt()) {
                ProfileDto(
                    username!!,
                    email!!,
                    firstName!!,
                    lastName!!,
                    phone!!,
                    bio!!,
                    gender,
                    photo,
                    zone,
                    lga,
                    ward,
                )
            } else {
                // Some fields were missing: use the synthetic defaults constructor.
                val localConstructor: Constructor<ProfileDto> = constructorRef ?:
                ProfileDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).let {
                    // The looked-up signature is eight String parameters, three boxed Integer
                    // parameters, a primitive int mask and the marker type; a mismatch with the
                    // real constructor makes getDeclaredConstructor throw NoSuchMethodException.
                    constructorRef = it

                        it }
                // Arguments follow declaration order, then the mask, where a set bit means "use
                // the default", then null for the marker.
                localConstructor.newInstance(
                    username,
                    email,
                    firstName,
                    lastName,
                    phone,
                    bio,
                    gender,
                    photo,
                    zone,
                    lga,
                    ward,
                    mask,
                    null,
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProfileDto?) {
        when (value_) {
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {
                // Every key is written in options order, so when the writer serializes nulls,
                // reading the output back clears all eleven bits and takes the direct constructor.
                writer.beginObject()
                writer.name("username")
                stringAdapter.toJson(writer, value_.username)
                writer.name("email")
                stringAdapter.toJson(writer, value_.email)
                writer.name("first_name")
                stringAdapter.toJson(writer, value_.first_name)
                writer.name("last_name")
                stringAdapter.toJson(writer, value_.last_name)
                writer.name("phone")
                stringAdapter.toJson(writer, value_.phone)
                writer.name("bio")
                stringAdapter.toJson(writer, value_.bio)
                writer.name("gender")
                nullableStringAdapter.toJson(writer, value_.gender)
                writer.name("photo")
                nullableStringAdapter.toJson(writer, value_.photo)
                writer.name("zone")
                nullableIntAdapter.toJson(writer, value_.zone)
                writer.name("lga")
                nullableIntAdapter.toJson(writer, value_.lga)
                writer.name("ward")
                nullableIntAdapter.toJson(writer, value_.ward)
                writer.endObject()
            }
        }
    }
}
