/*
 * Room entity for one quote row, which can be read by parent or by category; Room fills and reads
 * every stored field through the plain getters and setters.
 */
package photo.on.quotes.quotesonphoto.database.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A quote, stored as the server sends it. parent_id is set locally before saving; modelId is not
 * stored: 1 marks an ad card.
 */
@Entity
public class Content {
    /**
     * The server's id is both the key and the sort order of ContentDAO's newest-first queries.
     */
    @PrimaryKey
    private int id;
    /**
     * HTML.
     */
    private String description;
    private int category_id;
    private int parent_id;
    /**
     * Room leaves this field out, so rows read back always hold 0 here and only cards built in
     * memory carry 1.
     */
    @Ignore
    private int modelId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
