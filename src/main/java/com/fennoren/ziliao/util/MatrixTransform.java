/*
 * Breaks an android.graphics.Matrix into translation, scale and rotation fields and rebuilds a
 * matrix from them. readFromMatrix and applyToMatrix reverse each other for matrices made of a
 * rotation, then a scale, then a translation. rotation is held in radians, and the degree
 * accessors convert it.
 */
package com.fennoren.ziliao.util;

import android.graphics.Matrix;

public class MatrixTransform {
    public float translateX;
    public float translateY;
    public float scaleX;
    public float scaleY;
    public float rotation;
    /**
     * Temp array for extracting Matrix elements
     */
    private final float[] matrixValues = new float[9];

    public MatrixTransform() {
    }

    /**
     * Example: 90 degrees stores pi/2, about 1.5708.
     */
    public void setRotationDegrees(float degrees) {
        rotation = (float) (Math.PI * degrees / 180);
    }

    public float getRotationDegrees() {
        return (float) (rotation / Math.PI * 180);
    }

    public float getRotationRadians() {
        return rotation;
    }

    public void readFromMatrix(Matrix m) {
        m.getValues(matrixValues);
        translateX = matrixValues[Matrix.MTRANS_X];
        translateY = matrixValues[Matrix.MTRANS_Y];

        final float a = matrixValues[Matrix.MSCALE_X];
        final float b = matrixValues[Matrix.MSKEW_X];
        final float c = matrixValues[Matrix.MSKEW_Y];
        final float d = matrixValues[Matrix.MSCALE_Y];
        scaleX = (float) Math.sqrt(a * a + b * b);
        scaleY = (float) Math.sqrt(c * c + d * d);
        // A negative determinant means the matrix mirrors the image, so the flip is carried by the
        // sign of scaleY.
        scaleY *= Math.signum(a * d - b * c);

        // For a rotation by theta followed by a scale sx, a = sx*cos(theta) and b =
        // -sx*sin(theta), so atan2(-b, a) recovers theta and sqrt(a*a + b*b) recovers sx.
        rotation = (float) Math.atan2(-b, a);
    }

    public void applyToMatrix(Matrix m) {
        m.setRotate(getRotationDegrees());
        m.postScale(scaleX, scaleY);
        m.postTranslate(translateX, translateY);
    }

    @Override
    public String toString() {
        return "MatrixUtil{" +
                "translateX=" + translateX +
                ", translateY=" + translateY +
                ", scaleX=" + scaleX +
                ", scaleY=" + scaleY +
                ", rotation=" + rotation +
                '}';
    }

}
