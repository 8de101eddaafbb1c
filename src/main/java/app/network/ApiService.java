/*
 * Declares the Retrofit endpoints the app calls. ApiClient.getApi() returns a generated
 * implementation, and each of its methods builds one HTTP request and emits the parsed reply
 * through an RxJava Observable. Most replies are wrapped in BaseBean, whose status the client's
 * interceptor checks for -1. The two OAuth calls, access_token and userinfo, are typed without
 * BaseBean, and that interceptor sends them to other hosts. QueryMap entries travel as URL query
 * parameters, even on a POST such as getMessageCode, while Body maps are sent as a JSON object.
 * Each method also sends Cache-Control: public, max-age=30 as a request header.
 */
package app.network;

import com.zenreria.app.highwork.bean.BannerBean;
import com.zenreria.app.highwork.bean.CheackUpdateBean;
import com.zenreria.app.highwork.bean.CustomLinkBean;
import com.zenreria.app.highwork.bean.ExamCollectAndErrorInfo;
import com.zenreria.app.highwork.bean.ExamRule;
import com.zenreria.app.highwork.bean.GetProviceIdBean;
import com.zenreria.app.highwork.bean.QiNiuTokenBean;
import com.zenreria.app.highwork.bean.QuestionPointBean;
import com.zenreria.app.highwork.bean.SkillVideoUrlMode;
import com.zenreria.app.highwork.bean.VideoUrlMode;
import com.zenreria.app.highwork.bean.base.BaseBean;
import com.zenreria.app.highwork.bean.contactWay.ContactWayBean;
import com.zenreria.app.highwork.bean.download.DownloadTikuBean;
import com.zenreria.app.highwork.bean.grades.GradesSortBean;
import com.zenreria.app.highwork.bean.grades.MyGradesBean;
import com.zenreria.app.highwork.bean.kaoshi.CollectAndErrorNum;
import com.zenreria.app.highwork.bean.kaoshi.LilunProductBean;
import com.zenreria.app.highwork.bean.kaoshi.ShicaoProductBean;
import com.zenreria.app.highwork.bean.login.AccessTokenBean;
import com.zenreria.app.highwork.bean.login.OneKeyLoginBean;
import com.zenreria.app.highwork.bean.login.WXUserInfoBean;
import com.zenreria.app.highwork.bean.mainProduct.MainProductBean;
import com.zenreria.app.highwork.bean.mainSchool.LabMode;
import com.zenreria.app.highwork.bean.mainSchool.ListComment;
import com.zenreria.app.highwork.bean.mainSchool.MainSchoolBean;
import com.zenreria.app.highwork.bean.mainSchool.MainSchoolDetailBean;
import com.zenreria.app.highwork.bean.mainSchool.PageTeacher;
import com.zenreria.app.highwork.bean.mainSchool.TagMode;
import com.zenreria.app.highwork.bean.order.OrderBean;
import com.zenreria.app.highwork.bean.pay.CreateOrderBean;
import com.zenreria.app.highwork.bean.pay.VipBean;
import com.zenreria.app.highwork.bean.subjectDetail.PingjiaBean;
import com.zenreria.app.highwork.bean.subjectDetail.mulu.LilunVideoBean;
import com.zenreria.app.highwork.bean.totalSubject.TotalSubjectListBean;
import com.zenreria.app.highwork.bean.vip.LimitBean;
import com.zenreria.app.highwork.bean.vip.ProductVipBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 网络请求接口
 */
public interface ApiService {

    //登陆
    @Headers("Cache-Control: public, max-age=30")
    @POST("login/loginMsgAccount")
    Observable<BaseBean<OneKeyLoginBean>> loginByMessageAccount(@Body Map<String,Object> map);

    //获取验证码
    @Headers("Cache-Control: public, max-age=30")
    @POST("login/getMessageCode")
    Observable<BaseBean<String>> getMessageCode(@QueryMap Map<String,Object> map);

    //一键登陆
    @Headers("Cache-Control: public, max-age=30")
    @POST("login/oneClickLogin")
    Observable<BaseBean<OneKeyLoginBean>> oneClickLogin(@Body Map<String,Object> map);

    //退出登陆
    @POST("login/logoutUser")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<String>> logoutUser(@Body Map<String,Object> map);

    //微信登录
    @Headers("Cache-Control: public, max-age=30")
    @POST("login/newWechatSignInUser")
    Observable<BaseBean<OneKeyLoginBean>> newWechatSignIn(@Body Map<String,Object> map);

    //绑定微信获取用户信息
    @POST("login/getUserInfo")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<OneKeyLoginBean.UserBean>> getUserInfo(@QueryMap Map<String,Object> map);

    //上传
    @POST("qiNiu/qiniu/token")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<QiNiuTokenBean>> getQiniuToken();

    //修改个人信息
    @POST("login/updateUser")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<String>> updateUser(@Body Map<String,Object> map);

    //意见反馈
    @POST("public/feedback")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<String>> submitFeedback(@Body Map<String, Object> map);

