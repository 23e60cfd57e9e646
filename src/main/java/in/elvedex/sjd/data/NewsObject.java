package in.elvedex.sjd.data;

/**
 * A news or events item as stored under "news" or "events". key is the item's key in the database,
 * set by the list pages.
 */
public class NewsObject {
    public String key, heading, description, date, author, thumb, img;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHeading() {
        return heading;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getAuthor() {
        return author;
    }

    public String getThumb() {
        return thumb;
    }

    public String getImg() {
        return img;
    }
}
