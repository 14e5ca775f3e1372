/*
 * Holds a public, mutable static debug flag that defaults to true.
 */
package com.briraria.common.ui;

/**
 * 
 * 目前页面下的常量
 *
 */
public class Constants {
	public static boolean DEBUG = true;
}
