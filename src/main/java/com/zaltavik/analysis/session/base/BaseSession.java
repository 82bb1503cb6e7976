/*
 * Shared base for sessions that queue items of type T and process them on one background looper
 * thread. The constructor starts a dedicated HandlerThread and binds mHandler to it, so every task
 * posted through mHandler runs serially on that thread. Subclasses guard the queue and the
 * scheduled and running flags with a fair read-write lock through the lock and unlock helpers,
 * which must be called in matched pairs around each access.
 */
package com.zaltavik.analysis.session.base;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class BaseSession<T> {

    /**
     * 是否已调度过，默认false
     */
    public boolean scheduled;
    /**
     * 是否正在工作，默认false
     */
    public boolean running;

    /**
     * 延迟执行
     */
    protected Handler mHandler;
    /**
     * 读写锁(公平)
     */
    private ReadWriteLock rwLock = new ReentrantReadWriteLock(true);
    /**
     * 读锁
     */
    private Lock readLock = rwLock.readLock();
    /**
     * 写锁
     */
    private Lock writeLock = rwLock.writeLock();

    /**
     * 待处理数据队列
     */
    protected List<T> queue = new ArrayList<>();

    public BaseSession() {
        // 创建HandlerThread实例对象
        HandlerThread thread = new HandlerThread("alydbsession");
        // 启动这个线程
        thread.start();
        // 创建Handler对象与指定线程绑定
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * 加读锁
     */
    protected void lockRead() {
        readLock.lock();
    }

    /**
     * 解读锁
     */
    protected void unlockRead() {
        readLock.unlock();
    }

    /**
     * 加写锁
     */
    protected void lockWrite() {
        writeLock.lock();
    }

    /**
     * 解写锁
     */
    protected void unlockWrite() {
        writeLock.unlock();
    }
}
