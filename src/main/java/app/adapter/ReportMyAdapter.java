/*
 * Lists the user's own reports in a RecyclerView. Each bind takes one ReportDetail and hands it,
 * with the holder, to the ReportPageController singleton, which fills in the name, state, content,
 * images, detail button and time. This adapter itself only inflates rows and counts items.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.ReportDetail;

import app.chat.ReportPageController;
import app.util.LogUtil;

import java.util.Arrays;
import java.util.List;

public class ReportMyAdapter extends RecyclerView.Adapter {

    private final String logTag = "ReportMyAdapter_";
    private List reports;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * The inflater is taken from the activity once here and reused for every row.
     */
    public ReportMyAdapter(Activity activity, List reports) {
        this.activity = activity;
        this.reports = reports;
        this.inflater = activity.getLayoutInflater();
        LogUtil.log(logTag);
    }

    /**
     * Returns without binding when the list is null or empty, and expects i to lie within the
     * list, which holds as long as the list does not change between counting and binding.
     */
    public void bindReport(ReportMyViewHolder holder, int i) {
        if (reports == null || reports.size() == 0) {
            return;
        }
        ReportDetail reportDetail = (ReportDetail) reports.get(i);

        // 名称
        ReportPageController.getInstance().loadMyReportName(holder, reportDetail);
        // 状态
        ReportPageController.getInstance().loadMyReportState(holder, reportDetail);
        // 内容
        ReportPageController.getInstance().loadMyReportContent(holder, reportDetail);
        // 图片
        ReportPageController.getInstance().loadMyReportImage(activity, holder, reportDetail);

        // 详情
        ReportPageController.getInstance().checkReportDetail(activity, holder.detailButton, reportDetail);
        // 时间
        ReportPageController.getInstance().loadMyReportTime(holder, reportDetail);
    }

    @Override
    public ReportMyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LogUtil.log(logTag);
        View view = inflater.inflate(R.layout.ydd_report_centre_my_item, viewGroup, false);

        return new ReportMyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (reports != null) {
            return reports.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindReport(((ReportMyViewHolder) viewHolder), i);
    }

    /**
     * Exposes its views as public fields so ReportPageController can reach them through the
     * holder.
     */
    public static class ReportMyViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView state;
        public TextView content;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public TextView time;
        public ImageView detailButton;
        public List images;
        public LinearLayout imageParent;

        public ReportMyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.reportName);
            state = itemView.findViewById(R.id.reportState);
            content = itemView.findViewById(R.id.reportContent);
            image1 = itemView.findViewById(R.id.reportImage1);
            image2 = itemView.findViewById(R.id.reportImage2);
            image3 = itemView.findViewById(R.id.reportImage3);
            time = itemView.findViewById(R.id.reportTimeTv);
            detailButton = itemView.findViewById(R.id.reportDetailBt);
            // Groups the three image slots into a fixed-size list in display order, so they can be
            // walked by index.
            images = Arrays.asList(image1, image2, image3);
            imageParent = itemView.findViewById(R.id.reportImageParent);

        }
    }
}
