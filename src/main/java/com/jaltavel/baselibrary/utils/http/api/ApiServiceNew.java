/*
 * Declares the client side of the app server's POST endpoints (calls, quick match, family groups,
 * gifts, greetings, posts, intimacy, payments and profile) as Retrofit annotations, so Retrofit
 * generates the implementation and no method here has a body of its own. Each call returns a cold
 * RxJava Observable: building it sends nothing, the request goes out on subscription, and every
 * further subscription sends it again. Most replies decode into HttpResult, five into HttpResult2
 * and six straight into RefreshHello, so the wrapper a caller unpacks depends on the endpoint it
 * chose. The paths getIntimacy, interact and sendMissedCallSysMsg are each declared twice with
 * different body types; the bean passed picks the JSON shape while the path stays the same. The
 * interface holds no state and enforces no call order between endpoints.
 */
package com.jaltavel.baselibrary.utils.http.api;

import com.jaltavel.baselibrary.bean.AccostRequest;
import com.jaltavel.baselibrary.bean.InviteVerifyRequest;
import com.jaltavel.baselibrary.bean.MapLocation;
import com.jaltavel.baselibrary.bean.MapLocationReq;
import com.jaltavel.baselibrary.bean.RealNameVerifyRequest;
import com.jaltavel.baselibrary.bean.SettingInfo;
import com.jaltavel.baselibrary.bean.AddBlack;
import com.jaltavel.baselibrary.bean.AddHelloContentRequest;
import com.jaltavel.baselibrary.bean.AliSdkRequest;
import com.jaltavel.baselibrary.bean.AppInitRequest;
import com.jaltavel.baselibrary.bean.AppInitResult;
import com.jaltavel.baselibrary.bean.BannerList;
import com.jaltavel.baselibrary.bean.BannerRequest;
import com.jaltavel.baselibrary.bean.BeautyConfigBean;
import com.jaltavel.baselibrary.bean.BindInvite;
import com.jaltavel.baselibrary.bean.CallFeeRequest;
import com.jaltavel.baselibrary.bean.CallRecordList;
import com.jaltavel.baselibrary.bean.VideoPreferenceBean;
import com.jaltavel.baselibrary.bean.CallVideoJP;
import com.jaltavel.baselibrary.bean.CancelFollow;
import com.jaltavel.baselibrary.bean.ChangeContactData;
import com.jaltavel.baselibrary.bean.ChatUpUserList;
import com.jaltavel.baselibrary.bean.ChatUpUserList2;
import com.jaltavel.baselibrary.bean.CollectRequest;
import com.jaltavel.baselibrary.bean.CommentDeleteReq;
import com.jaltavel.baselibrary.bean.DataLikeRequest;
import com.jaltavel.baselibrary.bean.DelHelloContentRequest;
import com.jaltavel.baselibrary.bean.DeleteDynamicRequest;
import com.jaltavel.baselibrary.bean.DynamicCommentRequest;
import com.jaltavel.baselibrary.bean.DynamicDetailRequest;
import com.jaltavel.baselibrary.bean.DynamicDetailRespond;
import com.jaltavel.baselibrary.bean.DynamicFamilyRequest;
import com.jaltavel.baselibrary.bean.DynamicMineRequest;
import com.jaltavel.baselibrary.bean.DynamicNotifyMsgList;
import com.jaltavel.baselibrary.bean.DynamicNotifyReq;
import com.jaltavel.baselibrary.bean.EditHelloContentRequest;
import com.jaltavel.baselibrary.bean.EditUserDetailInfo;
import com.jaltavel.baselibrary.bean.EditUserDetailRequest;
import com.jaltavel.baselibrary.bean.EmoteHotImgData;
import com.jaltavel.baselibrary.bean.EmoteSearchReq;
import com.jaltavel.baselibrary.bean.EventReportReq;
import com.jaltavel.baselibrary.bean.FamilyAddRequest;
import com.jaltavel.baselibrary.bean.FamilyApplyListRequest;
import com.jaltavel.baselibrary.bean.FamilyAuditRequest;
import com.jaltavel.baselibrary.bean.FamilyBlackReq;
import com.jaltavel.baselibrary.bean.FamilyConfigData;
import com.jaltavel.baselibrary.bean.FamilyCreateRequest;
import com.jaltavel.baselibrary.bean.FamilyDelRequest;
import com.jaltavel.baselibrary.bean.FamilyExitRequest;
import com.jaltavel.baselibrary.bean.FamilyGroupSetResponse;
import com.jaltavel.baselibrary.bean.FamilyIMPageInfo;
import com.jaltavel.baselibrary.bean.FamilyInviteRequest;
import com.jaltavel.baselibrary.bean.FamilyListRequest;
import com.jaltavel.baselibrary.bean.FamilyMemberRequest;
import com.jaltavel.baselibrary.bean.FamilyMsgFactoryReq;
import com.jaltavel.baselibrary.bean.FamilyOnlineData;
import com.jaltavel.baselibrary.bean.FamilyReq;
import com.jaltavel.baselibrary.bean.FamilyTaskInfoRequest;
import com.jaltavel.baselibrary.bean.FamilyTaskRewardRequest;
import com.jaltavel.baselibrary.bean.FindPicOrVideo;
import com.jaltavel.baselibrary.bean.FirstPayGiftCheckRes;
import com.jaltavel.baselibrary.bean.Follow;
import com.jaltavel.baselibrary.bean.FollowResult;
import com.jaltavel.baselibrary.bean.ForceRecallRequest;
import com.jaltavel.baselibrary.bean.GetGiftRequest;
import com.jaltavel.baselibrary.bean.GetRedDataResponse;
import com.jaltavel.baselibrary.bean.GetRedRequest;
import com.jaltavel.baselibrary.bean.GiftListInfo;
import com.jaltavel.baselibrary.bean.GiftRequest;
import com.jaltavel.baselibrary.bean.GivePropFamilyRequest;
import com.jaltavel.baselibrary.bean.GivePropRequest;
import com.jaltavel.baselibrary.bean.GivePropResponse;
import com.jaltavel.baselibrary.bean.GivePropFamilyResponse;
import com.jaltavel.baselibrary.bean.Gold;
import com.jaltavel.baselibrary.bean.H5menuResult;
import com.jaltavel.baselibrary.bean.Heart;
import com.jaltavel.baselibrary.bean.HeartTime;
import com.jaltavel.baselibrary.bean.HelloCfgReq;
import com.jaltavel.baselibrary.bean.HelloContentListV3;
import com.jaltavel.baselibrary.bean.MyHelloContentCfg;
import com.jaltavel.baselibrary.bean.HelloContentAdviceListRequest;
import com.jaltavel.baselibrary.bean.HelloData;
import com.jaltavel.baselibrary.bean.HideRequest;
import com.jaltavel.baselibrary.bean.HomeFollow;
import com.jaltavel.baselibrary.bean.HomeMenuReq;
import com.jaltavel.baselibrary.bean.HomeMenuRes;
import com.jaltavel.baselibrary.bean.HomeTabObjectList;
import com.jaltavel.baselibrary.bean.HtmlInfo;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.HttpResult2;
import com.jaltavel.baselibrary.bean.ImPageInfo;
import com.jaltavel.baselibrary.bean.ImQuestionRequest;
import com.jaltavel.baselibrary.bean.ImSig;
import com.jaltavel.baselibrary.bean.InteractReq;
import com.jaltavel.baselibrary.bean.IntimacyBlackRequest;
import com.jaltavel.baselibrary.bean.IntimacyInfo;
import com.jaltavel.baselibrary.bean.IntimacyInfoRequest;
import com.jaltavel.baselibrary.bean.IntimacyInfoRespond;
import com.jaltavel.baselibrary.bean.IntimacyRequest;
import com.jaltavel.baselibrary.bean.IntroduceState;
import com.jaltavel.baselibrary.bean.LikeDynamicRequest;
import com.jaltavel.baselibrary.bean.LikeReq;
import com.jaltavel.baselibrary.bean.LiveAct;
import com.jaltavel.baselibrary.bean.LoginRequest;
import com.jaltavel.baselibrary.bean.LoginResponse;
import com.jaltavel.baselibrary.bean.LongLongRequest;
import com.jaltavel.baselibrary.bean.VideoShowRespond;
import com.jaltavel.baselibrary.bean.LoveNotPassRequest;
import com.jaltavel.baselibrary.bean.LoveStoryEnterInfoRequest;
import com.jaltavel.baselibrary.bean.LoveStoryEnterInfoRespond;
import com.jaltavel.baselibrary.bean.LoveStoryRequest;
import com.jaltavel.baselibrary.bean.MedalInviteRequest;
import com.jaltavel.baselibrary.bean.MediaListRequest;
import com.jaltavel.baselibrary.bean.MessageYiDunData;
import com.jaltavel.baselibrary.bean.ModifySelfIntroductionReq;
import com.jaltavel.baselibrary.bean.ModifyUserInfo;
import com.jaltavel.baselibrary.bean.ModifyUserInfoRes;
import com.jaltavel.baselibrary.bean.MoreFunctionConfig;
import com.jaltavel.baselibrary.bean.MoreFunctionRequest;
import com.jaltavel.baselibrary.bean.MyDressEditRequest;
import com.jaltavel.baselibrary.bean.MyDressRespond;
import com.jaltavel.baselibrary.bean.MyInfo;
import com.jaltavel.baselibrary.bean.MyPropBean;
import com.jaltavel.baselibrary.bean.MyTabRes;
import com.jaltavel.baselibrary.bean.MyVideoCoverList;
import com.jaltavel.baselibrary.bean.NickNameResp;
import com.jaltavel.baselibrary.bean.NoticeAuthRequest;
import com.jaltavel.baselibrary.bean.OpenGuardRequest;
import com.jaltavel.baselibrary.bean.OrderId;
import com.jaltavel.baselibrary.bean.OrderRequest;
import com.jaltavel.baselibrary.bean.OrderResponds;
import com.jaltavel.baselibrary.bean.OrderStateRequest;
import com.jaltavel.baselibrary.bean.OrderStateRespond;
import com.jaltavel.baselibrary.bean.PageRequest;
import com.jaltavel.baselibrary.bean.PageRequest2;
import com.jaltavel.baselibrary.bean.PaiResult;
import com.jaltavel.baselibrary.bean.Perfect;
import com.jaltavel.baselibrary.bean.PerfectNew;
import com.jaltavel.baselibrary.bean.PerfectRespond;
import com.jaltavel.baselibrary.bean.PersonaDynamicRequest;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespondList;
import com.jaltavel.baselibrary.bean.PersonaInfoProgressRequest;
import com.jaltavel.baselibrary.bean.PersonaRequest;
import com.jaltavel.baselibrary.bean.PersonaRespond;
import com.jaltavel.baselibrary.bean.PersonInfoCompletion;
import com.jaltavel.baselibrary.bean.ModifyInfoRes;
import com.jaltavel.baselibrary.bean.GuardRecordList;
import com.jaltavel.baselibrary.bean.PhoneCodeRequest;
import com.jaltavel.baselibrary.bean.PhoneCodeRespond;
import com.jaltavel.baselibrary.bean.PicOrVideoList;
import com.jaltavel.baselibrary.bean.PointUpload;
import com.jaltavel.baselibrary.bean.PublishDynamicPageResult;
import com.jaltavel.baselibrary.bean.PublishDynamicRequest;
import com.jaltavel.baselibrary.bean.PublishVoiceReq;
import com.jaltavel.baselibrary.bean.PushButtonRequest;
import com.jaltavel.baselibrary.bean.PushNoticeRequest;
import com.jaltavel.baselibrary.bean.QuickAccostRequest;
import com.jaltavel.baselibrary.bean.QuickAccostToUserRequest;
import com.jaltavel.baselibrary.bean.QuickAccostUserManResult;
import com.jaltavel.baselibrary.bean.QuickMatchCfg;
import com.jaltavel.baselibrary.bean.QuickTipsRequest;
import com.jaltavel.baselibrary.bean.RandomNameRequest;
import com.jaltavel.baselibrary.bean.RecallPinMessageRequest;
import com.jaltavel.baselibrary.bean.RechargeData;
import com.jaltavel.baselibrary.bean.RechargeInfo;
import com.jaltavel.baselibrary.bean.RecommendListRequest;
import com.jaltavel.baselibrary.bean.RedDotRequest;
import com.jaltavel.baselibrary.bean.RedIdList;
import com.jaltavel.baselibrary.bean.RedPacketInfo;
import com.jaltavel.baselibrary.bean.RefreshHello;
import com.jaltavel.baselibrary.bean.RefreshHello2;
import com.jaltavel.baselibrary.bean.RelationRequest;
import com.jaltavel.baselibrary.bean.ReportBugRequest;
import com.jaltavel.baselibrary.bean.ReportRequest;
import com.jaltavel.baselibrary.bean.ReportResult;
import com.jaltavel.baselibrary.bean.RequestDataOne;
import com.jaltavel.baselibrary.bean.RequestOnlineUserBean;
import com.jaltavel.baselibrary.bean.RequestUserInfo;
import com.jaltavel.baselibrary.bean.RequestVideoUpdate;
import com.jaltavel.baselibrary.bean.ResetAccountRequest;
import com.jaltavel.baselibrary.bean.RespondOnlineUserList;
import com.jaltavel.baselibrary.bean.RoomConfig;
import com.jaltavel.baselibrary.bean.SayHelloInfo;
import com.jaltavel.baselibrary.bean.SendChatUpHttpResultV2;
import com.jaltavel.baselibrary.bean.SendChatUpUser2;
import com.jaltavel.baselibrary.bean.SendFamilyMessageRequest;
import com.jaltavel.baselibrary.bean.SendGift;
import com.jaltavel.baselibrary.bean.SendGiftFamily;
import com.jaltavel.baselibrary.bean.SendImMessageRequest;
import com.jaltavel.baselibrary.bean.SendImMessageRequestYIDUN;
import com.jaltavel.baselibrary.bean.SendInviteRequest;
import com.jaltavel.baselibrary.bean.SendRedRequest;
import com.jaltavel.baselibrary.bean.SendRedResponse;
import com.jaltavel.baselibrary.bean.ServerTimeRes;
import com.jaltavel.baselibrary.bean.SetFriendRemark;
import com.jaltavel.baselibrary.bean.Spjc;
import com.jaltavel.baselibrary.bean.StartAppReq;
import com.jaltavel.baselibrary.bean.StartMatch;
import com.jaltavel.baselibrary.bean.StartMatchRequest;
import com.jaltavel.baselibrary.bean.SwitchConfigRes;
import com.jaltavel.baselibrary.bean.TaskInfoRequest;
import com.jaltavel.baselibrary.bean.TaskInfoResponds;
import com.jaltavel.baselibrary.bean.Test;
import com.jaltavel.baselibrary.bean.TopicId;
import com.jaltavel.baselibrary.bean.TopicReq;
import com.jaltavel.baselibrary.bean.TopicSquareList;
import com.jaltavel.baselibrary.bean.TrueWordRequest;
import com.jaltavel.baselibrary.bean.TvResInfo;
import com.jaltavel.baselibrary.bean.UploadPersonImage;
import com.jaltavel.baselibrary.bean.UploadUserAuthData;
import com.jaltavel.baselibrary.bean.UploadVideoCoverRequest;
import com.jaltavel.baselibrary.bean.UrlRequest;
import com.jaltavel.baselibrary.bean.UrlRespond;
import com.jaltavel.baselibrary.bean.UserCoReportReq;
import com.jaltavel.baselibrary.bean.UserCoReportRes;
import com.jaltavel.baselibrary.bean.UserId;
import com.jaltavel.baselibrary.bean.UserIdReq;
import com.jaltavel.baselibrary.bean.UserInfo;
import com.jaltavel.baselibrary.bean.UserInfoRequest;
import com.jaltavel.baselibrary.bean.UserMoney;
import com.jaltavel.baselibrary.bean.UserSecretPaperReq;
import com.jaltavel.baselibrary.bean.UserSecretPaperTipsReq;
import com.jaltavel.baselibrary.bean.UserStartApp;
import com.jaltavel.baselibrary.bean.VersionCheck;
import com.jaltavel.baselibrary.bean.VersionInfo;
import com.jaltavel.baselibrary.bean.VideoCall;
import com.jaltavel.baselibrary.bean.VideoCall2;
import com.jaltavel.baselibrary.bean.VideoComeReportRequest;
import com.jaltavel.baselibrary.bean.VideoComeReportRes;
import com.jaltavel.baselibrary.bean.VideoConfig;
import com.jaltavel.baselibrary.bean.VideoConfigInfo;
import com.jaltavel.baselibrary.bean.VipBean;
import com.jaltavel.baselibrary.bean.VoiceOptReq;
import com.jaltavel.baselibrary.bean.VoiceReq;
import com.jaltavel.baselibrary.bean.WishAddRequest;
import com.jaltavel.baselibrary.bean.WishDeleteRequest;
import com.jaltavel.baselibrary.bean.WishListRequest;
import com.jaltavel.baselibrary.bean.WritePaperReq;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import zyxd.ycm.live.data.MemorialWall;
import zyxd.ycm.live.mvp.bean.User;

