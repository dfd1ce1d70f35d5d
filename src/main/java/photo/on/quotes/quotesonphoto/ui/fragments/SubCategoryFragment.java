/*
 * Lists the subcategories of one category and opens a subcategory screen when one is tapped.
 * onActivityCreated attaches the adapter, starts a server request and reads the local database.
 * The server list is written to the database by two background inserts, the whole list and its
 * first element alone, and each insert that succeeds reads the database again. The screen
 * therefore shows what is stored rather than the server reply itself. categoryList is shared with
 * the adapter and refilled in place on every read.
 */
package photo.on.quotes.quotesonphoto.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.adapters.SubCategoryAdapter;
import photo.on.quotes.quotesonphoto.database.model.Category;
import photo.on.quotes.quotesonphoto.ui.activity.SubCategoryActivity;
import photo.on.quotes.quotesonphoto.ui.activity.TextActivity;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;
import status.jokes.shayari.on.photo.R;

public class SubCategoryFragment extends androidx.fragment.app.Fragment implements SubCategoryAdapter.OnSubCategoryClickListener {
    private String logTag = "SubCategoryFragment";
    private RecyclerView categoryRecyclerView;
    /**
     * From the fragment arguments, -1 when absent; -1 skips the server request, but the database
     * is still queried with it.
     */
    private int catId;
    /**
     * The adapter draws this same list, so it is refilled in place rather than reassigned.
     */
    private List<Category> categoryList = new ArrayList<>();
    private SubCategoryAdapter categoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_category, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        // Only the view lookup happens here; the layout manager and adapter are set in
        // onActivityCreated.
        categoryRecyclerView = view.findViewById(R.id.rvSubCategories);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        catId = getArguments().getInt("catId", -1);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        categoryRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter is created only when a context is available; displayCategories later
        // notifies it.
        if (getContext() != null) {
            categoryAdapter = new SubCategoryAdapter(categoryList, this, getContext());
            categoryRecyclerView.setAdapter(categoryAdapter);
        }

        // Load category to fetch latest category from Server
        loadSubCategories();
        // The database read starts right after the network request, so cached categories can
        // appear before the server answers.
        loadCategoriesFromDb();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 with RESULT_OK passes the returned textString up to a TextActivity host
        // and finishes it; under other hosts the result is dropped.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (getActivity() != null && getActivity() instanceof TextActivity) {
                Intent output = new Intent();
                output.putExtra("textString", data.getStringExtra("textString"));
                getActivity().setResult(Activity.RESULT_OK, output);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        Intent intent = new Intent(getActivity(), SubCategoryActivity.class);
        // Send Data
        intent.putExtra("intentPramCatId", categoryList.get(pos).getId());
        // This fragment's catId travels as the parent id of the opened screen.
        intent.putExtra("parentId", catId);
        intent.setAction("startActivity");
        startActivity(intent);
    }

    @SuppressLint("CheckResult")
    public void loadSubCategories() {
        // This method is used when you want to fetch Latest Data From Server
        if (catId != -1) {
            MyApplication.getInstance().getApiEndpoint().getSubCatListByCatId(catId, 18).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> onCategoriesFetched(list), e -> onCategoryFetchError(e));
        }
    }

    private void onCategoriesFetched(List list) throws Exception {
        saveCategories(list);   //saving all the category models to database
        DebugLog.log(logTag, "onCompleted Called;");
    }

    private void onCategoryFetchError(Throwable e) throws Exception {
        NetworkUtils.handleError("GET_CATEGORY_LIST", e);
    }

    @SuppressLint("CheckResult")
    private void saveCategories(List<Category> list) {
        DebugLog.log(logTag, "Going to saveCategoryListToDatabase Size : " + list.size());
        // Both inserts run independently on the io scheduler, and either success triggers a
        // reload; this size check guarantees the element insertSingleCategory reads at index 0.
        if (list.size() > 0) {
            //saving all the category models to database
            Single.fromCallable(() -> insertCategories(list)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ids -> onCategoriesSaved(ids), e -> onCategorySaveError(e));

            //saving the first category model to database
            Single.fromCallable(() -> insertSingleCategory(list)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(id -> onSingleCategorySaved(id), e -> onSingleCategorySaveError(e));
        } else {
            DebugLog.log(logTag, "No Category found on Server");
        }
    }

    private static List insertCategories(List list) throws Exception {
        return MyApplication.database.categoryDAO().insertListRecords(list);
    }

    private void onCategoriesSaved(List list) throws Exception {
        DebugLog.log(logTag, "saveCategoryListToDatabase insert Id ==> " + list);
        loadCategoriesFromDb();
    }

    private void onCategorySaveError(Throwable e) throws Exception {
        // Constraint errors are only logged and skip the reload; any other failure goes to the
        // network handler.
        if (e instanceof SQLiteConstraintException) {
            DebugLog.log(logTag, "Error in saveCategoryListToDatabase : " + e.getMessage());
        } else {
            NetworkUtils.handleError("GET_CATEGORY_LIST", e);
        }
    }

    private static Long insertSingleCategory(List list) throws Exception {
        // Inserts only the first category, separately from the list insert, and its success
        // reloads the database a second time.
        return MyApplication.database.categoryDAO().insertOnlySingleRecord((Category) list.get(0));
    }

    private void onSingleCategorySaved(Long id) throws Exception {
        DebugLog.log(logTag, "saveCategoryListToDatabase insert Id ==> " + id);
        loadCategoriesFromDb();
    }

    private void onSingleCategorySaveError(Throwable e) throws Exception {
        if (e instanceof SQLiteConstraintException) {
            DebugLog.log(logTag, "Error in saveCategoryListToDatabase : " + e.getMessage());
        } else {
            NetworkUtils.handleError("GET_CATEGORY_LIST", e);
        }
    }

    @SuppressLint("CheckResult")
    public void loadCategoriesFromDb() {
        DebugLog.log(logTag, "showContent=>Start");
        // Each call rereads the categories stored under catId; results arrive on the main thread
        // for showDbCategories.
        MyApplication.database.categoryDAO().fetchDataByParentId(catId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> showDbCategories(list));
    }

    private void showDbCategories(List list) throws Exception {
        // An empty read keeps whatever is already displayed.
        if (list.size() > 0) {
            displayCategories(list);
        } else {
            DebugLog.log(logTag, "No Category found in database for Parent => " + catId);
        }
    }

    private void displayCategories(List<Category> list) {
        // Clear then addAll keeps the adapter's list reference; this relies on categoryAdapter,
        // which exists only if a context was available in onActivityCreated.
        categoryList.clear();
        categoryList.addAll(list);
        categoryAdapter.notifyDataSetChanged();
    }
}
