/*
 * Casts its single stored target to whichever type the invoked callback needs, so each instance
 * works only for the callbacks that match that target's runtime type, and a wrong pairing throws
 * ClassCastException. The callbacks cover messaging registration results, login cancellation, a
 * string supplier, camera image arrival, task success forwarding, integrity token requests and a
 * timed frame collection on a capture session.
 */
package app.ride.camera;

import app.map.polyline.GoogleMapWrapper;
import events.Listener;
import async.Executable;
import async.TimedCall;
import app.misc.ActionCallback;
import runtime.ImageCaptureException;
import app.tasks2.ImageReaderProxy;
import app.tasks2.ExifFrameAdapter;
import capture.CameraController;
import capture.Pipeline;
import state.StateChannel;
import future.Futures;
import result.StatefulResult;
import functions.Function0;
import logging.LogEvent;
import renderer.ClusterRenderer;
import login.LoginOutcome;
import app.login.LoginStateViewModel;
import integrity.IntegrityClient;
import integrity.TokenNonce;
import messaging.MessagingClient;
import network.fetch.FetchingManager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityTokenRequest;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class MultiCallback implements ImageReaderProxy.OnImageAvailableListener, OnSuccessListener, GoogleMapWrapper.OnReadyListener, OnCanceledListener, Continuation, Listener, SuccessContinuation, Executable {
    /**
     * Target of whichever callback is invoked; its type must match that callback.
     */
    public final Object viewModel;

    public MultiCallback(Object obj) {
        this.viewModel = obj;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        try {
            ((MessagingClient) this.viewModel).getClass();
            // getResult rethrows an IOException failure of the task directly, and a null bundle is
            // treated as service unavailable.
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // Keys are checked in order: registration_id first, then unregistered, then error;
            // e.g. a bundle holding both registration_id and error returns the registration id.
            String string = bundle.getString("registration_id");
            if (string != null) {
                return string;
            }
            String string2 = bundle.getString("unregistered");
            if (string2 != null) {
                return string2;
            }
            String string3 = bundle.getString("error");
            // The error value "RST" maps to INSTANCE_ID_RESET, and any other non-null error
            // becomes the IOException message unchanged.
            if ("RST".equals(string3)) {
                throw new IOException("INSTANCE_ID_RESET");
            }
            if (string3 != null) {
                throw new IOException(string3);
            }
            // A bundle with none of the three keys is logged with a stack trace and then treated
            // as service unavailable.
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable undeclared$) {
            // rethrow$ lets the checked IOException propagate unwrapped even though then declares
            // no throws clause.
            throw rethrow$(undeclared$);
        }
    }

    @Override // com.google.android.gms.tasks.OnCanceledListener
    public final void onCanceled() {
        LoginStateViewModel loginStateViewModel = (LoginStateViewModel) this.viewModel;
        // The state is set to CANCELED before any pending fetch is finished with null; the fetch
        // step is skipped when no manager is set.
        loginStateViewModel.stateLiveData.update(LoginOutcome.CANCELED);
        FetchingManager fetchingManager = loginStateViewModel.fetchingManager;
        if (fetchingManager != null) {
            fetchingManager.finishFetch(null);
        }
    }

    @Override // events.Listener
    public final Object get() {
        // The supplier must return a String or null, or the cast throws.
        return (String) ((Function0) this.viewModel).invoke();
    }

    @Override // app.tasks2.ImageReaderProxy.OnImageAvailableListener
    public final void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        CaptureController captureController = (CaptureController) this.viewModel;
        try {
            // A null image and an IllegalStateException from the reader both become a capture
            // error for the current request; with no current request the failure is dropped.
            androidx.camera.core.d_2 image = imageReaderProxy.acquireLatestImage();
            if (image != null) {
                captureController.onImageAvailable(image);
            } else {
                ProcessingRequest processingRequest = captureController.currentRequest;
                if (processingRequest != null) {
                    captureController.sendCaptureError(new CaptureError(processingRequest.requestId, new ImageCaptureException("Failed to acquire latest image", null)));
                }
            }
        } catch (IllegalStateException e) {
            ProcessingRequest entry = captureController.currentRequest;
            if (entry != null) {
                ImageCaptureException imageCaptureException = new ImageCaptureException("Failed to acquire latest image", e);
                captureController.sendCaptureError(new CaptureError(entry.requestId, imageCaptureException));
            }
        }
    }

    @Override // app.map.polyline.GoogleMapWrapper.OnReadyListener
    public final void onEvent(LogEvent event) {
        ((ClusterRenderer) this.viewModel).getClass();
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        ((ActionCallback) this.viewModel).invoke(obj);
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        TokenNonce tokenNonce = (TokenNonce) obj;
        IntegrityClient integrityClient = (IntegrityClient) this.viewModel;
        integrityClient.getClass();
        // The project number is stored as a string and parsed here, so a non-numeric value throws
        // NumberFormatException before any request is made.
        IntegrityTokenRequest request = IntegrityTokenRequest.builder().setCloudProjectNumber(Long.parseLong(integrityClient.cloudProjectNumber)).setNonce(tokenNonce.nonce).build();
        return integrityClient.integrityManager.requestIntegrityToken(request);
    }

    @Override // async.Executable
    public final StatefulResult apply(Object input) {
        Void unused = (Void) input;
        // Registers a frame collector on the pipeline; once the completer's future finishes, a
        // PendingTask with selector 5 over the pipeline and collector runs on the pipeline
        // executor, and TimedCall bounds the wait by the session timeout.
        ExifFrameAdapter exifFrameAdapter = new ExifFrameAdapter(8);
        CameraController.CaptureSession captureSession = (CameraController.CaptureSession) this.viewModel;
        StateChannel stateChannel = captureSession.stateChannel;
        // e.g. 5,000,000,000 ns gives 5000 ms; the conversion truncates, so a timeout under one
        // millisecond becomes 0.
        long timeoutMillis = TimeUnit.NANOSECONDS.toMillis(CameraController.CaptureSession.timeoutNanos);
        CameraController.FrameCollector frameCollector = new CameraController.FrameCollector(exifFrameAdapter);
        Pipeline pipeline = captureSession.pipeline;
        pipeline.addCaptureCallback(frameCollector);
        Futures.Completer completer = frameCollector.completer;
        completer.future.addListener(new PendingTask(5, pipeline, frameCollector), pipeline.executor);
        return Futures.wrap(new TimedCall(completer, stateChannel, timeoutMillis));
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable, checked or not, leave a method that declares
        // none; the return type exists only so callers can write throw rethrow$(...).
        throw (T) thrown;
    }
}
