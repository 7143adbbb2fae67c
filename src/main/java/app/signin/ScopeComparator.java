/*
 * Orders Scope objects lexicographically by their scope URI strings via String.compareTo; INSTANCE
 * is one shared comparator, and non-Scope arguments throw ClassCastException.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
    public static final ScopeComparator INSTANCE = new ScopeComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Scope scope2 = (Scope) obj2;
        return ((Scope) obj).getScopeUri().compareTo(scope2.getScopeUri());
    }
}
