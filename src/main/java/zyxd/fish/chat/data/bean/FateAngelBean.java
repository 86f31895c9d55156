package zyxd.fish.chat.data.bean;

import com.jaltavel.baselibrary.bean.TipsHrefListBean;

import java.util.List;

/** The "FateAngel" / "CustomTips" custom IM message. */
public class FateAngelBean {

    public String businessID;
    public BodyBean body;

    public static class BodyBean {
        /** 1 shows the angel content block; 2 raises no in-app banner. */
        public int type;
        public String textContent;
        private String tips;
        private List<TipsHrefListBean> tipsHrefList;
        public String icon;
        public String ttlIcon;
        public int diamondNum;
        /** Start of the offer, in milliseconds. */
        public long startTime;
        /** Lifetime of the offer, in seconds; 0 = never expires. */
        public int expireTime;
        public String senderTips;
        public List<TipsHrefListBean> senderTipsHrefList;
        public List<TipsHrefListBean> receiverTipsHrefList;
        public List<TipsHrefListBean> bottomButtonList;

        public String getTips() {
            return tips;
        }

        public List<TipsHrefListBean> getTipsHrefList() {
            return tipsHrefList;
        }
    }
}
