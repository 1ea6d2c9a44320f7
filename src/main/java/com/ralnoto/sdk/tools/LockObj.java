/*
 * Wraps a monitor wait and notify with a flag that reads false while a thread is inside a waitLock
 * overload and true otherwise. Each wait runs once, with no loop, and an interrupt is printed and
 * swallowed. A waitLock call can therefore return after a notify, a timeout, an interrupt or a
 * spurious wakeup, and the flag is shared by all waiters.
 */
package com.ralnoto.sdk.tools;

public class LockObj
{

    public LockObj()
    {
        mIsUnlock = true;
    }

    public synchronized void waitLock()
    {
        mIsUnlock = false;
        try
        {
            wait();
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        mIsUnlock = true;
    }

    public synchronized void waitLock(long l)
    {
        mIsUnlock = false;
        try
        {
            wait(l);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        mIsUnlock = true;
    }

    public synchronized void waitLock(long l, int i)
    {
        mIsUnlock = false;
        try
        {
            wait(l, i);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        mIsUnlock = true;
    }

    public synchronized void notifyUnlock()
    {
        mIsUnlock = true;
        notify();
    }

    public synchronized void notifyAllUnlock()
    {
        mIsUnlock = true;
        notifyAll();
    }

    public synchronized boolean isUnlock()
    {
        return mIsUnlock;
    }

    private boolean mIsUnlock;
}
