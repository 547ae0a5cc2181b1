/*
 * Runs caller-supplied Realm work inside write transactions that may be nested on the same Realm,
 * and runs queries. executeCreateObjectTransaction works on a Realm the caller already holds and
 * leaves it open. The query, insert and delete entry points open a Realm by name through
 * RealmStorageHelper and close it in a finally block. beginTransaction, commitTransaction and
 * cancelTransaction share a static per-Realm depth counter, so only the outermost level really
 * begins, commits or cancels the Realm transaction.
 */
package com.dorralia.tgengine.realm.transaction;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorralia.tgengine.realm.helper.RealmStorageHelper;
import com.dorralia.tgengine.resource.ResourceHelper;

import io.realm.Realm;

import java.util.HashMap;

/**
 * Realm 事务--执行工具类。
 * <p>
 * 负责提供 Realm 对象的事务操作相关服务。
 * <p>
 * 可以使用此 Helper 对应当前使用的 Realm 进行对象的查询、添加、修改等事务操作。
 */

public class TransactionExecutor {

  /**
   * Nesting depth per Realm instance. A Realm is present only while a transaction opened by
   * beginTransaction is still open, and is removed when the outermost level commits or cancels.
   */
  private static HashMap<Realm, Integer> sRealmTransactionCounter = new HashMap<>();

  /**
   * Returns null without touching the Realm when it is null or closed, or when no callback is
   * given; otherwise whatever create returns after the commit.
   */
  @Nullable
  public static <T> T executeCreateObjectTransaction(Realm realm, CreateObjectTransaction<T> createObjectTransaction) {
    T t = null;
    if (realm != null && !realm.isClosed() && createObjectTransaction != null) {
      beginTransaction(realm);
      try {
        t = createObjectTransaction.create(realm);
        commitTransaction(realm);
      } catch (RuntimeException e) {
        // A RuntimeException only lowers the depth before it is rethrown, so an inner failure that
        // reaches the outer catch rolls back the whole outer transaction.
        cancelTransaction(realm);
        throw e;
      }
    }
    return t;
  }

  /**
   * Returns null when no callback is given or when RealmStorageHelper finds no Realm for the name.
   * The Realm is closed in finally even when query throws.
   */
  @Nullable
  public static <T> T executeQueryTransaction(@NonNull String realmName, QueryTransaction<T> queryTransaction) {
    T t = null;
    if (queryTransaction != null) {
      Realm realm = null;
      try {
        Context context = ResourceHelper.getContext();
        //检查是否存在对应 Realm，若有则进行查询
        realm = RealmStorageHelper.getRealmForName(context, realmName);
        if (realm != null) {
          t = queryTransaction.query(realm);
        }
      } finally {
        if (realm != null) {
          realm.close();
        }
      }
    }
    return t;
  }

  /**
   * Same open, begin, commit and close order as the query path; a RuntimeException from insert
   * cancels this level and is rethrown after the Realm is closed.
   */
  public static void executeInsertTransaction(@NonNull String realmName, InsertTransaction insertTransaction) {
    if (insertTransaction != null) {
      Realm realm = null;
      try {
        Context context = ResourceHelper.getContext();
        //检查是否存在对应 Realm，若有则进行插入
        realm = RealmStorageHelper.getRealmForName(context, realmName);
        if (realm != null) {
          beginTransaction(realm);
          try {
            insertTransaction.insert(realm);
            commitTransaction(realm);
          } catch (RuntimeException e) {
            cancelTransaction(realm);
            throw e;
          }
        }
      } finally {
        if (realm != null) {
          realm.close();
        }
      }
    }
  }

  /**
   * The callback gets no Realm argument; only the begin, commit and cancel around it use the named
   * Realm.
   */
  public static void executeDeleteTransaction(@NonNull String realmName, DeleteTransaction deleteTransaction) {
    if (deleteTransaction != null) {
      Realm realm = null;
      try {
        Context context = ResourceHelper.getContext();
        //检查是否存在对应 Realm，若有则进行删除
        realm = RealmStorageHelper.getRealmForName(context, realmName);
        if (realm != null) {
          beginTransaction(realm);
          try {
            deleteTransaction.delete();
            commitTransaction(realm);
          } catch (RuntimeException e) {
            cancelTransaction(realm);
            throw e;
          }
        }
      } finally {
        if (realm != null) {
          realm.close();
        }
      }
    }
  }

  /**
   * Only the first call does a real begin and sets depth 1. A nested call on a Realm already in a
   * transaction only bumps the count, for example from 1 to 2.
   */
  @SuppressWarnings("WeakerAccess")
  private static void beginTransaction(Realm realm) {
    if (!realm.isInTransaction()) {
      realm.beginTransaction();
      sRealmTransactionCounter.put(realm, 1);
    } else {
      int transactionCount = sRealmTransactionCounter.get(realm);
      sRealmTransactionCounter.put(realm, transactionCount + 1);
    }
  }

  /**
   * With depth 2 this only drops it to 1. At depth 1 it really commits and forgets the Realm, so
   * the data is written only when the outermost level finishes.
   */
  @SuppressWarnings("WeakerAccess")
  private static void commitTransaction(Realm realm) {
    int transactionCount = sRealmTransactionCounter.get(realm);
    if (transactionCount == 1) {
      realm.commitTransaction();
      sRealmTransactionCounter.remove(realm);
    } else {
      sRealmTransactionCounter.put(realm, transactionCount - 1);
    }
  }

  /**
   * A missing entry counts as the outermost level. With depth 2 a failure drops it to 1; the
   * rethrown exception then reaches the outer catch, which sees 1 and cancels the real transaction
   * if one is still open.
   */
  private static void cancelTransaction(Realm realm) {
    Integer transactionCount = sRealmTransactionCounter.get(realm);
    if (transactionCount == null || transactionCount <= 1) {
      if (realm.isInTransaction()) {
        realm.cancelTransaction();
      }
      sRealmTransactionCounter.remove(realm);
    } else {
      sRealmTransactionCounter.put(realm, transactionCount - 1);
    }
  }

}
