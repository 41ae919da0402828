/*
 * Integer result code constants shared across the SDK; each field holds exactly the number spelled
 * in its name, with letter suffixes marking repeated values.
 */
package cn.uc.gamesdk.config;

public class ResultCodes {
	
	/**
	 * The 3xx block runs from code302 to code312 here, with code301 declared at the end of the
	 * class.
	 */
	public static final int code302 = 302;
	
	public static final int code303 = 303;
	
	public static final int code304 = 304;
	
	public static final int code305 = 305;
	
	public static final int code306 = 306;
	
	public static final int code307 = 307;
	
	public static final int code308 = 308;
	
	public static final int code309 = 309;
	
	public static final int code310 = 310;
	
	public static final int code311 = 311;
	
	public static final int code312 = 312;
	
	public static final int code0 = 0;
	
	public static final int code1 = 1;
	
	public static final int code2 = 2;
	
	/**
	 * codeNeg1A and codeNeg1B are both -1, so a returned value cannot tell them apart and a switch
	 * may list only one of them as a case label.
	 */
	public static final int codeNeg1A = -1;
	
	/**
	 * code0B equals code0, and code1B and code1C equal code1, so the same single-case-label rule
	 * applies to these.
	 */
	public static final int code0B = 0;
	
	public static final int code1B = 1;

	public static final int codeNeg1B = -1;
	
	public static final int code1C = 1;
	
	public static final int code10 = 10;
	
	public static final int code11 = 11;
	
	public static final int code99 = 99;

	public static final int code100 = 100;

	public static final int code101 = 101;

	public static final int code102 = 102;

	public static final int code103 = 103;

	public static final int code104 = 104;

	public static final int code200 = 200;

	public static final int code201 = 201;

	public static final int code202 = 202;

	public static final int code203 = 203;

	public static final int code204 = 204;

	public static final int code205 = 205;

	public static final int code206 = 206;

	public static final int code207 = 207;

	public static final int code208 = 208;

	public static final int code209 = 209;

	public static final int code210 = 210;
	
	public static final int code211 = 211;
	
	public static final int code301 = 301;
}
