package com.umeng.update;

/**
 * Part of the stand-in for Umeng's update service: receives the result of an update check.
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);

}
