/*
 * Declares suspend Retrofit endpoints that POST a request body to paths under core/ and return
 * each reply wrapped in HttpResult. The companion holds one shared client. getApi builds it
 * through RetrofitHelper on first use and reuses it afterwards. setApi replaces or clears it, so
 * the next getApi after setApi(null) builds a new one.
 */
package app.api2

import com.jaltavel.baselibrary.bean.BannerReq
import com.jaltavel.baselibrary.bean.BlacklistRep
import com.jaltavel.baselibrary.bean.CommonBannerList
import com.jaltavel.baselibrary.bean.EditUserDetailInfo
import com.jaltavel.baselibrary.bean.EditUserDetailRequest
import com.jaltavel.baselibrary.bean.FamilyReq
import com.jaltavel.baselibrary.bean.FamilyRequest
import com.jaltavel.baselibrary.bean.GiftWallVOList
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.MyDressInfoResponse
import com.jaltavel.baselibrary.bean.PersonaRequest
import com.jaltavel.baselibrary.bean.PersonaRespond
import com.jaltavel.baselibrary.bean.UpdateDressInfoRequest
import com.jaltavel.baselibrary.bean.UpdateFamilyDressInfoRequest
import com.jaltavel.baselibrary.bean.UserIdReq
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import retrofit2.http.Body
import retrofit2.http.POST

interface MainApi {
    @POST("core/homePageInfo")
    suspend fun getHomePageInfo(@Body req: PersonaRequest): HttpResult<PersonaRespond>

    @POST("core/userInfoEditCfg")
    suspend fun getUserInfoEditConfig(@Body req: EditUserDetailRequest): HttpResult<EditUserDetailInfo>

    @POST("core/commonBannerList")
    suspend fun getCommonBannerList(@Body req: BannerReq): HttpResult<CommonBannerList>

    /**
     * Some endpoints return lists in the HttpResult, while the two update calls below use Any
     * because their reply body is left untyped.
     */
    @POST("core/family/group-member-black-list")
    suspend fun getGroupBlacklist(@Body req: FamilyReq): HttpResult<List<BlacklistRep>>

    @POST("core/version-380/family-dress-info")
    suspend fun getFamilyDressInfo(@Body req: FamilyRequest): HttpResult<MyDressInfoResponse>

    @POST("core/version-380/user-dress-info")
    suspend fun getUserDressInfo(@Body req: UserIdReq): HttpResult<MyDressInfoResponse>

    @POST("core/family/gift-wall")
    suspend fun getGiftWall(@Body req: UserIdReq): HttpResult<List<GiftWallVOList>>

    @POST("core/version-380/update-dress")
    suspend fun updateDress(@Body req: UpdateDressInfoRequest): HttpResult<Any>

    @POST("core/version-380/update-family-dress")
    suspend fun updateFamilyDress(@Body req: UpdateFamilyDressInfoRequest): HttpResult<Any>

    companion object ApiHolder {
        // Cached client: null until the first getApi call, or after setApi(null).
        private var api: MainApi? = null

        fun getApi(): MainApi {
            // Locks on the RetrofitHelper class object, so concurrent getApi calls see a single
            // cached instance and createApis runs only while api is null.
            return synchronized(RetrofitHelper::class.java) {
                api ?: RetrofitHelper.createApis(MainApi::class.java).also { api = it }
            }
        }

        fun setApi(api2: MainApi?) {
            // Writes the cache directly without taking the lock used by getApi, and the value
            // passed here is what later getApi calls return.
            api = api2
        }
    }
}
