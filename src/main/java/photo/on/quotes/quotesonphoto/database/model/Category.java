/*
 * Room entity for one sub-category row; the snake_case field names become the columns, so
 * parent_id matches CategoryDAO's query.
 */
package photo.on.quotes.quotesonphoto.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A sub-category, stored as the server sends it. A title of "0" marks an ad slot.
 */
@Entity
public class Category {
    /**
     * The server's id is the key, so saving the same category again replaces its row.
     */
    @PrimaryKey
    private int id;
    private String title;
    private int parent_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }
}
