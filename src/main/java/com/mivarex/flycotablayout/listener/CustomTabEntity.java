/*
 * CommonTabLayout reads only getTabTitle and the two icon ids.
 */
package com.mivarex.flycotablayout.listener;

/**
 * 标签数据：标题、附加信息和选中/未选中图标（0表示无图标）
 */
public interface CustomTabEntity {
	String getTabTitle();

	String getTabInfo();

	int getTabSelectedIcon();

	int getTabUnselectedIcon();

	boolean isActive();
}
