/*
 * A bean that Firebase maps from a message node by the key names mdate, subject, description and
 * onlyForMember. Every field is a String, so onlyForMember holds text rather than a boolean, and a
 * missing key leaves that field null.
 */
package in.elvedex.sjd.data;

/**
 * A message as stored under "messages". onlyForMember is "true" for members-only messages, else
 * "false".
 */
public class MessageObject {
    private String mdate, subject, description, onlyForMember;

    public String getMdate() {
        return mdate;
    }

    public void setMdate(String mdate) {
        this.mdate = mdate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOnlyForMember() {
        return onlyForMember;
    }

    public void setOnlyForMember(String onlyForMember) {
        this.onlyForMember = onlyForMember;
    }
}
