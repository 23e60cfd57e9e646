package in.elvedex.sjd.data.model;

import com.google.firebase.database.ServerValue;

/**
 * A chat message as stored under "chats". timestamp is written as ServerValue.TIMESTAMP, which the
 * database turns into the time of writing; it is read back as that time.
 */
public class ChatObject {
    private String message, uid, uname, uimg;
    private Object timestamp = ServerValue.TIMESTAMP;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUimg() {
        return uimg;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public Object getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Object timestamp) {
        this.timestamp = timestamp;
    }
}