    //检查更新
    @GET("public/getAppVersionConfig")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<CheackUpdateBean>> getAppVersionConfig(@QueryMap Map<String, Object> map);

    //校验验证码
    @POST("public/verifyCode")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<String>> verifyCode(@Body Map<String, Object> map);

    //获取实操视频列表
    @GET("product/getOperationVideoList")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ShicaoProductBean>> getOperationVideoList(@QueryMap Map<String, Object> map);

    //获取理论课程视频列表
    @GET("product/getTheoryVideoList")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ArrayList<LilunVideoBean>>> getTheoryVideoList(@QueryMap Map<String, Object> map);

    //获取理论课程视频产品列表
    @GET("product/getTheoryVideoProduct")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ArrayList<LilunProductBean>>> getTheoryProductVideos(@QueryMap Map<String, Object> map);

    //获取理论课程产品列表
    @GET("product/getTheoryProduct")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ArrayList<ProductVipBean>>> getTheoryProductList(@QueryMap Map<String, Object> map);


    //考试模拟获取考试配置
    @GET("public/getMockConfig")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ExamRule>> getMockConfig(@QueryMap Map<String, Object> map);


    //==========题库================

    //手机上传分数记录
    @Headers("Cache-Control: public, max-age=30")
    @POST("questionBank/subject/score")
    Observable<BaseBean<String>> postSubjectScore(@Body  Map<String, Object> map);

    //知识点考试平均分 结果页面
    @GET("questionBank/subject/score")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<GradesSortBean>> getSubjectScore(@QueryMap Map<String, Object> map);

    //手机查询到自己的分数
    @GET("questionBank/subject/getMyscore")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<MyGradesBean>> getMyScore(@QueryMap Map<String, Object> map);

    //获取章节
    @GET("questionBank/getQuestionPointList")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<List<QuestionPointBean>>> getQuestionPointList(@QueryMap Map<String, Object> map);

    //获取题库url
    @GET("questionBank/getQuestionUrl")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<DownloadTikuBean>> getQuestionUrl(@QueryMap Map<String, Object> map);

    // 根据条件查询所有的错题或收藏题目
    @GET("questionBank/getWrongAndCollect")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<CollectAndErrorNum>> getWrongAndCollectCount(@QueryMap Map<String, Object> map);

    // 根据条件查询所有的错题或收藏题目
    @GET("questionBank/getWrongIdAndTime")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ArrayList<ExamCollectAndErrorInfo>>> getWrongIdAndTimeList(@QueryMap Map<String, Object> map);

    // 根据条件查询所有的错题或收藏题目
    @GET("questionBank/getCollectIdAndTime")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ArrayList<ExamCollectAndErrorInfo>>> getCollectIdAndTimeList(@QueryMap Map<String, Object> map);

    /**
     * Takes a prebuilt RequestBody instead of a map, so Gson serializes nothing and the bytes and
     * Content-Type the caller supplies are sent as they are, for example a body from
     * ApiClient.createJsonBody. The RxJava 3 adapter built with create() runs the call on the
     * subscribing thread, and each new subscription sends the request again.
     */
    @Headers("Cache-Control: public, max-age=30")
    @POST("questionBank/addCollect")
    Observable<BaseBean<String>> addCollect(@Body RequestBody requestBody);

    /**
     * Same contract as addCollect; the reply's data is typed as String, and the status -1 check in
     * ApiClient still runs because the interceptor parses each response body.
     */
    @Headers("Cache-Control: public, max-age=30")
    @POST("questionBank/addWrongRecord")
    Observable<BaseBean<String>> addWrongRecord(@Body RequestBody requestBody);

    /**
     * A body from createJsonBody is backed by a string rather than a stream, so OkHttp can write
     * it again if it retries the request on a new connection.
     */
    @Headers("Cache-Control: public, max-age=30")
    @POST("questionBank/deleteWrongs")
    Observable<BaseBean<String>> deleteWrongs(@Body RequestBody requestBody);

    /**
     * Because the Observable is typed on the body, a non-2xx HTTP status arrives as an
     * HttpException in onError rather than as a BaseBean, and a failed connection arrives as an
     * IOException.
     */
    @Headers("Cache-Control: public, max-age=30")
    @POST("questionBank/cancelCollect")
    Observable<BaseBean<String>> cancelCollect(@Body RequestBody requestBody);

    //清空每次考试数据
    @GET("questionBank/resetRecord")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean> resetRecord(@QueryMap Map<String, Object> map);

    //获取平均分
    @GET("questionBank/getAverageScore")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<String>> getAverageScore(@QueryMap Map<String, Object> map);

    //获取视频地址 知识点课程
    @GET("questionBank/getQuestionPointVideo")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<VideoUrlMode>> getQuestionPointVideo(@QueryMap Map<String, Object> map);

    //获取技巧视频
    @GET("questionBank/getQuestionSkill")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ArrayList<SkillVideoUrlMode>>> getQuestionSkillVideos(@QueryMap Map<String, Object> map);

