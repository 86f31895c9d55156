package zyxd.ycm.live.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talvevio.ydd.R;

/**
 * Full-screen hometown picker that PickerDialogHelper adds over the profile page: one wheel of the
 * provincial-level regions, starting at the current place. The callback gets the chosen region
 * with event 4 on confirm, and "" with event 0 on cancel or a tap outside (the helper then only
 * closes it).
 */
public class LocationPickerView extends FrameLayout {

    public interface PlaceCallback {
        void onPlace(String place, int eventType);
    }

    private static final String[] PLACES = {
            "北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "上海", "江苏", "浙江", "安徽",
            "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "重庆", "四川", "贵州",
            "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "香港", "澳门", "台湾"
    };

    private final NumberPicker placePicker;
    private PlaceCallback callback;

    public LocationPickerView(Activity activity, String currentPlace) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.ydd_view_picker_panel, this, true);
        ((TextView) findViewById(R.id.pickerTitle)).setText("选择家乡");
        placePicker = new NumberPicker(activity);
        placePicker.setMinValue(0);
        placePicker.setMaxValue(PLACES.length - 1);
        placePicker.setDisplayedValues(PLACES);
        placePicker.setWrapSelectorWheel(false);
        for (int i = 0; i < PLACES.length; i++) {
            if (currentPlace != null && currentPlace.startsWith(PLACES[i])) {
                placePicker.setValue(i);
                break;
            }
        }
        ((LinearLayout) findViewById(R.id.pickerWheels)).addView(placePicker);
        findViewById(R.id.pickerSure).setOnClickListener(v -> report(PLACES[placePicker.getValue()], 4));
        findViewById(R.id.pickerCancel).setOnClickListener(v -> report("", 0));
        findViewById(R.id.pickerRoot).setOnClickListener(v -> report("", 0));
    }

    public void setDateCallback(PlaceCallback callback) {
        this.callback = callback;
    }

    private void report(String place, int eventType) {
        if (callback != null) {
            callback.onPlace(place, eventType);
        }
    }
}
