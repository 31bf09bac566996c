/*
 * Counts tasks through a synchronized increment and holds a callback Runnable.
 */
package ads.gma.scar;

public class TaskCounter {
    public int count = 0;
    public Runnable callback;
    public TaskCounter() {
        count = 0;
    }
    public synchronized void increment() {
        count++;
    }
}
