// Stand-in for Realm Java's io.realm.annotations.Ignore (realm-annotations): a field that is not
// stored; copies into and out of the in-memory Realm leave it at its default.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
