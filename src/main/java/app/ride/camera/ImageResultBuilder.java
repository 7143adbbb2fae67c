/*
 * Turns a captured image and its processing request into an ImagePacket carrying EXIF, size, crop
 * rectangle, rotation, sensor-to-buffer matrix and capture result. JPEG images have their EXIF
 * parsed from the first plane. When the rotation quirk is absent and the image is JPEG, the crop,
 * size and matrix are re-expressed for the difference between the requested and EXIF rotations.
 * Otherwise the request's values pass through unchanged.
 */
package app.ride.camera;

import app.runtime.ImageCaptureException;
import app.tasks2.CameraCaptureResult;
import app.tasks2.CaptureConfig;
import app.tasks2.ConfigOption;
import app.util.check.Checks;
import camera.compat.Exif;
import camera.compat.RotationUtil;
import exif.ExifReader;
import formats.ImageFormats;
import imageinfo.CaptureResultImageInfo;
import packets.ImagePacket;
import quirks.DeviceQuirks;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ImageResultBuilder {
    /**
     * Expects an InputPacketBase; throws ImageCaptureException when a JPEG's EXIF cannot be read.
     */
    public final Object buildResult(Object input) throws ImageCaptureException {
        ProcessingNode.InputPacketBase packet = (ProcessingNode.InputPacketBase) input;
        ImageProxy image = packet.getImageProxy();
        ProcessingRequest requests = packet.getProcessingRequest();
        Exif exif;
        if (ImageFormats.isJpeg(image.getFormat())) {
            try {
                ThreadLocal formatters = Exif.formatters;
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                // Rewinds so the copy starts at position 0 whatever earlier readers left; the
                // array is sized by capacity, so the whole backing buffer is copied.
                buffer.rewind();
                byte[] array = new byte[buffer.capacity()];
                buffer.get(array);
                ByteArrayInputStream inputStream = new ByteArrayInputStream(array);
                exif = new Exif(new ExifReader(inputStream));
                ByteBuffer planeBuffer = image.getPlanes()[0].getBuffer();
                // Rewinds again so later consumers of the plane read it from the start.
                planeBuffer.rewind();
            } catch (IOException e) {
                throw new ImageCaptureException("Failed to extract EXIF data.", e);
            }
        } else {
            // Non-JPEG images carry no EXIF.
            exif = null;
        }
        // With the quirk present the image falls through to the pass-through path below, as do
        // non-JPEG images.
        if ((ImageCaptureRotationOptionQuirk) DeviceQuirks.quirks.get(ImageCaptureRotationOptionQuirk.class) != null) {
            ConfigOption rotationOption = CaptureConfig.ROTATION_OPTION;
        } else if (ImageFormats.isJpeg(image.getFormat())) {
            Checks.checkNotNull(exif, "JPEG image must have exif.");
            Size size = new Size(image.getWidth(), image.getHeight());
            // Rotation still to apply: request 90 and EXIF 0 give 90, so a 4000x3000 image becomes
            // 3000x4000; request 90 and EXIF 90 give 0 and the size is kept.
            int rotation = requests.rotationDegrees - exif.getRotation();
            Size rotatedSize;
            if (RotationUtil.is90Or270(RotationUtil.normalize(rotation))) {
                rotatedSize = new Size(size.getHeight(), size.getWidth());
            } else {
                rotatedSize = size;
            }
            // Maps the buffer rectangle onto the rotated one; the same matrix moves the crop
            // rectangle and extends the sensor-to-buffer matrix.
            Matrix transform = RotationUtil.getRectToRect(new RectF(0.0F, 0.0F, (float) size.getWidth(), (float) size.getHeight()), new RectF(0.0F, 0.0F, (float) rotatedSize.getWidth(), (float) rotatedSize.getHeight()), rotation, false);
            RectF cropRectF = new RectF(requests.cropRect);
            transform.mapRect(cropRectF);
            // Sorting keeps left<=right and top<=bottom after mapping, before rounding to whole
            // pixels.
            cropRectF.sort();
            Rect cropRect = new Rect();
            cropRectF.round(cropRect);
            // The packet's rotation is the EXIF rotation, not the request rotation.
            int exifRotation = exif.getRotation();
            // Copied so post-concatenating the transform leaves the request's own matrix
            // unchanged.
            Matrix sensorToBuffer = new Matrix(requests.sensorToBufferTransform);
            sensorToBuffer.postConcat(transform);
            // Images whose info is not a CaptureResultImageInfo get an empty capture result.
            CameraCaptureResult captureResult = image.getImageInfo() instanceof CaptureResultImageInfo ? ((CaptureResultImageInfo) image.getImageInfo()).captureResult : new CameraCaptureResult.EmptyCaptureResult();
            image.getFormat();
            return new ImagePacket<>(image, exif, image.getFormat(), rotatedSize, cropRect, exifRotation, sensorToBuffer, captureResult);
        }
        // Pass-through path: crop, rotation, matrix and size come straight from the request and
        // the image.
        Rect cropRect = requests.cropRect;
        CameraCaptureResult captureResult = image.getImageInfo() instanceof CaptureResultImageInfo ? ((CaptureResultImageInfo) image.getImageInfo()).captureResult : new CameraCaptureResult.EmptyCaptureResult();
        int rotationDegrees = requests.rotationDegrees;
        Matrix sensorToBuffer = requests.sensorToBufferTransform;
        Size size = new Size(image.getWidth(), image.getHeight());
        if (ImageFormats.isJpeg(image.getFormat())) {
            Checks.checkNotNull(exif, "JPEG image must have Exif.");
        }
        return new ImagePacket<>(image, exif, image.getFormat(), size, cropRect, rotationDegrees, sensorToBuffer, captureResult);
    }
}
