package appsource.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Shared test plumbing: a frame to show components in, real mouse input through java.awt.Robot,
 * and polling with a timeout.
 */
public class GuiTest
{
    public static Frame show(Component c)
    {
        Frame f = new Frame("test");
        f.setLocation(40, 40);
        f.add(c);
        f.pack();
        f.setVisible(true);
        // the window must be at its place before the mouse can find the component
        waitFor("component shown", () -> c.isShowing() && c.getWidth() > 0
                && f.getLocationOnScreen().equals(new Point(40, 40)));
        return f;
    }

    public static void waitFor(String what, BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * True when the window is on the screen. Window.getWindows() lists a window, and it counts as
     * showing, already while its constructor runs, before it is hidden; it has no peer then.
     */
    public static boolean shown(Window w)
    {
        return w.isShowing() && w.isDisplayable();
    }

    /**
     * True when each thread that shows a dialog waits in it. A modal dialog shown off the event
     * thread and closed before its caller waits in it leaves the caller waiting for good.
     */
    public static boolean modalWaiting()
    {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
        {
            for (StackTraceElement e : stack)
            {
                if (e.getClassName().equals("java.awt.WaitDispatchSupport") && e.getMethodName().equals("enter"))
                    break;
                if (e.getClassName().equals("java.awt.Dialog") && e.getMethodName().equals("show"))
                    return false;
            }
        }
        return true;
    }

    public static Robot robot() throws Exception
    {
        Robot r = new Robot();
        r.setAutoDelay(20);
        r.setAutoWaitForIdle(true);
        return r;
    }

    public static void moveTo(Robot r, Component c, int x, int y)
    {
        Point p = c.getLocationOnScreen();
        r.mouseMove(p.x + x, p.y + y);
    }

    /**
     * Presses and releases the button mask (e.g. InputEvent.BUTTON1_DOWN_MASK) at (x, y) of c.
     */
    public static void click(Robot r, Component c, int x, int y, int buttonMask)
    {
        moveTo(r, c, x, y);
        r.mousePress(buttonMask);
        r.mouseRelease(buttonMask);
    }

    public static void click(Robot r, Component c, int x, int y)
    {
        click(r, c, x, y, InputEvent.BUTTON1_DOWN_MASK);
    }
}
