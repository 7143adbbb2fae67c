/*
 * Comparator whose behaviour is fixed by the int given to the constructor; BY_FEATURE_NAME is the
 * shared kind-0 instance, which compares Feature objects.
 */
package app.moduleinstall;

import app.compare.Comparisons;
import app.sorting.SortEntry;

import com.google.android.gms.common.Feature;

import java.util.Comparator;

public final class FeatureComparator implements Comparator {

    public static final FeatureComparator BY_FEATURE_NAME = new FeatureComparator(0);

    public final int kind;

    public FeatureComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a1, Object a2) {
        switch (kind) {
            case 0:
                Feature feature1 = (Feature) a2;
                Feature feature2 = (Feature) a1;
                // a1 lands in feature2 and a2 in feature1, so a1 is compared with a2: first by
                // field a, then, only for equal a, by s(), smaller first.
                return !feature2.a.equals(feature1.a) ? feature2.a.compareTo(feature1.a) : Long.compare(feature2.s(), feature1.s());
            default:
                // Every kind other than 0 compares the key fields of two SortEntry objects.
                return Comparisons.compareValues(((SortEntry) a1).key, ((SortEntry) a2).key);
        }
    }
}
