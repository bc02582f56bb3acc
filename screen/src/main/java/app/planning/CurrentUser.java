/*
 * Holds a login name and an admin user as static values shared by the whole JVM; each setter
 * replaces the previous value, and the getters return null until set.
 */
package app.planning;

public class CurrentUser {
        
    private static String loginName;
    private static String adminUser;

    public CurrentUser() {

    }

    public static String getLoginName() {
        return loginName;
    }

    public static void setLoginName(String loginName) {
        CurrentUser.loginName = loginName;
    }

    public static String getAdminUser() {
        return adminUser;
    }

    public static void setAdminUser(String adminUser) {
        CurrentUser.adminUser = adminUser;
    }
}
