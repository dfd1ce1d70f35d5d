/*
 * Shows a paged feed of quote cards for one category, backed by the local database and refreshed
 * from the server. After the view exists, onActivityCreated shows whatever the database holds,
 * asks the API for the first page and waits for a native ad. Each page that arrives is stamped
 * with a parent id and inserted in the background, and the database is read again to rebuild the
 * list. The adapter draws contentList itself, rebuilt in place with ad placeholders mixed in, so
 * card positions count those placeholders. Card buttons share, copy or speak a quote through the
 * host activity and a text-to-speech engine that lives from onResume to onPause.
 */
package photo.on.quotes.quotesonphoto.ui.fragments;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdManager;
import com.ads.LoadMoreListener;
import com.ads.listener.AdListener;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.adapters.QuoteCardAdapter;
import photo.on.quotes.quotesonphoto.database.model.Content;
import photo.on.quotes.quotesonphoto.firebase.AnalyticsLogger;
import photo.on.quotes.quotesonphoto.jsutilframework.utils.share.ShareUtils;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.ui.activity.SubCategoryActivity;
import photo.on.quotes.quotesonphoto.ui.activity.TextActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.DeviceUtils;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;
import status.jokes.shayari.on.photo.R;

/**
 * Acts as its own listener for engine start-up, ad loading, paging and card buttons, so the
 * adapter, the ad manager and the engine all call back into this instance.
 */
