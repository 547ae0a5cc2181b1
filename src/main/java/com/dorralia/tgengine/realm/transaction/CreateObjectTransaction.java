package com.dorralia.tgengine.realm.transaction;

import android.support.annotation.NonNull;

import io.realm.Realm;

/**
 * Realm 事务--创建对象。
 * <p>
 * Create：创建并添加到 Realm（事务语句块中）。
 */

public interface CreateObjectTransaction<T> {
  /**
   * 用一个插入事务包裹住该方法调用，来使其成为一个事务操作。
   *
   * @param realm 执行事务的 Realm
   * @return 创建的对象
   */
  T create(@NonNull Realm realm);
}
