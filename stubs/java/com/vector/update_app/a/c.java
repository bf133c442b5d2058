// Stand-in for update-app's update-dialog listener (shortened name): told when the user puts the
// update off.
package com.vector.update_app.a;

import com.vector.update_app.UpdateAppBean;

public interface c {
    void a(UpdateAppBean updateApp);
}
