// Stand-in for the Aliyun short-video SDK: one aspect (1 square, 2 4:3, 3 16:9) of an MV resource.
package com.aliyun.svideo.sdk.external.struct.form;

import java.io.Serializable;

public class AspectForm implements Serializable {
    private int aspect;
    private String download;
    private String md5;
    private String path;

    public int getAspect() {
        return aspect;
    }

    public void setAspect(int aspect) {
        this.aspect = aspect;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
