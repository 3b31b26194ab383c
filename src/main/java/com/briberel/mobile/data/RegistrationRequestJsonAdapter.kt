/*
 * Converts between JSON objects and RegistrationRequest for Moshi. It reads by matching names
 * against a fixed option list and writes every property under the same snake_case names. fromJson
 * collects each field into a local and uses a bitmask to track which defaulted fields it has seen.
 * Once the object closes, it either calls the constructor directly or, when any defaulted field
 * was absent, calls the synthetic defaults constructor through reflection. That reflective
 * constructor is looked up once and cached in a volatile field that later calls share.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@Suppress(
    "unused", 
    "DEPRECATION",
    "KotlinRedundantDiagnosticSuppress",
    "LocalVariableName",
    "MayBeConstant",
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "RemoveEmptyParenthesesFromAnnotationEntry",
    "REDUNDANT_PROJECTION",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN"
)
public class RegistrationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationRequest>() {
    /**
     * The order here matters. selectName returns the index of the matched name, from 0 for
     * username through 13 for general_member, and the when branches in fromJson rely on these
     * exact indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "email", "password",
            "password_confirm", "first_name", "last_name", "phone", "gender", "zone", "lga", "ward", "role_definition", "bio",
            "general_member")

    /**
     * One String adapter serves the eight required text fields and bio. Any null it yields is
     * turned into an unexpectedNull error in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "username")

    /**
     * The Int adapter is boxed, so JSON null is accepted and kept for zone, lga, ward and
     * role_definition.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "zone")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "general_member")

    /**
     * Caches the synthetic defaults constructor. It stays null until the first fromJson call that
     * needs the reflective path.
     */
    @Volatile
    private var constructorRef: Constructor<RegistrationRequest>? = null

    /**
     * Capacity 41 is the exact result length: 21 characters for the prefix, 19 for the class name
     * and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("RegistrationRequest").append(')') }

    public override fun fromJson(reader: JsonReader): RegistrationRequest {
        var username: String? = null
        var email: String? = null
        var password: String? = null
        var password_confirm: String? = null
        var first_name: String? = null
        var last_name: String? = null
        var phone: String? = null
        var gender: String? = null
        var zone: Int? = null
        var lga: Int? = null
        var ward: Int? = null
        var role_definition: Int? = null
        var bio: String? = null
        // Starts at false rather than null. Whether the constructor uses this value or its own
        // default is decided by bit 13 of mask0.
        var general_member: Boolean? = false
        // Every bit starts set. Bit n stands for constructor parameter n, and a set bit asks the
        // defaults constructor to use that parameter's default, so each defaulted field clears its
        // bit once read. Bits 0 to 7 belong to required parameters and are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value and its bit is already cleared, so the
            // last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the next name, so
                    // unknown keys are ignored rather than failing the parse.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required text field throws here, naming the
                    // field. A field that is absent is caught later by missingProperty.
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                            "username", reader)
                }
                1 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
                            reader)
                }
                2 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                            "password", reader)
                }
                3 -> {
                    password_confirm = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("password_confirm", "password_confirm",
                                    reader)
                }
                4 -> {
                    first_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("first_name",
                            "first_name", reader)
                }
                5 -> {
                    last_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last_name",
                            "last_name", reader)
                }
                6 -> {
                    phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
                            reader)
                }
                7 -> {
                    gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender", "gender",
                            reader)
                }
                8 -> {
                    // A null from the JSON is stored as is and the bit is still cleared, so an
                    // explicit null replaces the default instead of falling back to it.
                    zone = nullableIntAdapter.fromJson(reader)
                    // Clears bit 8, which stands for zone. lga, ward, role_definition, bio and
                    // general_member clear bits 9 to 13 the same way.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    lga = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    ward = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    role_definition = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    // bio has a default but may not be null, so a JSON null throws before bit 12
                    // is cleared. This is why bio!! holds in the direct constructor call.
                    bio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bio", "bio",
                            reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    general_member = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("general_member", "general_member", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffc0ff is -1 with bits 8 to 13 cleared, so this branch runs only when all six
        // defaulted fields appeared. Example: a body with the eight required fields plus only zone
        // leaves mask0 at 0xfffffeff. That goes to the reflective branch with bits 9 to 13 still
        // set, so lga, ward, role_definition, bio and general_member take defaults.
        if (mask0 == 0xffffc0ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RegistrationRequest(
                username = username ?: throw Util.missingProperty("username", "username", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                password_confirm = password_confirm ?: throw Util.missingProperty("password_confirm",
                        "password_confirm", reader),
                first_name = first_name ?: throw Util.missingProperty("first_name", "first_name",
                        reader),
                last_name = last_name ?: throw Util.missingProperty("last_name", "last_name", reader),
                phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
                gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
                zone = zone,
                lga = lga,
                ward = ward,
                role_definition = role_definition,
                bio = bio!!,
                general_member = general_member!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            // The constructor is looked up on the first reflective call and stored. Two threads
            // racing here may both look it up, and the last write is kept.
            if (localConstructor == null) {
                // The parameter types must match exactly: the fourteen properties (boxed Int for
                // the nullable numbers, primitive boolean for general_member), then the int mask
                // and the DefaultConstructorMarker that Kotlin defaults constructors take.
                localConstructor = RegistrationRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Required fields are checked in argument order, so when several are missing the
            // earliest is reported, for example username before email. bio reaches this call as
            // null only when bit 12 is still set, in which case the default replaces it.
            return localConstructor.newInstance(
                username ?: throw Util.missingProperty("username", "username", reader),
                email ?: throw Util.missingProperty("email", "email", reader),
                password ?: throw Util.missingProperty("password", "password", reader),
                password_confirm ?: throw Util.missingProperty("password_confirm", "password_confirm",
                        reader),
                first_name ?: throw Util.missingProperty("first_name", "first_name", reader),
                last_name ?: throw Util.missingProperty("last_name", "last_name", reader),
                phone ?: throw Util.missingProperty("phone", "phone", reader),
                gender ?: throw Util.missingProperty("gender", "gender", reader),
                zone,
                lga,
                ward,
                role_definition,
                bio,
                general_member,
                mask0,
                /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Writes all fourteen names in a fixed order, passing each value through the same adapter that
     * reads that field.
     */
    public override fun toJson(writer: JsonWriter, value_: RegistrationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("password_confirm")
        stringAdapter.toJson(writer, value_.password_confirm)
        writer.name("first_name")
        stringAdapter.toJson(writer, value_.first_name)
        writer.name("last_name")
        stringAdapter.toJson(writer, value_.last_name)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("zone")
        // Null Ints go through the nullable adapter, so the writer's serializeNulls setting
        // decides whether a null zone is written as null or left out.
        nullableIntAdapter.toJson(writer, value_.zone)
        writer.name("lga")
        nullableIntAdapter.toJson(writer, value_.lga)
        writer.name("ward")
        nullableIntAdapter.toJson(writer, value_.ward)
        writer.name("role_definition")
        nullableIntAdapter.toJson(writer, value_.role_definition)
        writer.name("bio")
        stringAdapter.toJson(writer, value_.bio)
        writer.name("general_member")
        booleanAdapter.toJson(writer, value_.general_member)
        writer.endObject()
    }
}
