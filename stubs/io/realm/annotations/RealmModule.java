// Stand-in for Realm Java's io.realm.annotations.RealmModule (realm-annotations): marks a set of
// model classes. The in-memory stand-in stores any RealmModel, so it only carries the flags.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Takes no naming policies, unlike Realm's RealmModule.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    boolean library() default false;

    boolean allClasses() default false;

    Class<?>[] classes() default {};
}
