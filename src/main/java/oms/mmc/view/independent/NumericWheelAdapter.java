/*
 * Gives a wheel the decimal strings of a closed integer range, where index 0 is minValue.
 */
package oms.mmc.view.independent;

/**
 * Numeric wheel adapter: one item per number from min to max.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		// Both ends count: 0 to 9 gives 10 items. The bounds are not checked, so minValue above
		// maxValue gives zero or fewer.
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		// WheelView draws nothing in a slot whose text is null.
		return null;
	}

	public int getMaximumLength() {
		// Width in characters of the longer bound, sign included: -10 to 5 gives 3.
		return Math.max(Integer.toString(minValue).length(), Integer.toString(maxValue).length());
	}
}
