/*
 * Room data access for Category rows: it reads the sub-categories under a parent id and writes
 * single rows or batches.
 */
package photo.on.quotes.quotesonphoto.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.reactivex.Single;

import photo.on.quotes.quotesonphoto.database.model.Category;

/**
 * Each fetch emits once; callers fetch again after saving.
 */
@Dao
public interface CategoryDAO {

    /**
     * An unknown parentId yields an empty list, not an error.
     */
    @Query("SELECT * FROM Category WHERE parent_id = :parentId")
    Single<List<Category>> fetchDataByParentId(int parentId);

    /**
     * Rows already stored are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertListRecords(List<Category> categories);

    /**
     * Returns the row id, which for an int primary key is the id itself.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOnlySingleRecord(Category category);
}
