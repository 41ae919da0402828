package com.belrevex.util;

import android.os.Looper;
import android.os.Process;

/**
 * Handy class for starting a new thread that has a looper. The looper can then be 
 * used to create handler classes. Note that start() must still be called.
 */
public class MyHandlerThread extends Thread {
    /**
     * mPriority is a Process priority value and is applied from inside run().
     */
    private int mPriority;
	private int mTid = -1;
    private Looper mLooper;

    /**
     * Constructs a MyHandlerThread.
     */
    public MyHandlerThread(String name) {
        super(name);
        mPriority = Process.THREAD_PRIORITY_DEFAULT;
    }
    
    /**
     * Constructs a MyHandlerThread.
     * @param priority The priority to run the thread at. The value supplied must be from 
     * {@link android.os.Process} and not from java.lang.Thread.
     */
    public MyHandlerThread(String name, int priority) {
        super(name);
        mPriority = priority;
    }
    
    /**
     * Call back method that can be explicitly overridden if needed to execute some
     * setup before Looper loops.
     */
    protected void onLooperPrepared() {
    }

    @Override
    public void run() {
        // mTid is -1 before start and again after the loop ends.
        mTid = Process.myTid();
        Looper.prepare();
        // Publishing mLooper under the lock and calling notifyAll wakes threads blocked in
        // getLooper.
        synchronized (this) {
            mLooper = Looper.myLooper();
            Process.setThreadPriority(mPriority);
            notifyAll();
        }
        // This runs after waiters are woken, so getLooper can return before onLooperPrepared has
        // finished.
        onLooperPrepared();
        Looper.loop();
        // Reached only after Looper.loop returns, which happens once the looper quits.
        mTid = -1;
    }
    
    /**
     * This method returns the Looper associated with this thread. If this thread not been started
     * or for any reason is isAlive() returns false, this method will return null. If this thread 
     * has been started, this method will block until the looper has been initialized.  
     * @return The looper of the thread or null.
     */
    public Looper getLooper() {
        if (!isAlive()) {
            return null;
        }
        
        // If the thread has been started, wait until the looper has been created.
        synchronized (this) {
            // isAlive is checked again so a waiter does not block forever if run() dies before the
            // looper is set. Interrupts are swallowed and the wait continues.
            while (isAlive() && mLooper == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
        return mLooper;
    }
    
    /**
     * Ask the currently running looper to quit.  If the thread has not
     * been started or has finished (that is if {@link #getLooper} returns
     * null, then false is returned.  Otherwise the looper is asked to
     * quit and true is returned.
     */
    public boolean quit() {
        // If the thread is started, this blocks until its looper exists.
        Looper looper = getLooper();
        if (looper != null) {
            looper.quit();
            return true;
        }
        return false;
    }
   
    /**
     * Returns the identifier of this thread. See Process.myTid().
     */
    public int getThreadId() {
        return mTid;
    }
    
}