/**
 * The app server's API, as RetrofitHelper.service() serves it. Every endpoint is a POST to
 * base URL + the method name, with the request bean as JSON body (encrypted on the way by
 * RequestEncryptInterceptor) and an {@link HttpResult} reply whose data type is what the callers
 * read from it (Object where no caller reads a type).
 */
public interface ApiServiceNew {

    /**
     * Like every method here, this only builds the Observable; a caller that subscribes twice
     * posts the same AddBlack body twice. Passing null as the body makes Retrofit throw before any
     * request is built.
     */
    @POST("addBlackList")
    Observable<HttpResult<Object>> addBlackList(@Body AddBlack req);

    /**
     * FamilyBlackReq is also the body of familyForbid, so a field added for one of these two
     * endpoints is serialized into the other's request as well.
     */
    @POST("addFamilyBlack")
    Observable<HttpResult<Object>> addFamilyBlack(@Body FamilyBlackReq req);

    /**
     * SetFriendRemark is also the body of one sendMissedCallSysMsg overload, so changing its
     * fields changes that request too.
     */
    @POST("addRemarkName")
    Observable<HttpResult<Object>> addRemarkName(@Body SetFriendRemark req);

    /**
     * The generic argument only steers the converter: declaring MapLocation here decides what
     * object callers get from the data field. It does not change what the server sends, and a
     * decoding failure reaches the subscriber through onError.
     */
    @POST("aliYunCSSubmitAuth")
    Observable<HttpResult<MapLocation>> aliYunCSSubmitAuth(@Body AliSdkRequest req);

