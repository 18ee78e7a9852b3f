/*
 * Starts a ConnectivityThread on the shared state and returns that state at once without waiting,
 * so checked and connected are filled in later.
 */
package app.network;

import android.util.Log;

import java.util.concurrent.Callable;

public class ConnectivityCallable implements Callable {
    public final ConnectionState state;

    public ConnectivityCallable(ConnectionState state) {
        this.state = state;
    }

    @Override
    public Object call() {
         ConnectivityThread thread = new ConnectivityThread(this);
        thread.start();

        Log.e("bvbvbw", "3" + "finishedWorking : " + state.checked +" i= "   );

            return state;

    }
}
