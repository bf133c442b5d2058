/*
 * Carries one beauty-and-filter setting as plain public fields with no checks, so any float or
 * index passes through unchanged; being Serializable, the whole set can travel as one object.
 */
package com.faceunity.entity;

import java.io.Serializable;

public class FaceUnityBeautyBean implements Serializable {

    public int      mBeautyTypeIndex;     //美颜类型
    public float    mFaceBeautyColorLevel;  //美白
    public float    mFaceBeautyBlurLevel;    //磨皮
    public float    mFaceBeautyCheckThin;    //瘦脸
    public float    mFaceBeautyEnlargeEye;    //大眼
    public String    mFilterName;            //滤镜名称
    public int      mFilterTypeIndex;         //滤镜类型

    /**
     * Parameter order differs from field order: the blur level comes before the color level, so
     * callers must pass smoothing second and whitening third.
     */
    public FaceUnityBeautyBean(String filterName, float faceBeautyBlurLevel,float faceBeautyColorLevel,
                               float faceBeautyCheckThin,float faceBeautyEnlargeEye
    ,int beautyType,int mFilterType) {
        mFilterName = filterName;
        mFaceBeautyBlurLevel = faceBeautyBlurLevel;
        mFaceBeautyColorLevel = faceBeautyColorLevel;
        mFaceBeautyCheckThin = faceBeautyCheckThin;
        mFaceBeautyEnlargeEye = faceBeautyEnlargeEye;
        mBeautyTypeIndex = beautyType;
        mFilterTypeIndex = mFilterType;
    }
}
