/*
 * Stand-in for Realm Java's io.realm.annotations.Ignore (the Realm database is not served by any
 * registry here). An ignored field is not copied into the store, so stored copies keep its default.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
