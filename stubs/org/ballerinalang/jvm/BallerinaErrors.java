// Stand-in for the language runtime's error factory, which is not to be had here.
package org.ballerinalang.jvm;

import java.util.concurrent.CancellationException;

/**
 * Creates the errors that generated code throws.
 */
public class BallerinaErrors {

    public static RuntimeException createCancelledFutureError() {
        return new CancellationException("future is already cancelled");
    }
}
