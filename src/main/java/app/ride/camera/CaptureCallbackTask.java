/*
 * Runs one of six small callbacks chosen by the kind passed at construction, casting the stored
 * target and payload to the types that kind needs. Kind 0 finishes an on-disk capture on the main
 * thread and hands the saved-file results to the request's app executor. Kind 1 attaches a GL
 * output surface; kinds 2 and 3 remove an observer or report an error. Kind 4 releases a surface
 * and its texture, and any other kind forwards a configured capture session. A target or payload
 * of the wrong type for its kind fails with ClassCastException inside run().
 */
package app.ride.camera;

import app.runtime.CaptureUseCase;
import app.runtime.SurfaceOutput;
import app.tasks2.Observable;
import app.util.check.Checks;
import app.util.dispatch.SwitchRunnable;
import camera.compat.PlayerInit;
import glprocessing.OutputCloseListener;
import glprocessing.SurfaceProcessor;
import preview.CameraPreviewHolder;
import sequential.SequentialExecutor;
import sessions.SessionCallbacks;
import tracking.Tracker;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.Map;
import java.util.concurrent.Executor;

public final class CaptureCallbackTask implements Runnable {
    public CaptureCallbackTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CaptureCallback callback = ((ProcessingRequest) target).callback;
                // Fails fast unless called on the main thread; ProcessingTask posts this kind
                // through the main-thread executor.
                PlayerInit.checkMainThread();
                // An aborted request gets no result, and the saved-file results are dropped.
                if (!callback.aborted) {
                    // The image-captured signal must already be done; a final result that arrives
                    // first throws IllegalStateException before anything is marked complete.
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", callback.captureSignal.future.isDone());
                    callback.markComplete();
                    CameraProvider provider = callback.request;
                    Executor dispatcher = provider.getAppExecutor();
                    SwitchRunnable runnable =
                            new SwitchRunnable(1, provider, (CaptureUseCase.OutputFileResults) payload);
                    // Delivery to the app happens on the request's own executor, not on the main
                    // thread that runs this task.
                    dispatcher.execute(runnable);
                }
                return;
            }
            case 1: {
                SurfaceProcessor processor = (SurfaceProcessor) target;
                SequentialExecutor executor = processor.glExecutor;
                SurfaceOutput output = (SurfaceOutput) payload;
                // The surface is obtained for use on the GL executor, with a close listener that
                // knows both the processor and this output.
                Surface surface = output.getSurface(executor, new OutputCloseListener(processor, output));
                processor.renderer.registerOutputSurface(surface);
                // Keyed by output so the surface can later be found from its SurfaceOutput.
                processor.outputSurfaces.put(output, surface);
                return;
            }
            case 2: {
                Map observers = ((Tracker.ObserverRegistry) target).observers;
                Observable.Observer observer = ((Observable.Observer) payload);
                observers.remove(observer);
                return;
            }
            case 3:
                ((CameraPreviewHolder) target).errorListener.onError((Throwable) payload);
                return;
            case 4:
                ((Surface) target).release();
                ((SurfaceTexture) payload).release();
                return;
            default:
                ((SessionCallbacks.ForwardingCallback) target).delegate.onConfigured(((CameraCaptureSession) payload));
        }
    }
    public final int kind;
    public final Object payload;
    public final Object target;
}
