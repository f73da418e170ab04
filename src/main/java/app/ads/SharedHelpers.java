package app.ads;

public final class SharedHelpers {

    public static final SharedHelper instance = new SharedHelper();

}
