// Stand-in for the Aliyun short-video SDK: the pasters saved in a project, given back when the
// editor opens it.
package com.aliyun.qupai.editor;

import java.util.List;

public interface OnPasterRestored {
    void onPasterRestored(List<AliyunPasterController> pasters);
}
