/*
 * Wraps one Gson instance built from the type adapters registered on its Builder, and uses it for
 * both parsing and serialising. The static type helper makes a ParameterizedType such as
 * List<User> from a raw class and type arguments, so Gson keeps the element type when parsing a
 * list. Without it, erasure would lose that type.
 */
package com.dorralia.tgengine.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class JsonParser {

  private Gson mGson;

  private JsonParser(Builder builder) {
    final GsonBuilder gsonBuilder = new GsonBuilder();
    // Adapters are registered in HashMap order. Registering the same Type twice on the Builder
    // keeps only the last adapter.
    for (Type type : builder.mTypeAdapters.keySet()) {
      gsonBuilder.registerTypeAdapter(type, builder.mTypeAdapters.get(type));
    }
    mGson = gsonBuilder.create();
  }


  /**
   * For example, type(List.class, User.class) stands for List<User>. The owner type is null, as
   * for a top-level class.
   */
  public static ParameterizedType type(final Class raw, final Type... args) {
    return new ParameterizedType() {
      public Type getRawType() {
        return raw;
      }

      public Type[] getActualTypeArguments() {
        return args;
      }

      public Type getOwnerType() {
        return null;
      }
    };
  }


  public <T> List<T> parseListfromJson(String jsonData, Class<T> clazz) {
    ParameterizedType type = type(List.class, clazz);
    return mGson.fromJson(jsonData, type);
  }

  public <T> T parseFromJson(String jsonData, Class<T> clazz) {
    return mGson.fromJson(jsonData, clazz);
  }

  public String toJson(Object obj) {
    return mGson.toJson(obj);
  }


  public static class Builder {

    /**
     * Keyed by Type, so a later registerTypeAdapter call for the same Type replaces the earlier
     * adapter.
     */
    private HashMap<Type, Object> mTypeAdapters = new HashMap<>();

    public Builder registerTypeAdapter(Type type, Object typeAdapter) {
      mTypeAdapters.put(type, typeAdapter);
      return this;
    }

    public JsonParser create() {
      return new JsonParser(this);
    }

  }

}
