/*
 * Lays out a stack of pages by scaling each view geometrically with its position, from maxScale at
 * the front down toward minScale after count steps. Fractional positions are interpolated between
 * neighbouring scales, and views are shifted vertically by their distance from the last slot. Only
 * the view at position 0 is made clickable.
 */
package app.transform;

import android.view.View;

import com.jaltavel.baselibrary.widget.stack_layout.StackLayout;

public final class ScaleTransformer extends StackLayout.PageTransformer {

	private float minScale;
	private float maxScale;
	private float scaleRatio;

	//默认显示的条目
	private int count;

	/**
	 * scale transformer
	 *
	 * @param minScale min transform scale value
	 * @param maxScale max transform scale value
	 * @param count    count of will show
	 */
	public ScaleTransformer(float minScale, float maxScale, int count) {
		this.minScale = minScale;
		this.maxScale = maxScale;
		this.count = count;
		if (maxScale < minScale) {
			throw new IllegalArgumentException("The Argument: maxScale must bigger than minScale !");
		}
		// Makes maxScale * scaleRatio^count equal minScale. For example, min 0.8, max 1 and count
		// 4 give a ratio of 0.8^0.25 ≈ 0.9457.
		this.scaleRatio = ((float) Math.pow(minScale / maxScale,1F / count));
	}

	@Override
	public final void transform(View view, float position, boolean isLoop) {

		View mParent = (View) view.getParent();
		int mParentWidth = mParent.getMeasuredWidth();
		int mParentHeight = mParent.getMeasuredHeight();
		// Scaling is anchored at the bottom centre of the parent.
		view.setPivotX(mParentWidth / 2);
		view.setPivotY(mParentHeight);
		float maxPosition = count -1;
		float place = (int) position + 1;
		// Each call first disables clicking; only the view at exactly position 0 gets it back
		// below.
		if (view.isClickable()) {
			view.setClickable(false);
		}
		// Position -1 is hidden, positions between -1 and 0 are shown at full scale without
		// horizontal shift, and positions above count-1 are hidden.
		if (position == -1) {
			view.setVisibility(View.GONE);
		} else if (position < 0) {
			//平移特例第一个view
			view.setVisibility(View.VISIBLE);
			view.setTranslationX(0.0F);
			view.setScaleX(maxScale);
			view.setScaleY(maxScale);
		} else if (position <= maxPosition) {
			float lastScale = maxScale * (float) Math.pow(scaleRatio, place);
			float currentScale = maxScale * (float) Math.pow(scaleRatio, (int) position);
			float oddA = (float) Math.pow(scaleRatio, position);
			view.setVisibility(View.VISIBLE);
			//平移其他view
			view.setTranslationY(-mParentHeight * (1 - maxScale) * (maxPosition -  position));
			// With the ratio 0.9457 and position 1.5, lastScale = r^2 ≈ 0.894 and currentScale = r
			// ≈ 0.946, with weight 0.5. The result is ≈ 0.920.
			float scale = lastScale + (currentScale - lastScale) * (1.0F - Math.abs(position - (int)
					 position));

			view.setScaleX(scale);
			view.setScaleY(scale);
			if (position == 0 && !view.isClickable()) {
				view.setClickable(true);
			}
		} else {
			view.setVisibility(View.GONE);
		}

	}
}
