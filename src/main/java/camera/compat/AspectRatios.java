/*
 * Ranks candidate aspect ratios against a target and checks whether a pixel size fits a ratio
 * within a 16-pixel alignment tolerance. AspectRatioComparator scales each Rational to a rectangle
 * that shares one side with the target's numerator-by-denominator box, then orders candidates by
 * how they relate to a reference rectangle fixed at construction. isAspectRatioMatch accepts exact
 * ratios, rejects sizes under a reference area, and hands any side divisible by 16 to
 * isWithinAspectRatioTolerance.
 */
package camera.compat;

import android.graphics.RectF;
import android.util.Rational;
import android.util.Size;

import androidx.camera.core.internal.utils.SizeUtil;
import androidx.core.util.Preconditions;

import java.util.Comparator;

public final class AspectRatios {
    public static final Rational RATIO_16_9 = new Rational(16, 9);
    public static final Rational RATIO_3_4 = new Rational(3, 4);
    public static final Rational RATIO_4_3 = new Rational(4, 3);
    public static final Rational RATIO_9_16 = new Rational(9, 16);

    public static final class AspectRatioComparator implements Comparator {
        public final Rational targetRatio;
        public final RectF targetRect;

        public static float overlapArea(RectF first, RectF second) {
            return (first.width() < second.width() ? first.width() : second.width()) * (first.height() < second.height() ? first.height() : second.height());
        }

        /**
         * A wider ratio keeps the target width and a narrower one keeps the target height; with
         * target 4:3, 16:9 gives 4 x 2.25 and 1:1 gives 3 x 3.
         */
        public final RectF toRectF(Rational rational) {
            if (rational.floatValue() == this.targetRatio.floatValue()) {
                return new RectF(0.0f, 0.0f, this.targetRatio.getNumerator(), this.targetRatio.getDenominator());
            }
            if (rational.floatValue() > this.targetRatio.floatValue()) {
                return new RectF(0.0f, 0.0f, this.targetRatio.getNumerator(), (float) rational.getDenominator() * this.targetRatio.getNumerator() / rational.getNumerator());
            }
            return new RectF(0.0f, 0.0f, (float) rational.getNumerator() * this.targetRatio.getDenominator() / rational.getDenominator(), this.targetRatio.getDenominator());
        }

        /**
         * A null target falls back to 4:3. targetRect is the reference for every compare call; it
         * is built from the first argument's rectangle, so targetRatio must already be set.
         */
        public AspectRatioComparator(Rational rational, Rational targetRatio) {
            this.targetRatio = targetRatio == null ? AspectRatios.RATIO_4_3 : targetRatio;
            this.targetRect = toRectF(rational);
        }

        @Override
        public final int compare(Object first, Object second) {
            Rational rational = (Rational) first;
            Rational otherRational = (Rational) second;
            int result;
            if (rational.equals(otherRational)) {
                result = 0;
            } else {
                RectF rect = toRectF(rational);
                RectF otherRect = toRectF(otherRational);
                RectF target = this.targetRect;
                boolean covers = rect.width() >= target.width() && rect.height() >= target.height();
                boolean otherCovers = otherRect.width() >= target.width() && otherRect.height() >= target.height();
                // If both cover the reference, the smaller area comes first. If only one covers
                // it, that one comes first. If neither does, the larger overlap with the reference
                // comes first, hence the negation.
                if (covers && otherCovers) {
                    result = (int) Math.signum((rect.width() * rect.height()) - (otherRect.width() * otherRect.height()));
                } else if (covers) {
                    result = -1;
                } else if (otherCovers) {
                    result = 1;
                } else {
                    result = -((int) Math.signum(overlapArea(rect, target) - overlapArea(otherRect, target)));
                }
            }
            return result;
        }
    }

    public static boolean isAspectRatioMatch(Size size, Rational rational, Size referenceSize) {
        if (rational == null) {
            return false;
        }
        if (rational.equals(new Rational(size.getWidth(), size.getHeight()))) {
            return true;
        }
        Size minSize = SizeUtil.RESOLUTION_ZERO;
        if (size.getWidth() * size.getHeight() < SizeUtil.getArea(referenceSize)) {
            return false;
        }
        int width = size.getWidth();
        int height = size.getHeight();
        Rational inverseRatio = new Rational(rational.getDenominator(), rational.getNumerator());
        // When both sides are multiples of 16, each side in turn is reduced by 16 and checked
        // against the other. Example: 1920x1080 at 16:9 takes the width-only branch; 16*1080/9 =
        // 1920 lies inside (1904, 1936), so it matches.
        if (width % 16 == 0 && height % 16 == 0) {
            return isWithinAspectRatioTolerance(Math.max(0, height - 16), width, rational) || isWithinAspectRatioTolerance(Math.max(0, width - 16), height, inverseRatio);
        }
        if (width % 16 == 0) {
            return isWithinAspectRatioTolerance(height, width, rational);
        }
        if (height % 16 == 0) {
            return isWithinAspectRatioTolerance(width, height, inverseRatio);
        }
        return false;
    }

    /**
     * checkArgument throws IllegalArgumentException unless alignedLength is a multiple of 16. The
     * result is true when length times the ratio falls strictly between alignedLength - 16,
     * floored at 0, and alignedLength + 16.
     */
    public static boolean isWithinAspectRatioTolerance(int length, int alignedLength, Rational rational) {
        Preconditions.checkArgument(alignedLength % 16 == 0);
        double expected = (double) (rational.getNumerator() * length) / rational.getDenominator();
        return expected > ((double) Math.max(0, alignedLength - 16)) && expected < ((double) (alignedLength + 16));
    }
}
