// Stand-in for Realm Java's io.realm.RealmList (realm-android-library): the list type of model
// fields. Here it is a plain list; the in-memory store copies it with the object that holds it.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        // A null array throws NullPointerException here, where Realm throws
        // IllegalArgumentException.
        super(Arrays.asList(objects));
    }
}
