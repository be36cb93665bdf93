/*
 * Static helpers for add, subtract, multiply and divide, each in float, double and String
 * overloads. The float and double forms turn each argument into a BigDecimal from its decimal
 * string, compute in decimal and convert back, so 0.1 + 0.2 comes out as 0.3 rather than
 * 0.30000000000000004. The String forms parse decimal text and return decimal text.
 */
package com.belvebex.library.basis.gadget;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * float和double精度处理。
 * 加法  <p>float和double使用格式：NumberHandler.add(a, b)；
 * <br>String使用格式：NumberHandler.add(String.valueOf(a), String.valueOf(b))。
 * <br>其余四则运算以此类推。
 * 
 */
public class NumberHandler {

	/** 相加 */
	public static float add(float val1, float val2) {
		// The float enters BigDecimal through its shortest decimal string, so 0.1f enters as 0.1,
		// and the sum is only rounded once, by floatValue().
		BigDecimal bigDecimal1 = new BigDecimal(Float.toString(val1));
		BigDecimal bigDecimal2 = new BigDecimal(Float.toString(val2));
		// floatValue() gives Infinity when the exact result is beyond float range. A NaN or
		// infinite argument fails earlier, because Float.toString yields text that BigDecimal
		// rejects with NumberFormatException.
		return bigDecimal1.add(bigDecimal2).floatValue();
	}

	/** 相加 */
	public static double add(double val1, double val2) {
		// BigDecimal.valueOf(double) uses the shortest decimal string of the argument, so 0.1
		// enters as 0.1, not as 0.1000000000000000055511151231257827....
		BigDecimal bigDecimal1 = BigDecimal.valueOf(val1);
		// BigDecimal.valueOf also throws NumberFormatException for NaN or infinite input.
		BigDecimal bigDecimal2 = BigDecimal.valueOf(val2);
		return bigDecimal1.add(bigDecimal2).doubleValue();
	}

	/** 相加 */
	public static String add(String val1, String val2) {
		// Null input throws NullPointerException, and non-numeric text throws
		// NumberFormatException.
		BigDecimal bigDecimal1 = new BigDecimal(val1);
		BigDecimal bigDecimal2 = new BigDecimal(val2);
		// The result keeps the larger scale of the inputs, so add("1.10", "2.2") returns "3.30",
		// not "3.3".
		return bigDecimal1.add(bigDecimal2).toString();
	}

	/** 相减 */
	public static float sub(float val1, float val2) {
		BigDecimal bigDecimal1 = new BigDecimal(Float.toString(val1));
		BigDecimal bigDecimal2 = new BigDecimal(Float.toString(val2));
		return bigDecimal1.subtract(bigDecimal2).floatValue();
	}

	/** 相减 */
	public static double sub(double val1, double val2) {
		BigDecimal bigDecimal1 = BigDecimal.valueOf(val1);
		BigDecimal bigDecimal2 = BigDecimal.valueOf(val2);
		return bigDecimal1.subtract(bigDecimal2).doubleValue();
	}

	/** 相减 */
	public static String sub(String val1, String val2) {
		BigDecimal bigDecimal1 = new BigDecimal(val1);
		BigDecimal bigDecimal2 = new BigDecimal(val2);
		return bigDecimal1.subtract(bigDecimal2).toString();
	}

	/** 相乘 */
	public static float mul(float val1, float val2) {
		BigDecimal bigDecimal1 = new BigDecimal(Float.toString(val1));
		BigDecimal bigDecimal2 = new BigDecimal(Float.toString(val2));
		return bigDecimal1.multiply(bigDecimal2).floatValue();
	}

	/** 相乘 */
	public static double mul(double val1, double val2) {
		BigDecimal bigDecimal1 = BigDecimal.valueOf(val1);
		BigDecimal bigDecimal2 = BigDecimal.valueOf(val2);
		return bigDecimal1.multiply(bigDecimal2).doubleValue();
	}

	/** 相乘 */
	public static String mul(String val1, String val2) {
		BigDecimal bigDecimal1 = new BigDecimal(val1);
		BigDecimal bigDecimal2 = new BigDecimal(val2);
		// The scale of a product is the sum of the input scales, so mul("1.5", "2.0") returns
		// "3.00".
		return bigDecimal1.multiply(bigDecimal2).toString();
	}

	/** 相除 */
	public static float div(float val1, float val2) {
		// DECIMAL64 rounds the quotient half-even to 16 significant digits, which lets
		// non-terminating quotients succeed: div(1f, 3f) computes 0.3333333333333333, then rounds
		// it to the float 0.33333334.
		BigDecimal bigDecimal1 = new BigDecimal(Float.toString(val1));
		BigDecimal bigDecimal2 = new BigDecimal(Float.toString(val2));
		// divide() throws ArithmeticException when the divisor is zero.
		return bigDecimal1.divide(bigDecimal2, MathContext.DECIMAL64).floatValue();
	}

	/** 相除 */
	public static double div(double val1, double val2) {
		BigDecimal bigDecimal1 = BigDecimal.valueOf(val1);
		BigDecimal bigDecimal2 = BigDecimal.valueOf(val2);
		// Division by zero throws ArithmeticException here as well.
		return bigDecimal1.divide(bigDecimal2, MathContext.DECIMAL64).doubleValue();
	}

	/** 相除 */
	public static String div(String val1, String val2) {
		BigDecimal bigDecimal1 = new BigDecimal(val1);
		BigDecimal bigDecimal2 = new BigDecimal(val2);
		// The same 16-digit rounding applies: div("1", "3") returns "0.3333333333333333", while
		// div("10", "4") returns "2.5".
		return bigDecimal1.divide(bigDecimal2, MathContext.DECIMAL64).toString();
	}
}
