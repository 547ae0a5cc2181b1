package com.dorralia.tgengine.realm.transaction;

import android.support.annotation.NonNull;

import io.realm.Realm;

/**
 * Realm 事务--插入一套对象。
 * <p>
 * Insert：添加到 Realm 并实际写入文件（事务语句块中，流程为 add 到内存、commit 事务）。
 */

public interface InsertTransaction {
  /**
   * 用一个插入事务包裹住该方法调用，来使其成为一个事务操作。
   *
   * @param realm 执行事务的 Realm
   */
  void insert(@NonNull Realm realm);
}
