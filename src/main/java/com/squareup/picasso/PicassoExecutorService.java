/*
 * Runs image hunts on a thread pool whose waiting tasks are ordered by priority. submit wraps each
 * BitmapHunter in a PicassoFutureTask so the priority queue can compare entries. adjustThreadCount
 * picks a size from the current network and applies it through setThreadCount. Core and maximum
 * sizes are kept equal, so the pool never grows past its set count.
 */
package com.squareup.picasso;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Starts with 3 threads. The priority queue orders waiting tasks by PicassoFutureTask.compareTo.
 */
class PicassoExecutorService extends ThreadPoolExecutor {
    PicassoExecutorService() {
        // Because the queue is unbounded, ThreadPoolExecutor never adds threads beyond the core
        // size, and the keep-alive of 0 has no effect while core equals maximum.
        super(3, 3, 0, TimeUnit.MILLISECONDS,  new PriorityBlockingQueue<Runnable>(), new Utils.PicassoThreadFactory());
    }

    /**
     * Sizes the pool to the network: 4 on wifi, wimax or ethernet; 3 on LTE, HSPAP or EHRPD; 2 on
     * 3G types; 1 on GPRS or EDGE. No connection and all other types get 3.
     */
    void adjustThreadCount(NetworkInfo info) {
        // No info, or a network that is neither connected nor connecting, resets the pool to 3
        // rather than keeping the previous size.
        if(info == null || !info.isConnectedOrConnecting()) {
            setThreadCount(3);
            return;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_ETHERNET:
                setThreadCount(4);
                break;
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_LTE:  // 4G
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        setThreadCount(3);
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        setThreadCount(2);
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS: // 2G
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        setThreadCount(1);
                        break;
                    default:
                        setThreadCount(3);
                        break;
                }
                break;
            default:
                setThreadCount(3);
                break;
        }
    }

    /**
     * Core and maximum are set equal, so the pool runs exactly threadCount threads.
     */
    private void setThreadCount(int threadCount) {
        // The maximum is raised first: a core size above it is refused.
        setMaximumPoolSize(Math.max(threadCount, getCorePoolSize()));
        setCorePoolSize(threadCount);
        setMaximumPoolSize(threadCount);
    }

    @Override
    public Future<?> submit(Runnable task) {
        // Every submitted Runnable must be a BitmapHunter or the cast throws. Wrapping it makes the
        // queued entry comparable.
        PicassoFutureTask ft = new PicassoFutureTask((BitmapHunter) task);
        execute(ft);
        // The wrapper itself is returned, so cancelling this future cancels the queued entry.
        return ft;
    }

    private static final class PicassoFutureTask extends FutureTask< BitmapHunter> implements Comparable<PicassoFutureTask> {
        private final BitmapHunter hunter;

        PicassoFutureTask( BitmapHunter request) {
            // The null result means get() yields null once the hunter's run completes.
            super(request, null);
            this.hunter = request;
        }

        @Override
        public int compareTo(PicassoFutureTask other) {
            Picasso.Priority p1 = this.hunter.getPriority();
            Picasso.Priority p2 = other.hunter.getPriority();
            // A higher Priority ordinal runs first, and equal priorities order by ascending sequence. For
            // example, ordinals 2 and 1 give 1 - 2 = -1, so this task sorts first.
            return (p1 == p2 ? this.hunter.sequence - other.hunter.sequence : p2.ordinal() - p1.ordinal());
        }
    }
}