    /**
     * With Retrofit's RxJava adapter, a non-2xx HTTP status arrives as an HttpException in onError
     * rather than as an HttpResult, so result-code checks in callers only run for successful HTTP
     * replies.
     */
    @POST("appInit")
    Observable<HttpResult<AppInitResult>> appInit(@Body AppInitRequest req);

    @POST("applyLogout")
    Observable<HttpResult<Object>> applyLogout(@Body ResetAccountRequest req);

    @POST("appResLoad")
    Observable<HttpResult<Object>> appResLoad();

    /**
     * Decodes into HttpResult2 rather than HttpResult, so callers unpack it through that class.
     * getQuickMatchCfg returns the same QuickMatchCfg data inside the HttpResult wrapper.
     */
    @POST("backgroundWaitQuickMatch")
    Observable<HttpResult2<QuickMatchCfg>> backgroundWaitQuickMatch(@Body LongLongRequest req);

    /**
     * PhoneCodeRequest is also the body of getTelCode, so both endpoints receive the same field
     * set from this bean.
     */
    @POST("bindPhone")
    Observable<HttpResult<Object>> bindPhone(@Body PhoneCodeRequest req);

    /**
     * BindInvite is also the body of updateInteractHelloId; a field added for one of them is
     * posted to both paths.
     */
    @POST("bindInvite")
    Observable<HttpResult<Object>> bindInvite(@Body BindInvite req);

    /**
     * UserIdReq is the body of eleven endpoints here: buyStar, collectList, familyCreatePre,
     * familyGroupAddList, familyGroupSetting, familySign, getStarConfig, getUserSecretPaper,
     * getVoiceConfig, secretPaperMain and videoPreGet. Its fields are part of every one of those
     * requests.
     */
    @POST("buyStar")
    Observable<HttpResult<Object>> buyStar(@Body UserIdReq req);

    /**
     * Takes VideoCall2, while cancelCall, rejectCall and disconnectCall take VideoCall. Retrofit
     * fixes each body type at the declaration, so the two beans cannot be swapped between these
     * calls. Data decodes as RoomConfig.
     */
    @POST("callToUser")
    Observable<HttpResult<RoomConfig>> callToUser(@Body VideoCall2 req);

    /**
     * VideoCall is the shared body of cancelCall, rejectCall and disconnectCall. Of the three,
     * only disconnectCall declares typed data.
     */
    @POST("cancelCall")
    Observable<HttpResult<Object>> cancelCall(@Body VideoCall req);

    @POST("cancelFollow")
    Observable<HttpResult<Object>> cancelFollow(@Body CancelFollow req);

    /**
     * The whole reply decodes straight into RefreshHello with no HttpResult wrapper, so any status
     * a caller checks has to be read from RefreshHello itself. Test is the body of ten endpoints
     * here.
     */
    @POST("cancelQuickMatch")
    Observable<RefreshHello> cancelQuickMatch(@Body Test req);

    @POST("checkVideoCall")
    Observable<HttpResult<CallVideoJP>> checkVideoCall(@Body Spjc req);

    @POST("cleanUserPackageRedDot")
    Observable<HttpResult<Object>> cleanUserPackageRedDot(@Body RedDotRequest req);

    /**
     * CollectRequest is the body of both collectDelete and collectGifFace, so the same bean fields
     * identify the item whether it is added or removed.
     */
    @POST("collectDelete")
    Observable<HttpResult<Object>> collectDelete(@Body CollectRequest req);

    @POST("collectGifFace")
    Observable<HttpResult<Object>> collectGifFace(@Body CollectRequest req);

    /**
     * Data is declared as a List, so the converter expects a JSON array in that field.
     * getemoteHotImg and getemoteSearch return the same EmoteHotImgData element type, so callers
     * can render all three lists the same way.
     */
    @POST("collectList")
    Observable<HttpResult<List<EmoteHotImgData>>> collectList(@Body UserIdReq req);

    @POST("commitComment")
    Observable<HttpResult<Object>> commitComment(@Body DynamicCommentRequest req);

    @POST("commonUseCancel")
    Observable<HttpResult<Object>> commonUseCancel(@Body OrderId req);

    /**
     * Takes PerfectNew and returns PerfectRespond, whereas perfectInfo takes Perfect and leaves
     * its data untyped. They are separate paths, and neither bean can be sent to the other
     * endpoint through these declarations.
     */
    @POST("completeBaseInfo")
    Observable<HttpResult<PerfectRespond>> completeBaseInfo(@Body PerfectNew req);

