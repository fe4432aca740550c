package com.umeng.update;

/**
 * Part of the stand-in for Umeng's update service: the details of a newer version, which the
 * stand-in never has.
 */
public class UpdateResponse {
}
