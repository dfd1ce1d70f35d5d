/*
 * Maps each call onto a relative path under api/qop/v1/, plus one Flickr search, turning Java
 * arguments into query-string parameters or multipart parts. Built with RetrofitProvider's
 * Retrofit, paths resolve against the stored host URL and Gson converts responses into the
 * declared types. Each Observable sends its request only on subscription, on the subscribing
 * thread, so callers pick the scheduler. A non-2xx status or an unparseable body arrives through
 * onError rather than as an emitted value.
 */
package photo.on.quotes.quotesonphoto.retrofit;

import com.google.gson.JsonArray;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import photo.on.quotes.quotesonphoto.database.model.Category;
import photo.on.quotes.quotesonphoto.database.model.Content;
import photo.on.quotes.quotesonphoto.flickr.FlickrResponse;
import photo.on.quotes.quotesonphoto.model.AppUser;
import photo.on.quotes.quotesonphoto.model.IsInsertModel;
import photo.on.quotes.quotesonphoto.model.LoginSignUpResponse;
import photo.on.quotes.quotesonphoto.post.model.Comment;
import photo.on.quotes.quotesonphoto.post.model.OtherUserProfile;
import photo.on.quotes.quotesonphoto.post.model.Post;
import photo.on.quotes.quotesonphoto.post.model.UserList;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Defines the abstract methods used for interacting with the API.
 */

public interface MyApiEndpointInterface {
    /**
     * The maxContentId argument is sent under the key id. The reply stays a raw JsonArray, so Gson
     * binds no model and the caller parses the elements itself.
     */
    @GET("api/qop/v1/get-background")
    Observable<JsonArray> getLatestBackground(@Query("id") int maxContentId,
                                     @Query("app_version") int appVersion);

    /**
     * Login and sign-up share one POST with all ten values in the query string; Retrofit leaves
     * any null String argument out of the URL rather than sending it empty.
     */
    @POST("api/qop/v1/login-signup")
    Observable<LoginSignUpResponse> loginSignUp(@Query("provider_id") String provider_id,
                                       @Query("device_id") String device_id,
                                       @Query("email") String email,
                                       @Query("name") String name,
                                       @Query("phone") String phone,
                                       @Query("firebase_id") String firebase_id,
                                       @Query("photo_url") String photo_url,
                                       @Query("is_verified") String is_verified,
                                       @Query("device_type") String device_type,
                                       @Query("player_id") String player_id);

    /**
     * All six arguments are ints, so each is always present in the query; none can be omitted,
     * only given a value for the server to interpret.
     */
    @GET("api/qop/v1/get-posts")
    Observable<List<Post>> getPosts(@Query("max_id") int max_id,
                           @Query("language_id") int language_id,
                           @Query("post_page_type") int post_page_type,
                           @Query("user_id") int user_id,
                           @Query("other_user_id") int other_user_id,
                           @Query("app_version") int appVersion);

    /**
     * The post id goes under the key id, whereas upvotePost and the other post actions send it as
     * post_id.
     */
    @GET("api/qop/v1/get-post")
    Observable<Post> getPost(@Query("id") int post_id,
                    @Query("user_id") int user_id,
                    @Query("app_version") int appVersion);

    /**
     * Upvote, favourite and notification calls share one shape: two ids and the app version in the
     * query, an empty body and an IsInsertModel reply.
     */
    @POST("api/qop/v1/upvote-post")
    Observable<IsInsertModel> upvotePost(@Query("user_id") int user_id,
                                @Query("post_id") int post_id,
                                @Query("app_version") int appVersion);

    @POST("api/qop/v1/mark-post-favourite")
    Observable<IsInsertModel> markPostFavourite(@Query("user_id") int user_id,
                                       @Query("post_id") int post_id,
                                       @Query("app_version") int appVersion);

    @POST("api/qop/v1/post-notification")
    Observable<IsInsertModel> postNotification(@Query("user_id") int user_id,
                                      @Query("post_id") int post_id,
                                      @Query("app_version") int appVersion);

    /**
     * The max_id argument is sent under the key comment_id while max_content_id keeps its own
     * name; both are ints, so swapping them compiles but queries the wrong values.
     */
    @GET("api/qop/v1/get-comments")
    Observable<List<Comment>> getComments(@Query("user_id") int user_id,
                                 @Query("post_id") int post_id,
                                 @Query("comment_id") int max_id,
                                 @Query("max_content_id") int max_content_id,
                                 @Query("app_version") int appVersion);

    /**
     * Identifies the comment by comment_id alone, with no post_id.
     */
    @POST("api/qop/v1/upvote-comment")
    Observable<IsInsertModel> upvoteComment(@Query("user_id") int user_id,
                                   @Query("comment_id") int comment_id,
                                   @Query("app_version") int appVersion);

    @POST("api/qop/v1/report-comment")
    Observable<IsInsertModel> reportComment(@Query("user_id") int user_id,
                                   @Query("comment_id") int comment_id,
                                   @Query("app_version") int appVersion);