    /**
     * DataLikeRequest and the LikeReq body of dataVoiceLike are distinct types, so the two like
     * paths cannot share a request object.
     */
    @POST("dataLike")
    Observable<HttpResult<Object>> dataLike(@Body DataLikeRequest req);

    @POST("dataVoiceLike")
    Observable<HttpResult<Object>> dataVoiceLike(@Body LikeReq req);

    /**
     * CommentDeleteReq here and DynamicCommentRequest in commitComment are separate beans;
     * building one does not populate the other.
     */
    @POST("deleteComment")
    Observable<HttpResult<Object>> deleteComment(@Body CommentDeleteReq req);

    @POST("deleteDynamic")
    Observable<HttpResult<Object>> deleteDynamic(@Body DeleteDynamicRequest req);

    @POST("deletePaper")
    Observable<HttpResult<Object>> deletePaper(@Body UserSecretPaperReq req);

    /**
     * One of six endpoints whose reply decodes straight into RefreshHello, the others being
     * cancelQuickMatch, sendDynamicImg, updateVideoCover, uploadVideoCover and useVideoCover.
     * Callers of all six read the same class.
     */
    @POST("delVideoCover")
    Observable<RefreshHello> delVideoCover(@Body RequestUserInfo req);

    @POST("delVisitor")
    Observable<HttpResult<Object>> delVisitor(@Body UserId req);

    /**
     * Data decodes as ModifyUserInfoRes, a different class from the ModifyInfoRes returned by
     * modifyUserInfo.
     */
    @POST("disconnectCall")
    Observable<HttpResult<ModifyUserInfoRes>> disconnectCall(@Body VideoCall req);

    /**
     * The path and the Java method share the name dynamicDetailRequest. Retrofit uses only the
     * annotation string, so renaming the method leaves the endpoint unchanged.
     */
    @POST("dynamicDetailRequest")
    Observable<HttpResult<DynamicDetailRespond>> dynamicDetailRequest(@Body DynamicDetailRequest req);

    /**
     * DynamicNotifyReq goes out and DynamicNotifyMsgList comes back as typed data.
     */
    @POST("dynamicInteractNotify")
    Observable<HttpResult<DynamicNotifyMsgList>> dynamicInteractNotify(@Body DynamicNotifyReq req);

    @POST("editMyDressShow")
    Observable<HttpResult<Object>> editMyDressShow(@Body MyDressEditRequest req);

    /**
     * The body is a raw Map, so the converter writes whatever keys and values the caller put in
     * and the compiler checks none of them; a misspelt key is posted exactly as written.
     */
    @POST("familyAddPre")
    Observable<HttpResult<Object>> familyAddPre(@Body Map map);

    /**
     * FamilyApplyListRequest is used only here, and the untyped data leaves it to callers to
     * interpret the reply.
     */
    @POST("familyApplyList")
    Observable<HttpResult<Object>> familyApplyList(@Body FamilyApplyListRequest req);

    @POST("familyAuditApply")
    Observable<HttpResult<Object>> familyAuditApply(@Body FamilyAuditRequest req);

    @POST("familyCreate")
    Observable<HttpResult<Object>> familyCreate(@Body FamilyCreateRequest req);

    @POST("familyCreatePre")
    Observable<HttpResult<Object>> familyCreatePre(@Body UserIdReq req);

    @POST("familyDel")
    Observable<HttpResult<Object>> familyDel(@Body FamilyDelRequest req);

    /**
     * Decodes into HttpResult2, one of five endpoints with that wrapper alongside
     * backgroundWaitQuickMatch, getSyncUserStartApp, intimacyMedalInvite and pushButton.
     */
    @POST("familyExit")
    Observable<HttpResult2<Object>> familyExit(@Body FamilyExitRequest req);

    @POST("familyForbid")
    Observable<HttpResult<Object>> familyForbid(@Body FamilyBlackReq req);

    /**
     * Typed as GetRedDataResponse, while the matching familySendRed returns SendRedResponse. Each
     * side of the red-packet flow has its own reply class.
     */
    @POST("familyGetRed")
    Observable<HttpResult<GetRedDataResponse>> familyGetRed(@Body GetRedRequest req);

    @POST("familyGroupAdd")
    Observable<HttpResult<Object>> familyGroupAdd(@Body FamilyAddRequest req);

    @POST("familyGroupAddList")
    Observable<HttpResult<Object>> familyGroupAddList(@Body UserIdReq req);

    /**
     * Another raw Map body: the caller supplies the key names, so any change in what the server
     * expects has to be made at the call sites, not in a bean class.
     */
    @POST("familyGroupGet")
    Observable<HttpResult<Object>> familyGroupGet(@Body Map map);

    @POST("familyGroupInviteList")
    Observable<HttpResult<Object>> familyGroupInviteList(@Body FamilyInviteRequest req);

    @POST("familyGroupList")
    Observable<HttpResult<Object>> familyGroupList(@Body FamilyListRequest req);

    @POST("familyGroupSetting")
    Observable<HttpResult<FamilyGroupSetResponse>> familyGroupSetting(@Body UserIdReq req);

    /**
     * Raw Map body again, so the set of settings posted is whatever the caller put in the map,
     * with no compile-time check.
     */
    @POST("familyGroupSetUpdate")
    Observable<HttpResult<Object>> familyGroupSetUpdate(@Body Map map);

    @POST("familyGroupStoryList")
    Observable<HttpResult<Object>> familyGroupStoryList(@Body DynamicFamilyRequest req);

    /**
     * Data must be a JSON array of RedPacketInfo. getFamilyRedListInfo decodes the same element
     * type from a RedIdList body.
     */
    @POST("familyHistoryRedList")
    Observable<HttpResult<List<RedPacketInfo>>> familyHistoryRedList(@Body FamilyReq req);

    /**
     * Takes GiftRequest, the same body class as giftList, so a field added for gift lists is also
     * posted to this family page configuration path.
     */
    @POST("familyImPageConfig")
    Observable<HttpResult<FamilyConfigData>> familyImPageConfig(@Body GiftRequest req);

    /**
     * LongLongRequest is the body of eight endpoints: backgroundWaitQuickMatch, familyImPageInfo,
     * familyUserInfo, one getIntimacy overload, intimacySign, robQuickMatchOrder, one
     * sendMissedCallSysMsg overload and videoShow.
     */
    @POST("familyImPageInfo")
    Observable<HttpResult<FamilyIMPageInfo>> familyImPageInfo(@Body LongLongRequest req);

    @POST("familyJoin")
    Observable<HttpResult<Object>> familyJoin(@Body FamilyReq req);

    /**
     * familyMemberList, familyMemberVisitorList and getSendGiftFamilyMember all take
     * FamilyMemberRequest and return untyped data.
     */
    @POST("familyMemberList")
    Observable<HttpResult<Object>> familyMemberList(@Body FamilyMemberRequest req);

    @POST("familyMemberVisitorList")
    Observable<HttpResult<Object>> familyMemberVisitorList(@Body FamilyMemberRequest req);

    @POST("familyMsgFactory")
    Observable<HttpResult<Object>> familyMsgFactory(@Body FamilyMsgFactoryReq req);

    @POST("familySendRed")
    Observable<HttpResult<SendRedResponse>> familySendRed(@Body SendRedRequest req);

    @POST("familySign")
    Observable<HttpResult<Object>> familySign(@Body UserIdReq req);

    /**
     * Declared as Map<String, Object>, so keys are strings but values are unchecked; a value type
     * the converter cannot write fails at serialization time.
     */
    @POST("familyUpdateRole")
    Observable<HttpResult<Object>> familyUpdateRole(@Body Map<String, Object> map);

    /**
     * The data type is written with its full package name instead of an import; it is the bean
     * package's FamilyUserInfo.
     */
    @POST("familyUserInfo")
    Observable<HttpResult<com.jaltavel.baselibrary.bean.FamilyUserInfo>> familyUserInfo(@Body LongLongRequest req);

