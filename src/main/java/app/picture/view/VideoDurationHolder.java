/*
 * Shows a media item's duration in a picture-selector grid cell, styled from the selector's
 * SelectMainStyle. The constructor applies each style override only when its validity check
 * passes, so an invalid value keeps what the item layout defines. bindData then fills in the
 * formatted duration for each bound item.
 */
package app.picture.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;

import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.adapter.holder.BaseRecyclerMediaHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.StyleUtils;

/**
 * <p>视频时长ViewHolder</p>
 */
public class VideoDurationHolder extends BaseRecyclerMediaHolder {
    private final TextView durationText;

    public VideoDurationHolder(View itemView, SelectorConfig config) {
        super(itemView, config);
        durationText = itemView.findViewById(R.id.tv_duration);

        SelectMainStyle style = this.selectorConfig.selectorStyle.getSelectMainStyle();
        // 更新时长TextView图标
        int drawableLeft = style.getAdapterDurationDrawableLeft();
        if (StyleUtils.checkStyleValidity(drawableLeft)) {
            durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft, 0, 0, 0);
        }

        // 更新文字大小
        int textSize = style.getAdapterDurationTextSize();
        if (StyleUtils.checkSizeValidity(textSize)) {
            // The int goes to TextView.setTextSize(float), which treats the value as sp.
            durationText.setTextSize(textSize);
        }

        // 更新文字颜色
        int textColor = style.getAdapterDurationTextColor();
        if (StyleUtils.checkStyleValidity(textColor)) {
            durationText.setTextColor(textColor);
        }

        // 更新背景
        int backgroundRes = style.getAdapterDurationBackgroundResources();
        if (StyleUtils.checkStyleValidity(backgroundRes)) {
            durationText.setBackgroundResource(backgroundRes);
        }

        int[] layoutRules = style.getAdapterDurationGravity();
        if (StyleUtils.checkArrayValidity(layoutRules)) {
            // 清除默认布局，以便修改
            if (durationText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) durationText.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The bottom-alignment rule is removed first so that, for example, a gravity array
                // holding ALIGN_PARENT_TOP is not combined with the default bottom alignment.
                // Rules change only when the params are RelativeLayout params.
                for (int layoutRule : layoutRules) {
                    // 添加自定义布局
                    ((RelativeLayout.LayoutParams) durationText.getLayoutParams()).addRule(layoutRule);
                }
            }
        }
    }

    @Override
    public void bindData(LocalMedia media, int position) {
        super.bindData(media, position);
        // The duration is set again on every bind because holders are reused for other items.
        durationText.setText(DateUtils.formatDurationTime(media.getDuration()));
    }
}
