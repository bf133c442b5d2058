// Stand-in for PlayerBase's ijk decoder plugin class, under the name the caller registers it by.
// The PlayerBase stand-in plays through tv.danmaku.ijk.media.player.IjkMediaPlayer itself.
package com.kk.taurus.ijkplayer;

public class b {
}