    @POST("firstPayGiftCheck")
    Observable<HttpResult<FirstPayGiftCheckRes>> firstPayGiftCheck(@Body UserId req);

    /**
     * Follow is also the body of updateChatV2. Only this path declares typed data (FollowResult).
     */
    @POST("follow")
    Observable<HttpResult<FollowResult>> follow(@Body Follow req);

    @POST("forceRecall")
    Observable<HttpResult<Object>> forceRecall(@Body ForceRecallRequest req);

    /**
     * The path string is sent exactly as written, lower-case prefix included; server paths are
     * matched on this literal, so renaming the method is safe but editing the string targets
     * another endpoint.
     */
    @POST("getaddHelloContent")
    Observable<HttpResult<Object>> getaddHelloContent(@Body AddHelloContentRequest req);

    /**
     * VoiceReq is shared with getSelfVoice; both leave the reply data untyped.
     */
    @POST("getAllVoice")
    Observable<HttpResult<Object>> getAllVoice(@Body VoiceReq req);

    /**
     * BannerRequest is also the body of getwechatAuthorTwo and weekCallDetail, so the three
     * requests change together.
     */
    @POST("getBannerList")
    Observable<HttpResult<BannerList>> getBannerList(@Body BannerRequest req);

    @POST("getBarrageNotifyContent")
    Observable<HttpResult<TvResInfo>> getBarrageNotifyContent(@Body UserId req);

    @POST("getCallFee")
    Observable<HttpResult<Object>> getCallFee(@Body CallFeeRequest req);

    /**
     * HomeFollow is the body of both getGuardList and getCallRecordList, each returning its own
     * record-list class.
     */
    @POST("getGuardList")
    Observable<HttpResult<GuardRecordList>> getGuardList(@Body HomeFollow req);

    @POST("getCallRecordList")
    Observable<HttpResult<CallRecordList>> getCallRecordList(@Body HomeFollow req);

    /**
     * H5menuResult is used here as a request body, as it is for getUserAuthInfo and
     * requestDaySign.
     */
    @POST("getcertifiInfo")
    Observable<HttpResult<Object>> getcertifiInfo(@Body H5menuResult req);

    /**
     * Posts the shared Test body and reads ChatUpUserList; the ManV2 quick-accost call returns
     * ChatUpUserList2 instead.
     */
    @POST("getchatuplist")
    Observable<HttpResult<ChatUpUserList>> getchatuplist(@Body Test req);

    @POST("getDatingStatus")
    Observable<HttpResult<Object>> getDatingStatus(@Body Test req);

    @POST("getdelHelloContent")
    Observable<HttpResult<Object>> getdelHelloContent(@Body DelHelloContentRequest req);

    @POST("getdynamicPlaza")
    Observable<HttpResult<Object>> getdynamicPlaza(@Body DynamicMineRequest req);

    @POST("getEditDetailInfo")
    Observable<HttpResult<EditUserDetailInfo>> getEditDetailInfo(@Body EditUserDetailRequest req);

    @POST("geteditHelloContent")
    Observable<HttpResult<Object>> geteditHelloContent(@Body EditHelloContentRequest req);

    /**
     * Both emote endpoints take EmoteSearchReq and return a JSON array of EmoteHotImgData, so only
     * the path decides hot images versus search results.
     */
    @POST("getemoteHotImg")
    Observable<HttpResult<List<EmoteHotImgData>>> getemoteHotImg(@Body EmoteSearchReq req);

    @POST("getemoteSearch")
    Observable<HttpResult<List<EmoteHotImgData>>> getemoteSearch(@Body EmoteSearchReq req);

    /**
     * Map<String, Object> body: callers choose the keys, and a FamilyOnlineData object comes back
     * typed.
     */
    @POST("getFamilyOnlineUser")
    Observable<HttpResult<FamilyOnlineData>> getFamilyOnlineUser(@Body Map<String, Object> map);

    @POST("getFamilyRedListInfo")
    Observable<HttpResult<List<RedPacketInfo>>> getFamilyRedListInfo(@Body RedIdList req);

    @POST("getFamilyTaskInfo")
    Observable<HttpResult<Object>> getFamilyTaskInfo(@Body FamilyTaskInfoRequest req);

    @POST("getFamilyTaskReward")
    Observable<HttpResult<Object>> getFamilyTaskReward(@Body FamilyTaskRewardRequest req);

    @POST("getGift")
    Observable<HttpResult<Object>> getGift(@Body GetGiftRequest req);

    @POST("getHelloContentAdviceList")
    Observable<HttpResult<Object>> getHelloContentAdviceList(@Body HelloContentAdviceListRequest req);

    /**
     * Data is a list of HomeMenuRes, so an object where the array should be fails decoding and
     * ends in onError.
     */
    @POST("getHomeBanner")
    Observable<HttpResult<List<HomeMenuRes>>> getHomeBanner(@Body HomeMenuReq req);

    @POST("getHomeTableList")
    Observable<HttpResult<HomeTabObjectList>> getHomeTableList(@Body UserId req);

    @POST("getHtmlUrl")
    Observable<HttpResult<HtmlInfo>> getHtmlUrl(@Body UserId req);

    @POST("getImageList")
    Observable<HttpResult<PicOrVideoList>> getImageList(@Body FindPicOrVideo req);

    @POST("getImpageinfo")
    Observable<HttpResult<ImPageInfo>> getImpageinfo(@Body QuickTipsRequest req);

    /**
     * The body is User from the app module's own bean package, not the library's bean package.
     * getVideoConfig and getSettingInfo post the same class.
     */
    @POST("getImSig")
    Observable<HttpResult<ImSig>> getImSig(@Body User req);

    /**
     * A second getIntimacy below posts a LongLongRequest to the same path with untyped data. Java
     * picks the overload from the argument's static type, so passing IntimacyRequest yields typed
     * IntimacyInfo.
     */
    @POST("getIntimacy")
    Observable<HttpResult<IntimacyInfo>> getIntimacy(@Body IntimacyRequest req);

    /** Read as IntimacyBean (ApiDataViewModel.getIntimacy converts the data). */
    @POST("getIntimacy")
    Observable<HttpResult<Object>> getIntimacy(@Body LongLongRequest req);

    /**
     * Named like a getter but posts a LikeDynamicRequest, and the reply data stays untyped.
     */
    @POST("getlikeDynamic")
    Observable<HttpResult<Object>> getlikeDynamic(@Body LikeDynamicRequest req);

    @POST("getLoveStoryEnterInfo")
    Observable<HttpResult<LoveStoryEnterInfoRespond>> getLoveStoryEnterInfo(@Body LoveStoryEnterInfoRequest req);

    @POST("getLoveStoryNotPassInfo")
    Observable<HttpResult<Object>> getLoveStoryNotPassInfo(@Body LoveNotPassRequest req);

    @POST("getMyHelloContentList")
    Observable<HttpResult<Object>> getMyHelloContentList(@Body RequestUserInfo req);

    /**
     * Takes the shared Test body and returns MyVideoCoverList, the listing that the
     * RefreshHello-typed cover endpoints act on.
     */
    @POST("getmyVideoCoverList")
    Observable<HttpResult<MyVideoCoverList>> getmyVideoCoverList(@Body Test req);

    @POST("getNextUserList")
    Observable<HttpResult<Object>> getNextUserList(@Body Test req);

    @POST("getOneUserSecretPaper")
    Observable<HttpResult<Object>> getOneUserSecretPaper(@Body UserSecretPaperReq req);

    /**
     * The data type is referenced by full package name; it decodes as the bean package's
     * CompleteInfoBar.
     */
    @POST("getPerfectInfoBar")
    Observable<HttpResult<com.jaltavel.baselibrary.bean.CompleteInfoBar>> getPerfectInfoBar(@Body UserId req);

