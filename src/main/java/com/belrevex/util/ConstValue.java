package com.belrevex.util;

/**
 * Texts of the hint that opens when an auxiliary city above level 8 starts its upgrade: one per
 * first city of each region (ids 1, 4, 7, 10, 13, 16), Hint_Null for the others.
 */
public class ConstValue {
	public static String Hint_Null = "副城开始升级，升级完成后税收会提高。";
	public static String Hint_null1 = "第一区副城开始升级，升级完成后税收会提高。";
	public static String Hint_null2 = "第二区副城开始升级，升级完成后税收会提高。";
	public static String Hint_null3 = "第三区副城开始升级，升级完成后税收会提高。";
	public static String Hint_null4 = "第四区副城开始升级，升级完成后税收会提高。";
	public static String Hint_null5 = "第五区副城开始升级，升级完成后税收会提高。";
	public static String Hint_null6 = "第六区副城开始升级，升级完成后税收会提高。";
}
