/*
 * Declares the Room database that holds the Content and Category tables. Room generates the
 * implementation behind the two DAO accessors.
 */
package photo.on.quotes.quotesonphoto.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import photo.on.quotes.quotesonphoto.database.model.Category;
import photo.on.quotes.quotesonphoto.database.model.Content;

@Database(entities = {Content.class, Category.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ContentDAO contentDAO();

    public abstract CategoryDAO categoryDAO();
}
