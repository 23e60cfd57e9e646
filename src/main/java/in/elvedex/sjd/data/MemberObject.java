/*
 * A plain bean that Firebase fills from a users/<uid> node by matching the keys name, surname,
 * member and imageThumb to its setters; keys missing from the node leave those fields null.
 */
package in.elvedex.sjd.data;

/**
 * A member as stored under users/&lt;uid&gt;. member is "super", "general" or another type.
 */
public class MemberObject {
    private String member, name, surname, imageThumb;

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * This may be null or empty; FragmentUserProfile loads a picture only when it is neither.
     */
    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }
}
