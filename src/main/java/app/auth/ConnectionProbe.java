/*
 * Reports whether the device is online by handing a shared ConnectionState to a
 * ConnectivityCallable on a background pool, then reading its connected flag once the wait ends.
 * The context argument is never read.
 */
package app.auth;

import android.content.Context;
import android.util.Log;

import app.network.ConnectionState;
import app.network.ConnectivityCallable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Quick best-effort online probe using a cached-thread-pool ConnectivityCallable.
 * Busy-waits on the state until it is checked or the iteration limit is reached.
 */
public class ConnectionProbe {


    public  boolean checkConnection(Context context) {
        final ConnectionState state = new ConnectionState();
        try{

          ExecutorService executor = Executors.newCachedThreadPool();
          executor.submit(new ConnectivityCallable(state));
          // shutdown() only refuses new submissions, so the callable already submitted keeps
          // running.
          executor.shutdown();

            int i = 0;
          while (!state.checked ) {
            Log.e("mmmm", "1catched  " );
            i++;
            // After 1000000 iterations the loop stops, and the method returns whatever connected
            // holds at that moment.
            if(i>=1000000)
                break;
          }

            Log.e("bvbvbw", "1finishedWorking : " + state.checked+ " i= "+i);
        }catch (Exception e){
            // Any exception while starting the probe reports offline.
            state.connected = false;
            Log.e("bvbvbw", "1catched  StateStrings:" +state.connected+"Exception "+e );
        }


      boolean internetState = state.connected;


        Log.e("bvbvbw", "A1  States:" + internetState);

        return internetState ;
    }
}
