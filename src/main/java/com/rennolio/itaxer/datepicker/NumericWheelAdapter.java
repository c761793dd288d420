/*
 * Supplies WheelView with the integers from minValue to maxValue inclusive, as strings.
 */
package com.rennolio.itaxer.datepicker;

/**
 * 滚轮的数字数据：从 min 到 max 的整数
 */
public class NumericWheelAdapter {
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		// The count is inclusive: 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return String.valueOf(minValue + index);
	}

	public int getMaximumLength() {
		// Uses the digit count of the longer bound, counting a minus sign: -5 to 10 gives 2.
		return Math.max(String.valueOf(minValue).length(), String.valueOf(maxValue).length());
	}
}
