/*
 * Converts DeviceRow values to and from JSON objects for Moshi, using the eight snake_case keys in
 * options. fromJson reads keys in any order into locals and clears one bit of mask0 for each key
 * it sees. That mask then picks either the primary constructor or the reflective defaults
 * constructor, which is looked up once and cached in constructorRef. toJson writes all eight keys
 * in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceRowJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceRow>() {
  /**
   * selectName returns a key's index in this list, so this order must match the when branches in
   * fromJson and the mask bits: index n clears bit 1 shl n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "token", "device_id",
      "platform", "app_version", "is_active", "created_at", "updated_at")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "is_active")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "created_at")

  @Volatile
  private var constructorRef: Constructor<DeviceRow>? = null

  override fun toString(): String = "GeneratedJsonAdapter(DeviceRow)"

  override fun fromJson(reader: JsonReader): DeviceRow {
    var id: Int? = null
    var token: String? = null
    var deviceId: String? = null
    var platform: String? = null
    var appVersion: String? = null
    // This is only a placeholder. When is_active is absent its bit stays set and the defaults
    // constructor ignores this value, but its primitive boolean parameter cannot take null.
    var isActive: Boolean? = false
    var createdAt: String? = null
    var updatedAt: String? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value and clears the same bit again.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is accepted here and still counts as present.
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // A null value throws with the JSON path, while an absent key is left to the mask.
          token = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("token", "token", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          deviceId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("device_id", "device_id", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          platform = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("platform", "platform", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          appVersion = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("app_version", "app_version", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          isActive = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("is_active", "is_active", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All properties present: call the primary constructor directly.
    if (mask0 == -256) {
      // -256 is -1 with its low eight bits cleared (0xFFFFFF00), so every key appeared. The casts
      // hold because non-null reads already threw on null.
      return DeviceRow(
          id = id,
          token = token as String,
          device_id = deviceId as String,
          platform = platform as String,
          app_version = appVersion as String,
          is_active = isActive as Boolean,
          created_at = createdAt,
          updated_at = updatedAt,
      )
    }
    // Otherwise use the synthetic defaults constructor so missing properties get their defaults.
    val localConstructor: Constructor<DeviceRow> = this.constructorRef
        ?: DeviceRow::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
            String::class.java, String::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // Bits still set in mask0 tell the Kotlin defaults constructor which arguments to replace with
    // DeviceRow's own defaults. For example, if only token is missing, mask0 is -256 or 2 = -254.
    // The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        id,
        token,
        deviceId,
        platform,
        appVersion,
        isActive,
        createdAt,
        updatedAt,
        mask0,
        null,
    )
  }

  /**
   * A null value throws instead of writing JSON null; callers wanting null go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: DeviceRow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Whether a null is actually written depends on the writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("device_id")
    stringAdapter.toJson(writer, value_.device_id)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("app_version")
    stringAdapter.toJson(writer, value_.app_version)
    writer.name("is_active")
    booleanAdapter.toJson(writer, value_.is_active)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updated_at)
    writer.endObject()
  }
}
