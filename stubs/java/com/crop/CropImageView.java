// Stand-in for the app's crop module: shows a Bitmap (turned by its EXIF orientation and by
// setRotatedDegrees) with a crop frame the user drags and resizes, and cuts that part out.
package com.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private static final float MIN_FRAME = 48f;
    private static final float HANDLE = 36f;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap bitmap;
    private int rotatedDegrees;
    /** The rotated bitmap drawn into the view. */
    private final Matrix matrix = new Matrix();
    /** Where the image lies in the view. */
    private final RectF imageBounds = new RectF();
    /** The crop frame, in view coordinates. */
    private final RectF frame = new RectF();

    private int dragMode;
    private float lastX;
    private float lastY;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_LEFT = 2;
    private static final int DRAG_TOP = 4;
    private static final int DRAG_RIGHT = 8;
    private static final int DRAG_BOTTOM = 16;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
    }

    /**
     * Shows the bitmap, turned upright from the photo's EXIF orientation.
     */
    public void setImageBitmap(Bitmap bitmap, ExifInterface exif) {
        this.bitmap = bitmap;
        int degrees = 0;
        if (exif != null) {
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        rotatedDegrees = degrees;
        layoutImage();
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    /** Turns the image to the given angle (clockwise, a multiple of 90); the frame starts over. */
    public void setRotatedDegrees(int degrees) {
        rotatedDegrees = ((degrees % 360) + 360) % 360;
        layoutImage();
    }

    /**
     * The part of the (turned) image inside the crop frame, at the image's own resolution.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(rotatedDegrees);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        float scale = imageBounds.width() / turned.getWidth();
        if (scale <= 0) {
            return turned;
        }
        int left = clamp(Math.round((frame.left - imageBounds.left) / scale), 0, turned.getWidth() - 1);
        int top = clamp(Math.round((frame.top - imageBounds.top) / scale), 0, turned.getHeight() - 1);
        int right = clamp(Math.round((frame.right - imageBounds.left) / scale), left + 1, turned.getWidth());
        int bottom = clamp(Math.round((frame.bottom - imageBounds.top) / scale), top + 1, turned.getHeight());
        Bitmap cropped = Bitmap.createBitmap(turned, left, top, right - left, bottom - top);
        if (cropped != turned && turned != bitmap) {
            turned.recycle();
        }
        return cropped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the turned image into the view, with the frame over most of it. */
    private void layoutImage() {
        matrix.reset();
        imageBounds.setEmpty();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            boolean sideways = rotatedDegrees % 180 != 0;
            float imageWidth = sideways ? bitmap.getHeight() : bitmap.getWidth();
            float imageHeight = sideways ? bitmap.getWidth() : bitmap.getHeight();
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
            float left = getPaddingLeft() + (viewWidth - imageWidth * scale) / 2f;
            float top = getPaddingTop() + (viewHeight - imageHeight * scale) / 2f;
            imageBounds.set(left, top, left + imageWidth * scale, top + imageHeight * scale);

            matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postRotate(rotatedDegrees);
            matrix.postScale(scale, scale);
            matrix.postTranslate(imageBounds.centerX(), imageBounds.centerY());
            frame.set(imageBounds);
            frame.inset(imageBounds.width() * 0.1f, imageBounds.height() * 0.1f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageBounds.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(imageBounds, Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageBounds.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = dragModeAt(x, y);
                lastX = x;
                lastY = y;
                return dragMode != DRAG_NONE;
            case MotionEvent.ACTION_MOVE:
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int dragModeAt(float x, float y) {
        int mode = DRAG_NONE;
        boolean nearX = x > frame.left - HANDLE && x < frame.right + HANDLE;
        boolean nearY = y > frame.top - HANDLE && y < frame.bottom + HANDLE;
        if (nearY && Math.abs(x - frame.left) < HANDLE) {
            mode |= DRAG_LEFT;
        } else if (nearY && Math.abs(x - frame.right) < HANDLE) {
            mode |= DRAG_RIGHT;
        }
        if (nearX && Math.abs(y - frame.top) < HANDLE) {
            mode |= DRAG_TOP;
        } else if (nearX && Math.abs(y - frame.bottom) < HANDLE) {
            mode |= DRAG_BOTTOM;
        }
        if (mode == DRAG_NONE && frame.contains(x, y)) {
            mode = DRAG_MOVE;
        }
        return mode;
    }

    private void drag(float dx, float dy) {
        if (dragMode == DRAG_MOVE) {
            dx = Math.max(imageBounds.left - frame.left, Math.min(dx, imageBounds.right - frame.right));
            dy = Math.max(imageBounds.top - frame.top, Math.min(dy, imageBounds.bottom - frame.bottom));
            frame.offset(dx, dy);
            return;
        }
        if ((dragMode & DRAG_LEFT) != 0) {
            frame.left = Math.max(imageBounds.left, Math.min(frame.left + dx, frame.right - MIN_FRAME));
        }
        if ((dragMode & DRAG_RIGHT) != 0) {
            frame.right = Math.min(imageBounds.right, Math.max(frame.right + dx, frame.left + MIN_FRAME));
        }
        if ((dragMode & DRAG_TOP) != 0) {
            frame.top = Math.max(imageBounds.top, Math.min(frame.top + dy, frame.bottom - MIN_FRAME));
        }
        if ((dragMode & DRAG_BOTTOM) != 0) {
            frame.bottom = Math.min(imageBounds.bottom, Math.max(frame.bottom + dy, frame.top + MIN_FRAME));
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
