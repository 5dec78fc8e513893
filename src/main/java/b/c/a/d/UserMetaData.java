package b.c.a.d;

/**
 * The user's id, name and email, as stored in the user-metadata file (MetaDataStore).
 */
public class UserMetaData {

    public final String id;
    public final String name;
    public final String email;

    public UserMetaData(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }
}
