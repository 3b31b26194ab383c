/*
 * Converts DeviceRegistration to and from a JSON object with the keys id, token, device_id,
 * platform, app_version and is_active. fromJson matches each key by its index in options, decodes
 * it with one of three delegate adapters taken from Moshi at construction, and records in a bit
 * mask which defaulted parameters appeared. The mask then chooses between the plain constructor
 * and a reflective call to the defaults constructor, which is cached in constructorRef. toJson
 * writes every key in a fixed order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceRegistrationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceRegistration>() {
    /**
     * The order of these names fixes the indices that selectName returns, so reordering or
     * inserting one shifts every branch of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "token", "device_id",
        "platform", "app_version", "is_active")

    /**
     * Typed as nullable, so an explicit JSON null for id is stored and clears its mask bit like
     * any other value.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "token")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "is_active")

    @Volatile
    private var constructorRef: Constructor<DeviceRegistration>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DeviceRegistration)"

    override fun fromJson(reader: JsonReader): DeviceRegistration {
        var id: Int? = null
        var token: String? = null
        var registration_id: String? = null
        var platform: String? = null
        var app_version: String? = null
        // Starts as false rather than null because the defaults constructor takes a primitive
        // boolean, which reflection cannot fill with null; if the key is absent, its set mask bit
        // makes the constructor ignore this value.
        var is_active: Boolean? = false
        // A set bit means the parameter at that position takes its default: bit 0 id, 2 device_id,
        // 3 platform, 4 app_version, 5 is_active; token, at position 1, has no default, so no
        // branch clears bit 1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> token = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("token", "token", reader)
                2 -> {
                    registration_id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("device_id", "device_id", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    platform = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("platform", "platform", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    app_version = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("app_version", "app_version", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    is_active = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("is_active", "is_active", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0, 2, 3, 4 and 5 removes 0x3D from all ones and leaves 0xFFFFFFC2, so this
        // branch runs only when every defaulted key was read and each !! below reads a value set
        // in the loop.
        if (mask0 == 0xffffffc2.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DeviceRegistration(
                id = id,
                token = token ?: throw Util.missingProperty("token", "token", reader),
                device_id = registration_id!!,
                platform = platform!!,
                app_version = app_version!!,
                is_active = is_active!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then apply parameter
            // defaults if necessary
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DeviceRegistration> =
                this.constructorRef ?: DeviceRegistration::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask and a null marker follow the six values; absent strings are passed as null,
            // and their still-set bits make the constructor use its defaults instead.
            return localConstructor.newInstance(
                id,
                token ?: throw Util.missingProperty("token", "token", reader),
                registration_id,
                platform,
                app_version,
                is_active,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DeviceRegistration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order; whether a null id reaches the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.device_id)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("app_version")
        stringAdapter.toJson(writer, value.app_version)
        writer.name("is_active")
        booleanAdapter.toJson(writer, value.is_active)
        writer.endObject()
    }
}
