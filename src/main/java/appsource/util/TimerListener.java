package appsource.util;

/**
 * Listener notified when a Timer's interval has elapsed.
 * <br><br>
 *@see Timer
 */
public interface TimerListener {
    /**
     * Called when a timer's interval has expired.
     * @param source The timer that timed out.  You can
     *          get the action to be performed by calling getAction()
     *          on that timer.
     */
    public void timeElapsed(Timer source);
}
