// Stand-in for PlayerBase's ijk decoder plugin class IjkPlayer, which the caller registers.
// The PlayerBase stand-in plays through tv.danmaku.ijk.media.player.IjkMediaPlayer itself.
package com.kk.taurus.ijkplayer;

public class IjkPlayer {
}
