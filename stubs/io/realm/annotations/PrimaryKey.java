// Stand-in for Realm Java's io.realm.annotations.PrimaryKey (realm-annotations): marks the field
// that identifies an object, so copyToRealmOrUpdate/insertOrUpdate replace the stored one.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
