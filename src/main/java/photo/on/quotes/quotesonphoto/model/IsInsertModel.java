/*
 * Carries a server reply: an integer status, a message for display and a count. In the
 * delete-comment flow, an is_insert above 0 marks success, and the message is shown in a dialog
 * either way.
 */
package photo.on.quotes.quotesonphoto.model;

public class IsInsertModel {

    private int is_insert;
    private String message;
    private int current_count;

    public int getIs_insert() {
        return is_insert;
    }

    public void setIs_insert(int is_insert) {
        this.is_insert = is_insert;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCurrent_count() {
        return current_count;
    }

    public void setCurrent_count(int current_count) {
        this.current_count = current_count;
    }
}
