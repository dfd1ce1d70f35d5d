package photo.on.quotes.quotesonphoto.retrofit;

import com.google.gson.JsonArray;

import io.reactivex.k;

import java.util.List;

import okhttp3.ab;
import okhttp3.w;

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

import retrofit2.b.f;
import retrofit2.b.l;
import retrofit2.b.o;
import retrofit2.b.q;
import retrofit2.b.t;

/**
 * Defines the abstract methods used for interacting with the API.
 */

public interface MyApiEndpointInterface {
    /**
     * Every path here is relative, so it resolves against the host URL the Retrofit instance was
     * built with. The Java name maxContentId is sent under the key "id".
     */
    @f(a = "api/qop/v1/get-background")
    k<JsonArray> getLatestBackground(@t(a = "id") int maxContentId,
                                     @t(a = "app_version") int appVersion);

    /**
     * is_verified is sent as a String, not as a boolean or an int.
     */
    @o(a = "api/qop/v1/login-signup")
    k<LoginSignUpResponse> loginSignUp(@t(a = "provider_id") String provider_id,
                                       @t(a = "device_id") String device_id,
                                       @t(a = "email") String email,
                                       @t(a = "name") String name,
                                       @t(a = "phone") String phone,
                                       @t(a = "firebase_id") String firebase_id,
                                       @t(a = "photo_url") String photo_url,
                                       @t(a = "is_verified") String is_verified,
                                       @t(a = "device_type") String device_type,
                                       @t(a = "player_id") String player_id);

    @f(a = "api/qop/v1/get-posts")
    k<List<Post>> getPosts(@t(a = "max_id") int max_id,
                           @t(a = "language_id") int language_id,
                           @t(a = "post_page_type") int post_page_type,
                           @t(a = "user_id") int user_id,
                           @t(a = "other_user_id") int other_user_id,
                           @t(a = "app_version") int appVersion);

    /**
     * post_id is sent under the key "id", not "post_id".
     */
    @f(a = "api/qop/v1/get-post")
    k<Post> getPost(@t(a = "id") int post_id,
                    @t(a = "user_id") int user_id,
                    @t(a = "app_version") int appVersion);

    @o(a = "api/qop/v1/upvote-post")
    k<IsInsertModel> upvotePost(@t(a = "user_id") int user_id,
                                @t(a = "post_id") int post_id,
                                @t(a = "app_version") int appVersion);

    @o(a = "api/qop/v1/mark-post-favourite")
    k<IsInsertModel> markPostFavourite(@t(a = "user_id") int user_id,
                                       @t(a = "post_id") int post_id,
                                       @t(a = "app_version") int appVersion);

    @o(a = "api/qop/v1/post-notification")
    k<IsInsertModel> postNotification(@t(a = "user_id") int user_id,
                                      @t(a = "post_id") int post_id,
                                      @t(a = "app_version") int appVersion);

    /**
     * max_id is sent under "comment_id", while max_content_id keeps its own name. Swapping the two
     * arguments changes which key each value lands in.
     */
    @f(a = "api/qop/v1/get-comments")
    k<List<Comment>> getComments(@t(a = "user_id") int user_id,
                                 @t(a = "post_id") int post_id,
                                 @t(a = "comment_id") int max_id,
                                 @t(a = "max_content_id") int max_content_id,
                                 @t(a = "app_version") int appVersion);

    @o(a = "api/qop/v1/upvote-comment")
    k<IsInsertModel> upvoteComment(@t(a = "user_id") int user_id,
                                   @t(a = "comment_id") int comment_id,
                                   @t(a = "app_version") int appVersion);

    @o(a = "api/qop/v1/report-comment")
    k<IsInsertModel> reportComment(@t(a = "user_id") int user_id,
                                   @t(a = "comment_id") int comment_id,
                                   @t(a = "app_version") int appVersion);

    @l
    @o(a = "api/qop/v1/post-user-comment")
    k<List<Comment>> postUserComment(@t(a = "user_id") int user_id,
                                     @t(a = "post_id") int post_id,
                                     @t(a = "comment_id") int comment_id,
                                     @q(a = "comment") ab comment,
                                     @q w.b_2 file);

