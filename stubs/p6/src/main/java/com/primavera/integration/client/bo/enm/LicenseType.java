// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class LicenseType extends EnumType {
    public static final LicenseType TEAM_MEMBER = new LicenseType(0, "LT_TeamMember", "Team Member");
    public static final LicenseType PROJECT_MANAGER = new LicenseType(1, "LT_ProjectManager", "Project Manager");
    public static final LicenseType PORTFOLIO_MANAGER = new LicenseType(2, "LT_PortfolioManager", "Portfolio Manager");

    private static final LicenseType[] ALL = { TEAM_MEMBER, PROJECT_MANAGER, PORTFOLIO_MANAGER };

    private LicenseType(int a, String value, String description) {
        super(a, value, description);
    }

    public static LicenseType getLicenseType(String s) {
        return find(ALL, s);
    }
}
