/*
 * Converts AccessToken to and from a JSON object with access and refresh fields. access is
 * required and may not be null, while refresh may be null or absent. fromJson tracks only refresh
 * in mask, because access has no default. It uses the plain constructor when refresh was read, and
 * otherwise the cached defaults constructor.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "RedundantVisibilityModifier", "LocalVariableName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType",
    "MemberVisibilityCanBePrivate", "RemoveRedundantQualifierName",
    "UnusedImport", "ClassName", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments")
public class AccessTokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccessToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access", "refresh")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "access")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "refresh")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AccessToken").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<AccessToken>? = null

  public override fun fromJson(reader: JsonReader): AccessToken {
      var access: String? = null
      var refresh: String? = null
      // Only bit 1 (refresh) is ever cleared. Example: {"access":"a"} leaves -1, while
      // {"access":"a","refresh":null} gives -3.
      var mask = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          // No mask bit changes here, because access has no default to fall back on.
          0 -> access = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("access", "access", reader)
          1 -> {
            // An explicit null is kept and still clears the bit, so the value stays null instead
            // of being filled by the default.
            refresh = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xfffffffd.toInt()
          }
        }
      }
      reader.endObject()
      // -3 means refresh was read, so no default is needed.
      if (mask == 0xfffffffd.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return AccessToken(
          access = access ?: throw Util.missingProperty("access", "access", reader),
          refresh = refresh
        )
      }
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AccessToken> = this.constructorRef ?:
          AccessToken::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // When refresh was absent, bit 1 is still set and the constructor gives refresh its default
      // of null.
      return localConstructor.newInstance(
          access ?: throw Util.missingProperty("access", "access", reader),
          refresh,
          mask,
          null
      )
  }

  public override fun toJson(writer: JsonWriter, value_: AccessToken?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("access")
      stringAdapter.toJson(writer, value_.access)
      writer.name("refresh")
      nullableStringAdapter.toJson(writer, value_.refresh)
      writer.endObject()
  }
}
