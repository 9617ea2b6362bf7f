// Stand-in for Tencent Matrix's AppActiveMatrixDelegate (matrix is not served; it records locally): the
// scene now on screen, as the app last reported it to ProcessUILifecycleOwner.
package com.tencent.matrix;

import com.tencent.matrix.lifecycle.owners.ProcessUILifecycleOwner;

public enum AppActiveMatrixDelegate {
    INSTANCE;

    public String getVisibleScene() {
        return ProcessUILifecycleOwner.INSTANCE.getCurrentScene();
    }
}
