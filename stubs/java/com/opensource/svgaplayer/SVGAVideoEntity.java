// Stand-in for SVGAPlayer: a parsed animation. Only the movie parameters are read (view box,
// frame rate and frame count); sprites and images are not.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final float width;
    final float height;
    final int fps;
    final int frames;

    SVGAVideoEntity(float width, float height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }
}