    /**
     * getPersonaHome and getUserData both post PersonaRequest and decode PersonaRespond, so one
     * parsing path serves both replies. rejectGuard reuses the same request bean.
     */
    @POST("getPersonaHome")
    Observable<HttpResult<PersonaRespond>> getPersonaHome(@Body PersonaRequest req);

    @POST("getPersonaInfoProgress")
    Observable<HttpResult<PersonInfoCompletion>> getPersonaInfoProgress(@Body PersonaInfoProgressRequest req);

    /**
     * The three quick-accost fetches differ in shape. This one and getQuickAccostUserMan post Test
     * but decode different result classes, while getQuickAccostUserManV2 posts QuickAccostRequest
     * and decodes ChatUpUserList2.
     */
    @POST("getQuickAccostUser")
    Observable<HttpResult<com.jaltavel.baselibrary.bean.QuickAccostUserResult>> getQuickAccostUser(@Body Test req);

    @POST("getQuickAccostUserMan")
    Observable<HttpResult<QuickAccostUserManResult>> getQuickAccostUserMan(@Body Test req);

    @POST("getQuickAccostUserManV2")
    Observable<HttpResult<ChatUpUserList2>> getQuickAccostUserManV2(@Body QuickAccostRequest req);

    /**
     * Same QuickMatchCfg data as backgroundWaitQuickMatch, but inside HttpResult instead of
     * HttpResult2.
     */
    @POST("getQuickMatchCfg")
    Observable<HttpResult<QuickMatchCfg>> getQuickMatchCfg(@Body Test req);

    /**
     * RechargeData goes out and RechargeInfo comes back. Order creation and status checks use the
     * separate saveOrders, saveOrderGift and orderState endpoints.
     */
    @POST("getRechargeInfo")
    Observable<HttpResult<RechargeInfo>> getRechargeInfo(@Body RechargeData req);

    @POST("getRelationList")
    Observable<HttpResult<Object>> getRelationList(@Body RelationRequest req);

    @POST("getReportInfo")
    Observable<HttpResult<ReportResult>> getReportInfo(@Body ReportRequest req);

    /**
     * Map<String, Object> body with caller-chosen keys; getOneUserSecretPaper and
     * getUserSecretPaper use typed beans instead.
     */
    @POST("getSecretPaper")
    Observable<HttpResult<Object>> getSecretPaper(@Body Map<String, Object> map);

    @POST("getSelfVoice")
    Observable<HttpResult<Object>> getSelfVoice(@Body VoiceReq req);

    @POST("getSendGiftFamilyMember")
    Observable<HttpResult<Object>> getSendGiftFamilyMember(@Body FamilyMemberRequest req);

    @POST("getStarConfig")
    Observable<HttpResult<Object>> getStarConfig(@Body UserIdReq req);

    /**
     * HttpResult2 wrapper carrying UserStartApp data built from a StartAppReq body.
     */
    @POST("getSyncUserStartApp")
    Observable<HttpResult2<UserStartApp>> getSyncUserStartApp(@Body StartAppReq req);

    @POST("getTelCode")
    Observable<HttpResult<PhoneCodeRespond>> getTelCode(@Body PhoneCodeRequest req);

    @POST("getTencentConfig")
    Observable<HttpResult<BeautyConfigBean>> getTencentConfig();

    @POST("getTopic")
    Observable<HttpResult<Object>> getTopic(@Body TopicId req);

    @POST("getTVNotifyContent")
    Observable<HttpResult<TvResInfo>> getTVNotifyContent(@Body UserId req);

    @POST("getUserAuthInfo")
    Observable<HttpResult<Object>> getUserAuthInfo(@Body H5menuResult req);

    /**
     * PageRequest2 is also the body of userPropLog, so paging fields are shared by the prop list
     * and the prop log.
     */
    @POST("getUserCommonPropList")
    Observable<HttpResult<MyPropBean>> getUserCommonPropList(@Body PageRequest2 req);

    @POST("getUserData")
    Observable<HttpResult<PersonaRespond>> getUserData(@Body PersonaRequest req);

    @POST("getUserInfo")
    Observable<HttpResult<UserInfo>> getUserInfo(@Body UserInfoRequest req);

    @POST("getUserPackage")
    Observable<HttpResult<UserMoney>> getUserPackage(@Body UserId req);

    /**
     * UserCoReportReq is also the body of personalityTestInvite; only this call declares typed
     * data (UserCoReportRes).
     */
    @POST("getUserReport")
    Observable<HttpResult<UserCoReportRes>> getUserReport(@Body UserCoReportReq req);

    @POST("getUserSecretPaper")
    Observable<HttpResult<Object>> getUserSecretPaper(@Body UserIdReq req);

    @POST("getVideoConfig")
    Observable<HttpResult<VideoConfigInfo>> getVideoConfig(@Body User req);

    /**
     * Posts the same User body class as getImSig and getVideoConfig and decodes SettingInfo.
     */
    @POST("getSettingInfo")
    Observable<HttpResult<SettingInfo>> getSettingInfo(@Body User req);

    @POST("realNameVerify")
    Observable<HttpResult<Object>> realNameVerify(@Body RealNameVerifyRequest req);

    @POST("inviteVerify")
    Observable<HttpResult<Object>> inviteVerify(@Body InviteVerifyRequest req);

    @POST("getVoiceConfig")
    Observable<HttpResult<Object>> getVoiceConfig(@Body UserIdReq req);

    @POST("getwechatAuthorTwo")
    Observable<HttpResult<Object>> getwechatAuthorTwo(@Body BannerRequest req);

    /**
     * requestGiftList also returns GiftListInfo, but from a RequestUserInfo body instead of
     * GiftRequest.
     */
    @POST("giftList")
    Observable<HttpResult<GiftListInfo>> giftList(@Body GiftRequest req);

    /**
     * giveProp and givePropFamily take separate request beans and return separate response
     * classes, so family and one-to-one gifting are parsed independently.
     */
    @POST("giveProp")
    Observable<HttpResult<GivePropResponse>> giveProp(@Body GivePropRequest req);

    @POST("givePropFamily")
    Observable<HttpResult<GivePropFamilyResponse>> givePropFamily(@Body GivePropFamilyRequest req);

    /**
     * Two interact overloads post to this path, this one with AccostRequest and the next with
     * InteractReq. Both decode PaiResult, so the data side is the same whichever bean the caller
     * passes.
     */
    @POST("interact")
    Observable<HttpResult<PaiResult>> interact(@Body AccostRequest req);

    /**
     * The overload is chosen by the argument's compile-time type; a caller holding an
     * AccostRequest reaches the declaration above even though the path is the same.
     */
    @POST("interact")
    Observable<HttpResult<PaiResult>> interact(@Body InteractReq req);

    /**
     * Posts WishListRequest, the same bean as wishListGet, and decodes MemorialWall from the app
     * module's data package.
     */
    @POST("intimacyMedal")
    Observable<HttpResult<MemorialWall>> intimacyMedal(@Body WishListRequest req);

    /**
     * One of the five HttpResult2 endpoints; its data is left untyped.
     */
    @POST("intimacyMedalInvite")
    Observable<HttpResult2<Object>> intimacyMedalInvite(@Body MedalInviteRequest req);

    @POST("intimacySign")
    Observable<HttpResult<Object>> intimacySign(@Body LongLongRequest req);

    @POST("introduceCheck")
    Observable<HttpResult<IntroduceState>> introduceCheck(@Body UserId req);

    @POST("modifySelfIntroduction")
    Observable<HttpResult<Object>> modifySelfIntroduction(@Body ModifySelfIntroductionReq req);

    /**
     * Data decodes as ModifyInfoRes, which differs from the ModifyUserInfoRes that disconnectCall
     * returns.
     */
    @POST("modifyUserInfo")
    Observable<HttpResult<ModifyInfoRes>> modifyUserInfo(@Body ModifyUserInfo req);

