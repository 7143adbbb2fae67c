// Stand-in for androidx.camera:camera-mlkit-vision's MlKitAnalyzer, which the Maven registry does
// not serve. There is no camera or ML Kit model on a desktop JVM, so this analyzer does not read
// frames itself: a run feeds it what the detectors found (feed), or hands it frames (analyze) that
// are passed on as the frame result, and it delivers them to the app's consumer on the app's
// executor, as the real analyzer does.
package androidx.camera.mlkit.vision;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.mlkit.vision.interfaces.Detector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class MlKitAnalyzer implements ImageAnalysis.Analyzer {

    private static final List<MlKitAnalyzer> ACTIVE = new CopyOnWriteArrayList<>();

    private final List<Detector<?>> detectors;
    private final int targetCoordinateSystem;
    private final Executor executor;
    private final Consumer<Result> consumer;

    public MlKitAnalyzer(@NonNull List<Detector<?>> detectors, int targetCoordinateSystem,
            @NonNull Executor executor, @NonNull Consumer<Result> consumer) {
        this.detectors = new ArrayList<>(detectors);
        this.targetCoordinateSystem = targetCoordinateSystem;
        this.executor = executor;
        this.consumer = consumer;
        // Every analyzer made stays in ACTIVE until reset(); the real MlKitAnalyzer keeps no such
        // list and has no feed, active or reset.
        ACTIVE.add(this);
    }

    /** The analyzers created so far, newest last, for a run to feed. */
    @NonNull
    public static List<MlKitAnalyzer> active() {
        return Collections.unmodifiableList(ACTIVE);
    }

    /** Forgets the analyzers created so far. */
    public static void reset() {
        ACTIVE.clear();
    }

    /** Delivers what each detector found in one frame (a detector left out found nothing). */
    public void feed(@NonNull Map<Detector<?>, Object> values) {
        Map<Detector<?>, Object> found = new HashMap<>();
        for (Detector<?> detector : detectors) {
            if (values.containsKey(detector)) {
                found.put(detector, values.get(detector));
            }
        }
        Result result = new Result(found, new HashMap<>(), System.currentTimeMillis());
        executor.execute(() -> consumer.accept(result));
    }

    /** A frame is closed and reported with no detections: the detectors cannot run here. */
    @Override
    public final void analyze(@NonNull ImageProxy imageProxy) {
        // No detector runs here: only the frame's timestamp is kept, and the result has no values
        // or errors. The real analyzer runs each detector on the frame.
        long timestamp = imageProxy.getImageInfo().getTimestamp();
        imageProxy.close();
        Result result = new Result(new HashMap<>(), new HashMap<>(), timestamp);
        executor.execute(() -> consumer.accept(result));
    }

    @NonNull
    @Override
    public final Size getDefaultTargetResolution() {
        return new Size(640, 480);
    }

    @Override
    public final int getTargetCoordinateSystem() {
        return targetCoordinateSystem;
    }

    public static final class Result {
        private final Map<Detector<?>, Object> values;
        private final Map<Detector<?>, Throwable> throwables;
        private final long timestamp;

        public Result(@NonNull Map<Detector<?>, Object> values,
                @NonNull Map<Detector<?>, Throwable> throwables, long timestamp) {
            this.values = values;
            this.throwables = throwables;
            this.timestamp = timestamp;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <T> T getValue(@NonNull Detector<T> detector) {
            return (T) values.get(detector);
        }

        @Nullable
        public Throwable getThrowable(@NonNull Detector<?> detector) {
            return throwables.get(detector);
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
