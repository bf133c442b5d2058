// Stand-in for the face-verification SDK's result listener (shortened name b).
package com.f;

public interface b {
    /**
     * The outcome of one verification: whether the user cancelled it, whether it passed, and the
     * service's result code.
     */
    void a(boolean canceled, boolean passed, int resultCode);
}
