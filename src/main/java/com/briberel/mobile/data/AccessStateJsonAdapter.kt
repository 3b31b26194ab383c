/*
 * Converts AccessState to and from a JSON object with three named fields, using Moshi's string
 * adapter and primitive boolean adapter. fromJson records each field it reads by clearing one bit
 * in mask. It then calls the plain constructor when all three fields were read, or otherwise the
 * defaults constructor. That constructor is found by reflection and cached in constructorRef after
 * the first lookup. toJson writes all three fields of any non-null value.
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
public class AccessStateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccessState>() {
  /**
   * The order here sets the indexes that selectName returns: 0 is state, 1 is telegram_required
   * and 2 is telegram_verified.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("state",
      "telegram_required", "telegram_verified")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "state")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "telegram_required")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AccessState").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<AccessState>? = null

  public override fun fromJson(reader: JsonReader): AccessState {
      var state: String? = null
      var telegram_required: Boolean? = false
      var telegram_verified: Boolean? = false
      // Starts with every bit set. Reading state, telegram_required or telegram_verified clears
      // bit 0, 1 or 2. Example: a body with only state leaves -2, so the defaults constructor
      // fills in both flags.
      var mask = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            // A field that is present but explicitly null is rejected here rather than replaced by
            // its default.
            state = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("state", "state", reader)
            mask = mask and 0xfffffffe.toInt()
          }
          1 -> {
            telegram_required = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("telegram_required", "telegram_required", reader)
            mask = mask and 0xfffffffd.toInt()
          }
          2 -> {
            telegram_verified = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("telegram_verified", "telegram_verified", reader)
            mask = mask and 0xfffffffb.toInt()
          }
        }
      }
      reader.endObject()
      // 0xfffffff8 is -1 with the low three bits cleared, so this branch runs only when all three
      // fields were read.
      return if (mask == 0xfffffff8.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        AccessState(
          state = state as String,
          telegram_required = telegram_required as Boolean,
          telegram_verified = telegram_verified as Boolean
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<AccessState> = this.constructorRef ?:
            AccessState::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Each bit still set in mask makes this constructor use that parameter's default. The
        // values held for unread fields, null or false, are therefore ignored.
        localConstructor.newInstance(
          state,
          telegram_required,
          telegram_verified,
          mask,
          /* DefaultConstructorMarker */ null
        )
      }
  }

  public override fun toJson(writer: JsonWriter, value_: AccessState?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // Names written here must match the options list so that the written JSON can be read back.
      writer.name("state")
      stringAdapter.toJson(writer, value_.state)
      writer.name("telegram_required")
      booleanAdapter.toJson(writer, value_.telegram_required)
      writer.name("telegram_verified")
      booleanAdapter.toJson(writer, value_.telegram_verified)
      writer.endObject()
  }
}
