// Stand-in for the NetEase IM SDK's voice recording formats.
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AMR(".amr"),
    AAC(".aac");

    private final String fileSuffix;

    RecordType(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    String getFileSuffix() {
        return fileSuffix;
    }
}
