/*
 * A Future that also accepts listeners, each paired with the executor that runs it.
 */
package ads.shaded.common.concurrent.future;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface CallbackFuture<V> extends Future<V> {

    void addListener(Runnable listener, Executor executor);
}
