/*
 * Lists the "other reason" entries of report records. Each row inflates
 * ydd_report_centre_other_item and keeps its reportOtherContent text view in the holder. The
 * holder and its ReportDetail are then handed to the ReportPageController singleton, which fills
 * in the row. The item count follows the list size, and a null list counts as empty.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.ReportDetail;

import java.util.List;

import app.chat.ReportPageController;

// 举报记录其它原因的列表
public class ReportOtherAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List reports;
    private LayoutInflater inflater;

    public ReportOtherAdapter(Activity activity, List reports) {
        this.activity = activity;
        this.reports = reports;
        // The inflater is taken from the activity once, so the activity must be non-null when the
        // adapter is built.
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public ReportOtherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ydd_report_centre_other_item, parent, false);
        return new ReportOtherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportOtherViewHolder reportOtherViewHolder = (ReportOtherViewHolder) holder;
        bindItem(reportOtherViewHolder, position);
    }

    public void bindItem(ReportOtherViewHolder holder, int position) {
        // bindItem is public, so it guards directly against a null or empty list. Through the
        // RecyclerView it is not reached in that case, because getItemCount returns 0.
        if (reports == null || reports.size() == 0) {
            return;
        }
        // Assumes every entry is a ReportDetail; the position must be within the list size.
        ReportDetail rd = (ReportDetail) reports.get(position);
        // The adapter itself sets no text; all of the row's content comes from
        // loadOtherReportContent.
        ReportPageController.getInstance().loadOtherReportContent(holder, rd);
    }

    @Override
    public int getItemCount() {
        if (reports != null) {
            return reports.size();
        }
        return 0;
    }

    public static class ReportOtherViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once when the holder is created and left public, because the holder itself is
         * passed to the controller.
         */
        public TextView contentView;

        public ReportOtherViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.reportOtherContent);
        }
    }
}
