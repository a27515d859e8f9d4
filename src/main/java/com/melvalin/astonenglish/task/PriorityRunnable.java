/*
 * Pairs a Runnable with a Priority and runs it by delegating to the wrapped task; compareTo
 * reports every pair as equal.
 */
package com.melvalin.astonenglish.task;

public class PriorityRunnable extends PriorityObject<Runnable> implements Runnable, Comparable<Runnable>
{
    public PriorityRunnable(Priority priority, Runnable obj)
    {
        super(priority, obj);
    }

    @Override
    public void run()
    {
        obj.run();
    }

    @Override
    public int compareTo(Runnable another)
    {
        return 0;
    }
}
