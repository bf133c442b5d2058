// Stand-in for the Aliyun short-video SDK: the recorder's texture hooks (there is no GL rendering
// here, so none come).
package com.qu.preview.callback;

public interface OnTextureIdCallBack {
    int onTextureIdBack(int textureId, int width, int height, float[] matrix);

    int onScaledIdBack(int textureId, int width, int height, float[] matrix);
}