    /**
     * The reply data is an array of MoreFunctionConfig.
     */
    @POST("moreFunctionConfig")
    Observable<HttpResult<List<MoreFunctionConfig>>> moreFunctionConfig(@Body MoreFunctionRequest req);

    @POST("myHelloContentCfg")
    Observable<HttpResult<MyHelloContentCfg>> myHelloContentCfg(@Body HelloCfgReq req);

    @POST("myHelloContentListV3")
    Observable<HttpResult<HelloContentListV3>> myHelloContentListV3(@Body UserId req);

    @POST("myTab")
    Observable<HttpResult<MyTabRes>> myTab(@Body UserId req);

    /**
     * LoginRequest goes out and LoginResponse comes back as typed data.
     */
    @POST("newlogin")
    Observable<HttpResult<LoginResponse>> newlogin(@Body LoginRequest req);

    @POST("noticeAuth")
    Observable<HttpResult<Object>> noticeAuth(@Body NoticeAuthRequest req);

    @POST("onlineUserList")
    Observable<HttpResult<RespondOnlineUserList>> onlineUserList(@Body RequestOnlineUserBean req);

    @POST("openGuard")
    Observable<HttpResult<Object>> openGuard(@Body OpenGuardRequest req);

    /**
     * OrderStateRequest goes out and OrderStateRespond comes back; it is a separate path from the
     * saveOrders and saveOrderGift calls that create orders.
     */
    @POST("orderState")
    Observable<HttpResult<OrderStateRespond>> orderState(@Body OrderStateRequest req);

    @POST("perfectInfo")
    Observable<HttpResult<Object>> perfectInfo(@Body Perfect req);

    @POST("personalityTestInvite")
    Observable<HttpResult<Object>> personalityTestInvite(@Body UserCoReportReq req);

    @POST("publishDynamicPage")
    Observable<HttpResult<PublishDynamicPageResult>> publishDynamicPage(@Body UserId req);

    @POST("publishVoice")
    Observable<HttpResult<Object>> publishVoice(@Body PublishVoiceReq req);

    /**
     * Uses the HttpResult2 wrapper with untyped data, like intimacyMedalInvite.
     */
    @POST("pushButton")
    Observable<HttpResult2<Object>> pushButton(@Body PushButtonRequest req);

    @POST("pushNotice")
    Observable<HttpResult<Object>> pushNotice(@Body PushNoticeRequest req);

    /**
     * HelloData is also the data of sendAutoHelloInfo, so both greeting sends are read through one
     * class.
     */
    @POST("quickAccostToUser")
    Observable<HttpResult<HelloData>> quickAccostToUser(@Body QuickAccostToUserRequest req);

    /**
     * Posts SendChatUpUser2 and leaves the reply untyped, unlike quickAccostToUser, which decodes
     * HelloData.
     */
    @POST("quickAccostToUserByMan")
    Observable<HttpResult<Object>> quickAccostToUserByMan(@Body SendChatUpUser2 req);

    @POST("randomNickName")
    Observable<HttpResult<NickNameResp>> randomNickName(@Body RandomNameRequest req);

    @POST("recalledLogout")
    Observable<HttpResult<Object>> recalledLogout(@Body Test req);

    @POST("recallPinMessage")
    Observable<HttpResult<Object>> recallPinMessage(@Body RecallPinMessageRequest req);

    /**
     * TaskInfoRequest goes out and TaskInfoResponds comes back; requestTask fetches the task list
     * through a different response class.
     */
    @POST("receiveTaskReward")
    Observable<HttpResult<TaskInfoResponds>> receiveTaskReward(@Body TaskInfoRequest req);

    @POST("rejectCall")
    Observable<HttpResult<Object>> rejectCall(@Body VideoCall req);

    @POST("rejectGuard")
    Observable<HttpResult<Object>> rejectGuard(@Body PersonaRequest req);

    @POST("rejectQuickMatch")
    Observable<HttpResult<Object>> rejectQuickMatch(@Body UserId req);

    @POST("reportBug")
    Observable<HttpResult<Object>> reportBug(@Body ReportBugRequest req);

    /**
     * UrlRequest goes out and UrlRespond comes back as typed data.
     */
    @POST("requestConfig")
    Observable<HttpResult<UrlRespond>> requestConfig(@Body UrlRequest req);

    @POST("requestDaySign")
    Observable<HttpResult<Object>> requestDaySign(@Body H5menuResult req);

    @POST("requestDynamicMine")
    Observable<HttpResult<PersonaDynamicRespondList>> requestDynamicMine(@Body DynamicMineRequest req);

    /**
     * RequestUserInfo is the body of five endpoints: delVideoCover, getMyHelloContentList,
     * requestGiftList, requestIntimacy and useVideoCover.
     */
    @POST("requestGiftList")
    Observable<HttpResult<GiftListInfo>> requestGiftList(@Body RequestUserInfo req);

    @POST("requestIntimacy")
    Observable<HttpResult<Object>> requestIntimacy(@Body RequestUserInfo req);

    /**
     * IntimacyInfoRequest is also the body of requestUserRemarkName; only this path decodes typed
     * IntimacyInfoRespond.
     */
    @POST("requestIntimacyInfoListV2")
    Observable<HttpResult<IntimacyInfoRespond>> requestIntimacyInfoListV2(@Body IntimacyInfoRequest req);

    @POST("requestMyDressShow")
    Observable<HttpResult<MyDressRespond>> requestMyDressShow(@Body MyInfo req);

    @POST("requestPersonaDynamic")
    Observable<HttpResult<PersonaDynamicRespondList>> requestPersonaDynamic(@Body PersonaDynamicRequest req);

    @POST("requestQuestion")
    Observable<HttpResult<Object>> requestQuestion(@Body ImQuestionRequest req);

    /**
     * Posts the shared Test bean and decodes ServerTimeRes.
     */
    @POST("requestServerTime")
    Observable<HttpResult<ServerTimeRes>> requestServerTime(@Body Test req);

    @POST("requestTask")
    Observable<HttpResult<com.jaltavel.baselibrary.bean.TaskResponds>> requestTask(@Body UserId req);

    @POST("requestUserRemarkName")
    Observable<HttpResult<Object>> requestUserRemarkName(@Body IntimacyInfoRequest req);

    @POST("robQuickMatchOrder")
    Observable<HttpResult<Object>> robQuickMatchOrder(@Body LongLongRequest req);

    /**
     * saveOrderGift and saveOrders share both OrderRequest and OrderResponds, so callers differ
     * only in which path they call.
     */
    @POST("saveOrderGift")
    Observable<HttpResult<OrderResponds>> saveOrderGift(@Body OrderRequest req);

    @POST("saveOrders")
    Observable<HttpResult<OrderResponds>> saveOrders(@Body OrderRequest req);

    @POST("secretPaperGetTips")
    Observable<HttpResult<Object>> secretPaperGetTips(@Body UserSecretPaperTipsReq req);

    @POST("secretPaperMain")
    Observable<HttpResult<Object>> secretPaperMain(@Body UserIdReq req);

    @POST("sendAutoHelloInfo")
    Observable<HttpResult<HelloData>> sendAutoHelloInfo(@Body SendChatUpHttpResultV2 req);

    /**
     * Decodes straight into RefreshHello, not HttpResult, although the body is a full
     * PublishDynamicRequest.
     */
    @POST("sendDynamicImg")
    Observable<RefreshHello> sendDynamicImg(@Body PublishDynamicRequest req);

    @POST("sendFamilyInvite")
    Observable<HttpResult<Object>> sendFamilyInvite(@Body SendInviteRequest req);

    /**
     * sendGift and sendGiftFamily each decode Gold but take different request beans.
     */
    @POST("sendGift")
    Observable<HttpResult<Gold>> sendGift(@Body SendGift req);

