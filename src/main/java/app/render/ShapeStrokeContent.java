/*
 * Strokes animated paths for a layer. The constructor turns each animatable property (opacity,
 * width, dash values, an optional dash offset and the layer's blur) into an animation. Each
 * animation is registered with the layer and given this object as listener, so any change
 * invalidates the drawable. setContents groups the neighbouring path contents by the individual
 * trim path that governs them. getBounds and draw then walk those groups, sharing the reusable
 * path, pathCopy, pathMeasure and bounds objects. On each draw one paint is configured, and each
 * group is stroked either whole or trimmed.
 */
package app.render;

import app.animatable.AnimatableFloatValue;
import app.animatable.AnimatableIntegerValue;
import app.animation.FloatAnimation;
import app.animation.IntegerAnimation;
import app.animation.KeyframeAnimation;
import app.animation.ValueCallbackAnimation;
import app.animation.internal.AnimationDrawable;
import app.animation.internal.AnimationProperties;
import app.drawing.MiscUtils;
import app.drawing.PathUtils;
import app.drawing.ShadowEffect;
import app.graphics.CompatPaint;
import app.keypath.KeyPath;
import app.layers.BaseLayer;
import app.shapes.ShapeTrimPath;
import app.values.ValueCallback;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class ShapeStrokeContent implements KeyframeAnimation.AnimationListener, KeyPathContent, DrawableContent {

  /**
   * pathMeasure, path and pathCopy are scratch objects that getBounds and draw overwrite on every
   * call.
   */
  public final PathMeasure pathMeasure = new PathMeasure();
  public final Path path = new Path();
  public final Path pathCopy = new Path();
  public final RectF bounds = new RectF();
  public final AnimationDrawable lottieDrawable;
  /**
   * StrokeGroup entries built by setContents. Each one pairs a list of paths with the trim path
   * that applies to them, which may be null.
   */
  public final ArrayList groups = new ArrayList();
  /**
   * Sized to the number of dash values and refilled from dashPatternAnimations on each draw.
   */
  public final float[] dashPattern;
  public final CompatPaint paint = new CompatPaint(1);
  public final BaseLayer layer;
  public final IntegerAnimation opacityAnimation;
  public final FloatAnimation widthAnimation;
  public final FloatAnimation dashOffsetAnimation;
  public final ArrayList dashPatternAnimations;
  public ValueCallbackAnimation colorCallback;
  public KeyframeAnimation<Float, Float> blurAnimation;
  /**
   * The radius applied on the previous draw. An unchanged radius leaves the paint's mask filter as
   * it is.
   */
  public float lastBlur = 0.0F;

  public ShapeStrokeContent(AnimationDrawable drawable,
                     BaseLayer layer,
                     Paint.Cap cap,
                     Paint.Join join,
                     float miterLimit,
                     AnimatableIntegerValue opacity,
                     AnimatableFloatValue width,
                     ArrayList dashPatternValues,
                     AnimatableFloatValue dashOffset) {

    this.lottieDrawable = drawable;
    this.layer = layer;
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeCap(cap);
    this.paint.setStrokeJoin(join);
    this.paint.setStrokeMiter(miterLimit);

    this.opacityAnimation = (IntegerAnimation)opacity.createAnimation();
    this.widthAnimation = width.createAnimation();
    // The dash offset is optional. A null value leaves dashOffsetAnimation null, and draw then
    // uses an offset of 0.
    if (dashOffset == null) {
      this.dashOffsetAnimation = null;
    } else {
      this.dashOffsetAnimation = dashOffset.createAnimation();
    }

    this.dashPatternAnimations = new ArrayList(dashPatternValues.size());
    this.dashPattern = new float[dashPatternValues.size()];

    int i;
    for(i = 0; i < dashPatternValues.size(); ++i) {
      this.dashPatternAnimations.add(((AnimatableFloatValue)dashPatternValues.get(i)).createAnimation());
    }

    // Each animation is registered with the layer first and then given this object as listener, so
    // onValueChanged fires whenever any of them updates.
    layer.addAnimation(this.opacityAnimation);
    layer.addAnimation(this.widthAnimation);

    for(i = 0; i < this.dashPatternAnimations.size(); ++i) {
      layer.addAnimation((KeyframeAnimation)this.dashPatternAnimations.get(i));
    }

    if (this.dashOffsetAnimation != null) {
      layer.addAnimation(this.dashOffsetAnimation);
    }

    this.opacityAnimation.addUpdateListener(this);
    this.widthAnimation.addUpdateListener(this);

    for(i = 0; i < dashPatternValues.size(); ++i) {
      ((KeyframeAnimation)this.dashPatternAnimations.get(i)).addUpdateListener(this);
    }

    if (this.dashOffsetAnimation != null) {
      this.dashOffsetAnimation.addUpdateListener(this);
    }

    // Blur is animated only when the layer has a blur effect. Otherwise blurAnimation stays null
    // until addValueCallback supplies one for the blur radius.
    if (layer.getBlurEffect() != null) {
      AnimatableFloatValue blurriness = (AnimatableFloatValue)layer.getBlurEffect().blurriness;
      FloatAnimation blur = blurriness.createAnimation();
      this.blurAnimation = blur;
      blur.addUpdateListener(this);
      layer.addAnimation(this.blurAnimation);
    }
  }

  @Override
  public final void onValueChanged() {

    this.lottieDrawable.invalidateSelf();
  }

  @Override
  public final void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

    // The loop scans from the end and overwrites on every match, so the INDIVIDUALLY trim path
    // with the lowest index wins. With such trims at indices 1 and 3, index 1 is kept.
    TrimPathContent trimPathContentBefore = null;

    int i;
    for(i = contentsBefore.size() - 1; i >= 0; --i) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent) {
        TrimPathContent trimPath = (TrimPathContent)content;
        if (trimPath.type == ShapeTrimPath.Type.INDIVIDUALLY) {
          trimPathContentBefore = trimPath;
        }
      }
    }

    if (trimPathContentBefore != null) {
      trimPathContentBefore.addListener(this);
    }

    // contentsAfter is walked from the end. Each individual trim path closes the current group and
    // opens a new one governed by itself. Paths met before any such trim fall into a group
    // governed by the trim from contentsBefore, which may be null. Walking back over [P1, T, P2]
    // gives two groups: the before-trim with P2, then T with P1.
    StrokeGroup group = null;

    Content content;
    TrimPathContent trimPath;

    for(i = contentsAfter.size() - 1; i >= 0; --i) {
      content = contentsAfter.get(i);
      if (content instanceof TrimPathContent) {
        trimPath = (TrimPathContent)content;
        if (trimPath.type == ShapeTrimPath.Type.INDIVIDUALLY) {
          if (group != null) {
            this.groups.add(group);
          }

          StrokeGroup newGroup = new StrokeGroup(trimPath);
          // The trim path also gets this object as listener, so trim changes redraw the stroke.
          trimPath.addListener(this);
          group = newGroup;
          continue;
        }
      }

      if (content instanceof PathContent) {
        if (group == null) {
          group = new StrokeGroup(trimPathContentBefore);
        }

        group.paths.add((PathContent)content);
      }
    }

    if (group != null) {
      this.groups.add(group);
    }
  }

  @Override
  public void addValueCallback(ColorFilter property, ValueCallback callback) {

    PointF point = AnimationProperties.POINT;
    if (property == (Object) Integer.valueOf(4)) {
      this.opacityAnimation.setValueCallback(callback);
    } else if (property == AnimationProperties.STROKE_WIDTH) {
      this.widthAnimation.setValueCallback(callback);
    } else if (property == AnimationProperties.COLOR_FILTER) {
      // A previous color callback animation is removed from the layer before its replacement is
      // added, so only one stays registered.
      ValueCallbackAnimation previous = this.colorCallback;
      if (previous != null) {
        this.layer.removeAnimation(previous);
      }

      ValueCallbackAnimation animation = new ValueCallbackAnimation<>(callback, null);
      this.colorCallback = animation;
      animation.addUpdateListener(this);
      this.layer.addAnimation(this.colorCallback);
    } else if (property == AnimationProperties.BLUR_RADIUS) {
      // An existing blur animation just receives the callback. Otherwise a callback-only animation
      // is created, listened to and registered with the layer.
      KeyframeAnimation<Float, Float> blur = this.blurAnimation;
      if (blur != null) {
        blur.setValueCallback(callback);
        return;
      }

      ValueCallbackAnimation animation = new ValueCallbackAnimation(callback, null);
      this.blurAnimation = animation;
      animation.addUpdateListener(this);
      this.layer.addAnimation(this.blurAnimation);
    }
  }

  @Override
  public final void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {

    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override
  public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {

    // Every group path is transformed by parentMatrix into the shared path before its bounds are
    // computed.
    this.path.reset();

    for(int i = 0; i < this.groups.size(); ++i) {
      StrokeGroup group = (StrokeGroup)this.groups.get(i);

      for(int j = 0; j < group.paths.size(); ++j) {
        this.path.addPath(((PathContent)group.paths.get(j)).getPath(), parentMatrix);
      }
    }

    RectF rect = this.bounds;
    this.path.computeBounds(rect, false);
    // Bounds grow by half the stroke width on each side, then by one more unit. For example, path
    // bounds from 10 to 50 with width 4 become 8 to 52, then 7 to 53.
    float width = this.widthAnimation.getFloatValue();

    float left = rect.left;
    float halfWidth = width / 2.0F;
    rect.set(left - halfWidth, rect.top - halfWidth, rect.right + halfWidth, rect.bottom + halfWidth);
    outBounds.set(rect);
    outBounds.set(outBounds.left
      - 1.0F, outBounds.top - 1.0F, outBounds.right + 1.0F, outBounds.bottom + 1.0F);
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, ShadowEffect shadow) {

    // Two points are mapped through parentMatrix. Drawing is skipped when they land on the same x
    // or the same y, as happens under a zero scale on either axis.
    float[] points = PathUtils.POINTS.get();
    points[0] = 0.0F;
    points[1] = 0.0F;
    points[2] = 37394.73F;
    points[3] = 39575.234F;
    parentMatrix.mapPoints(points);
    if (points[0] == points[2] || points[1] == points[3]) {
      return;
    }

    // Opacity is a percentage applied to parentAlpha. Opacity 50 with parentAlpha 200 gives 0.5 ×
    // 200 = 100 before MiscUtils.clamp.
    float opacity = ((Integer)this.opacityAnimation.getValue()).intValue() / 100.0F;
    int alpha = MiscUtils.clamp((int)(parentAlpha * opacity));

    CompatPaint paint = this.paint;
    paint.setAlpha(alpha);
    paint.setStrokeWidth(this.widthAnimation.getFloatValue());
    // A zero or negative width draws nothing.
    if (paint.getStrokeWidth() <= 0.0F) {
      return;
    }

    if (!this.dashPatternAnimations.isEmpty()) {
      // Even indices are dash lengths and odd ones are gaps, following DashPathEffect's on/off
      // order. Dashes are raised to at least 1 and gaps to at least 0.1, so [0.5, 0] becomes [1,
      // 0.1].
      for(int i = 0; i < this.dashPatternAnimations.size(); ++i) {
        float value = ((Float)((KeyframeAnimation)this.dashPatternAnimations.get(i)).getValue());
        this.dashPattern[i] = value;
        if ((i % 2) == 0) {
          if (value < 1.0F) {
            this.dashPattern[i] = 1.0F;
          }
        } else if (value < 0.1F) {
          this.dashPattern[i] = 0.1F;
        }
      }

      float dashOffset = 0.0F;
      KeyframeAnimation offsetAnimation = this.dashOffsetAnimation;
      if (offsetAnimation != null) {
        dashOffset = ((Float)offsetAnimation.getValue()).floatValue();
      }

      paint.setPathEffect(new DashPathEffect(this.dashPattern, dashOffset));
    }

    ValueCallbackAnimation colorFilterAnimation = this.colorCallback;
    if (colorFilterAnimation != null) {
      paint.setColorFilter((ColorFilter)colorFilterAnimation.getValue());
    }

    KeyframeAnimation<Float, Float> blur = this.blurAnimation;
    if (blur != null) {
      float blurRadius = blur.getValue().floatValue();
      // A radius of 0 removes the mask filter. A changed nonzero radius reuses the layer's cached
      // BlurMaskFilter when its radius matches. Otherwise a new filter is built with half the
      // radius and cached on the layer, where the layer's other contents can reuse it.
      if (blurRadius == 0.0F) {
        paint.setMaskFilter(null);
      } else if (blurRadius != this.lastBlur) {
        BaseLayer baseLayer = this.layer;
        BlurMaskFilter maskFilter;
        if (baseLayer.blurMaskFilterRadius == blurRadius) {
          maskFilter = baseLayer.blurMaskFilter;
        } else {
          maskFilter = new BlurMaskFilter(blurRadius / 2.0F, BlurMaskFilter.Blur.NORMAL);
          baseLayer.blurMaskFilter = maskFilter;
          baseLayer.blurMaskFilterRadius = blurRadius;
        }
        paint.setMaskFilter(maskFilter);
      }

      this.lastBlur = blurRadius;
    }

    if (shadow != null) {
      // The shadow receives the content opacity scaled to 0..255, so opacity 50 gives 127.
      // parentAlpha is not part of this value.
      shadow.applyTo((int)(opacity * 255.0F), paint);
    }

    // The canvas takes on parentMatrix here, so the paths below are added untransformed, unlike in
    // getBounds. restore at the end undoes the transform.
    canvas.save();
    canvas.concat(parentMatrix);

    for(int i = 0; i < this.groups.size(); ++i) {
      StrokeGroup group = (StrokeGroup)this.groups.get(i);
      TrimPathContent trimPath = group.trimPath;
      Path groupPath = this.path;
      ArrayList paths = group.paths;
      if (trimPath != null) {
        groupPath.reset();

        int j;
        // setContents filled the list in reverse, so iterating from the end rebuilds the paths in
        // their original content order.
        for(j = paths.size() - 1; j >= 0; --j) {
          groupPath.addPath(((PathContent)paths.get(j)).getPath());
        }

        trimPath = group.trimPath;
        // Start and end are percentages and offset is a share of 360, so each becomes a fraction
        // of the path. Start 25, end 75 and offset 90 give 0.25, 0.75 and 0.25.
        float start = (Float)trimPath.startAnimation.getValue() / 100.0F;
        float end = (Float)trimPath.endAnimation.getValue() / 100.0F;
        float offset = (Float)trimPath.offsetAnimation.getValue() / 360.0F;
        // A trim that covers nearly the whole path (start below 1%, end above 99%) strokes the
        // combined group path untrimmed.
        if (start < 0.01F && end > 0.99F) {
          canvas.drawPath(groupPath, paint);
          continue;
        }

        PathMeasure measure = this.pathMeasure;
        measure.setPath(groupPath, false);
        // totalLength is the sum of the lengths of every contour in the combined path.
        float totalLength = measure.getLength();

        while(measure.nextContour()) {
          totalLength += measure.getLength();
        }

        // Start and end become absolute lengths shifted by the offset. end is capped at start plus
        // one full length minus one. With length 200 and fractions 0.25, 0.75, 0.25, the offset is
        // 50, start is 100 and end is 200.
        offset *= totalLength;
        start = start * totalLength + offset;
        end = Math.min(end * totalLength + offset, start + totalLength - 1.0F);
        float currentLength = 0.0F;

        // Each path is then measured alone in pathCopy and placed along a running currentLength.
        // Trim positions are converted into that segment's local 0..1 range.
        for(j = paths.size() - 1; j >= 0; --j) {
          Path segment = this.pathCopy;
          segment.set(((PathContent)paths.get(j)).getPath());
          measure.setPath(segment, false);
          float length = measure.getLength();
          // When end passes totalLength, the wrapped part is end minus totalLength. The segment
          // whose span contains wrappedEnd is trimmed to finish at wrappedEnd / length, drawn, and
          // then skips the regular test below.
          if (end > totalLength) {
            float wrappedEnd = end - totalLength;
            if (wrappedEnd < currentLength + length && currentLength < wrappedEnd) {
              float trimStart;
              if (start > totalLength) {
                trimStart = (start - totalLength) / length;
              } else {
                trimStart = 0.0F;
              }

              PathUtils.applyTrimPath(segment, trimStart, Math.min(wrappedEnd / length, 1.0F), 0.0F);
              canvas.drawPath(segment, paint);
              currentLength += length;
              continue;
            }
          }

          float segmentEnd = currentLength + length;
          // Segments wholly before start or after end are skipped. A segment inside the range is
          // drawn whole, and one cut by start or end is trimmed. A segment spanning 80..180 with
          // start 100 and end 200 is trimmed from 0.2 to 1.
          if (!(segmentEnd < start) && !(currentLength > end)) {
            if (segmentEnd <= end && start < currentLength) {
              canvas.drawPath(segment, paint);
            } else {
              float trimStart;
              if (start < currentLength) {
                trimStart = 0.0F;
              } else {
                trimStart = (start - currentLength) / length;
              }

              float trimEnd;
              if (end > segmentEnd) {
                trimEnd = 1.0F;
              } else {
                trimEnd = (end - currentLength) / length;
              }

              PathUtils.applyTrimPath(segment, trimStart, trimEnd, 0.0F);
              canvas.drawPath(segment, paint);
            }
          }

          // currentLength advances for every segment, drawn or not, which keeps later segments
          // aligned.
          currentLength += length;
        }
      } else {
        // Without a trim path, the group's paths are merged and stroked in one call.
        groupPath.reset();

        for(int j = paths.size() - 1; j >= 0; --j) {
          groupPath.addPath(((PathContent)paths.get(j)).getPath());
        }

        canvas.drawPath(groupPath, paint);
      }
    }

    canvas.restore();
  }

  /**
   * Holds the paths governed by one trim path. trimPath is null when no individual trim applies.
   */
  public static final class StrokeGroup {

    public final ArrayList paths = new ArrayList();
    public final TrimPathContent trimPath;

    public StrokeGroup(TrimPathContent trimPath) {

      this.trimPath = trimPath;
    }
  }
}
