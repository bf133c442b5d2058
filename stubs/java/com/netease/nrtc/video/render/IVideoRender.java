// Stand-in for the NetEase NRTC video render target: a view that call video is drawn into. There
// is no video engine here, so nothing is ever drawn into it.
package com.netease.nrtc.video.render;

public interface IVideoRender {
}
