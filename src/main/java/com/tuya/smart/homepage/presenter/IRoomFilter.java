package com.tuya.smart.homepage.presenter;

/**
 * Marks which room an extra home view (registerExHomeView) stands for; HomeViewManager keeps it
 * beside the view.
 */
public interface IRoomFilter {
}
