/*
 * Binds TopicSquareData rows for a topic square list. convert delegates to bindTopicSquare, which
 * sets the name, description and two counts with unit suffixes, and loads the cover with a corner
 * radius of 10. It also makes layout_item report taps to the child click listener.
 */
package app.adapter

import android.widget.ImageView
import app.util.CornerType
import app.util.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.TopicSquareData

class TopicSquareAdapter(data: MutableList<TopicSquareData>) :
    BaseQuickAdapter<TopicSquareData, BaseViewHolder>(R.layout.ydd_holder_item_topic_square, data) {

    override fun convert(holder: BaseViewHolder, item: TopicSquareData) {
        bindTopicSquare(holder, item)
    }

    private fun bindTopicSquare(holder: BaseViewHolder, item: TopicSquareData) {
        holder.setText(R.id.topicName, item.b)
            .setText(R.id.topicDes, item.c)
            .setText(R.id.topicNumber, item.e.toString() + "条动态")
            .setText(R.id.topicJoinNumber, item.f.toString() + "人参与")

        val topicSquareIv = holder.getView<ImageView>(R.id.topicSquareIv)
        ImageLoader2.loadTopHomeImage(topicSquareIv, item.d, CornerType.ALL, 10)
        addChildClickViewIds(R.id.layout_item)
        bindViewClickListener(holder, R.id.layout_item)
    }

}
