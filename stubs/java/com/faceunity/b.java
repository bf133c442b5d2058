// Stand-in for the FaceUnity UI module's beauty/filter control interface, under the name the
// callers use: c(String) filter name, c(float) beauty on (1) or off (0), d blur, e colour (whiten),
// j eye enlarging, k cheek thinning; levels 0..1.
package com.faceunity;

public interface b {
    void c(String filterName);

    void c(float level);

    void d(float level);

    void e(float level);

    void j(float level);

    void k(float level);
}
