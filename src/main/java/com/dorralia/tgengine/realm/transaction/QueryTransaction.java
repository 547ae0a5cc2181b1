package com.dorralia.tgengine.realm.transaction;

import android.support.annotation.NonNull;

import io.realm.Realm;

/**
 * Realm 事务--查找一组对象。
 * <p>
 * Query：从 Realm 中进行查询的语句块（事务语句块中）。
 */

public interface QueryTransaction<T> {
  /**
   * The executor closes the Realm as soon as this returns.
   */
  T query(@NonNull Realm realm);
}
