/*
 * Runs one of six jobs chosen by the kind given at construction, with target and payload cast to
 * that kind's types. Kind 0 processes a captured image and posts the outcome to the main thread:
 * an image for in-memory captures, a CaptureCallbackTask of kind 0 for on-disk ones, or a failure.
 * Kind 1 builds an input Surface on the GL thread for a SurfaceRequest. The remaining kinds hand a
 * surface to a consumer, remove a listener or state callback, or record a CPU reading.
 */
package app.ride.camera;

import app.runtime.CaptureResultRunnable;
import app.runtime.CaptureUseCase;
import app.runtime.ImageCaptureException;
import app.runtime.SurfaceRequest;
import app.util.dispatch.FailureRunnable;
import cameradevice.CameraController;
import cameradevice.CameraDeviceWrapper;
import encoding.SurfaceConsumer;
import encoding.SurfaceSession;
import executors.FlowFactory;
import gauges.CpuCollector;
import glprocessing.GlRenderer;
import glprocessing.SurfaceProcessor;
import glprocessing.SurfaceReleaser;
import glutil.GlChecks;
import metrics.CpuReading;
import tracking.Tracker;
import tracking.TrackerListener;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.ImageProxy;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.Executor;

public final class ProcessingTask implements Runnable {
    public ProcessingTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ProcessingNode processor = (ProcessingNode) target;
                ProcessingNode.InputPacketBase pair = (ProcessingNode.InputPacketBase) payload;
                ProcessingRequest requests = pair.getProcessingRequest();
                try {
                    // A request without file output options is an in-memory capture; with them the
                    // image goes through processOnDiskCapture and file results come back.
                    if (pair.getProcessingRequest().outputFileOptions == null) {
                        ImageProxy image = processor.processInMemoryCapture(pair);
                        Executor executor = FlowFactory.mainThreadExecutor();
                        Runnable resultTask = new CaptureResultRunnable(1, requests, image);
                        executor.execute(resultTask);
                        return;
                    }
                    CaptureUseCase.OutputFileResults fileResults = processor.processOnDiskCapture(pair);
                    Executor executor2 = FlowFactory.mainThreadExecutor();
                    // Kind 0 of CaptureCallbackTask checks the image-captured signal and forwards
                    // these results from the main thread.
                    Runnable cbTask = new CaptureCallbackTask(0, requests, fileResults);
                    executor2.execute(cbTask);
                    return;
                } catch (ImageCaptureException ic) {
                    Executor executor3 = FlowFactory.mainThreadExecutor();
                    Runnable dispatchTask = new FailureRunnable(2, requests, ic);
                    executor3.execute(dispatchTask);
                    return;
                } catch (OutOfMemoryError ic) {
                    ImageCaptureException icErr = new ImageCaptureException("Processing failed due to low memory.", ic);
                    Executor executor3 = FlowFactory.mainThreadExecutor();
                    Runnable useLowMem = new FailureRunnable(2, requests, icErr);
                    executor3.execute(useLowMem);
                    return;
                } catch (RuntimeException ic) {
                    ImageCaptureException icErr = new ImageCaptureException("Processing failed.", ic);
                    Executor executor3 = FlowFactory.mainThreadExecutor();
                    Runnable dispatchTask = new FailureRunnable(2, requests, icErr);
                    executor3.execute(dispatchTask);
                    return;
                }
            }
            case 1: {
                SurfaceProcessor surfaceProcessor = (SurfaceProcessor) target;
                surfaceProcessor.inputSurfaceCount++;
                SurfaceRequest surfaceRequest = (SurfaceRequest) payload;
                GlRenderer renderer = surfaceProcessor.renderer;
                // Must run on the GL thread of an initialized renderer; otherwise these checks
                // fail before any texture is made.
                GlChecks.checkInitialized(renderer.initialized, true);
                GlChecks.checkGlThread(renderer.glThread);
                // Primary and secondary requests bind to different renderer texture ids.
                int id = surfaceRequest.primary ? renderer.primaryTextureId : renderer.secondaryTextureId;
                final SurfaceTexture texture = new SurfaceTexture(id);
                Size resolution = surfaceRequest.resolution;
                // Producers writing to this surface get the requested resolution as their default
                // buffer size.
                texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
                Surface surface = new Surface(texture);
                SurfaceReleaser releaser = new SurfaceReleaser(surfaceProcessor, texture, surface);
                // The releaser is given the processor, texture and surface, and is handed to the
                // request together with the GL executor.
                surfaceRequest.provideSurface(surface, surfaceProcessor.glExecutor, releaser);
                if (surfaceRequest.primary) {
                    surfaceProcessor.primaryTexture = texture;
                } else {
                    surfaceProcessor.secondaryTexture = texture;
                    // Only the secondary texture registers the processor as its frame listener
                    // here, with callbacks delivered on the GL handler.
                    texture.setOnFrameAvailableListener(surfaceProcessor, surfaceProcessor.glHandler);
                }
                return;
            }
            case 2:
                ((SurfaceConsumer) ((SurfaceSession) target).surfaceHolder.value).onSurface((Surface) payload);
                return;
            case 3:
                ((Tracker) target).listeners.remove(((TrackerListener) payload));
                return;
            case 4: {
                CpuCollector collector = (CpuCollector) target;
                CpuReading reading = collector.collect(((Timer) payload));
                // A null reading is not added.
                if (reading != null) {
                    collector.readings.add(reading);
                }
                return;
            }
            default: {
                CameraController controller = (CameraController) target;
                CameraDeviceWrapper.StateCallback callback = (CameraDeviceWrapper.StateCallback) payload;
                // Reached for every kind other than 0 to 4.
                controller.state.callbacks.remove(callback);
            }
        }
    }
    public final Object payload;
    public final int kind;
    public final Object target;
}
