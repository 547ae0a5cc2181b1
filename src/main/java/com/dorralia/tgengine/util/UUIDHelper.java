package com.dorralia.tgengine.util;

import java.util.UUID;

/**
 * 生成对象 ID
 */
public class UUIDHelper {

  /**
   * A new random UUID string on every call.
   */
  public static String generateUUID() {
    return UUID.randomUUID().toString();
  }
}
