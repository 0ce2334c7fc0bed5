package appsource.util;

/**
 * Timer class.  This class waits a specified duration,
 * then calls a listener's method.
 *<p>
 *@see  TimerListener
 */
public class Timer extends Thread {

    TimerListener listener;
    int interval;
    String action;

    public Timer(TimerListener listener, int interval, String action) {
        this.listener = listener;
        this.interval = interval;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    /**
     * Fires once, on this timer's own thread. If the sleep is interrupted, the trace is printed
     * and the listener is not called.
     */
    public void run() {
        try {
            sleep(interval);
            listener.timeElapsed(this);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