    //获取对应实操题省份id
    @GET("questionBank/getProvinceQuestion")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<GetProviceIdBean>> getProvinceQuestion(@QueryMap Map<String, Object> map);

    //===========end===============

    //获取banner
    @GET("bannerLink/bannerOrAd")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ArrayList<BannerBean>>> getBannerList(@QueryMap Map<String, Object> map);

    //获取自定义链接
    @GET("bannerLink/customLink")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<CustomLinkBean>> getCustomLink(@QueryMap Map<String, Object> map);

    //----------------------获取微信信息---------------------
    //获取AccessToken
    @Headers("Cache-Control: public, max-age=30")
    @GET("access_token")
    Observable<AccessTokenBean> getAccessToken(@QueryMap Map<String, String> map);

    //获取微信用户信息
    @GET("userinfo")
    @Headers("Cache-Control: public, max-age=30")
    Observable<WXUserInfoBean> getWxUserInfo(@QueryMap Map<String, String> map);

    //获取会员信息
    @GET("order/getVipInfo")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<List<VipBean>>> getVipInfo(@QueryMap Map<String, Object> map);

    //获取二级目录分类
    @GET("public/getTwocCatalog")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ArrayList<TotalSubjectListBean>>> getTwoLevelCatalog(@QueryMap Map<String, Object> map);


    //添加报名状态
    @Headers("Cache-Control: public, max-age=30")
    @POST("signUp/addSignUpInfo")
    Observable<BaseBean<String>> addSignUpInfo(@Body Map<String,Object> map);

    //追加学员学习时长
    @Headers("Cache-Control: public, max-age=30")
    @POST("public/addStudyTime")
    Observable<BaseBean<String>> addStudyTime(@Body Map<String,Object> map);

    //获取限免课程
    @GET("public/getLimitFree")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<LimitBean>> getLimitFree(@QueryMap Map<String, Object> map);

    //商学院获取筛选列表
    @GET("scool/getSchoolList")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ArrayList<MainSchoolBean>>> getSchoolList(@QueryMap Map<String,Object> map);

    //商学院获取学校详细信息
    @GET("scool/getSchoolDetailById")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<MainSchoolDetailBean>> getSchoolDetail(@QueryMap Map<String,Object> map);

    //知名院校获取评论列表
    @GET("scool/getCommentList")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ListComment>> getCommentList(@QueryMap Map<String,Object> map);

    //知名院校添加评论
    @Headers("Cache-Control: public, max-age=30")
    @POST("scool/addComment")
    Observable<BaseBean> addComment(@Body Map<String,Object> map);

    //知名院校获取评论标签个数(评论个数)
    @GET("scool/getCommentTagNum")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<List<LabMode>>> getCommentTagNum(@QueryMap Map<String,Object> map);

    //知名院校获取评论标签
    @GET("scool/getCommentTags")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<List<TagMode>>> getCommentTags(@QueryMap Map<String,Object> map);

    //知名院校获取讲师信息
    @GET("scool/getTeacher")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<PageTeacher>> getTeacher(@QueryMap Map<String,Object> map);

    //商学院获取培训产品列表
    @GET("trainProduct/getProduct")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ArrayList<MainProductBean>>> getProductList(@QueryMap Map<String,Object> map);

    //知名院校获取产品详细信息
    @GET("trainProduct/getProductDetail")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<MainProductBean>> getProductDetail(@QueryMap Map<String,Object> map);

    //创建课程评论单
    @Headers("Cache-Control: public, max-age=30")
    @POST("public/comment")
    Observable<BaseBean<String>> postComment(@Body Map<String,Object> map);

    //获取课程评论
    @GET("public/getCourseComment")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<PingjiaBean>> getCourseComment(@QueryMap Map<String,Object> map);

    /**
     * Retrofit passes this full generic signature to Gson, which is how data becomes an ArrayList
     * of ContactWayBean. A raw BaseBean, as on resetRecord and addComment, leaves data as Gson's
     * default maps and lists.
     */
    @GET("contactWay/getContactWay")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ArrayList<ContactWayBean>>> getContactWay(@QueryMap Map<String,Object> map);

    /**
     * Retrofit turns each QueryMap value into text with toString(); a null key or null value makes
     * Retrofit throw before anything is sent.
     */
    @GET("order/getMyOrder")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<ArrayList<OrderBean>>> getMyOrders(@QueryMap Map<String,Object> map);

    /**
     * The Body map is written by Gson as a JSON object. With default settings an entry whose value
     * is null is left out, and numbers keep their Java type, so Integer 5 writes as 5 and Double 5
     * as 5.0.
     */
    @POST("order/createOrder")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<CreateOrderBean>> createOrder(@Body Map<String,Object> map);

    /**
     * Like the other endpoints, it carries the token header that ApiClient reads from stored user
     * data when the request is sent.
     */
    @POST("signUp/settleIn")
    @Headers("Cache-Control: public, max-age=30")
    Observable<BaseBean<String>> settleIn(@Body Map<String,Object> map);


}