    @o(a = "api/qop/v1/report-post")
    k<IsInsertModel> reportPost(@t(a = "user_id") int user_id,
                                @t(a = "post_id") int post_id,
                                @t(a = "app_version") int appVersion);

    @o(a = "api/qop/v1/delete-post")
    k<IsInsertModel> deletePost(@t(a = "user_id") int user_id,
                                @t(a = "post_id") int post_id,
                                @t(a = "app_version") int appVersion);

    @o(a = "api/qop/v1/delete-comment")
    k<IsInsertModel> deleteComment(@t(a = "user_id") int user_id,
                                   @t(a = "comment_id") int comment_id,
                                   @t(a = "app_version") int appVersion);

    @o(a = "api/qop/v1/follow-user")
    k<IsInsertModel> followUser(@t(a = "user_id") int user_id,
                                @t(a = "other_user_id") int other_user_id,
                                @t(a = "app_version") int appVersion);

    @f(a = "api/qop/v1/get-other-user-profile")
    k<OtherUserProfile> getOtherUserProfile(@t(a = "user_id") int user_id,
                                            @t(a = "other_user_id") int other_user_id,
                                            @t(a = "language_id") int language_id,
                                            @t(a = "app_version") int appVersion);

    /**
     * follower_following is a plain int, and nothing here checks its range.
     */
    @f(a = "api/qop/v1/get-other-user-list")
    k<List<UserList>> getOtherUserList(@t(a = "user_id") int user_id,
                                       @t(a = "other_user_id") int other_user_id,
                                       @t(a = "max_id") int max_id,
                                       @t(a = "follower_following") int follower_following,
                                       @t(a = "app_version") int appVersion);

    @f(a = "api/qop/v1/get-user-profile")
    k<AppUser> getUserProfile(@t(a = "user_id") int user_id,
                              @t(a = "firebase_id") String firebase_id,
                              @t(a = "language_id") int language_id,
                              @t(a = "app_version") int appVersion);

    @l
    @o(a = "api/qop/v1/create-user-post")
    k<IsInsertModel> postUserPost(@t(a = "user_id") int user_id,
                                  @t(a = "description") String description,
                                  @t(a = "language_id") int language_id,
                                  @q w.b_2 file,
                                  @t(a = "app_version") int appVersion);

    @l
    @o(a = "api/qop/v1/update-profile")
    k<LoginSignUpResponse> updateUserProfile(@q(a = "name") ab name,
                                             @q w.b_2 requestBody,
                                             @t(a = "id") int id,
                                             @t(a = "phone") String phone,
                                             @t(a = "email") String email,
                                             @t(a = "dob") String dob,
                                             @t(a = "gender") int gender,
                                             @t(a = "postal") String postal,
                                             @t(a = "about_me") String about_me,
                                             @t(a = "address") String address,
                                             @t(a = "player_id") String player_id,
                                             @t(a = "device_id") String device_id);

    /**
     * Here the key app_version matches a snake_case parameter name; other calls send the same key
     * from a camel-case appVersion.
     */
    @f(a = "api/qop/v1/get-content-by-cat-id")
    k<List<Content>> getContentListByCatId(@t(a = "category_id") int category_id,
                                           @t(a = "max_id") int max_id,
                                           @t(a = "app_version") int app_version);

    @f(a = "api/qop/v1/get-subcat-by-cat-id")
    k<List<Category>> getSubCatListByCatId(@t(a = "category_id") int category_id,
                                           @t(a = "app_version") int app_version);

    /**
     * The path "." resolves to the base URL's own directory, with no "api/qop/v1" prefix, so this
     * call goes wherever the Retrofit instance points. per_page and nojsoncallback are sent as
     * ints.
     */
    @f(a = ".")
    k<FlickrResponse> searchFlickrImages(@t(a = "method") String method,
                                         @t(a = "api_key") String api_key,
                                         @t(a = "tags") String tag,
                                         @t(a = "format") String format,
                                         @t(a = "per_page") int per_page,
                                         @t(a = "media") String photos,
                                         @t(a = "nojsoncallback") int nojsoncallback);
}