public class NewContentFragment extends Fragment implements
        TextToSpeech.OnInitListener,
        AdListener,
        LoadMoreListener,
        QuoteCardAdapter.OnQuoteActionListener {
    RecyclerView contentRecyclerView;
    ProgressBar progressBar;
    LinearLayout loadMoreLayout;
    private TextToSpeech textToSpeech;
    /**
     * Both come from the fragment arguments and stay -1 when absent; a catId of -1 stops every
     * server request in loadNextContent.
     */
    private int catId, parentId;
    /**
     * Shared by reference with contentAdapter, so it is only cleared and refilled, never
     * reassigned; it holds quotes plus ad placeholders.
     */
    private List<Content> contentList = new ArrayList<>();
    private QuoteCardAdapter contentAdapter;
    private String logTag = "NewContentFragment";
    /**
     * Set when a page arrives; until then updateAdapter may ask the server for another page.
     */
    private boolean loadComplete = false;
    /**
     * Starts at 1 and onInit replaces it with 2, 3 or 4; it is passed unchanged to
     * ShareUtils.showStatus when the mic button is tapped.
     */
    private int ttsStatus = 1;
    /**
     * Becomes true on the first ad callback, after which registerAdListener no longer adds a
     * listener.
     */
    private boolean adRegistered = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created with an
        // arguments bundle.
        Bundle bundle = getArguments();
        catId = bundle.getInt("catId", -1);
        parentId = bundle.getInt("parentId", -1);
        // The adapter is attached before the database read and the page request start, because
        // their callbacks refill contentList and notify this adapter.
        contentAdapter = new QuoteCardAdapter(contentList, this, this);
        contentRecyclerView.setAdapter(contentAdapter);
        // Cached rows appear first; loadNextContent(0) then fetches the first page, whose
        // successful save triggers fetchContent again.
        fetchContent();
        loadNextContent(0);
        // Runs after the adapter exists because an already loaded ad leads straight to
        // notifyDataSetChanged.
        registerAdListener();
    }

    /**
     * Called from onCreateView, so these views exist before onActivityCreated uses them.
     */
    private void initViews(View view) {
        contentRecyclerView = (RecyclerView) view.findViewById(R.id.cardList);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        loadMoreLayout = (LinearLayout) view.findViewById(R.id.ll_load_more);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_content, container, false);

        initViews(view);

        return view;
    }

    @SuppressLint("CheckResult")
    private void fetchContent() {
        DebugLog.log(logTag, "showContent=>Start");

        // When true, rows are read by parent id catId, which matches saveContentToDb stamping
        // parent_id with catId in that case; otherwise they are read by category id.
        if (DeviceUtils.isValidForLanguage(catId)) {
            // The query runs on the io scheduler and delivers on the main thread, where the
            // adapter can be touched.
            MyApplication.database.contentDAO().fetchDataByParentId(catId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> showParentContent(list));
        } else {
            MyApplication.database.contentDAO().fetchDataByCategoryId(catId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> showCategoryContent(list));
        }
    }

    /**
     * Shows the content fetched by parent id.
     */
    private void showParentContent(List list) throws Exception {
        // An empty result leaves the current list untouched, so cards already shown stay on
        // screen.
        if (list.size() > 0) {
            updateAdapter(list);
        } else {
            DebugLog.log(logTag, "No Content found in database for Parent => " + catId);
        }
    }

    /**
     * Shows the content fetched by category id.
     */
    private void showCategoryContent(List list) throws Exception {
        if (list.size() > 0) {
            updateAdapter(list);
        } else {
            DebugLog.log(logTag, "No Content found in database for Category => " + catId);
        }
    }

    /**
     * Adds the Database Content to ContentList
     * Also Adds the Ads to Content
     */
    private void updateAdapter(List<Content> listA) {
        // Rebuilds only for a non-empty list with an attached adapter; otherwise contentList is
        // left as is and, while no page has arrived yet, the server is asked once more.
        if (listA != null && listA.size() > 0 && contentAdapter != null) {

            DebugLog.log(logTag, "inside updateAdapter & listSize is " + listA.size());
            // Cleared first so a repeated read replaces the cards rather than appending them a
            // second time.
            contentList.clear();
            addContentToList(listA);
            if (contentList != null && contentList.size() > 0) {
                contentAdapter.notifyDataSetChanged();
                DebugLog.log(logTag, "Final contentList Size => " + contentList.size());
            } else {
                DebugLog.log(logTag, "contentList is either null or have 0 content.");
            }
        } else if (contentList != null) {
            DebugLog.log(logTag, "updateAdapter : List Size : " + contentList.size());
            if (!loadComplete) {
                loadNextContent(999999);
            }
        }
    }

    /**
     * Appends each quote and, when ads are enabled, an ad placeholder after indexes 0, 6, 12 and
     * so on; 13 quotes give 13 + 3 = 16 entries. A placeholder has modelId 1 and copies the id of
     * the quote before it, so the last entry's id is still a quote id when onLoadMore reads it.
     */
    private void addContentToList(List<Content> listA) {
        int length = listA.size();
        for (int i = 0; i < length; i++) {
            int id = listA.get(i).getId();
            contentList.add(listA.get(i));

            // To show Ad Card
            if ((i % 6 == 0) && DeviceUtils.isAdsEnabled()) {
                Content adModel = new Content();
                adModel.setId(id);
                adModel.setModelId(1);
                contentList.add(adModel);
            }

            DebugLog.log(logTag, "Adding content to Final List for " + i);
        }
    }

    @Override
    public void onAction(View v, int position) {
        // position indexes contentList including ad placeholders, matching what the adapter
        // displays.
        Content contentModel = contentList.get(position);
        androidx.fragment.app.FragmentActivity activity = getActivity();

        switch (v.getId()) {

            case R.id.iv_card_share:
                AnalyticsLogger.logEvent("new_content_share");
                // Only TextActivity and SubCategoryActivity hosts build share text; under any
                // other host the tap just logs the event.
                if (activity instanceof TextActivity) {
                    startActivity(ShareUtils.createShareIntent(((TextActivity) activity).getShareContent(contentModel)));
                } else if (activity instanceof SubCategoryActivity) {
                    startActivity(ShareUtils.createShareIntent(((SubCategoryActivity) activity).getShareContent(contentModel)));
                }
                break;
            case R.id.iv_card_copy:
                // Html.fromHtml strips markup from the trimmed description; from API 24 (N) the
                // overload taking FROM_HTML_MODE_LEGACY is used.
                String textString = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        Html.fromHtml(contentModel.getDescription().trim(), Html.FROM_HTML_MODE_LEGACY).toString() :
                        Html.fromHtml(contentModel.getDescription().trim()).toString();
                if (activity instanceof TextActivity) {
                    ((TextActivity) activity).onCopyText(textString);
                } else if (activity instanceof SubCategoryActivity) {
                    ((SubCategoryActivity) activity).onCopyText(textString);
                }
                break;
            case R.id.iv_card_mic:
                DebugLog.log(logTag, "iv_card_mic");
                String text = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        Html.fromHtml(contentModel.getDescription().trim(), Html.FROM_HTML_MODE_LEGACY).toString() :
                        Html.fromHtml(contentModel.getDescription().trim()).toString();
                // The engine and ttsStatus current at tap time are passed; before onInit has run,
                // ttsStatus is still 1.
                ShareUtils.showStatus(activity, textToSpeech, text, ttsStatus);
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void loadNextContent(int lastContentId) {
        DebugLog.log(logTag, "getNextContent lastContentId : " + lastContentId);

        // Pages are requested after lastContentId, starting from 0; with catId -1 nothing is
        // requested and loadMoreLayout keeps its visibility.
        if (catId != -1) {
            MyApplication.getInstance().getApiEndpoint().getContentListByCatId(catId, lastContentId, 18).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> onContentPageLoaded(list), e1 -> onContentLoadError(e1));
        }
    }

    private void onContentPageLoaded(List list) throws Exception {
        // The server list is stamped and handed to a background insert; the screen changes only
        // when that insert succeeds.
        saveContentToDb(list);
        DebugLog.log(logTag, "onCompleted Called;");
        // Hiding loadMoreLayout lets showLoadMoreAndFetch start the next request.
        loadComplete = true;
        loadMoreLayout.setVisibility(View.GONE);
    }

    private void onContentLoadError(Throwable e) throws Exception {
        // Hidden on failure too, so a later load-more can retry.
        loadMoreLayout.setVisibility(View.GONE);
        NetworkUtils.handleError("GET_CONTENT_LIST", e);
    }

    /**
     * Sets the parent id on each content and saves the list to the local database.
     */
    @SuppressLint("CheckResult")
    private void saveContentToDb(List<Content> contentList) {
        DebugLog.log(logTag, "Going to Save Data to Local DB contentList Size : " + contentList.size());
        if (contentList.size() > 0) {
            for (Content mCont : contentList) {
                // Uses the same test as fetchContent so the saved rows are found by the next read.
                if (DeviceUtils.isValidForLanguage(catId)) {
                    mCont.setParent_id(catId);
                } else {
                    mCont.setParent_id(parentId);
                }
                DebugLog.log(logTag, "parentId : " + mCont.getParent_id() + ", ContentId " + mCont.getId());
            }

            //saving all the content models to database
            Single.fromCallable(() -> insertContentRecords(contentList)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> onContentSaved(list), e1 -> onSaveError(e1));
        } else {
            DebugLog.log(logTag, "No Data found on Server");
        }
    }

    /**
     * Static and run inside Single.fromCallable on the io scheduler, so the database insert stays
     * off the main thread.
     */
    private static List insertContentRecords(List contentList) throws Exception {
        return MyApplication.database.contentDAO().insertListRecords(contentList);
    }

    /**
     * Re-reading the database is what puts the saved page on screen.
     */
    private void onContentSaved(List list) throws Exception {
        DebugLog.log(logTag, "saveDataToDatabase insert Id ==> " + list);
        fetchContent();
    }

    private void onSaveError(Throwable e) throws Exception {
        // Constraint violations are only logged and skip the reload; other errors go to the shared
        // network handler.
        if (e instanceof SQLiteConstraintException) {
            DebugLog.log(logTag, "Error in saveBoardToDatabase : " + e.getMessage());
        } else {
            NetworkUtils.handleError("GET_CONTENT_LIST", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new engine is created in onResume() each time; onInit later sets ttsStatus.
        textToSpeech = new TextToSpeech(getActivity(), this);
    }

    @Override
    public void onPause() {
        // stop then shutdown releases the engine. The null check covers onPause() running without a
        // prior onResume().
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onInit(int status) {
        // A failed engine start sets ttsStatus to 2 without touching the language.
        if (status == TextToSpeech.SUCCESS) {

            int result = TextToSpeech.LANG_AVAILABLE;
            // appLanguage values other than 1 to 5 leave result as LANG_AVAILABLE, so the engine
            // keeps its default language and ttsStatus becomes 4.
            if (AppPrefs.getInt("appLanguage") == 3) {
                // Bangla
                result = textToSpeech.setLanguage(new Locale("bn", "IN"));
            } else if (AppPrefs.getInt("appLanguage") == 2) {
                // English
                result = textToSpeech.setLanguage(new Locale("en", "IN"));
            } else if (AppPrefs.getInt("appLanguage") == 1) {
                // Hindi
                result = textToSpeech.setLanguage(new Locale("hin", "IND"));
            } else if (AppPrefs.getInt("appLanguage") == 4) {
                // Marathi
                result = textToSpeech.setLanguage(new Locale("mr", "IN"));
            } else if (AppPrefs.getInt("appLanguage") == 5) {
                // Tamil
                result = textToSpeech.setLanguage(new Locale("ta", "IND"));
            }

            // Missing data or an unsupported locale gives 3; any other setLanguage result gives 4.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");

                ttsStatus = 3;
            } else {
                ttsStatus = 4;
            }

        } else {
            Log.e("TTS", "Initialization Failed!");

            ttsStatus = 2;
        }
    }

    private void registerAdListener() {
        // Every ad object must exist and ads must be enabled; otherwise nothing is registered and
        // no ad refresh follows.
        if (AdManager.getInstance() != null && MainActivity.getAdHelper() != null && AdManager.getInstance().getNativeAdLoader() != null && DeviceUtils.isAdsEnabled()) {
            // Check already an ad is loaded or not.
            if (AdManager.getInstance().getNativeAdLoader().isAdLoaded()) {
                // Redraws the list so placeholders already in contentList can show the loaded ad.
                contentAdapter.notifyDataSetChanged();
            } else if (!adRegistered) {
                //not loaded any ad then set listener on manager.
                AdManager.getInstance().addAdListener(getClass().getName(), this);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        // new ad is loaded so refresh fragment.
        if (!adRegistered) {
            // Set before registerAdListener runs again, so that call refreshes the list instead of
            // adding a listener.
            adRegistered = true;
            //Removing the Listener as a new Ad Loaded
            if (AdManager.getInstance() != null) {
                AdManager.getInstance().removeAdListener(getClass().getName());
            }
            registerAdListener();
        }
    }

    /**
     * Loads more items after the last content in the list.
     */
    @Override
    public void onLoadMore() {
        // The id of the last entry is the paging cursor, and a placeholder there carries its
        // quote's id; get(size - 1) needs a non-empty contentList.
        showLoadMoreAndFetch(contentList.get(contentList.size() - 1).getId());
        if (contentList != null) {
            int size = contentList.size();
            showLoadMoreAndFetch(contentList.get(size - 1).getId());
        } else {
            DebugLog.log(logTag, "contentList is null");
        }
    }

    private void showLoadMoreAndFetch(int contentId) {
        // A visible loadMoreLayout marks a request in flight, and calls made before it is hidden
        // again do nothing.
        if (loadMoreLayout.getVisibility() == View.GONE) {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadNextContent(contentId);
        }
    }

    @Override
    public void onDestroyView() {
        // The ad manager outlives this view, so a listener still waiting for an ad goes with it.
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().removeAdListener(getClass().getName());
        }
        super.onDestroyView();
    }
}
