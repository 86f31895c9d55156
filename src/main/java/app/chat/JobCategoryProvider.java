/*
 * Builds the job picker data: a singleton whose getCategoryMap returns an ordered map from
 * category label to a list of job titles. Each category method splits one fixed string on "、" into
 * a list, most of them starting with "不限". The map is rebuilt on every call, so callers get fresh
 * lists and a fresh map each time. Both the map and its lists use raw types, so callers must cast
 * keys to String and values to List themselves.
 */
package app.chat;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class JobCategoryProvider {

    // 单例实例
    private static volatile JobCategoryProvider instance;

    // IT 互联网通信类职业
    private List getItJobs() {
        String jobsStr = "不限、IT工程师、程序员、测试工程师、运维工程师、互联网运营、IT技术管理、项目管理、UI设计、产品经理、网络推广、通信工程师、电子工程师";
        // Only ASCII spaces are removed before splitting. Arrays.asList returns a fixed-size list
        // backed by the split array, so add or remove on it throws UnsupportedOperationException,
        // while set works.
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 传媒 艺术类职业
    private List getMediaJobs() {
        String jobsStr = "不限、主编、作家、撰稿人、文案、记者、出版发行、音乐、舞蹈、美术绘画、艺术收藏、传媒从业者";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 法律 财务 咨询类职业
    private List getFinanceJobs() {
        String jobsStr = "不限、财务、会计师、审计师、律师、法务、翻译、咨询顾问、心理咨询师";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 服务业职业
    private List getServiceJobs() {
        String jobsStr = "不限、服务员、收银员、送餐员、餐饮管理、酒店管理、厨师、厨工、咖啡师、店员、导购员、售货员、店长、导游、美容师、美发师、健身教练、技师、家政服务、婚庆服务";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 个体经营职业
    private List getPersonalBusinessJobs() {
        String jobsStr = "不限、个体经营、私营企业主、经销商、网店店主";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    /**
     * 获取单例实例
     */
    public static JobCategoryProvider getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one; volatile makes
        // the finished object visible to other threads.
        if (instance == null) {
            synchronized (JobCategoryProvider.class) {
                if (instance == null) {
                    instance = new JobCategoryProvider();
                }
            }
        }
        // Every call after the first returns the same object.
        return instance;
    }

    // 高级管理类职业
    private List getManagementJobs() {
        String jobsStr = "不限、总经理、副总经理、合伙人、中层管理、企业高管、公司董事";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 市场广告类职业
    private List getMarketingJobs() {
        String jobsStr = "不限、市场营销、市场推广、公关媒介、品牌策划、活动策划、设计师、动画师、广告从业师";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 建筑 房地产类职业
    private List getRealEstateJobs() {
        String jobsStr = "不限、装修装潢、房产经纪、置业顾问、建筑工程师、房产开发、房产策划、工程承包、工程管理、工程造价、物业管理、物业招商、物业保安";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 教育 培训类职业
    private List getEducationJobs() {
        String jobsStr = "不限、教师、幼师、培训师、讲师、助教、教务管理、大学教授";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 金融 投资 保险类职业
    private List getInvestmentJobs() {
        String jobsStr = "不限、投资人、股票基金、金融证券、期货外汇、保险从业、银行从业、拍卖担保";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 农林牧渔类职业
    private List getAgricultureJobs() {
        String jobsStr = "不限、花艺师、园艺师、种植业、养殖业、林牧业、渔业、农场主";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 人事 行政类职业
    private List getAdminJobs() {
        String jobsStr = "不限、客服、前台、文员、秘书、行政助理、人事行政、人事行政管理";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 生产 贸易类职业
    private List getManufacturingJobs() {
        String jobsStr = "不限、普工、技工、质检QC、物料管理PMC、生产管理、副厂长、厂长、外贸、跨境电商、采购、贸易、批发商";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 物流交通职业类
    private List getLogisticsJobs() {
        String jobsStr = "不限、快递员、送货员、司机、物流专员、仓库管理、物流管理、驾校教练、乘务员、空乘、飞行员、长途货运、海运";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 销售类职业
    private List getSalesJobs() {
        String jobsStr = "不限、销售、业务员、业务跟单、市场拓展、销售管理";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 在校学生职业
    private List getStudentJobs() {
        String jobsStr = "在校学生";
        // There is no separator in the string, so this list holds the single entry "在校学生" and,
        // unlike the others, has no "不限" choice.
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 医疗类职业
    private List getMedicalJobs() {
        String jobsStr = "不限、医生、护士、药剂师、兽医、营养师、医疗管理、医疗器械、生物工程";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 影视 演艺类职业
    private List getEntertainmentJobs() {
        String jobsStr = "不限、演员艺人、模特、艺人经纪人、主持人、主播、导演、摄影师、影视制作、制片人、影视从业者";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 公务员类
    private List getGovernmentJobs() {
        String jobsStr = "不限、公务员、军人、警察、单位管理、政府机构从业、科研管理";
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    // 自由职业
    private List getFreelanceJobs() {
        String jobsStr = "不限、自由职业";
        // Yields the two entries "不限" and "自由职业".
        return Arrays.asList(jobsStr.replaceAll(" ", "").split("、"));
    }

    /**
     * 获取完整的职业分类映射
     */
    public LinkedHashMap getCategoryMap() {
        // LinkedHashMap keeps the put order below, so iterating the map lists categories in
        // exactly this order; a plain HashMap would lose it.
        LinkedHashMap map = new LinkedHashMap<>();

        // The "不限" category is filled from getFreelanceJobs, not from a separate list.
        map.put("不限", getFreelanceJobs());
        map.put("销售/业务", getSalesJobs());
        map.put("人事/行政", getAdminJobs());
        map.put("生产/贸易", getManufacturingJobs());
        map.put("物流/运输/交通", getLogisticsJobs());
        map.put("服务业", getServiceJobs());
        map.put("个体经营", getPersonalBusinessJobs());
        map.put("高级管理", getManagementJobs());
        map.put("金融/投资/保险", getInvestmentJobs());
        map.put("建筑/房地产", getRealEstateJobs());
        map.put("影视/媒体", getEntertainmentJobs());
        map.put("广告/市场/公关", getMarketingJobs());
        map.put("传媒/艺术", getMediaJobs());
        map.put("医疗/制药/生物", getMedicalJobs());
        map.put("法律/财务/咨询", getFinanceJobs());
        map.put("IT/互联网/通信", getItJobs());
        map.put("教育/培训", getEducationJobs());
        map.put("政府/单位", getGovernmentJobs());
        map.put("在校学生", getStudentJobs());
        map.put("农林牧渔", getAgricultureJobs());
        return map;
    }
}
