/*
 * Converts between a JSON object and VacancyResponse, whose one key, vacant_roles, is read and
 * written through a list adapter for RoleDefinition obtained from the Moshi instance. fromJson
 * records in a bit mask whether that key appeared. It then builds the object either directly or
 * through the constructor that fills in defaults, which it looks up once and caches. toJson always
 * writes the key back.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VacancyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VacancyResponse>() {
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("VacancyResponse").append(')')
    }
  private val options: JsonReader.Options = JsonReader.Options.of("vacant_roles")

  private val listOfRoleDefinitionAdapter: JsonAdapter<List<RoleDefinition>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RoleDefinition::class.java), emptySet(), "vacant_roles")

  @Volatile
  private var constructorRef: Constructor<VacancyResponse>? = null

  public override fun fromJson(reader: JsonReader): VacancyResponse {
    var vacant_roles: List<RoleDefinition>? = null
    // Every bit starts set, meaning "use the default"; bit 0 is cleared once vacant_roles is read,
    // and a repeated key simply overwrites the earlier list.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null for the list is rejected here rather than replaced by the
          // parameter's default.
          vacant_roles = this.listOfRoleDefinitionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("vacant_roles", "vacant_roles", reader)
          _mask0 = _mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For an empty object {} the mask stays -1, so the else branch passes a null list with bit 0
    // set, and the constructor applies the parameter's default instead of that null.
    return if (_mask0 == 0x00000001.inv()) {
      // All parameters with defaults are set, invoke the constructor directly
      VacancyResponse(
          vacant_roles = vacant_roles!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        localConstructor = VacancyResponse::class.java.getDeclaredConstructor(
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      localConstructor.newInstance(
          vacant_roles,
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: VacancyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vacant_roles")
    this.listOfRoleDefinitionAdapter.toJson(writer, value_.vacant_roles)
    writer.endObject()
  }
}