    /**
     * The text goes as a part named comment, and the file as a part whose name the
     * MultipartBody.Part carries itself; a null part is omitted. The ids stay in the query, and
     * the reply is a list of Comment rather than an IsInsertModel.
     */
    @Multipart
    @POST("api/qop/v1/post-user-comment")
    Observable<List<Comment>> postUserComment(@Query("user_id") int user_id,
                                     @Query("post_id") int post_id,
                                     @Query("comment_id") int comment_id,
                                     @Part("comment") RequestBody comment,
                                     @Part MultipartBody.Part file);

    /**
     * Mirrors reportComment but keys the target by post_id.
     */
    @POST("api/qop/v1/report-post")
    Observable<IsInsertModel> reportPost(@Query("user_id") int user_id,
                                @Query("post_id") int post_id,
                                @Query("app_version") int appVersion);

    @POST("api/qop/v1/delete-post")
    Observable<IsInsertModel> deletePost(@Query("user_id") int user_id,
                                @Query("post_id") int post_id,
                                @Query("app_version") int appVersion);

    @POST("api/qop/v1/delete-comment")
    Observable<IsInsertModel> deleteComment(@Query("user_id") int user_id,
                                   @Query("comment_id") int comment_id,
                                   @Query("app_version") int appVersion);

    /**
     * The reply uses the same IsInsertModel type as the other actions.
     */
    @POST("api/qop/v1/follow-user")
    Observable<IsInsertModel> followUser(@Query("user_id") int user_id,
                                @Query("other_user_id") int other_user_id,
                                @Query("app_version") int appVersion);

    @GET("api/qop/v1/get-other-user-profile")
    Observable<OtherUserProfile> getOtherUserProfile(@Query("user_id") int user_id,
                                            @Query("other_user_id") int other_user_id,
                                            @Query("language_id") int language_id,
                                            @Query("app_version") int appVersion);

    /**
     * follower_following is a plain int passed through unchanged; its meaning is left to the
     * server.
     */
    @GET("api/qop/v1/get-other-user-list")
    Observable<List<UserList>> getOtherUserList(@Query("user_id") int user_id,
                                       @Query("other_user_id") int other_user_id,
                                       @Query("max_id") int max_id,
                                       @Query("follower_following") int follower_following,
                                       @Query("app_version") int appVersion);

    /**
     * Looks the profile up by both the numeric user_id and the firebase_id string; a null
     * firebase_id is dropped from the query.
     */
    @GET("api/qop/v1/get-user-profile")
    Observable<AppUser> getUserProfile(@Query("user_id") int user_id,
                              @Query("firebase_id") String firebase_id,
                              @Query("language_id") int language_id,
                              @Query("app_version") int appVersion);

    /**
     * Only the file travels as a multipart part; description stays in the query string,
     * URL-encoded by Retrofit, so long text lengthens the URL.
     */
    @Multipart
    @POST("api/qop/v1/create-user-post")
    Observable<IsInsertModel> postUserPost(@Query("user_id") int user_id,
                                  @Query("description") String description,
                                  @Query("language_id") int language_id,
                                  @Part MultipartBody.Part file,
                                  @Query("app_version") int appVersion);

    /**
     * name and the photo are the only parts; the other profile values ride in the query, where
     * gender is always sent and any null String is omitted. The reply uses loginSignUp's
     * LoginSignUpResponse type.
     */
    @Multipart
    @POST("api/qop/v1/update-profile")
    Observable<LoginSignUpResponse> updateUserProfile(@Part("name") RequestBody name,
                                             @Part MultipartBody.Part requestBody,
                                             @Query("id") int id,
                                             @Query("phone") String phone,
                                             @Query("email") String email,
                                             @Query("dob") String dob,
                                             @Query("gender") int gender,
                                             @Query("postal") String postal,
                                             @Query("about_me") String about_me,
                                             @Query("address") String address,
                                             @Query("player_id") String player_id,
                                             @Query("device_id") String device_id);

    /**
     * Both category lookups key on category_id; only this content list also takes a max_id.
     */
    @GET("api/qop/v1/get-content-by-cat-id")
    Observable<List<Content>> getContentListByCatId(@Query("category_id") int category_id,
                                           @Query("max_id") int max_id,
                                           @Query("app_version") int app_version);

    @GET("api/qop/v1/get-subcat-by-cat-id")
    Observable<List<Category>> getSubCatListByCatId(@Query("category_id") int category_id,
                                           @Query("app_version") int app_version);

    /**
     * The path "." resolves to the base URL itself, so the request goes to whatever base URL the
     * Retrofit was built with, with every Flickr parameter in the query; the photos argument is
     * sent under the key media.
     */
    @GET(".")
    Observable<FlickrResponse> searchFlickrImages(@Query("method") String method,
                                         @Query("api_key") String api_key,
                                         @Query("tags") String tag,
                                         @Query("format") String format,
                                         @Query("per_page") int per_page,
                                         @Query("media") String photos,
                                         @Query("nojsoncallback") int nojsoncallback);
}
