/*
 * Room data access for Content rows, which are read by parent id or by category id and written in
 * batches.
 */
package photo.on.quotes.quotesonphoto.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.reactivex.Single;

import photo.on.quotes.quotesonphoto.database.model.Content;

/**
 * Each fetch emits once; callers fetch again after saving. Newest first, as the server pages:
 * the last row's id is the max_id of the next page.
 */
@Dao
public interface ContentDAO {

    @Query("SELECT * FROM Content WHERE parent_id = :parentId ORDER BY id DESC")
    Single<List<Content>> fetchDataByParentId(int parentId);

    /**
     * Uses the same id-descending order as the parent query, so the paging rule holds for category
     * lists too.
     */
    @Query("SELECT * FROM Content WHERE category_id = :categoryId ORDER BY id DESC")
    Single<List<Content>> fetchDataByCategoryId(int categoryId);

    /**
     * Rows already stored are replaced, so a page with known quotes is still saved whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertListRecords(List<Content> contents);
}
