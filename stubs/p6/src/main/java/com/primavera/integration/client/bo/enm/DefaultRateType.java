// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class DefaultRateType extends EnumType {
    public static final DefaultRateType PRICE_UNIT = new DefaultRateType(0, "RT_PriceUnit", "Price / Unit");
    public static final DefaultRateType PRICE_UNIT_2 = new DefaultRateType(1, "RT_PriceUnit2", "Price / Unit 2");
    public static final DefaultRateType PRICE_UNIT_3 = new DefaultRateType(2, "RT_PriceUnit3", "Price / Unit 3");
    public static final DefaultRateType PRICE_UNIT_4 = new DefaultRateType(3, "RT_PriceUnit4", "Price / Unit 4");
    public static final DefaultRateType PRICE_UNIT_5 = new DefaultRateType(4, "RT_PriceUnit5", "Price / Unit 5");

    private static final DefaultRateType[] ALL = { PRICE_UNIT, PRICE_UNIT_2, PRICE_UNIT_3, PRICE_UNIT_4, PRICE_UNIT_5 };

    private DefaultRateType(int a, String value, String description) {
        super(a, value, description);
    }

    public static DefaultRateType getDefaultRateType(String s) {
        return find(ALL, s);
    }
}
