package com.dorralia.tgengine.realm.transaction;

/**
 * Realm 事务--删除一组对象。
 * <p>
 * Delete：从 Realm 中删除对象的语句块（事务语句块中）。
 */

public interface DeleteTransaction {
  /**
   * 用一个删除事务包裹住该方法调用，来使其成为一个事务操作。
   */
  void delete();
}
