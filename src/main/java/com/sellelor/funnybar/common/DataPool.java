/*
 * Keeps a process-wide map from string keys to objects in a lazily created singleton. Reads take
 * the shared read lock and can run together, while put takes the exclusive write lock. Values are
 * stored as Object, so callers must cast them.
 */
package com.sellelor.funnybar.common;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 描述：数据池.
 */
public class DataPool {
	/**
	 * Volatile, so that a thread seeing a non-null value in getInstance's unlocked check also sees
	 * a fully built pool.
	 */
	private static volatile DataPool instance = null;
	private Map<String, Object> mDataMap;
	private ReadWriteLock mReadWriteLock;

	private DataPool() {
		mDataMap = new HashMap<String, Object>();
		mReadWriteLock = new ReentrantReadWriteLock();
	}

	private static synchronized void syncInit() {
		if (instance == null) {
			instance = new DataPool();
		}
	}

	/**
	 * The unlocked check is the fast path; syncInit checks again under the class lock so that only
	 * one pool is ever created.
	 */
	public static DataPool getInstance() {
		if (instance == null) {
			syncInit();
		}
		return instance;
	}

	/**
	 * 描述：添加数据到数据池.
	 */
	public void put(String key,Object data)	{
		// The write lock keeps readers out while the HashMap, which is not thread-safe by itself,
		// is being changed.
		Lock lock = mReadWriteLock.writeLock();
		lock.lock();
		try {
			mDataMap.put(key, data);
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 描述：从数据池获取数据.
	 */
	public Object get(String key) {
		Lock lock = mReadWriteLock.readLock();
		lock.lock();
		try {
			return mDataMap.get(key);
		} finally {
			lock.unlock();
		}
	}

	public Object get(String key, Object def_value) {
		Lock lock = mReadWriteLock.readLock();
		lock.lock();
		try {
			// A missing key and a stored null both return def_value; holding the read lock stops a
			// put between the two lookups.
			if (mDataMap.get(key) == null) {
				return def_value;
			}
			return mDataMap.get(key);
		} finally {
			lock.unlock();
		}
	}

}