    @POST("sendGiftFamily")
    Observable<HttpResult<Gold>> sendGiftFamily(@Body SendGiftFamily req);

    @POST("sendHuaWeiAuthor")
    Observable<HttpResult<Object>> sendHuaWeiAuthor(@Body RequestDataOne req);

    /**
     * sendImMessageFamily and sendImMessageV2 both decode LiveAct, while the two YiDun variants
     * below decode MessageYiDunData.
     */
    @POST("sendImMessageFamily")
    Observable<HttpResult<LiveAct>> sendImMessageFamily(@Body SendFamilyMessageRequest req);

    @POST("sendImMessageV2")
    Observable<HttpResult<LiveAct>> sendImMessageV2(@Body SendImMessageRequest req);

    /**
     * Both YiDun endpoints post the same SendImMessageRequestYIDUN class; only the path separates
     * private from family messages.
     */
    @POST("sendImMessageV2ByYiDun")
    Observable<HttpResult<MessageYiDunData>> sendImMessageV2ByYiDun(@Body SendImMessageRequestYIDUN req);

    @POST("sendImMessageV2ByYiDunFamily")
    Observable<HttpResult<MessageYiDunData>> sendImMessageV2ByYiDunFamily(@Body SendImMessageRequestYIDUN req);

    /**
     * Overloaded on the same path as the next declaration; this one serializes a LongLongRequest.
     */
    @POST("sendMissedCallSysMsg")
    Observable<HttpResult<Object>> sendMissedCallSysMsg(@Body LongLongRequest req);

    /**
     * This overload serializes SetFriendRemark to the same path, so the server receives whichever
     * field set the passed bean defines.
     */
    @POST("sendMissedCallSysMsg")
    Observable<HttpResult<Object>> sendMissedCallSysMsg(@Body SetFriendRemark req);

    @POST("sendTrueWord")
    Observable<HttpResult<Object>> sendTrueWord(@Body TrueWordRequest req);

    @POST("setContactDetails")
    Observable<HttpResult<Object>> setContactDetails(@Body ChangeContactData req);

    @POST("setVideoConfig")
    Observable<HttpResult<Object>> setVideoConfig(@Body VideoConfig req);

    @POST("setVoiceSign")
    Observable<HttpResult<Object>> setVoiceSign(@Body VoiceOptReq req);

    /**
     * StartMatchRequest goes out and StartMatch comes back; cancelQuickMatch and rejectQuickMatch
     * end the flow through separate paths.
     */
    @POST("startQuickMatch")
    Observable<HttpResult<StartMatch>> startQuickMatch(@Body StartMatchRequest req);

    @POST("switchConfig")
    Observable<HttpResult<SwitchConfigRes>> switchConfig(@Body UserId req);

    @POST("switchImTab")
    Observable<HttpResult<Object>> switchImTab(@Body UserId req);

    @POST("topicList")
    Observable<HttpResult<TopicSquareList>> topicList(@Body TopicReq req);

    @POST("updateChatV2")
    Observable<HttpResult<Object>> updateChatV2(@Body Follow req);

    @POST("updateInteractHelloId")
    Observable<HttpResult<Object>> updateInteractHelloId(@Body BindInvite req);

    @POST("updateSayHello")
    Observable<HttpResult<Object>> updateSayHello(@Body SayHelloInfo req);

    @POST("updateStealth")
    Observable<HttpResult<Object>> updateStealth(@Body HideRequest req);

    /**
     * updateVideoCover, uploadVideoCover and useVideoCover all decode RefreshHello directly, each
     * with its own body class.
     */
    @POST("updateVideoCover")
    Observable<RefreshHello> updateVideoCover(@Body RequestVideoUpdate req);

    @POST("uploadImg")
    Observable<HttpResult<Object>> uploadImg(@Body UploadPersonImage req);

    @POST("uploadIntimacyBlacklist")
    Observable<HttpResult<Object>> uploadIntimacyBlacklist(@Body IntimacyBlackRequest req);

    @POST("uploadLocation")
    Observable<HttpResult<Object>> uploadLocation(@Body MapLocationReq req);

    @POST("uploadLoveStoryInfo")
    Observable<HttpResult<Object>> uploadLoveStoryInfo(@Body LoveStoryRequest req);

    /**
     * uploadPoint and uploadPoint2 are distinct paths with distinct bodies (PointUpload and
     * EventReportReq).
     */
    @POST("uploadPoint")
    Observable<HttpResult<Object>> uploadPoint(@Body PointUpload req);

    @POST("uploadPoint2")
    Observable<HttpResult<Object>> uploadPoint2(@Body EventReportReq req);

    @POST("uploadUserAuthData")
    Observable<HttpResult<RefreshHello2>> uploadUserAuthData(@Body UploadUserAuthData req);

    @POST("uploadVideoCover")
    Observable<RefreshHello> uploadVideoCover(@Body UploadVideoCoverRequest req);

    /**
     * Posts DelHelloContentRequest, the same bean as getdelHelloContent, so the two requests carry
     * identical fields.
     */
    @POST("uploadVoiceSign")
    Observable<HttpResult<Object>> uploadVoiceSign(@Body DelHelloContentRequest req);

    /**
     * Heart goes out and HeartTime comes back as typed data.
     */
    @POST("userHeart")
    Observable<HttpResult<HeartTime>> userHeart(@Body Heart req);

    @POST("userMediaList")
    Observable<HttpResult<Object>> userMediaList(@Body MediaListRequest req);

    @POST("userPropLog")
    Observable<HttpResult<Object>> userPropLog(@Body PageRequest2 req);

    @POST("useVideoCover")
    Observable<RefreshHello> useVideoCover(@Body RequestUserInfo req);

    @POST("versionCheck")
    Observable<HttpResult<VersionInfo>> versionCheck(@Body VersionCheck req);

    @POST("videoComeReport")
    Observable<HttpResult<VideoComeReportRes>> videoComeReport(@Body VideoComeReportRequest req);

    /**
     * The data must be a JSON array of VideoPreferenceBean built from a PageRequest body;
     * videoPreGet uses UserIdReq and leaves its data untyped.
     */
    @POST("videoPre")
    Observable<HttpResult<List<VideoPreferenceBean>>> videoPre(@Body PageRequest req);

    @POST("videoPreGet")
    Observable<HttpResult<Object>> videoPreGet(@Body UserIdReq req);

    @POST("videoShow")
    Observable<HttpResult<VideoShowRespond>> videoShow(@Body LongLongRequest req);

    @POST("vipGet")
    Observable<HttpResult<VipBean>> vipGet(@Body UserId req);

    /**
     * VoiceOptReq is shared with setVoiceSign, so both calls identify the voice entry through the
     * same fields.
     */
    @POST("voiceDelete")
    Observable<HttpResult<Object>> voiceDelete(@Body VoiceOptReq req);

    /**
     * Posts RecommendListRequest and leaves the reply data untyped.
     */
    @POST("wechatCash")
    Observable<HttpResult<Object>> wechatCash(@Body RecommendListRequest req);

    @POST("weekCallDetail")
    Observable<HttpResult<Object>> weekCallDetail(@Body BannerRequest req);

    @POST("wishGiftAdd")
    Observable<HttpResult<Object>> wishGiftAdd(@Body WishAddRequest req);

    @POST("wishGiftDelete")
    Observable<HttpResult<Object>> wishGiftDelete(@Body WishDeleteRequest req);

    @POST("wishGiftGet")
    Observable<HttpResult<Object>> wishGiftGet();

    @POST("wishListGet")
    Observable<HttpResult<Object>> wishListGet(@Body WishListRequest req);

    /**
     * WritePaperReq goes out here, while reading and deleting papers use UserSecretPaperReq,
     * UserIdReq or a Map body depending on the endpoint.
     */
    @POST("writePaper")
    Observable<HttpResult<Object>> writePaper(@Body WritePaperReq req);
}
