// Stand-in for the analytics service's tracker. It keeps the hits it is given, in order, and on
// dispatch() hands the held ones on to the log, where the service would send them.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TrackerImpl {
    private static TrackerImpl instance;

    final List<String> pending = new ArrayList<String>();
    final List<String> dispatched = new ArrayList<String>();
    final Map<String, String> customVariables = new HashMap<String, String>();
    boolean optOut;
    boolean reportExceptions;
    int dispatchInterval;
    boolean anonymizeIp;
    String productVersion;

    public static synchronized TrackerImpl getInstance() {
        if (instance == null) {
            instance = new TrackerImpl();
        }
        return instance;
    }

    public synchronized void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    public synchronized void setReportExceptions(boolean reportExceptions) {
        this.reportExceptions = reportExceptions;
    }

    public synchronized void setDispatchInterval(int dispatchInterval) {
        this.dispatchInterval = dispatchInterval;
    }

    public synchronized void setAnonymizeIp(boolean anonymizeIp) {
        this.anonymizeIp = anonymizeIp;
    }

    public synchronized void setProductVersion(String product, String version) {
        this.productVersion = product + " " + version;
    }

    public synchronized void setCustomVariable(String name, String value) {
        customVariables.put(name, value);
    }

    public synchronized void startSession(String trackingId, int timeout, Context context) {
        pending.add("session " + trackingId);
    }

    public synchronized void trackEvent(String category, String action, String label, int value) {
        pending.add("event " + category + "/" + action + "/" + label + "/" + value);
    }

    public synchronized void trackScreen(String name) {
        pending.add("screen " + name);
    }

    public synchronized void dispatch() {
        for (String hit : pending) {
            Log.i("TrackerImpl", hit);
        }
        dispatched.addAll(pending);
        pending.clear();
    }
}
