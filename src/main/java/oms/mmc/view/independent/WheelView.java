/*
 * Vertical picker that draws the strings of a WheelAdapter and lets a drag change the selected
 * index. Touch moves add up in scrollingOffset, and each whole itemHeight of it becomes one
 * setCurrentItem call, which tells the changing listeners. The scrolling listeners hear only when
 * a drag starts and when the finger lifts. onMeasure sizes the view from the adapter's longest
 * item, and onDraw paints every row shifted by scrollingOffset, so a partial drag shows as a
 * slide. setCurrentItem does nothing until an adapter is set, so setAdapter must come first.
 */
package oms.mmc.view.independent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel of items from a {@link WheelAdapter}: shows the current item with its neighbours above
 * and below, and a touch drag moves it one item per item height.
 */
public class WheelView extends View {
	/** Items shown: the current one and one on each side */
	private static final int VISIBLE_ITEMS = 3;

	private WheelAdapter adapter;
	/**
	 * Starts at 0 and is never reset by setAdapter, so a smaller adapter can leave it past the
	 * end.
	 */
	private int currentItem;
	private boolean cyclic;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Row pitch of 40 dp, so 80 px at density 2. It sets the measured height and is also the drag
	 * distance of one item.
	 */
	private final int itemHeight;

	private boolean isScrolling;
	private float lastTouchY;
	/**
	 * Drag pixels not yet turned into whole items. onTouchEvent keeps its size below itemHeight,
	 * and lifting the finger resets it to 0.
	 */
	private int scrollingOffset;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		paint.setTextSize(24 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (40 * density);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// The measured width depends on the adapter's maximum length, so a new layout pass is
		// needed as well as a redraw.
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Sets the current item; out of range it wraps round on a cyclic wheel and is ignored
	 * otherwise. Each change is reported to the changing listeners.
	 */
	public void setCurrentItem(int index) {
		// With no items every call is ignored, which also keeps the modulo below from dividing by
		// zero.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// The double modulo maps negative indices into range as well: with 10 items, -1 gives
			// 9 and 12 gives 2.
			index = (index % count + count) % count;
		}
		// Setting the index it already has tells no one. Listeners get the old and new index
		// before the redraw is requested.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int length = adapter == null ? 1 : adapter.getMaximumLength();
		// The wanted width is the width of a "0" times the adapter's longest item, plus one
		// itemHeight of padding. If "0" measures 10 px and items have 4 characters at density 1,
		// that is 40 + 40 = 80 px. The wanted height is three rows.
		int width = (int) (paint.measureText("0") * length + itemHeight);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		// ascent is negative, so subtracting the mean of ascent and descent lowers the baseline by
		// half the glyph height and centres the text on the middle row. scrollingOffset moves
		// every row with the finger.
		float centerY = getHeight() / 2 + scrollingOffset - (paint.ascent() + paint.descent()) / 2;
		// i runs from -2 to 2, one row past each visible neighbour, so a row sliding into view
		// during a drag is already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				// Only a cyclic wheel wraps here; otherwise an out-of-range index is passed on,
				// and the adapter's null leaves the slot blank.
				index = (index % count + count) % count;
			}
			String text = adapter.getItem(index);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(text, getWidth() / 2, centerY + i * itemHeight, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			// Returning true even with no adapter consumes every touch, so none reaches the views
			// behind.
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press only records Y. Scrolling listeners are told on the first move, so a plain
			// tap never starts or finishes a scroll.
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isScrolling) {
				isScrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			// The cast drops the fractional pixels of each move, because lastTouchY then takes the
			// full value.
			scrollingOffset += (int) (event.getY() - lastTouchY);
			lastTouchY = event.getY();
			// Dragging down brings the items above into the middle.
			int steps = scrollingOffset / itemHeight;
			if (steps != 0) {
				// Dragging down lowers the index. With itemHeight 80, an offset of 170 gives 2
				// steps, a target of current − 2 and 10 px left over.
				int target = currentItem - steps;
				if (!cyclic) {
					// At either end the target is clamped, but the offset below is still reduced,
					// so dragging past the end builds up nothing.
					target = Math.max(0, Math.min(adapter.getItemsCount() - 1, target));
				}
				setCurrentItem(target);
				scrollingOffset -= steps * itemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Any part of an item left over is dropped without snapping; the index stays where the
			// last whole step put it.
			scrollingOffset = 0;
			if (isScrolling) {
				isScrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			invalidate();
			break;
		}
		return true;
	}
}
